/*
 * Shows one social feed item received in the intent extra "socialFeeds" and finishes at once if
 * none is there. The item's HTML description is shown as plain text, its post date is reformatted,
 * and Glide loads its image from the item's link. The bookmark icon starts from the state stored
 * in DBHandler. The share button sends the same link as plain text through a chooser, and the
 * bookmark button flips the stored status and the icon together.
 */
package bd.gov.mujib100app.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.model.BookmarkItem;
import bd.gov.mujib100app.modelForSocialFeedApiGET.SocialFeedItem;
import bd.gov.mujib100app.utils.Common;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsFeedsDetailsActivity extends BaseActivity {

    private TextView socialFeedsDetailsTV, socialFeedsDateTV;
    private ImageView shareIV, remanIV, socialImageIV;
    private SocialFeedItem socialFeed = null;
    private DBHandler databaseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag goes on the window before super.onCreate and setContentView, so the
        // window is already configured when the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_feeds_details);

        colorChangeStatusBar();
        initViewId();
        
    }

    private void initViewId() {
        shareIV = findViewById(R.id.shareIV);
        remanIV = findViewById(R.id.remanIV);
        socialFeedsDateTV = findViewById(R.id.socialFeedsDateTV);
        socialFeedsDetailsTV = findViewById(R.id.socialFeedsDetailsTV);
        socialImageIV = findViewById(R.id.socialFeedsImageIV);

        databaseHandler = new DBHandler(this);

        socialFeed = (SocialFeedItem) getIntent().getSerializableExtra("socialFeeds");

        if (socialFeed != null) {
            String descriptionHtml = socialFeed.getDescription();
            // Html.fromHtml turns tags and entities into text, so no raw markup appears in the
            // TextView.
            String dscrizStripHTml = stripHtml(descriptionHtml);
            socialFeedsDetailsTV.setText(dscrizStripHTml);

            int id = socialFeed.getId();
            // The icon's first state mirrors the database: a full icon when the id is bookmarked,
            // an outline icon otherwise.
            if (databaseHandler.isBookmarkCheck(id)) {
                remanIV.setBackgroundResource(R.drawable.ic_bookmark_full);
            } else {
                remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
            }

            String oldDateString = socialFeed.getPostDate();
            // The post date is read as "yyyy-MM-dd" and shown as "dd MMM, yyyy", with the month
            // name abbreviated in the default locale; if parsing fails, the date view keeps
            // whatever text the layout gave it.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date parse = originalFormat.parse(oldDateString);
                SimpleDateFormat targerFormat = new SimpleDateFormat("dd MMM, yyyy");
                String desiredFormat = targerFormat.format(parse);
                socialFeedsDateTV.setText(desiredFormat);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The image comes from the item's link, the same value the share button sends; the
            // placeholder shows while loading and again if loading fails.
            Glide.with(socialImageIV.getContext())
                    .load(socialFeed.getLink())
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(socialImageIV);

        } else {
            finish();
        }

        shareIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, socialFeed.getLink());
                intent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(intent, null);
                startActivity(shareIntent);
            }
        });

        remanIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeClick(socialFeed);
            }
        });
    }

    /**
     * Takes a View so it can be bound as a click handler; it only delegates to the normal back
     * behaviour.
     */
    public void backBtn(View view) {
        onBackPressed();
    }

    /**
     * Colours the status bar white on API 21 and above; older versions keep their default bar.
     */
    public void colorChangeStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    public String stripHtml(String html) {
        String text;
        // On API 24+ the two-argument form with FROM_HTML_MODE_LEGACY is used; older versions only
        // have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            text = Html.fromHtml(html).toString();
        }
        return text;
    }

    //////////////////////// Toggle bookmark
    private void likeClick(SocialFeedItem likeItem) {
        // The item id is stored as a string, and the whole item is serialized to JSON as the
        // bookmark's content.
        BookmarkItem bookmarkItem = new BookmarkItem();
        bookmarkItem.setItem_id(likeItem.getId() + "");
        Gson gson = new Gson();
        String jsonItem = gson.toJson(likeItem);
        bookmarkItem.setContent(jsonItem);


        // The new status is the opposite of the current one: a bookmarked item gets "0" and the
        // outline icon, any other item gets "1" and the full icon; the icon changes before the
        // database write.
        if (databaseHandler.isBookmarkCheck(likeItem.getId())) {
            bookmarkItem.setStatus("0");
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
        } else {
            bookmarkItem.setStatus("1");
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_full);
        }
        bookmarkItem.setType(Common.SOCIAL_FEEDS);

        // An existing row only has its status updated and its content stays as stored; a missing
        // row is inserted with id, JSON content, status and SOCIAL_FEEDS type.
        if (databaseHandler.isBookmarkExist(likeItem.getId())) {
            databaseHandler.updateBookmark(likeItem.getId(), bookmarkItem.getStatus());
        } else {
            databaseHandler.insertBookmark(bookmarkItem);
        }

    }
}
