/*
 * Covers the home book details and source screens, the publications list with its cached fallback,
 * and the graphic novels screen, each started directly in Robolectric.
 */
package bd.gov.mujib100app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;
import bd.gov.mujib100app.modelForHomeGET.Book;

/** The book screens that nothing in the app opens, started with the extras they read. */
public class BookScreensTest extends AppTestBase {

    /**
     * A list with no adapter yet counts as zero rows, so waitUntil can poll before the screen's
     * answer arrives.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private Intent homeBookDetails() {
        Book book = new Gson().fromJson("{\"id\":7,\"title_en\":\"A\",\"readable\":\"0\",\"link\":\"" + api.baseUrl()
                + "media/book1.png\",\"source_link\":\"" + api.baseUrl() + "media/book1.pdf\"}", Book.class);
        return new Intent(RuntimeEnvironment.getApplication(), BookHomeDetailsActivity.class).putExtra("books", book);
    }

    @Test
    public void homeBookDetailsShowsItsSourceInTheApp() {
        BookHomeDetailsActivity details = Robolectric.buildActivity(BookHomeDetailsActivity.class, homeBookDetails()).setup().get();
        // Tapping the source link starts BookSouceActivity. Robolectric only records that Intent,
        // so the test builds the activity from it.
        details.findViewById(R.id.sourceLinkLL).performClick();
        BookSouceActivity source = Robolectric.buildActivity(BookSouceActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        WebView webView = source.findViewById(R.id.webView);
        // The source screen loads the PDF link straight into its WebView.
        assertEquals(api.baseUrl() + "media/book1.pdf", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void homeBookDetailsStayFilledWhenTheScreenIsRecreated() {
        ActivityController<BookHomeDetailsActivity> controller =
                Robolectric.buildActivity(BookHomeDetailsActivity.class, homeBookDetails()).setup();
        // recreate runs the destroy-and-restore cycle of a configuration change. The title and the
        // bookmark icon must still be set after it.
        controller.recreate();
        BookHomeDetailsActivity details = controller.get();
        assertEquals("A", ((TextView) details.findViewById(R.id.titleTV)).getText().toString());
        assertNotNull(details.findViewById(R.id.remanIV).getBackground());
    }

    @Test
    public void publicationsShowTheCacheWhenTheServerFailsAndTheLiveListAgainOnARefresh() throws Exception {
        BooksAndroidPublicationsActivity first = Robolectric.buildActivity(BooksAndroidPublicationsActivity.class).setup().get();
        RecyclerView firstLive = first.findViewById(R.id.e_bookRV);
        waitUntil(() -> count(firstLive) > 0);

        // Points the app at a local port expected to refuse the connection. RetrofitClient builds
        // a new Retrofit whenever the property differs from its current base URL.
        System.setProperty("mujib.api.url", "http://127.0.0.1:1/");
        BooksAndroidPublicationsActivity screen = Robolectric.buildActivity(BooksAndroidPublicationsActivity.class).setup().get();
        RecyclerView live = screen.findViewById(R.id.e_bookRV);
        RecyclerView cached = screen.findViewById(R.id.e_bookRV2);
        // The failed request brings up the second, cached list, holding as many books as the live
        // list had.
        waitUntil(() -> count(cached) > 0);
        assertEquals(View.VISIBLE, cached.getVisibility());
        assertEquals(count(firstLive), count(cached));

        System.setProperty("mujib.api.url", api.baseUrl());
        pull(screen.findViewById(R.id.complainSwipeReFreshLayout));
        waitUntil(() -> count(live) > 0);
        assertEquals(View.VISIBLE, live.getVisibility());
        assertEquals(View.GONE, cached.getVisibility());
    }

    @Test
    public void publicationsShowTheCachedBooksWhenTheRequestFailsOffline() {
        BooksAndroidPublicationsActivity online = Robolectric.buildActivity(BooksAndroidPublicationsActivity.class).setup().get();
        RecyclerView live = online.findViewById(R.id.e_bookRV);
        waitUntil(() -> count(live) > 0);

        // This time the server is stopped and the device reports no network, and the cached
        // e_bookRV2 must still fill with the earlier books.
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
        // The other two lists are set along with the English one: three rows in banglaNovelsRV and
        // two in chainaNovelsRV.
        GraphicActivity graphic = Robolectric.buildActivity(GraphicActivity.class).setup().get();
        RecyclerView english = graphic.findViewById(R.id.englishNovelsRV);
        waitUntil(() -> count(english) > 0);
        assertEquals(3, count(graphic.findViewById(R.id.banglaNovelsRV)));
        assertEquals(2, count(graphic.findViewById(R.id.chainaNovelsRV)));
    }

    @Test
    public void graphicScreenShowsTheCachedNovelsWhenTheServerFails() {
        GraphicActivity online = Robolectric.buildActivity(GraphicActivity.class).setup().get();
        waitUntil(() -> count(online.findViewById(R.id.englishNovelsRV)) > 0);

        // The same failing URL as above. The second visit falls back to the *RV2 lists with the
        // counts the first visit loaded.
        System.setProperty("mujib.api.url", "http://127.0.0.1:1/");
        GraphicActivity graphic = Robolectric.buildActivity(GraphicActivity.class).setup().get();
        RecyclerView english = graphic.findViewById(R.id.englishNovelsRV2);
        waitUntil(() -> count(english) > 0);
        assertEquals(View.VISIBLE, english.getVisibility());
        assertEquals(3, count(graphic.findViewById(R.id.banglaNovelsRV2)));
        assertEquals(2, count(graphic.findViewById(R.id.chainaNovelsRV2)));
    }
}
