/*
 * Same detail screen as the NewsItem version, with the same activity_news_details layout, built
 * for a Newse object taken from the home response model and passed as the "news" extra. The
 * language preference sets the locale before the layout is inflated and selects the English or
 * Bengali description. Glide loads the image from getLink, and DateUtil formats the published
 * date. The bookmark icon reads its first state from DBHandler and is toggled by likeClick. Share
 * sends getLink, and the source button opens getNewsLink in a Custom Tab.
 */
package bd.gov.mujib100app.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.model.BookmarkItem;
import bd.gov.mujib100app.modelForHomeGET.Newse;
import bd.gov.mujib100app.utils.Common;
import bd.gov.mujib100app.utils.DateUtil;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.Locale;

public class NewsDetailsHomeActivity extends AppCompatActivity{
    private TextView goNewsSourceTVBtn;
    private TextView newsDescriptionTV;
    private TextView newsPublishedDateTV;

    private ImageView newsImageIV;

    private ImageView shareIV;
    private ImageView remanIV;

    private Newse newse=null;
    private DBHandler databaseHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested before the content view is set, so the window starts without a
        // status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Called ahead of super.onCreate and setContentView so the inflated layout uses the chosen
        // locale's resources.
        loadLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        databaseHandler = new DBHandler(this);

        newse=(Newse) getIntent().getSerializableExtra("news");
        shareIV=findViewById(R.id.shareIV);
        remanIV=findViewById(R.id.remanIV);
        newsDescriptionTV=findViewById(R.id.newsDescriptionTV);
        newsPublishedDateTV=findViewById(R.id.newsPublishedDateTV);
        newsImageIV=findViewById(R.id.newsImageIV);
        goNewsSourceTVBtn=findViewById(R.id.goNewsSourceTVBtn);

        if(newse!=null){

            int itemId = newse.getId();
            // Filled icon for an item that is already bookmarked, outline otherwise; the click
            // handler keeps it in sync after each toggle.
            if (databaseHandler.isBookmarkCheck(itemId)) {
                remanIV.setBackgroundResource(R.drawable.ic_bookmark_full);
            } else {
                remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
            }

            // A half-size thumbnail loads first; the placeholder drawable covers both the loading
            // state and a failed load.
            Glide.with(newsImageIV.getContext())
                    .load(Uri.parse(newse.getLink()))
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(newsImageIV);

            // Preference 0 selects the English description; any other value selects
            // getDescriptionBn, matching the locale picked in loadLanguage.
            if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                newsDescriptionTV.setText(newse.getDescription());
            } else {
                newsDescriptionTV.setText(newse.getDescriptionBn());
            }
            String formedDate= DateUtil.getNewsDate(newse.getPublishedDate());
            newsPublishedDateTV.setText(formedDate);
        }else {
            // finish() does not end onCreate, so the listener setup below still runs.
            finish();
        }


        goNewsSourceTVBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTab(newse.getNewsLink());
            }
        });

        shareIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares getLink (the image address), while the source button uses getNewsLink.
                sendIntent.putExtra(Intent.EXTRA_TEXT, newse.getLink());
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);
            }
        });

        remanIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeClick(newse);

            }
        });

    }

    /* LOad Langauge */
    private void loadLanguage() {

        // 0 gives "en", anything else gives "bn"; the default Locale is changed for the whole
        // process, not just this screen.
        String languageToLoad = MujibApp.getmInstance().getSharedPrefValue() == 0 ? "en" : "bn";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());

        // API 24 and later use setLocale; earlier versions assign the deprecated locale field
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        getResources().updateConfiguration(config,
                getResources().getDisplayMetrics());
    }

    public void backBtn(View v){
        onBackPressed();
    }
    /**
     * Builds a Custom Tab with default styling and opens the parsed URL in it.
     */
    public void openTab(String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    /* for book Mark */
    private void likeClick(Newse newsModel) {
        // Builds a BookmarkItem with the id as a string and the Gson JSON of the Newse as its
        // content. isBookmarkCheck sets the new status: "0" (and outline icon) when currently
        // bookmarked, "1" (and filled icon) otherwise. Example: id 7 not yet bookmarked gives
        // status "1". If a row for 7 exists, only its status is updated. If no row exists, the
        // full item is inserted. This way, toggling again never adds a second row.
        BookmarkItem bookmark = new BookmarkItem();
        bookmark.setItem_id("" + newsModel.getId());
        String bookmarkJsonString = new Gson().toJson(newsModel);
        bookmark.setContent(bookmarkJsonString);
        if (databaseHandler.isBookmarkCheck(newsModel.getId())) {
            bookmark.setStatus("0");
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
        } else {
            bookmark.setStatus("1");
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_full);
        }
        // Type Common.NEWS is only written on insert; updateBookmark receives just the id and
        // status.
        bookmark.setType(Common.NEWS);
        if (databaseHandler.isBookmarkExist(newsModel.getId())) {

            databaseHandler.updateBookmark(newsModel.getId(), bookmark.getStatus());
        } else {


            databaseHandler.insertBookmark(bookmark);

        }
    }
}
