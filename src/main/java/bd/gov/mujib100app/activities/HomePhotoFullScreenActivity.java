/*
 * Shows one photo passed in the intent full screen with pinch zoom, its caption in the language
 * chosen in the app settings, and buttons to bookmark, open and share it. onCreate reads the Photo
 * extra and finishes at once if it is absent; otherwise it loads the image with Glide and wires
 * the listeners, each of which reads photoArchive. Bookmark state lives in DBHandler: the icon is
 * set from it on open, and likeClick toggles it and keeps the icon in step.
 */
package bd.gov.mujib100app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.model.BookmarkItem;
import bd.gov.mujib100app.modelForHomeGET.Photo;
import bd.gov.mujib100app.utils.Common;
import bd.gov.mujib100app.utils.MujibApp;
import bd.gov.mujib100app.widget.ReadMoreTextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;

public class HomePhotoFullScreenActivity extends BaseActivity {

  private PhotoView photoView;
  private View view;
  private ReadMoreTextView descriptionTV;
  private ImageView downloadIV, shareIV, remanIV;
  private DBHandler databaseHandler;

  private Photo photoArchive = null;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // The full-screen flag is set before the content view is installed, so the photo opens without
    // the status bar.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_full_screen);

    databaseHandler = new DBHandler(this);

    photoView = findViewById(R.id.imageView);
    descriptionTV = findViewById(R.id.descriptionTV);
    downloadIV = findViewById(R.id.downloadIV);
    shareIV = findViewById(R.id.shareIV);
    remanIV = findViewById(R.id.remanIV);
    view = findViewById(R.id.view);

    photoArchive = getIntent().getParcelableExtra("photo");
    if (photoArchive != null) {

      // isBookmarkCheck picks the filled or the outline icon for the first draw; after that,
      // likeClick updates the icon on each tap.
      if (databaseHandler.isBookmarkCheck(photoArchive.getId())) {
        remanIV.setBackgroundResource(R.drawable.ic_bookmark_full_white);
      } else {
        remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
      }

      // A stored preference of 0 selects the English caption; any other value selects Bangla.
      if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
        descriptionTV.setText(photoArchive.getCaptionEn());
      } else {
        descriptionTV.setText(photoArchive.getCaptionBn());
      }

      // centerInside fits the whole image without cropping; the placeholder shows while the image
      // loads and also if loading fails.
      Glide.with(this)
          .load(Uri.parse(photoArchive.getLink()))
          .centerInside()
          .placeholder(R.drawable.placeholder)
          .error(R.drawable.placeholder)
          .into(photoView);

      photoView.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
        // hide the controls while zoomed in, show them again when zoomed out
        Log.d("scl", "" + photoView.getScale());
        // Above scale 1 the caption, actions and overlay view are hidden. At 1 (the minimum scale)
        // or below they are shown.
        if (photoView.getScale() > 1) {
          Log.d("scl", "zoom in");
          descriptionTV.setVisibility(View.GONE);
          downloadIV.setVisibility(View.GONE);
          shareIV.setVisibility(View.GONE);
          remanIV.setVisibility(View.GONE);
          view.setVisibility(View.GONE);
        } else if (photoView.getScale() <= 1 || photoView.getScale() == 0) {
          Log.d("scl", "zoom out");
          descriptionTV.setVisibility(View.VISIBLE);
          downloadIV.setVisibility(View.VISIBLE);
          shareIV.setVisibility(View.VISIBLE);
          remanIV.setVisibility(View.VISIBLE);
          view.setVisibility(View.VISIBLE);
        }
      });

      remanIV.setOnClickListener(v -> likeClick(photoArchive, remanIV));

      // Opens the photo link in a Custom Tab; this activity writes no file itself.
      downloadIV.setOnClickListener(v -> {
        String filePath = photoArchive.getLink();
        openTab(filePath);
      });

      // Shares the link as plain text through the system chooser; the image bytes are not
      // attached.
      shareIV.setOnClickListener(v -> {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, photoArchive.getLink());
        shareIntent.setType("text/plain");
        Intent destinationIntent = Intent.createChooser(shareIntent, null);
        startActivity(destinationIntent);
      });
    } else {
      finish();
    }
  }

  /**
   * Toggles the bookmark. If isBookmarkCheck reports the photo bookmarked, the status becomes 0
   * and the outline icon shows; otherwise the status becomes 1 and the filled icon shows. An
   * existing row gets only its status changed through updateBookmark, while a new row is inserted
   * with the photo as Gson JSON and the PHOTO type.
   */
  private void likeClick(Photo photoArch, ImageView imageView) {
    BookmarkItem bookmarkItem = new BookmarkItem();
    bookmarkItem.setItem_id(photoArch.getId() + "");
    bookmarkItem.setContent(new Gson().toJson(photoArch));
    if (databaseHandler.isBookmarkCheck(photoArch.getId())) {
      bookmarkItem.setStatus("0");
      imageView.setBackgroundResource(R.drawable.ic_bookmark_icon);
    } else {
      bookmarkItem.setStatus("1");
      imageView.setBackgroundResource(R.drawable.ic_bookmark_full_white);
    }
    bookmarkItem.setType(Common.PHOTO);

    if (databaseHandler.isBookmarkExist(photoArch.getId())) {
      databaseHandler.updateBookmark(photoArch.getId(), bookmarkItem.getStatus());
    } else {
      databaseHandler.insertBookmark(bookmarkItem);
    }
  }

  public void openTab(String url) {
    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
    customTabsIntent.launchUrl(this, Uri.parse(url));
  }

  /**
   * Has the public void (View) form that an android:onClick layout attribute calls.
   */
  public void backBtn(View view) {
    onBackPressed();
  }

  public void colorChangeStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(R.color.white));
    }
  }
}
