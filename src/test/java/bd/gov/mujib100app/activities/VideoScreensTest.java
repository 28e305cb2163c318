/*
 * Tests the four video detail screens. Each is reached the way a user would, through
 * MainActivity's video tab or home tiles, using the helpers tab, openDocumentary and openFromHome.
 * playsListsSwitchesAndStops checks the starting source, switching to another video from the list,
 * and that the source is cleared once the screen is destroyed. The network tests send connectivity
 * broadcasts to drive the banner, the reload when back online, and the fallback to cache when a
 * reload fails offline.
 */
package bd.gov.mujib100app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.potyvideo.library.AndExoPlayerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;

public class VideoScreensTest extends AppTestBase {
    /**
     * Holds the MainActivity that tab built most recently. Callers read its started intent, so tab
     * must be called first.
     */
    private MainActivity main;

    private View tab(int index, int navId) {
        // Each call builds a new MainActivity, clicks the given navigation item, and returns the
        // view of the fragment tagged with the index as a string.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(navId).performClick();
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(index)).requireView();
    }

    private static View row(RecyclerView list, int position) {
        // An exact 480 by 800 measure and layout makes the detached RecyclerView create its row
        // views. position indexes laid-out children, so only rows that fit can be reached.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    /** Taps the first video of the videos tab's first chip (category 3) and opens what it starts. */
    private ActivityController<Ducumentaries_detailsActivity> openDocumentary() {
        RecyclerView videos = tab(2, R.id.nav_video).findViewById(R.id.documentariesRV);
        // The video tab's first chip is category 3, which has two videos.
        waitUntil(() -> videos.getAdapter().getItemCount() == 2);
        row(videos, 0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Ducumentaries_detailsActivity.class, next).setup();
    }

    /** Taps a tile of the loaded home tab and opens what it starts. */
    private <T extends Activity> ActivityController<T> openFromHome(Class<T> screen, int tileId) {
        View home = tab(0, R.id.nav_home);
        TextView speechCaption = home.findViewById(R.id.speechCaptionTV);
        // A non-empty speech caption shows the home data has arrived, so the tiles' intents can be
        // built before a tile is tapped.
        waitUntil(() -> speechCaption.getText().length() > 0);
        home.findViewById(tileId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Fails early if the tile starts a different screen than the one the caller expects.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** The given video plays, its category is listed, a tap plays another, leaving stops it. */
    private void playsListsSwitchesAndStops(ActivityController<?> controller, String given, String other) {
        Activity screen = controller.get();
        AndExoPlayerView player = screen.findViewById(R.id.andExoPlayerView);
        // The player's source is the API media URL of the given file.
        assertEquals(api.baseUrl() + "media/" + given, player.getSource());
        RecyclerView list = screen.findViewById(R.id.documentariesRV);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        row(list, 1).performClick();
        assertEquals(api.baseUrl() + "media/" + other, player.getSource());

        // Going back and then destroying the screen must leave the player with no source.
        screen.onBackPressed();
        controller.pause().stop().destroy();
        assertNull(player.getSource());
    }

    @Test
    public void documentaryScreen() {
        ActivityController<Ducumentaries_detailsActivity> controller = openDocumentary();
        // The caption view joins two lines with a newline.
        assertEquals("Homecoming\n10 January",
                ((TextView) controller.get().findViewById(R.id.captionsTV)).getText().toString());
        playsListsSwitchesAndStops(controller, "video5.mp4", "video6.mp4");
    }

    @Test
    public void themeSongScreen() {
        playsListsSwitchesAndStops(openFromHome(ThemeSongVideoDetailsActivity.class, R.id.themeSongThumbIV),
                "video9.mp4", "video10.mp4");
    }

    @Test
    public void onThisDayScreen() {
        playsListsSwitchesAndStops(openFromHome(OnThisDayVideoDetailsActivity.class, R.id.imgOnthisDay),
                "video5.mp4", "video6.mp4");
    }

    @Test
    public void speechScreen() {
        playsListsSwitchesAndStops(openFromHome(SpeechVideoDetailsActivity.class, R.id.goToDiscoverLL),
                "video3.mp4", "video4.mp4");
    }

    @Test
    public void bannerFollowsTheNetworkAndTheCategoryReloadsWhenBackOnline() {
        Ducumentaries_detailsActivity screen = openDocumentary().get();
        TextView banner = screen.findViewById(R.id.noInternetTVE);
        RecyclerView list = screen.findViewById(R.id.documentariesRV);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, banner.getVisibility());

        setOnline(false);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(screen.getString(R.string.no_internet_connection), banner.getText().toString());

        int fetched = api.requests("video/3");
        setOnline(true);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.back_online), banner.getText().toString());
        // Three seconds of looper time let the delayed work run. Then the test waits for a new
        // video/3 request and for the banner to hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> api.requests("video/3") > fetched && banner.getVisibility() == View.GONE);
        // After the reload the list still holds category 3's two videos.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private void network(Activity screen, boolean online) {
        setOnline(online);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper makes sure the receiver has handled the broadcast before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The network drops right after coming back: the reload fails, and the category's cache is listed. */
    private void aReloadFailingOfflineListsTheCache(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.documentariesRV);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The loaded adapter is kept so that its replacement by the cached list can be detected.
        RecyclerView.Adapter<?> loaded = list.getAdapter();
        network(screen, false);
        // Coming back online starts a reload. The API address is then changed so that reload
        // fails, and the network drops again before the failure is handled.
        network(screen, true);
        System.setProperty("mujib.api.url", "http://127.0.0.1:1/");
        network(screen, false);
        // Three seconds of looper time let any delayed reload run before the test waits for the
        // adapter to change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> list.getAdapter() != loaded);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list stays visible and shows the category's two cached videos.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void documentaryPullReloadsItsCategoryAndAFailedReloadOfflineListsItsCache() throws Exception {
        Ducumentaries_detailsActivity screen = openDocumentary().get();
        RecyclerView list = screen.findViewById(R.id.documentariesRV);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.mediaCoverageSwipeLayout);
        int fetched = api.requests("video/3");
        pull(swipe);
        // The pull must cause a new video/3 request, and the refresh spinner must stop afterwards.
        waitUntil(() -> api.requests("video/3") > fetched && !swipe.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());

        aReloadFailingOfflineListsTheCache(screen);
    }

    @Test
    public void themeSongAFailedReloadOfflineListsItsCache() {
        // Runs the same failing-reload check on the theme song screen, opened from its home tile.
        aReloadFailingOfflineListsTheCache(openFromHome(ThemeSongVideoDetailsActivity.class, R.id.themeSongThumbIV).get());
    }
}
