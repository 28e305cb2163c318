/*
 * Shows one photo from the list in the launching intent at full screen, with its caption and
 * buttons to open, share or bookmark it. onCreate picks the entry at POSITION, sets the bookmark
 * icon from the database, loads the image with Glide, sets the caption from the language setting
 * and then wires the listeners. Each listener looks the entry up again through POSITION when it
 * fires. Zooming in past the base scale hides the caption, the buttons and the view with id view,
 * and zooming back out shows them again.
 */
package bd.gov.mujib100app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.model.BookmarkItem;
import bd.gov.mujib100app.modelForHomeGET.Photo;
import bd.gov.mujib100app.utils.Common;
import bd.gov.mujib100app.utils.MujibApp;
import bd.gov.mujib100app.widget.ReadMoreTextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;

import java.util.List;

public class HomePhotoZoomingActivity2 extends AppCompatActivity {

    /**
     * Index into the photo list: 1 selects the second entry, so the list must hold at least two
     * items. Because it is static, every instance shares it, and each listener reads it when it
     * fires instead of keeping a copy.
     */
    public static int POSITION = 1;
    private PhotoView photoView;
    private View view;
    private LinearLayout ll1;
    private ReadMoreTextView descriptionTV;
    private ImageView downloadIV, shareIV, remanIV;
    private List<Photo> photoArchiveList;
    private DBHandler databaseHandler;
    private MujibApp mujibApp = new MujibApp();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_photo_zooming);
        databaseHandler = new DBHandler(this);
        photoView = findViewById(R.id.photo_view);
        descriptionTV = findViewById(R.id.descriptionTV);
        downloadIV = findViewById(R.id.downloadIV);
        shareIV = findViewById(R.id.shareIV);
        remanIV = findViewById(R.id.remanIV);
        ll1 = findViewById(R.id.ll1);
        view = findViewById(R.id.view);

        // Every creation, a recreation included, reads the extra (the intent is kept) and fills
        // the views.
        this.photoArchiveList = getIntent().getParcelableArrayListExtra("photo");

        // getParcelableArrayListExtra returns null when the extra is absent, and the get call then
        // fails, so the caller must supply the list. A true result is shown as the filled icon,
        // the same icon likeClick sets when it marks a photo.
        if (databaseHandler.isBookmarkCheck(photoArchiveList.get(POSITION).getId())) {
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_full_white);
        } else {
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
        }

        // The link is parsed to a Uri. The placeholder shows while the image loads and stays if
        // the load fails, and centerCrop fills the view and crops whatever overflows.
        Glide.with(this)
                .load(Uri.parse(photoArchiveList.get(POSITION).getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(photoView);


        // Only the values 0 and 1 set a caption (getCaptionEn and getCaptionBn). Any other value
        // leaves the text the layout gives it.
        if(mujibApp.getSharedPrefValue() ==0) {
            descriptionTV.setText(photoArchiveList.get(POSITION).getCaptionEn());
        }else if(mujibApp.getSharedPrefValue() ==1){
            descriptionTV.setText(photoArchiveList.get(POSITION).getCaptionBn());
        }

        photoView.setOnScaleChangeListener(new OnScaleChangedListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                // getScale is the absolute scale after this step, while scaleFactor is only the
                // step's own ratio, so the absolute value decides whether the overlay shows.
                Log.d("scl",""+photoView.getScale());
                // Above 1.0 the overlay hides so the zoomed image is unobstructed, and at 1.0 (the
                // minimum scale) or below it returns.
                if (photoView.getScale() > 1.0f) {
                    // Zoom in
                    Log.d("scl","zoom in");

                    descriptionTV.setVisibility(View.GONE);
                    downloadIV.setVisibility(View.GONE);
                    shareIV.setVisibility(View.GONE);
                    remanIV.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);

                } else if (photoView.getScale() <= 1.0f || photoView.getScale() == 0) {
                    // Zoom out
                    Log.d("scl","zoom out");
                    descriptionTV.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.VISIBLE);
                    shareIV.setVisibility(View.VISIBLE);
                    remanIV.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                }
            }
        });



        // Nothing is saved here: the button opens the photo's link in a Custom Tab through
        // openTab.
        downloadIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = photoArchiveList.get(POSITION).getLink();
                openTab(url);

            }
        });

        shareIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, photoArchiveList.get(POSITION).getLink());
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);
            }

        });

        remanIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeClick(photoArchiveList.get(POSITION));
            }
        });

    }

    /**
     * Takes a View so it fits the click-handler signature. The transition is set after
     * onBackPressed so that it applies to this activity's exit.
     */
    public void backHomeBtn(View view){


        onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        finish();

    }
    /*Open Url in custom Tabs*/
    public void openTab(String url){
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(this,Uri.parse(url));
    }

    /**
     * Toggles the photo's bookmark and its icon together. On a first tap for a photo with no row,
     * isBookmarkCheck is false, so the status is "1" and the icon is filled; isBookmarkExist is
     * also false, so the whole item is inserted. A second tap gives status "0" and the outline
     * icon, and the existing row is updated.
     */
    private void likeClick(Photo photo) {
        BookmarkItem bookmarkItem = new BookmarkItem();
        bookmarkItem.setItem_id("" + photo.getId());

        Gson gson =new Gson();
        // Only the insert path passes this JSON content; updateBookmark receives just the id and
        // the status.
        bookmarkItem.setContent(gson.toJson(photo));
        if (databaseHandler.isBookmarkCheck(photo.getId())) {
            bookmarkItem.setStatus("0");
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
        } else {
            bookmarkItem.setStatus("1");
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_full_white);
        }
        bookmarkItem.setType(Common.PHOTO);
        if (databaseHandler.isBookmarkExist(photo.getId())) {
            databaseHandler.updateBookmark(photo.getId(), bookmarkItem.getStatus());
        } else
            databaseHandler.insertBookmark(bookmarkItem);
    }
}
