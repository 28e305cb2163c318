/*
 * Drives the main screen's timeline tab under Robolectric against the test server held by the base
 * class. It opens the tab, waits for three fetched entries, checks the local database cache and
 * follows an entry into its details screen. It then reopens the tab offline to see the cached rows
 * without a new timeline request. Finally it pulls to refresh against a path that answers an error
 * and an address nothing listens on. openTimeline builds a fresh MainActivity on each call and
 * stores it in the activity field, which pull later uses to find the tab.
 */
package bd.gov.mujib100app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.MainActivity;
import bd.gov.mujib100app.activities.TimeLineDetailsActivity;
import bd.gov.mujib100app.db.DBHandler;

public class TimeLineFragmentTest extends AppTestBase {
    private MainActivity activity;

    private RecyclerView openTimeline() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.nav_timeline).performClick();
        // The timeline tab's fragment is looked up under tag "1"; requireView throws if the
        // fragment has no view yet.
        View tab = activity.getSupportFragmentManager().findFragmentByTag("1").requireView();
        assertTrue(tab.isShown());
        return tab.findViewById(R.id.timeLineRecyclerView);
    }

    private static String rowYear(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers
        // first wait for the adapter count.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.yearTV)).getText().toString();
    }

    @Test
    public void timelineIsFetchedCachedAndAnEntryOpensItsDetails() {
        RecyclerView list = openTimeline();
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // A DBHandler on the same context reads the cache that the fetch wrote.
        assertTrue(new DBHandler(activity).isTimelineDataExist());
        assertEquals("1971", rowYear(list, 2));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // details activity from that intent itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        TimeLineDetailsActivity details = Robolectric.buildActivity(TimeLineDetailsActivity.class, next).setup().get();
        assertEquals("1971", ((TextView) details.findViewById(R.id.toolbarTitleTV)).getText().toString());
        assertEquals("The speech of 7 March and independence.",
                ((TextView) details.findViewById(R.id.descriptionTV)).getText().toString());
        assertEquals(2, ((LinearLayout) details.findViewById(R.id.photosLL)).getChildCount());
    }

    @Test
    public void offlineTheCachedTimelineIsShown() {
        RecyclerView online = openTimeline();
        waitUntil(() -> online.getAdapter() != null && online.getAdapter().getItemCount() == 3);
        // Timeline requests counted so far; opening the tab offline must not raise this number.
        int fetched = api.requests("timelines");

        setOnline(false);
        RecyclerView offline = openTimeline();
        waitUntil(() -> offline.getAdapter() != null && offline.getAdapter().getItemCount() == 3);
        assertEquals("1920", rowYear(offline, 0));
        assertEquals(fetched, api.requests("timelines"));
    }

    /** A pull to refresh on the timeline, then the wait for its answer. */
    private void pull() throws Exception {
        // Uses whatever activity the last openTimeline call stored, so calling this before
        // openTimeline throws a NullPointerException.
        SwipeRefreshLayout swipe = activity.getSupportFragmentManager().findFragmentByTag("1").requireView()
                .findViewById(R.id.mediaCoverageSwipeLayout);
        pull(swipe);
        // The spinner stopping marks the refresh as answered or failed.
        waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void aRefreshAnsweredWithAnErrorOrFailingKeepsTheListShown() throws Exception {
        RecyclerView list = openTimeline();
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Changing the system property redirects later requests; the "missing/" prefix makes the
        // server answer with an error.
        System.setProperty("mujib.api.url", api.baseUrl() + "missing/");
        pull();
        assertTrue(list.isShown());
        // Port 1 on localhost normally has nothing listening, so the connection fails outright.
        System.setProperty("mujib.api.url", "http://127.0.0.1:1/");
        pull();
        assertTrue(list.isShown());
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
