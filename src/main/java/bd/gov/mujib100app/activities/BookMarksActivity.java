/*
 * Lists the user's saved bookmarks in titled sections and opens a matching screen when one is
 * tapped. onCreate applies the stored language, colors the status bar and attaches a
 * BookMarksAdapter built with this activity, which implements the click handlers below. Each
 * onResume refreshes the adapter and has GetData read every bookmark type from DBHandler. Most
 * click handlers parse the item's stored JSON content back into a model with Gson and pass it to a
 * detail screen as an Intent extra; the event handler ignores the item.
 */
package bd.gov.mujib100app.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.adapter.BookMarksAdapter;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.interfaces.OnBookmarkItemClickListener;
import bd.gov.mujib100app.model.BookmarkHeaderItem;
import bd.gov.mujib100app.model.BookmarkItem;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.modelForHomeGET.Newse;
import bd.gov.mujib100app.modelForHomeGET.Photo;
import bd.gov.mujib100app.modelForHomeGET.SocialFeed;
import bd.gov.mujib100app.modelForSocialFeedApiGET.SocialFeedItem;
import bd.gov.mujib100app.quotes.QuotesDetailsActivity;
import bd.gov.mujib100app.quotes.quotesModel.QuoteItem;
import bd.gov.mujib100app.utils.Common;
import bd.gov.mujib100app.utils.MujibApp;
import bd.gov.mujib100app.utils.NetworkCheck;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

public class BookMarksActivity extends AppCompatActivity implements OnBookmarkItemClickListener {
    private RecyclerView rvBookMarks;
    private LinearLayoutManager layoutManager;
    private BookMarksAdapter adapter;
    private DBHandler dbHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the inflated layout and any strings
        // read later resolve in the chosen locale rather than the device's.
        loadLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_marks);
        statusBarColorChange();
        dbHandler = new DBHandler(this);
        rvBookMarks = findViewById(R.id.rvBookMarks);
        layoutManager = new LinearLayoutManager(this);
        rvBookMarks.setLayoutManager(layoutManager);
        // The adapter receives this activity, which supplies the bookmark click handlers defined
        // below.
        adapter = new BookMarksAdapter(this);
        rvBookMarks.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bookmarks load here rather than in onCreate, so the database is read again each time the
        // user comes back, for example from a detail screen opened below. The adapter is refreshed
        // before GetData adds sections.
        adapter.refreshBookMarks();
        GetData();
    }

    private void loadLanguage() {
        // A stored preference of 0 selects English, and any other value selects Bengali. The
        // choice also becomes the JVM default locale, not only this activity's resource locale.
        String language = MujibApp.getmInstance().getSharedPrefValue() == 0? "en": "bn";
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        // Configuration.setLocale is used from API 24; older releases assign the public locale
        // field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    private void GetData() {
        // Sections are added in a fixed order: books, social feeds, photos, events, news, quotes.
        // A type gets a header only when its query returns a non-null, non-empty list. Social-feed
        // bookmarks appear under the latest-news heading.
        ArrayList<BookmarkItem> list = dbHandler.getBookmarksFromType(Common.BOOK);
        if (list != null && list.size()>0){
            adapter.addBookmark(new BookmarkHeaderItem(getResources().getString(R.string.books_amp_publications)), list);
        }
         list = dbHandler.getBookmarksFromType(Common.SOCIAL_FEEDS);
        if (list != null && list.size()>0){
            adapter.addBookmark(new BookmarkHeaderItem(getResources().getString(R.string.latest_news)), list);
        }
        list = dbHandler.getBookmarksFromType(Common.PHOTO);
        if (list != null && list.size()>0){
            adapter.addBookmark(new BookmarkHeaderItem(getResources().getString(R.string.photos)), list);
        }
        list = dbHandler.getBookmarksFromType(Common.EVENT);
        if (list != null && list.size()>0){
            adapter.addBookmark(new BookmarkHeaderItem(getResources().getString(R.string.events)), list);
        }
        list = dbHandler.getBookmarksFromType(Common.NEWS);
        if (list != null && list.size()>0){
            adapter.addBookmark(new BookmarkHeaderItem(getResources().getString(R.string.news)), list);
        }
        list = dbHandler.getBookmarksFromType(Common.QUOTE);
        if (list != null && list.size()>0){
            adapter.addBookmark(new BookmarkHeaderItem(getResources().getString(R.string.quotes)), list);
        }
    }

    public void backBtn(View view) {
        super.onBackPressed();
    }

    private void statusBarColorChange() {
        // Changing Status Bar Color
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = BookMarksActivity.this.getWindow();
            // let the window draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onBookReadButtonClick(BookmarkItem item) {
        // The content is a Book's JSON. A book with an English or Bengali description opens in the
        // in-app reader. Otherwise a readable flag of "1" opens its readable link in a Custom Tab,
        // and any other flag shows the no-book toast.
        Book model = new Gson().fromJson(item.getContent(), Book.class);
        if (
                model.getDescriptionEn() != null || model.getDescriptionBn() != null
        ){
            Intent intent = new Intent(this, ReadBookDetailsActivity.class);
            intent.putExtra("books", model);
            startActivity(intent);
        }else {
            if (model.getReadable().equals("1")) {
                openTab((String) model.getReadableLink());
            } else
                Toast.makeText(this, getResources().getString(R.string.no_book), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBookDetailButtonClick(BookmarkItem item) {
        Book model = new Gson().fromJson(item.getContent(), Book.class);
        Intent intent = new Intent(this, BookDetailsActivity.class);
        intent.putExtra("books", model);
        startActivity(intent);
    }

    @Override
    public void onSocialItemClick(BookmarkItem item) {
        // The stored SocialFeed is copied field by field (id, description, post date, link) into a
        // SocialFeedItem, which is the type sent as the socialFeeds extra.
        SocialFeed model = new Gson().fromJson(item.getContent(), SocialFeed.class);
        SocialFeedItem socialFeedItem = new SocialFeedItem();
        socialFeedItem.setId(model.getId());
        socialFeedItem.setDescription(model.getDescription());
        socialFeedItem.setPostDate(model.getPostDate());
        socialFeedItem.setLink(model.getLink());
        Intent intent = new Intent(this, NewsFeedsDetailsActivity.class);
        intent.putExtra("socialFeeds", socialFeedItem);
        startActivity(intent);
    }

    @Override
    public void onPhotoItemClick(BookmarkItem item) {
        Photo photo = new Gson().fromJson(item.getContent(), Photo.class);
        Intent intent = new Intent(this, HomePhotoFullScreenActivity.class);
        intent.putExtra("photo", photo);
        startActivity(intent);
    }

    @Override
    public void onEventItemClick(BookmarkItem item) {
        // The bookmarked event is not used. The general events screen opens only when NetworkCheck
        // reports a connection; otherwise a toast is shown.
        boolean mNetwork = NetworkCheck.isConnect(this);
        if (mNetwork) {
            Intent intent = new Intent(this, EventsActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNewsItemClick(BookmarkItem item) {
        Newse model = new Gson().fromJson(item.getContent(), Newse.class);
        Intent intent = new Intent(this, NewsDetailsHomeActivity.class);
        intent.putExtra("news", model);
        startActivity(intent);
    }

    @Override
    public void onQuoteItemClick(BookmarkItem item) {
        QuoteItem model = new Gson().fromJson(item.getContent(), QuoteItem.class);
        // The quote details screen takes a list and a start position. The one bookmarked quote is
        // therefore wrapped in a one-element list under the photo key, with position 0.
        ArrayList<QuoteItem> quotesAll = new ArrayList<>();
        quotesAll.add(model);
        Intent intent = new Intent(this, QuotesDetailsActivity.class);
        intent.putParcelableArrayListExtra("photo", quotesAll);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    /**
     * Builds a Custom Tab with default styling and launches the URL from this activity;
     * onBookReadButtonClick uses it for books without a description.
     */
    private void openTab(String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(BookMarksActivity.this, Uri.parse(url));
    }
}
