/*
 * Shows one photo full screen with its caption and with bookmark, open-link and share controls.
 * The PhotoItem arrives as the "photo" Serializable extra, and without it the activity finishes.
 * The caption language follows the stored value (0 for English, otherwise Bangla). The bookmark
 * icon starts from DBHandler's current state. likeClick flips that state: it updates an existing
 * bookmark row's status, or inserts a new row holding the photo as JSON.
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
import bd.gov.mujib100app.modelForPhotoGET.PhotoItem;
import bd.gov.mujib100app.utils.Common;
import bd.gov.mujib100app.utils.MujibApp;
import bd.gov.mujib100app.widget.ReadMoreTextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;

import java.io.Serializable;

public class PhotoFullScreenActivity extends BaseActivity {

    private PhotoView photoView;
    private PhotoItem photoArchive = null;
    private DBHandler databaseHandler;
    private ReadMoreTextView descriptionTV;
    private ImageView shareIV,remanIV,downloadIV;
    private View view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the flag is in place before the content
        // is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_full_screen);
        databaseHandler = new DBHandler(this);
        photoView = findViewById(R.id.imageView);
        descriptionTV =findViewById(R.id.descriptionTV);
        downloadIV =findViewById(R.id.downloadIV);
        shareIV =findViewById(R.id.shareIV);
        remanIV =findViewById(R.id.remanIV);
        view =findViewById(R.id.view);

        Serializable serializable = getIntent().getSerializableExtra("photo");
        if (serializable != null) {
            photoArchive = (PhotoItem) serializable;
        }
        if(photoArchive != null){
            if (databaseHandler.isBookmarkCheck(photoArchive.getId())) {
                remanIV.setBackgroundResource(R.drawable.ic_bookmark_full_white);
            } else {
                remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
            }

            if (MujibApp.getmInstance().getSharedPrefValue() == 0){
                descriptionTV.setText(photoArchive.getCaptionEn());
            }else {
                descriptionTV.setText(photoArchive.getCaptionBn());
            }

            // Glide shows the placeholder while loading and also on error; centerInside fits the
            // whole image without cropping.
            Glide.with(this).load(Uri.parse(photoArchive.getLink())).centerInside().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(photoView);
        }else {
            // finish() does not end onCreate; the listeners below are still attached.
            finish();
        }

        // Controls hide when zoomed above 1x and reappear at 1x (the minimum scale) or below.
        photoView.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
            Log.d("scl", photoView.getScale()+"");
            if (photoView.getScale() > 1) {
                Log.d("scl", "zoom in");
                descriptionTV.setVisibility(View.GONE);
                downloadIV.setVisibility(View.GONE);
                shareIV.setVisibility(View.GONE);
                remanIV.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            } else {
                if (photoView.getScale() <= 1 || photoView.getScale() == 0) {
                    Log.d("scl", "zoom out");
                    descriptionTV.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.VISIBLE);
                    shareIV.setVisibility(View.VISIBLE);
                    remanIV.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                }
            }
        });

        remanIV.setOnClickListener(view -> {
            likeClick( photoArchive, remanIV);
        });

        downloadIV.setOnClickListener(view -> {
            // Opens the image link in a Custom Tab; no file is saved by this code.
            openTab(photoArchive.getLink());
        });

        shareIV.setOnClickListener(view -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, photoArchive.getLink());
            sendIntent.setType("text/plain");
            // Shares only the link, as plain text, through a chooser with no title.
            startActivity(Intent.createChooser(sendIntent, null));
        });

    }

    /**
     * Builds a BookmarkItem with the id as a string and the whole PhotoItem as JSON, then toggles.
     * If isBookmarkCheck is true, the status becomes "0" and the outline icon is shown; otherwise
     * the status becomes "1" and the filled icon is shown. An existing row gets only its status
     * updated; a missing row gets the full item inserted. For example, a first tap on a photo with
     * no row inserts status "1".
     */
    private void likeClick( PhotoItem photoArchive, ImageView remanIV) {
        BookmarkItem bookmarkItem = new BookmarkItem();
        bookmarkItem.setItem_id(photoArchive.getId()+"");
        String json = new Gson().toJson(photoArchive);
        bookmarkItem.setContent(json);
        if (databaseHandler.isBookmarkCheck(photoArchive.getId())) {
            bookmarkItem.setStatus("0");
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
        } else {
            bookmarkItem.setStatus("1");
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_full_white);
        }
        bookmarkItem.setType(Common.PHOTO);
        if (databaseHandler.isBookmarkExist(photoArchive.getId())) {
            databaseHandler.updateBookmark(photoArchive.getId(), bookmarkItem.getStatus());
        } else {
            databaseHandler.insertBookmark(bookmarkItem);
        }
    }

    /**
     * Launches the link in a Custom Tab with default styling, parsing the string into a Uri as
     * given.
     */
    public void openTab(String link) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(PhotoFullScreenActivity.this, Uri.parse(link));
    }

    /**
     * The View parameter matches the signature Android requires for an android:onClick handler.
     */
    public void backBtn(View v)  {
        onBackPressed();
    }

    /**
     * On API 21 and above, lets the window draw the status bar background and sets it to white;
     * below that nothing changes.
     */
    public void colorChangeStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.white));
        }
    }

}
