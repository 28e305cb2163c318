/*
 * Shows the first Photo from a parcelable list extra with pinch zoom between 1x and 10x, along
 * with its caption and buttons to bookmark, open and share it. onCreate fills the view from
 * element 0 with Picasso, and EventHandlers then registers listeners that read
 * photoArchiveList.get(0) when tapped. Bookmark state is read from and written to DBHandler, and
 * likeClick toggles it the same way the full-screen photo viewer does. The caption language comes
 * from a MujibApp object that this activity creates itself.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.model.BookmarkItem;
import bd.gov.mujib100app.modelForHomeGET.Photo;
import bd.gov.mujib100app.utils.Common;
import bd.gov.mujib100app.utils.MujibApp;

import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomePhotoZoomingActivity extends AppCompatActivity {
    private PhotoView photoView;
    private View view;
    private TextView descriptionTV;
    private ImageView downloadIV, shareIV, remanIV;
    private List<Photo> photoArchiveList;
    private LinearLayout ll1;
    /**
     * Created here rather than obtained from the application; only getSharedPrefValue is called on
     * it.
     */
    private MujibApp mujibApp=new MujibApp();
    private DBHandler databaseHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_photo_zooming);

        photoView = findViewById(R.id.photo_view);
        descriptionTV = findViewById(R.id.descriptionTV);
        downloadIV = findViewById(R.id.downloadIV);
        shareIV = findViewById(R.id.shareIV);
        remanIV = findViewById(R.id.remanIV);
        ll1 = findViewById(R.id.ll1);
        view = findViewById(R.id.view);
        // With a minimum of 1, the zoom-out branch of the scale listener is reached at the fitted
        // size; the maximum of 10 caps pinch zoom at ten times.
        photoView.setMinimumScale(1.0f);
        photoView.setMaximumScale(10.0f);
        databaseHandler = new DBHandler(this);
        // The extras are read and the view is filled on every creation, a recreation included
        // (the intent is kept). photoArchiveList is assigned nowhere else.
        Intent intent = getIntent();
        // Precondition: the extra holds at least one Photo. Index 0 is the only one read, both
        // here and in every listener.
        photoArchiveList = intent.getParcelableArrayListExtra("photo");
        if (databaseHandler.isBookmarkCheck(photoArchiveList.get(0).getId())) {
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_full_white);
        } else {
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
        }
        // Picasso loads straight into the PhotoView with no placeholder, so the view is blank
        // until the image arrives.
        Picasso.get().load(Uri.parse(photoArchiveList.get(0).getLink())).into(photoView);
        // A stored preference of 0 selects the English caption; any other value selects Bangla.
        if (mujibApp.getSharedPrefValue() == 0) {
            descriptionTV.setText(photoArchiveList.get(0).getCaptionEn());
        }
        else
        {
            descriptionTV.setText(photoArchiveList.get(0).getCaptionBn());
        }
        // Listeners are attached after the view is filled, and each reads element 0 again at tap
        // time.
        EventHandlers();
    }

    private void EventHandlers() {
        photoView.setOnScaleChangeListener(new OnScaleChangedListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                // hide the controls while zoomed in, show them again when zoomed out
                Log.d("scl", "" + photoView.getScale());
                // Same rule as the full-screen viewer: above 1 the controls are hidden, and at 1
                // (the minimum scale) or below they are shown.
                if (photoView.getScale() > 1) {
                    Log.d("scl", "zoom in");
                    descriptionTV.setVisibility(View.GONE);
                    downloadIV.setVisibility(View.GONE);
                    shareIV.setVisibility(View.GONE);
                    remanIV.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                }
                else if (photoView.getScale() <= 1 || photoView.getScale()==0) {
                    Log.d("scl", "zoom out");
                    descriptionTV.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.VISIBLE);
                    shareIV.setVisibility(View.VISIBLE);
                    remanIV.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        // Opens the photo link in a Custom Tab; this activity saves no file itself.
        downloadIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String filePath = photoArchiveList.get(0).getLink();
                openTab(filePath);
            }
        });

        // Sends the link as plain text through the system chooser; the image itself is not
        // attached.
        shareIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, photoArchiveList.get(0).getLink());
                shareIntent.setType("text/plain");
                Intent destinationIntent = Intent.createChooser(shareIntent, null);
                startActivity(destinationIntent);
            }
        });

        remanIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeClick(photoArchiveList.get(0));
            }
        });
    }

    /**
     * Goes back and then also calls finish. The public void (View) form is what an android:onClick
     * layout attribute calls.
     */
    public void backHomeBtn(View view) {
        onBackPressed();
        finish();
    }


    public void openTab(String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    /**
     * Toggles the bookmark for the shown photo. If isBookmarkCheck reports it bookmarked, the
     * status becomes 0 and remanIV shows the outline icon; otherwise the status becomes 1 and it
     * shows the filled icon. An existing row only has its status changed through updateBookmark,
     * while a new row gets the photo serialized with Gson and the PHOTO type.
     */
    private void likeClick(Photo photoArch) {
        BookmarkItem bookmarkItem = new BookmarkItem();
        bookmarkItem.setItem_id(photoArch.getId() + "");
        bookmarkItem.setContent(new Gson().toJson(photoArch));
        if (databaseHandler.isBookmarkCheck(photoArch.getId())) {
            bookmarkItem.setStatus("0");
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
        } else {
            bookmarkItem.setStatus("1");
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_full_white);
        }
        bookmarkItem.setType(Common.PHOTO);

        if (databaseHandler.isBookmarkExist(photoArch.getId())) {
            databaseHandler.updateBookmark(photoArch.getId(), bookmarkItem.getStatus());
        } else {
            databaseHandler.insertBookmark(bookmarkItem);
        }
    }
}
