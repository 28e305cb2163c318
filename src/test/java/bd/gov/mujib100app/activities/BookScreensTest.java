package bd.gov.mujib100app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;
import bd.gov.mujib100app.modelForHomeGET.Book;

/** The book screens that nothing in the app opens, started with the extras they read. */
public class BookScreensTest extends AppTestBase {

    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void homeBookDetailsShowsItsSourceInTheApp() {
        Book book = new Gson().fromJson("{\"id\":7,\"title_en\":\"A\",\"readable\":\"0\",\"link\":\"" + api.baseUrl()
                + "media/book1.png\",\"source_link\":\"" + api.baseUrl() + "media/book1.pdf\"}", Book.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookHomeDetailsActivity.class).putExtra("books", book);
        BookHomeDetailsActivity details = Robolectric.buildActivity(BookHomeDetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.sourceLinkLL).performClick();
        BookSouceActivity source = Robolectric.buildActivity(BookSouceActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        WebView webView = source.findViewById(R.id.webView);
        assertEquals(api.baseUrl() + "media/book1.pdf", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void publicationsShowTheCachedBooksWhenTheRequestFailsOffline() {
        BooksAndroidPublicationsActivity online = Robolectric.buildActivity(BooksAndroidPublicationsActivity.class).setup().get();
        RecyclerView live = online.findViewById(R.id.e_bookRV);
        waitUntil(() -> count(live) > 0);

        api.stop();
        setOnline(false);
        BooksAndroidPublicationsActivity offline = Robolectric.buildActivity(BooksAndroidPublicationsActivity.class).setup().get();
        RecyclerView cached = offline.findViewById(R.id.e_bookRV2);
        waitUntil(() -> count(cached) > 0);
        assertEquals(View.VISIBLE, cached.getVisibility());
        assertEquals(count(live), count(cached));
    }

    @Test
    public void graphicScreenListsTheThreeNovels() {
        GraphicActivity graphic = Robolectric.buildActivity(GraphicActivity.class).setup().get();
        RecyclerView english = graphic.findViewById(R.id.englishNovelsRV);
        waitUntil(() -> count(english) > 0);
        assertEquals(3, count(graphic.findViewById(R.id.banglaNovelsRV)));
        assertEquals(2, count(graphic.findViewById(R.id.chainaNovelsRV)));
    }
}
