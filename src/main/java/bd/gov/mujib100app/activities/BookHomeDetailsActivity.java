/*
 * Shows a book from the "books" extra with bookmark, read and source actions, plus a banner that
 * tracks the network connection. onCreate applies the saved language, binds the views and fills
 * them; a missing optional field shows "--". It also registers a NetworkChangeReceiver that calls
 * back into onChange, and onDestroy unregisters it. onResume sets the banner from the current
 * connection. onChange animates the banner and uses collapseHandler to delay or cancel its
 * collapse. Read opens a Custom Tab, while download and source start BookSouceActivity with the
 * link.
 */
package bd.gov.mujib100app.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.interfaces.OnNetworkStateChangeListener;
import bd.gov.mujib100app.model.BookmarkItem;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.utils.Common;
import bd.gov.mujib100app.utils.ConnectivityHelper;
import bd.gov.mujib100app.utils.CustomVisibility;
import bd.gov.mujib100app.utils.MujibApp;
import bd.gov.mujib100app.utils.NetworkChangeReceiver;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * Implements OnNetworkStateChangeListener so the receiver built in onCreate can report connection
 * changes through onChange.
 */
public class BookHomeDetailsActivity extends AppCompatActivity implements OnNetworkStateChangeListener {
    private LinearLayout downloadBookLL, sourceLinkLL, readBookLL;

    private TextView titleTV, autherTV, editorTV, publisherTV,
            isbnTV, pageTV, descriptionTV;

    private ImageView bookLinkIV, remanIV;

    private Book book = null;

    /**
     * Set from the book's source link in onCreate and again on each download or source tap; read
     * only for the null check that picks the toast.
     */
    private String source = null;

    private DBHandler databaseHandler;

    private TextView noInternetTVED;

    private NetworkChangeReceiver mNetworkReceiver;

    private int networkStateChangeCount = 0;

    /**
     * A single handler shared by onChange calls, so an offline event can cancel a collapse queued
     * by an earlier online event.
     */
    private final Handler collapseHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the layout inflated next resolves strings in the chosen
        // language.
        loadLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);

        //fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        databaseHandler = new DBHandler(this);

        statusBarColorChange();

        downloadBookLL = findViewById(R.id.downloadBookLL);
        descriptionTV = findViewById(R.id.descriptionTV);
        sourceLinkLL = findViewById(R.id.sourceLinkLL);
        publisherTV = findViewById(R.id.publisherTV);
        readBookLL = findViewById(R.id.readBookLL);
        bookLinkIV = findViewById(R.id.bookLinkIV);
        autherTV = findViewById(R.id.autherTV);
        editorTV = findViewById(R.id.editorTV);
        remanIV = findViewById(R.id.remanIV);
        titleTV = findViewById(R.id.titleTV);
        isbnTV = findViewById(R.id.isbnTV);
        pageTV = findViewById(R.id.pageTV);

        // The extra and the bookmark icon are read on every create, a recreated screen included.
        Intent intent = getIntent();
        book = (Book) intent.getSerializableExtra("books");

        // The extra must be present, because book is dereferenced here and below without a null
        // check.
        if (databaseHandler.isBookmarkCheck(book.getId())) {
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_full);
        } else {
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
        }

        remanIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeClick(book);
            }
        });

        source = book.getSourceLink();
        // Glide loads the cover link as a Uri and shows a half-size thumbnail first. The
        // placeholder covers both loading and a failed load.
        Glide.with(this)
                .load(Uri.parse(book.getLink()))
                .thumbnail(0.5f)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(bookLinkIV);

        // Only 0 (English) and 1 (Bengali) fill the text; any other stored value leaves the
        // layout's text. Unlike the other details screen, a null publisher, ISBN, edition or page
        // shows "--" in both languages.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            titleTV.setText(book.getTitleEn());
            autherTV.setText(book.getAuthor());
            // Set as raw text, so any HTML in the brief description is shown unparsed.
            descriptionTV.setText(book.getBriefDescription());

            if (book.getPublisher() == null) {
                publisherTV.setText("--");
            } else {
                publisherTV.setText(book.getPublisher());
            }

            if (book.getIsbn() == null) {
                isbnTV.setText("--");
            } else {
                isbnTV.setText(book.getIsbn());
            }

            if (book.getEdition() == null) {
                editorTV.setText("--");
            } else {
                editorTV.setText(book.getEdition());
            }

            if (book.getPage() == null) {
                pageTV.setText("--");
            } else {
                pageTV.setText(book.getPage());
            }
        } else if (MujibApp.getmInstance().getSharedPrefValue() == 1) {
            titleTV.setText(book.getTitleBn());
            // Only author and description fall back to their English fields. Publisher, ISBN,
            // edition and page show "--" when the Bengali value is null.
            autherTV.setText(book.getAuthorBn() != null ? book.getAuthorBn() : book.getAuthor());
            descriptionTV.setText(book.getBriefDescriptionBn() != null ? book.getBriefDescriptionBn() : book.getBriefDescription());

            if (book.getPublisherBn() == null) {
                publisherTV.setText("--");
            } else {
                publisherTV.setText(book.getPublisherBn());
            }

            if (book.getIsbnBn() == null) {
                isbnTV.setText("--");
            } else {
                isbnTV.setText(book.getIsbnBn());
            }

            if (book.getEditionBn() == null) {
                editorTV.setText("--");
            } else {
                editorTV.setText(book.getEditionBn());
            }

            if (book.getPageBn() == null) {
                pageTV.setText("--");
            } else {
                pageTV.setText(book.getPageBn());
            }
        }

        // The banner view is looked up before the receiver is registered, because onChange writes
        // to it.
        noInternetTVED = findViewById(R.id.noInternetTVE);
        mNetworkReceiver = new NetworkChangeReceiver(this);
        registerNetworkBroadcast();

        readBookLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read depends only on readable being the string "1". It never forwards to a
                // reader screen, even when full descriptions exist.
                if (book.getReadable().equals("1")) {
                    openTab((String) book.getReadableLink());
                } else {
                    Toast.makeText(BookHomeDetailsActivity.this, getResources().getString(R.string.no_book),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        downloadBookLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-read on every tap so the null check uses the book's current link.
                source = book.getSourceLink();

                if (source == null) {
                    Toast.makeText(BookHomeDetailsActivity.this, getResources().getString(R.string.no_book),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Passes the link under the "url" key to BookSouceActivity instead of opening
                    // a Custom Tab.
                    Intent intent = new Intent(BookHomeDetailsActivity.this, BookSouceActivity.class);
                    intent.putExtra("url", book.getSourceLink());
                    startActivity(intent);
                }
            }
        });

        sourceLinkLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                source = book.getSourceLink();

                if (source == null) {
                    Toast.makeText(BookHomeDetailsActivity.this, getResources().getString(R.string.no_book),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(BookHomeDetailsActivity.this, BookSouceActivity.class);
                    intent.putExtra("url", book.getSourceLink());
                    startActivity(intent);
                }
            }
        });
    }

    private void statusBarColorChange() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    public void openTab(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    /**
     * Registers for CONNECTIVITY_ACTION on API 23 and above. Both branches register the same
     * filter, and below API 23 nothing is registered.
     */
    private void registerNetworkBroadcast() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * such as below API 23. Here it is caught and only printed.
     */
    private void unregisterNetworkChanges() {
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with the registration in onCreate, so the receiver stays registered while the screen
     * is paused and only stops at destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConnectivityHelper.isConnected(this)) {
            noInternetTVED.setVisibility(View.GONE);
        } else {
            noInternetTVED.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChange(boolean value) {
        networkStateChangeCount = networkStateChangeCount + 1;
        // Coming back online shows green for 2000 ms, then collapses over 500 ms. Going offline
        // cancels a pending collapse, turns the banner red and expands it at once. The Handler
        // binds to the main thread's looper because the activity is created on it.
        if (value) {
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.green));
            noInternetTVED.setText(getResources().getString(R.string.back_online));

            // For example, an online event at time t starts collapsing at t + 2000 ms and finishes
            // at t + 2500 ms, unless an offline event arrives first.
            collapseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomVisibility.collapse(noInternetTVED, 500);
                }
            }, 2000);
        } else {
            // Passing null removes every pending runnable on this handler, which is any queued
            // collapse, so it cannot hide the red banner just expanded.
            collapseHandler.removeCallbacksAndMessages(null);
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.red));
            noInternetTVED.setText(getResources().getString(R.string.no_internet_connection));
            CustomVisibility.expand(noInternetTVED, 500);
        }
    }

    public void backBtn(View view) {
        onBackPressed();
    }

    /**
     * Maps stored value 0 to "en" and any other value to "bn". It sets the default locale and
     * updates the resources with a copied configuration. On API 24+ it uses setLocale, otherwise
     * the locale field.
     */
    private void loadLanguage() {
        String languageToLoad = MujibApp.getmInstance().getSharedPrefValue() == 0 ? "en" : "bn";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        getResources().updateConfiguration(config,
                getResources().getDisplayMetrics());
    }

    /**
     * The new status is the inverse of isBookmarkCheck: "0" with the outline icon, or "1" with the
     * full icon. When isBookmarkExist is true, only the id and status go to updateBookmark.
     * Otherwise the full item with Gson JSON content and type Common.BOOK is inserted.
     */
    private void likeClick(Book value) {
        BookmarkItem item = new BookmarkItem();

        item.setItem_id(value.getId() + "");

        item.setContent(new Gson().toJson(value));

        if (databaseHandler.isBookmarkCheck(value.getId())) {
            item.setStatus("0");
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
        } else {
            item.setStatus("1");
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_full);
        }

        item.setType(Common.BOOK);

        if (databaseHandler.isBookmarkExist(value.getId())) {
            databaseHandler.updateBookmark(value.getId(), item.getStatus());
        } else {
            databaseHandler.insertBookmark(item);
        }
    }
}
