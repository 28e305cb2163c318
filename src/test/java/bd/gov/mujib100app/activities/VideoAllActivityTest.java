/*
 * Starts VideoAllActivity directly and checks that it first lists category 3's two videos. Tapping
 * the first chip then fetches video/1 and lists three videos. It also checks that destroying the
 * screen before that answer arrives lets the test finish, and that a screen built offline lists
 * the two cached videos. Loading is asynchronous, so each check polls with waitUntil.
 */
package bd.gov.mujib100app.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;

/** Nothing in the app opens this screen; it is started directly, as the system would. */
public class VideoAllActivityTest extends AppTestBase {

    @Test
    public void listsCategoryThreeThenTheTappedChipsCategory() {
        VideoAllActivity screen = Robolectric.buildActivity(VideoAllActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.documentariesRV);
        // The list is filled asynchronously, so the test polls until an adapter with category 3's
        // two videos is set.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        int fetched = api.requests("video/1");
        ((ChipGroup) screen.findViewById(R.id.chip_group)).getChildAt(0).performClick();
        // The request count and the item count are both awaited, since three items appear only
        // after the chip's video/1 answer has been handled.
        waitUntil(() -> api.requests("video/1") > fetched && list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void leavingBeforeTheAnswerIsQuietAndOfflineTheCacheIsListed() throws Exception {
        ActivityController<VideoAllActivity> controller = Robolectric.buildActivity(VideoAllActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.documentariesRV);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        int fetched = api.requests("video/1");
        ((ChipGroup) controller.get().findViewById(R.id.chip_group)).getChildAt(0).performClick();
        // The screen is torn down right after the tap, while the video/1 request is still in
        // flight.
        controller.pause().stop().destroy();
        // The tapped chip's answer arrives after the screen is gone.
        waitUntil(() -> api.requests("video/1") > fetched);
        // The short sleep and the idle let the late answer's main-thread callback run against the
        // destroyed screen.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        setOnline(false);
        VideoAllActivity offline = Robolectric.buildActivity(VideoAllActivity.class).setup().get();
        RecyclerView cached = offline.findViewById(R.id.documentariesRV);
        // Offline, a new screen lists the two cached videos of its first category.
        waitUntil(() -> cached.getAdapter() != null && cached.getAdapter().getItemCount() == 2);
    }
}
