/*
 * Exercises the video tab's category chips against the base class's test server. Chip positions 0
 * to 4 map to categories 3, 1, 2, 4 and 5, each fetched from "video/<category>" and cached per
 * category. The tests walk the chips, reopen the caches offline and open a documentary from a row.
 * They also race a slow answer for an earlier chip against a later chip's answer, and check that a
 * path returning non-JSON is requested twice and no more. openVideoTab must run first, since it
 * fills the activity, chips and list fields that the helpers read.
 */
package bd.gov.mujib100app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.Ducumentaries_detailsActivity;
import bd.gov.mujib100app.activities.MainActivity;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;

public class VideoFragmentTest extends AppTestBase {
    private MainActivity activity;
    private ChipGroup chips;
    private RecyclerView list;

    private void openVideoTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.nav_video).performClick();
        // The video tab's fragment is registered under tag "2".
        View tab = activity.getSupportFragmentManager().findFragmentByTag("2").requireView();
        chips = tab.findViewById(R.id.chip_group);
        list = tab.findViewById(R.id.documentariesRV);
        // The default chip shows two entries before any test step runs.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    private String firstCaption() {
        // Measuring and laying out at a fixed 480 by 800 gives the RecyclerView child views, so
        // getChildAt(0) is the first visible row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return ((TextView) list.getChildAt(0).findViewById(R.id.captionTV)).getText().toString();
    }

    @Test
    public void chipsPickCategoriesThreeOneTwoFourFive() {
        openVideoTab();
        assertEquals("Homecoming - 10 January", firstCaption());
        // category[i] is the category behind chip position i, and first[i] is the caption expected
        // at the top of its list.
        int[] category = {3, 1, 2, 4, 5};
        String[] first = {"Homecoming - 10 January", "Documentary: The Early Years", "The Speech of 7 March",
                "Song: Joy Bangla", "Theme Song of the Centenary"};
        // The order 1, 2, 3, 4, 0 visits every chip other than the default and then returns to the
        // default. For example, i = 1 clicks the second chip and waits for a new "video/1" request
        // and "Documentary: The Early Years" at the top.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            int before = api.requests("video/" + category[i]);
            chips.getChildAt(i).performClick();
            // Both conditions are needed: the request count proves a fresh fetch, and the caption
            // proves its answer reached the list.
            waitUntil(() -> api.requests("video/" + category[i]) > before && first[i].equals(firstCaption()));
        }
    }

    @Test
    public void eachChipShowsItsOwnCacheOfflineAndAVideoOpensTheDocumentaryScreen() {
        openVideoTab();
        chips.getChildAt(1).performClick();
        // Chip 1 (category 1) holds three videos and is loaded while online, so it is cached
        // before the network is turned off.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        setOnline(false);
        chips.getChildAt(0).performClick();
        waitUntil(() -> "Homecoming - 10 January".equals(firstCaption()));
        chips.getChildAt(1).performClick();
        waitUntil(() -> "Documentary: The Early Years".equals(firstCaption()));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Ducumentaries_detailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Documentary: The Early Years", ((VideoItem) next.getSerializableExtra("documentaries")).getCaptionEn());
    }

    @Test
    public void anEarlierChipsLateAnswerLeavesTheSelectedChipsList() throws Exception {
        openVideoTab();
        byte[] late;
        // Fetches the category 1 answer directly so the slow server can replay the same bytes.
        try (InputStream in = new URL(api.baseUrl() + "video/1").openStream()) {
            late = in.readAllBytes();
        }
        // Answers the first chip's request only after the second chip's list is shown.
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            try {
                // Each request blocks here until the latch is released, which holds chip 1's
                // request open.
                release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, late.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(late);
            }
        });
        slow.start();
        try {
            // Only the chip 1 click goes to the slow server; the property is restored before chip
            // 2 so that its request reaches the normal server.
            System.setProperty("mujib.api.url", "http://127.0.0.1:" + slow.getAddress().getPort() + "/");
            chips.getChildAt(1).performClick();
            System.setProperty("mujib.api.url", api.baseUrl());
            chips.getChildAt(2).performClick();
            waitUntil(() -> "The Speech of 7 March".equals(firstCaption()));

            // Releasing the latch lets the late chip 1 answer arrive. Waiting for its cache row
            // shows it was handled, after which the list must still show chip 2's first video.
            release.countDown();
            DBHandler db = new DBHandler(activity);
            waitUntil(() -> db.isVideoDataExist(1));
            assertEquals("The Speech of 7 March", firstCaption());
        } finally {
            // Stops the server with no delay, even when an assertion fails.
            slow.stop(0);
        }
    }

    @Test
    public void aServerThatKeepsFailingIsAskedAgainOnce() throws Exception {
        openVideoTab();
        // The stand-in answers its media paths with bytes that are no JSON.
        System.setProperty("mujib.api.url", api.baseUrl() + "media/");
        chips.getChildAt(1).performClick();
        // The first request plus one retry give a count of two.
        waitUntil(() -> api.requests("media/video/1") == 2);
        // About half a second of sleeps and main-looper idles gives any further retry time to show
        // up before the count is checked again.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, api.requests("media/video/1"));
    }
}
