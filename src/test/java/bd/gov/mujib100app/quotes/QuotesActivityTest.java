/*
 * Covers the quotes screen reached from the More tab. It loads three quotes from "quotes" and
 * caches them, opens the full-size pager at the tapped quote, shares its graphic link and
 * bookmarks it. It then reopens the screen offline from the cache without a new request. It also
 * checks that a failed or error answer while connected still shows the cached three, and that the
 * no-internet banner appears after a connectivity broadcast.
 */
package bd.gov.mujib100app.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.MainActivity;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.fragments.MoreFragmentTest;

public class QuotesActivityTest extends AppTestBase {

    @Test
    public void quotesLoadAndCacheOpenFullSizeAtTheTappedOneShareAndBookmark() {
        // Counted before the screen opens, so exactly one fetch can be asserted at the end.
        int requestsBefore = api.requests("quotes");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MoreFragmentTest.openMoreTab(main).findViewById(R.id.quotesCV).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        QuotesActivity quotes = Robolectric.buildActivity(QuotesActivity.class, open).setup().get();
        RecyclerView list = quotes.findViewById(R.id.quotesRV);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Measuring with zero specs (UNSPECIFIED) and then laying out at 1000 by 2000 creates
        // child views to click; child 2 is the third quote.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(2).performClick();

        QuotesDetailsActivity details = Robolectric.buildActivity(QuotesDetailsActivity.class,
                shadowOf(quotes).getNextStartedActivity()).setup().get();
        ViewPager pager = details.findViewById(R.id.quotesVP);
        // The pager opens at the tapped position, 2.
        assertEquals(2, pager.getCurrentItem());
        View page = null;
        // ViewPager keeps only some pages as children, in no fixed order, so the page is found by
        // its text rather than by its index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = pager.getChildAt(i).findViewById(R.id.headQuotesTV);
            if (text.getText().toString().equals("\"Friendship to all, malice towards none.\"")) {
                page = pager.getChildAt(i);
            }
        }
        page.findViewById(R.id.shareIV).performClick();
        // The share click starts a chooser whose EXTRA_INTENT holds the actual share intent.
        Intent shared = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("media/quote3-graphic.png"));
        page.findViewById(R.id.remanIV).performClick();
        // The bookmark is stored under quote id 3.
        assertTrue(new DBHandler(details).isBookmarkCheck(3));

        setOnline(false);
        QuotesActivity offline = Robolectric.buildActivity(QuotesActivity.class, open).setup().get();
        assertEquals(3, ((RecyclerView) offline.findViewById(R.id.quotesRV)).getAdapter().getItemCount());
        // The online open made one request and the offline open added none.
        assertEquals(requestsBefore + 1, api.requests("quotes"));
    }

    @Test
    public void aRequestThatFailsWhileConnectedShowsTheCache() {
        QuotesActivity first = Robolectric.buildActivity(QuotesActivity.class).setup().get();
        RecyclerView list = first.findViewById(R.id.quotesRV);
        // The first screen fills the cache that the failing screens below must show.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // Nothing answers on port 1; then the stand-in answers 404 under a path it does not know.
        for (String url : new String[]{"http://127.0.0.1:1/", api.baseUrl() + "none/"}) {
            System.setProperty("mujib.api.url", url);
            QuotesActivity failed = Robolectric.buildActivity(QuotesActivity.class).setup().get();
            SwipeRefreshLayout spinner = failed.findViewById(R.id.complainSwipeReFreshLayout);
            RecyclerView cached = failed.findViewById(R.id.quotesRV);
            // The refresh spinner stops once the request fails, and the list must then show the
            // cached quotes.
            waitUntil(() -> !spinner.isRefreshing());
            assertEquals(3, cached.getAdapter().getItemCount());
        }
    }

    @Test
    public void theBannerShowsWhenTheNetworkDrops() {
        QuotesActivity quotes = Robolectric.buildActivity(QuotesActivity.class).setup().get();
        TextView banner = quotes.findViewById(R.id.noInternetTVE);
        setOnline(false);
        // The broadcast tells the screen that the network changed; setOnline alone does not reach
        // it.
        quotes.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idles the main looper for 600 ms so that any delayed banner update runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(quotes.getString(R.string.no_internet_connection), banner.getText().toString());
    }
}
