/*
 * Checks MainActivity's five bottom tabs, whose fragments are tagged by index "0" to "4". It
 * covers switching tabs through the navigation bar and through EventBus events, which tab shows
 * after a recreation, and the scroll-to-top event posted when the shown tab is chosen again.
 */
package bd.gov.mujib100app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;
import bd.gov.mujib100app.events.BooksTabEvent;
import bd.gov.mujib100app.events.NewsScrollTop;
import bd.gov.mujib100app.events.VideoTabEvent;

public class MainActivityTest extends AppTestBase {

    /**
     * Looks up a tab's fragment by its tag, which is the tab index written as text.
     */
    private static Fragment tab(MainActivity activity, int index) {
        return activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
    }

    @Test
    public void tabsSwitchAndTabEventsOpenTheirTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigation);
        // Home, tab 0, is shown at start.
        assertTrue(tab(activity, 0).isVisible());

        nav.setSelectedItemId(R.id.nav_timeline);
        assertTrue(tab(activity, 1).isVisible());
        // Switching hides the earlier fragment, which stays in the manager under its tag.
        assertTrue(tab(activity, 0).isHidden());

        // A VideoTabEvent switches to tab 2, which is checked right after the post.
        EventBus.getDefault().post(new VideoTabEvent());
        assertTrue(tab(activity, 2).isVisible());

        // The BooksTabEvent is checked only after the main looper runs. With argument 1 the books
        // tab must show audio_bookRV and hide e_bookRV.
        EventBus.getDefault().post(new BooksTabEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_books, nav.getSelectedItemId());
        assertTrue(tab(activity, 3).isVisible());
        View books = tab(activity, 3).requireView();
        assertEquals(View.VISIBLE, books.findViewById(R.id.audio_bookRV).getVisibility());
        assertEquals(View.GONE, books.findViewById(R.id.e_bookRV).getVisibility());
    }

    @Test
    public void afterARecreationOnAnotherTabHomeShowsAlone() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BottomNavigationView nav = controller.get().findViewById(R.id.bottomNavigation);
        // After a recreation on the video tab, choosing home must leave only tab 0 visible. The
        // loop checks all five tags so that no restored fragment shows over home.
        nav.setSelectedItemId(R.id.nav_video);
        MainActivity activity = controller.recreate().get();
        nav = activity.findViewById(R.id.bottomNavigation);
        nav.setSelectedItemId(R.id.nav_home);
        for (int i = 0; i < 5; i++) {
            assertEquals(i == 0, tab(activity, i).isVisible());
        }
    }

    /**
     * A one-element array lets the subscriber record the tab it was given; -1 means that no event
     * arrived.
     */
    private final int[] scrolled = {-1};

    /**
     * EventBus calls this on each NewsScrollTop, but only while the test is registered.
     */
    @Subscribe
    public void onScrollTop(NewsScrollTop event) {
        scrolled[0] = event.tab;
    }

    @Test
    public void reselectingTheShownTabPostsScrollTop() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigation);
        nav.setSelectedItemId(R.id.nav_more);
        // Registering only after the first selection keeps that switch out. The second selection
        // of the same item is the reselect under test.
        EventBus.getDefault().register(this);
        try {
            nav.setSelectedItemId(R.id.nav_more);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Reselecting More posts NewsScrollTop with tab 4.
        assertEquals(4, scrolled[0]);
    }
}
