/*
 * Robolectric tests of the audio book player screen, reached as a user reaches it: the main
 * screen's books tab, the audio book list, and a tap on the first card. Before each test the media
 * shadow learns that three audio files last 60 seconds each, and the player activity is kept in a
 * controller that the after-hook pauses, stops and destroys. Tests drive the rows, transport
 * buttons, seek bar, mini player and back key. They then check MusicPlayerRemote's shared playback
 * state against the row marker, title texts and the SlidingUpPanelLayout state. Helpers that tap
 * also run settle, so the panel's slide has finished before anything is asserted.
 */
package bd.gov.mujib100app.audioPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.MainActivity;

/**
 * Fixes the window size, so the decor view that settle draws has a nonzero width and height for
 * its bitmap.
 */
@Config(qualifiers = "w400dp-h800dp")
public class AudioBookPlayerActivityTest extends AppTestBase {

    private ActivityController<AudioBookPlayerActivity> controller;
    private AudioBookPlayerActivity activity;

    @Before
    public void openFirstAudioBook() {
        // ShadowMediaPlayer needs media info for each data source before a player can use it;
        // MediaInfo(60_000, 0) means a 60 000 ms track that prepares with no delay.
        for (int i = 1; i <= 3; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(api.baseUrl() + "media/audio" + i + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_books);
        main.findViewById(R.id.audio_bookRB).performClick();
        RecyclerView books = main.findViewById(R.id.audio_bookRV);
        // The audio book list fills asynchronously, and getChildAt(0) would be null before a row
        // exists.
        waitUntil(() -> books.getChildCount() > 0);
        books.getChildAt(0).findViewById(R.id.cardAudioBook).performClick();
        // The card tap only records the intent on the shadow; building the player from that intent
        // gives it the same extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(AudioBookPlayerActivity.class, next).setup();
        activity = controller.get();
        // Setup ends only once all three rows are bound and the service is connected, because the
        // tests read MusicPlayerRemote right after their first tap.
        waitUntil(() -> rows().getChildCount() == 3 && MusicPlayerRemote.isServiceConnected());
    }

    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    private RecyclerView rows() {
        return activity.findViewById(R.id.rvAudios);
    }

    /**
     * The index is a child index; it matches the adapter position while the three rows are laid
     * out from the top. A visible animation view is what the tests treat as the playing mark.
     */
    private boolean rowMarked(int row) {
        return rows().getChildAt(row).findViewById(R.id.animationView).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private PanelState panelState() {
        return ((SlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout)).getPanelState();
    }

    /** Lets 600 ms pass, drawing frames as the screen does, so the panel's slide runs. */
    private void settle() {
        View screen = activity.getWindow().getDecorView();
        // Drawing the decor view into this bitmap on every frame lets draw-driven animations
        // advance: 30 frames of 20 ms each make the 600 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(canvas);
        }
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void tapRow(int row) {
        rows().getChildAt(row).findViewById(R.id.lytParent).performClick();
        settle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    @Test
    public void listsTheItemsOfTheOpenedBook() {
        // Rows keep the order of the book's items, so the first and third rows show the first and
        // last titles.
        assertEquals("Part 1", ((TextView) rows().getChildAt(0).findViewById(R.id.txtAudioTitle)).getText().toString());
        assertEquals("Part 3", ((TextView) rows().getChildAt(2).findViewById(R.id.txtAudioTitle)).getText().toString());
    }

    @Test
    public void tappingAnItemPlaysItAndMarksItsRow() {
        // Row 1 is the second row, and the tests expect its song id to be 2, one more than its
        // position.
        tapRow(1);
        assertTrue(MusicPlayerRemote.isPlaying());
        assertEquals(2, MusicPlayerRemote.getCurrentSong().getId());
        assertEquals("Part 2", text(R.id.txtTitle));
        assertTrue(rowMarked(1));
        assertFalse(rowMarked(0));
        assertEquals(PanelState.EXPANDED, panelState());
    }

    @Test
    public void tappingAnotherItemWhilePlayingPlaysThatItem() {
        tapRow(0);
        tapRow(2);
        assertEquals(3, MusicPlayerRemote.getCurrentSong().getId());
        assertTrue(rowMarked(2));
    }

    @Test
    public void playButtonPausesAndResumes() {
        // The same button pauses and then resumes, and the row mark follows the playing state each
        // time.
        tapRow(0);
        tap(R.id.bt_play);
        assertFalse(MusicPlayerRemote.isPlaying());
        assertFalse(rowMarked(0));
        tap(R.id.bt_play);
        assertTrue(MusicPlayerRemote.isPlaying());
        assertTrue(rowMarked(0));
    }

    @Test
    public void nextAndPreviousMoveThroughTheQueue() {
        tapRow(0);
        tap(R.id.bt_next);
        assertEquals("Part 2", text(R.id.txtTitle));
        assertTrue(rowMarked(1));
        tap(R.id.bt_prev);
        assertEquals("Part 1", text(R.id.txtTitle));
        assertTrue(MusicPlayerRemote.isPlaying());
    }

    @Test
    public void aFinishedItemGoesOnToTheNext() {
        tapRow(0);
        // 61 s is one second past the 60 s duration registered in setup, so the first track
        // completes and the player moves on to id 2.
        idle(Duration.ofSeconds(61));
        assertEquals(2, MusicPlayerRemote.getCurrentSong().getId());
        assertTrue(MusicPlayerRemote.isPlaying());
    }

    @Test
    public void theLastItemFinishingStopsPlayback() {
        // Row 2 is the last item, so completion must stop playback instead of wrapping to the
        // first item, and the mark must clear.
        tapRow(2);
        idle(Duration.ofSeconds(61));
        assertFalse(MusicPlayerRemote.isPlaying());
        assertFalse(rowMarked(2));
    }

    @Test
    public void seekingMovesThePositionAndTheTimesShowIt() {
        tapRow(0);
        Bundle to = new Bundle();
        // The seek bar is set through accessibility with a value of 30 000, which the assertions
        // expect to be read as milliseconds: 0:30 against the 1:00 total. The 600 ms idle lets the
        // time labels refresh.
        to.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 30_000);
        activity.findViewById(R.id.skProgress)
                .performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS.getId(), to);
        idle(Duration.ofMillis(600));
        assertEquals("0:30", text(R.id.txtCurrentDuration));
        assertEquals("1:00", text(R.id.txtElapseTime));
        assertTrue(MusicPlayerRemote.getSongProgressMillis() >= 30_000);
    }

    @Test
    public void miniPlayerShowsTitleAndProgressAndExpandsThePanel() {
        tapRow(0);
        // The indicator collapses the panel, and the 5 s idle must advance the mini player's bar
        // to at least 5 000 of its 60 000 maximum.
        tap(R.id.imgIndicator);
        assertEquals(PanelState.COLLAPSED, panelState());
        idle(Duration.ofSeconds(5));
        assertEquals("Part 1", text(R.id.mini_player_title));
        ProgressBar progress = activity.findViewById(R.id.progress_bar);
        assertEquals(60_000, progress.getMax());
        assertTrue(progress.getProgress() >= 5_000);
        View miniPlayer = activity.findViewById(R.id.mini_player_fragment);
        assertEquals(View.VISIBLE, miniPlayer.getVisibility());
        miniPlayer.performClick();
        settle();
        assertEquals(PanelState.EXPANDED, panelState());
    }

    @Test
    public void backCollapsesTheExpandedPanelThenStopsAndLeaves() {
        tapRow(0);
        // The first back only collapses the expanded panel and keeps playing; the second stops
        // playback and finishes the activity.
        activity.onBackPressed();
        settle();
        assertEquals(PanelState.COLLAPSED, panelState());
        assertTrue(MusicPlayerRemote.isPlaying());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertFalse(MusicPlayerRemote.isPlaying());
        assertTrue(activity.isFinishing());
    }
}
