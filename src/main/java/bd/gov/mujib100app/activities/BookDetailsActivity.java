/*
 * Shows one book passed in the "books" extra and lets the user bookmark it, read it or open its
 * source link. onCreate first applies the saved language, then binds the views and fills them from
 * the English or Bengali fields of the book. It then attaches the click listeners. The bookmark
 * icon and likeClick both ask databaseHandler for the current state, and likeClick writes the
 * flipped status back. Links open in a Custom Tab through openTab. When the book carries full
 * description text, reading hands the book to ReadBookDetailsActivity instead.
 */
package bd.gov.mujib100app.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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
import bd.gov.mujib100app.model.BookmarkItem;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.utils.Common;
import bd.gov.mujib100app.utils.MujibApp;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class BookDetailsActivity extends AppCompatActivity {
    private LinearLayout downloadBookLL, sourceLinkLL, readBookLL;

    private TextView titleTV, autherTV, editorTV, publisherTV,
            isbnTV, pageTV, descriptionTV;

    private ImageView bookLinkIV, remanIV;

    /**
     * Stays null when the extra is missing; the read and download listeners check for that before
     * using it.
     */
    private Book book = null;
    private String source = null;
    /**
     * Created in onCreate before the first bookmark lookup, which needs it.
     */
    private DBHandler databaseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runs before super.onCreate and setContentView, so strings resolved while the layout
        // inflates already use the chosen locale.
        loadLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);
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

        Intent intent = getIntent();
        // When the extra is absent this is null, the whole fill block below is skipped and the
        // views keep the text from the layout.
        book = (Book) intent.getSerializableExtra("books");

        if (book != null) {
            // The icon starts out matching the stored bookmark state, so the first tap in
            // likeClick flips it correctly.
            if (databaseHandler.isBookmarkCheck(book.getId())) {
                remanIV.setBackgroundResource(R.drawable.ic_bookmark_full);
            } else {
                remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
            }

            Picasso.get()
                    .load(book.getLink())
                    .placeholder(R.drawable.placeholder)
                    .into(bookLinkIV);

            // A stored value of 0 means English; any other value takes the Bengali branch. In
            // English, a null publisher, ISBN, edition or page shows empty text. In Bengali, each
            // of these falls back to its English field.
            if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                titleTV.setText(book.getTitleEn());
                autherTV.setText(book.getAuthor());
                // Passed through stripHtml so markup in the brief description shows as plain text.
                descriptionTV.setText(stripHtml(book.getBriefDescription()));

                if (book.getPublisher() == null) {
                    publisherTV.setText("");
                } else {
                    publisherTV.setText(book.getPublisher());
                }

                if (book.getIsbn() == null) {
                    isbnTV.setText("");
                } else {
                    isbnTV.setText(book.getIsbn());
                }

                if (book.getEdition() == null) {
                    editorTV.setText("");
                } else {
                    editorTV.setText(book.getEdition());
                }

                if (book.getPage() == null) {
                    pageTV.setText("");
                } else {
                    pageTV.setText(book.getPage());
                }
            } else {
                // The title is the one Bengali field with no English fallback.
                titleTV.setText(book.getTitleBn());

                if (book.getAuthorBn() != null) {
                    autherTV.setText(book.getAuthorBn());
                } else {
                    autherTV.setText(book.getAuthor());
                }

                if (book.getBriefDescriptionBn() != null) {
                    descriptionTV.setText(stripHtml(book.getBriefDescriptionBn()));
                } else {
                    descriptionTV.setText(stripHtml(book.getBriefDescription()));
                }

                if (book.getPublisherBn() == null) {
                    publisherTV.setText(book.getPublisher());
                } else {
                    publisherTV.setText(book.getPublisherBn());
                }

                if (book.getIsbnBn() == null) {
                    isbnTV.setText(book.getIsbn());
                } else {
                    isbnTV.setText(book.getIsbnBn());
                }

                if (book.getEditionBn() == null) {
                    editorTV.setText(book.getEdition());
                } else {
                    editorTV.setText(book.getEditionBn());
                }

                if (book.getPageBn() == null) {
                    pageTV.setText(book.getPage());
                } else {
                    pageTV.setText(book.getPageBn());
                }
            }
        }

        remanIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeClick(book);
            }
        });

        readBookLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (book != null) {
                    // Reading in a Custom Tab is used only when neither full description exists.
                    // Otherwise the whole book is forwarded under the same "books" key.
                    if (book.getDescriptionEn() == null && book.getDescriptionBn() == null) {
                        // readable is compared as the string "1", and the readable link is cast to
                        // String before it is opened.
                        if (book.getReadable().equals("1")) {
                            openTab((String) book.getReadableLink());
                        } else {
                            Toast.makeText(BookDetailsActivity.this, getResources().getString(R.string.no_book),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent intent = new Intent(BookDetailsActivity.this, ReadBookDetailsActivity.class);
                        intent.putExtra("books", book);
                        startActivity(intent);
                    }
                }
            }
        });

        // Download and source both open the same source link, and both show the no_book toast when
        // it is null.
        downloadBookLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (book == null || book.getSourceLink() == null) {
                    Toast.makeText(BookDetailsActivity.this, getResources().getString(R.string.no_book),
                            Toast.LENGTH_SHORT).show();
                } else {
                    openTab(book.getSourceLink());
                }
            }
        });

        sourceLinkLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (book == null || book.getSourceLink() == null) {
                    Toast.makeText(BookDetailsActivity.this, getResources().getString(R.string.no_book),
                            Toast.LENGTH_SHORT).show();
                } else {
                    openTab(book.getSourceLink());
                }
            }
        });
    }

    /**
     * On API 24+ uses legacy mode, and on older devices the one-argument overload. toString drops
     * the styling spans, so "<b>A</b> &amp; B" becomes "A & B".
     */
    private String stripHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(html).toString();
        }
    }

    /**
     * setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so the flag is
     * added first. The whole step is limited to API 21+, where both exist.
     */
    private void statusBarColorChange() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Builds a Custom Tab with default settings and opens the URL exactly as given, with no check
     * that it parses to a web address.
     */
    public void openTab(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    /**
     * Takes a View so it fits the click-handler signature, and just performs the normal back
     * navigation.
     */
    public void backBtn(View view) {
        onBackPressed();
    }

    /**
     * Maps stored value 0 to "en" and anything else to "bn". It sets the process default locale
     * and pushes a copy of the current configuration with that locale into the resources. On API
     * 24+ it uses setLocale, and on older devices the locale field.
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
     * Builds the item with the id as a string, the book as Gson JSON and type Common.BOOK. The
     * status is the opposite of the current state: "0" and the outline icon when bookmarked, "1"
     * and the full icon otherwise. isBookmarkExist then chooses between updating that row's status
     * and inserting the full item. For example, when isBookmarkCheck is false and isBookmarkExist
     * is true, only the id and "1" are passed to updateBookmark.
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
