/*
 * Shows one book's cover, title, author and sample text full screen, with a button that opens the
 * full book. The Book arrives as the "books" Serializable extra. Each text field picks the English
 * or Bangla value from the stored language setting, and most fall back to the other language when
 * the preferred value is null. Without the extra, the views keep their layout defaults and the
 * button gets no listener.
 */
package bd.gov.mujib100app.activities;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.utils.MujibApp;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.Locale;

public class ReadBookDetailsActivity extends AppCompatActivity {

    private ImageView imgBookCover;
    private TextView txtBookTitle,txtBookSample,txtBookAuthor,txtReadFullBook;
    private Book book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag and the locale are both applied before super.onCreate, so the
        // window and the inflated strings already use them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_book_details_layout);

        imgBookCover= findViewById(R.id.imgBookCover);
        txtBookTitle= findViewById(R.id.txtBookTitle);
        txtBookAuthor= findViewById(R.id.txtBookAuthor);
        txtBookSample= findViewById(R.id.txtBookSample);
        txtReadFullBook= findViewById(R.id.txtReadFullBook);

        Serializable serializable = getIntent().getSerializableExtra("books");
        if (serializable != null) {
            book = (Book) serializable;
            // Stored value 0 means English; any other value takes the Bangla branch.
            if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                txtBookTitle.setText(stripHtml(book.getTitleEn()));
                // In English mode the author is always getAuthor(), with no fallback; the
                // description falls back to Bangla when the English one is null.
                txtBookAuthor.setText(book.getAuthor());
                if(book.getDescriptionEn() != null){
                    txtBookSample.setText(book.getDescriptionEn());
                }else {
                    txtBookSample.setText(book.getDescriptionBn());
                }
            } else {

                txtBookTitle.setText(stripHtml(book.getTitleBn()));
                // In Bangla mode both the author and the description fall back to the English
                // value when the Bangla one is null.
                if(book.getAuthorBn() != null){
                    txtBookAuthor.setText(book.getAuthorBn());
                }else {
                    txtBookAuthor.setText(book.getAuthor());
                }
                if(book.getDescriptionBn() != null){
                    txtBookSample.setText(book.getDescriptionBn());
                }else {
                    txtBookSample.setText(book.getDescriptionEn());
                }
            }

            // Picasso shows the placeholder until the cover loads.
            Picasso.get().load(book.getLink()).placeholder(R.drawable.placeholder).into(imgBookCover);
            txtReadFullBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guards against a missing source link, showing the no_book toast instead of
                    // opening a tab.
                    if(book != null && book.getSourceLink() != null){
                        openTab(book.getSourceLink());
                    }else {
                        Toast.makeText(ReadBookDetailsActivity.this, getResources().getString(R.string.no_book), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Parses the text as HTML and keeps only its characters, so "<b>Title</b>" becomes "Title".
     * API 24 (N) and above needs the mode flag; older versions use the one-argument form.
     */
    private String stripHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(html).toString();
        }
    }

    /**
     * Launches the link in a Custom Tab with default styling.
     */
    public void openTab(String link) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(ReadBookDetailsActivity.this, Uri.parse(link));
    }

    public void backBtn(View v)  {
        onBackPressed();
    }

    /**
     * Same mapping as the other screens: 0 gives "en" and any other value gives "bn". It sets the
     * default locale and updates the Resources configuration by API level.
     */
    private void loadLanguage() {
        String s;
        int sp = MujibApp.getmInstance().getSharedPrefValue();
        if (sp == 0) {
            s = "en";
        } else {
            s = "bn";
        }
        Locale locale = new Locale(s);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

}
