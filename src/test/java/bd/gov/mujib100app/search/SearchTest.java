/*
 * Drives SearchActivity with typed queries and the main looper's clock. Text must sit for a 300 ms
 * typing pause before a search of three or more letters is sent to "search". Results arrive as
 * sections with header rows, each item opens its details screen, and each sent query is added to a
 * history shown when the field is short or cleared. The second test checks that edits made before
 * the search runs, or before its answer arrives, drop the old query, so neither the results nor
 * the history keep it. The public row and text helpers are also used by NotificationsTest.
 */
package bd.gov.mujib100app.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.Ducumentaries_detailsActivity;
import bd.gov.mujib100app.activities.MainActivity;
import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;
import bd.gov.mujib100app.webApi.RetrofitClient;

import java.time.Duration;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends AppTestBase {

    @Test
    public void searchShowsSectionsOpensItemsAndKeepsHistory() {
        setOnline(true);
        int searches = api.requests("search");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.searchTV).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText query = search.findViewById(R.id.et_search);
        RecyclerView results = search.findViewById(R.id.rvSearch);
        RecyclerView history = search.findViewById(R.id.rvSearchHistory);
        View layoutHistory = search.findViewById(R.id.layoutHistory);

        query.setText("speech");
        typingPause();
        // "speech" gives five rows: a Video header with its items, then a Timeline header at
        // position 3 and the 1971 entry at position 4.
        waitUntil(() -> results.getAdapter().getItemCount() == 5);
        assertEquals("Video", text(row(results, 0), R.id.txtBookmarkHeader));
        assertEquals("The Speech of 7 March", text(row(results, 1), R.id.txtVideo));
        assertEquals("Timeline", text(row(results, 3), R.id.txtBookmarkHeader));
        assertEquals("1971", text(row(results, 4), R.id.txtTimelineYear));
        row(results, 1).performClick();
        Intent video = shadowOf(search).getNextStartedActivity();
        assertEquals(Ducumentaries_detailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("The Speech of 7 March", ((VideoItem) video.getSerializableExtra("documentaries")).getCaptionEn());

        // Two letters are never sent: the results go and the history, now holding the query, comes back.
        query.setText("sp");
        typingPause();
        // Only the "speech" search was counted; "sp" added none.
        assertEquals(searches + 1, api.requests("search"));
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, layoutHistory.getVisibility());
        assertEquals("speech", text(row(history, 0), R.id.txtSearchHistory));

        // Tapping a history entry puts it back in the field, and after the pause it is searched
        // again, which makes two requests.
        row(history, 0).performClick();
        typingPause();
        waitUntil(() -> api.requests("search") == searches + 2 && results.getAdapter().getItemCount() == 5);

        // Clearing the field shows the history; txtClear then empties the history and hides its
        // layout.
        search.findViewById(R.id.bt_clear).performClick();
        assertEquals(View.VISIBLE, layoutHistory.getVisibility());
        search.findViewById(R.id.txtClear).performClick();
        assertEquals(View.GONE, layoutHistory.getVisibility());
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void anEditBeforeTheSearchRunsOrIsAnsweredDropsTheOldQuery() {
        setOnline(true);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText query = search.findViewById(R.id.et_search);
        RecyclerView results = search.findViewById(R.id.rvSearch);
        RecyclerView history = search.findViewById(R.id.rvSearchHistory);

        // Three letters deleted back to two within the typing pause: no search starts.
        query.setText("spe");
        query.setText("sp");
        typingPause();
        // A hidden progress bar shows that no search was started.
        assertEquals(View.GONE, search.findViewById(R.id.progressBar).getVisibility());

        // The field is cleared right after "speech" is sent, in the same idle, before its answer is run.
        OkHttpClient http = (OkHttpClient) RetrofitClient.getRetrofit().callFactory();
        query.setText("speech");
        // Posted with the same 300 ms as the typing pause, so the clear runs in the same idle,
        // just after "speech" is sent.
        new Handler(Looper.getMainLooper()).postDelayed(() -> query.setText(""), 300);
        typingPause();
        // Waits for the HTTP call to finish off the main thread; the next idle then runs its
        // callback, which finds the field empty and drops the answer.
        waitUntil(() -> http.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(0, results.getAdapter().getItemCount());
        // A two-letter query shows the history, which must be empty because "speech" was not kept.
        query.setText("sp");
        assertEquals(0, history.getAdapter().getItemCount());
    }

    private void typingPause() {
        // Advances the main looper by 300 ms, the delay the screen waits after typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    public static View row(RecyclerView list, int position) {
        // Laying the list out at 1080 by 4000 gives view holders to rows up to the requested
        // position; otherwise findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
