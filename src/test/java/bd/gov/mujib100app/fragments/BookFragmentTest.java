/*
 * Robolectric tests of the books tab, the fragment tagged "3" in MainActivity, shown by tapping
 * the books navigation item. LISTS names the five section lists, and waitForLists polls until
 * every one of their adapters reports items. Tests cover loading online, then offline from the
 * cache with no extra "books" request. Sections switch by radio button, by a BooksTabEvent posted
 * on EventBus, and across recreation. Tests also cover a failed refresh followed by a good one,
 * and the screens that a book or a graphic opens. The "mujib.api.url" system property is changed
 * mid-test to send refreshes elsewhere.
 */
package bd.gov.mujib100app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.BookDetailsActivity;
import bd.gov.mujib100app.activities.BookMarksActivity;
import bd.gov.mujib100app.activities.GraphicsBanglaDetailsActivity;
import bd.gov.mujib100app.activities.GraphicsChinaDetailsActivity;
import bd.gov.mujib100app.activities.GraphicsEnglishDetailsActivity;
import bd.gov.mujib100app.activities.MainActivity;
import bd.gov.mujib100app.activities.ReadBookDetailsActivity;
import bd.gov.mujib100app.events.BooksTabEvent;

public class BookFragmentTest extends AppTestBase {
    /**
     * The first test fills its online counts in this same order and compares them index by index
     * with the offline ones.
     */
    private static final int[] LISTS = {R.id.e_bookRV, R.id.audio_bookRV, R.id.banglaNovelsRV, R.id.englishNovelsRV, R.id.chainaNovelsRV};

    /**
     * Set by booksTab; tests read started intents from this activity's shadow, so booksTab must
     * run before them.
     */
    private MainActivity main;

    /** Starts the app and taps the books tab in the bottom navigation. */
    private View booksTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_books).performClick();
        // requireView throws if the fragment's view has not been created yet.
        return main.getSupportFragmentManager().findFragmentByTag("3").requireView();
    }

    private int count(View root, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
        // A list without an adapter counts as empty, so polling before the adapters are set yields
        // 0 rather than a null dereference.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void waitForLists(View books) {
        waitUntil(() -> {
            for (int id : LISTS) {
                if (count(books, id) == 0) {
                    return false;
                }
            }
            return true;
        });
    }

    private View row(RecyclerView rv, int position) {
        // Idling runs pending layout first; an unbound position gives a null view holder, and
        // reading itemView from it would throw.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void sectionsLoadFromTheStandInAndFromTheCacheOffline() {
        View books = booksTab();
        waitForLists(books);
        // These counts come from the data the api returns for books.
        assertEquals(2, count(books, R.id.audio_bookRV));
        assertEquals(3, count(books, R.id.banglaNovelsRV));
        int[] online = new int[LISTS.length];
        for (int i = 0; i < LISTS.length; i++) {
            online[i] = count(books, LISTS[i]);
        }
        // Recorded so the offline pass can show that it made no new books request.
        int bookRequests = api.requests("books");

        // The second booksTab builds a fresh MainActivity with the network off; every list must
        // still match its online count.
        setOnline(false);
        View offline = booksTab();
        // A single idle is enough here; no network answer is awaited offline.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < LISTS.length; i++) {
            assertEquals(online[i], count(offline, LISTS[i]));
        }
        assertEquals(bookRequests, api.requests("books"));
    }

    @Test
    public void buttonsAndTheSectionBroadcastSwitchSections() {
        View books = booksTab();
        books.findViewById(R.id.audio_bookRB).performClick();
        assertEquals(View.VISIBLE, books.findViewById(R.id.audio_bookRV).getVisibility());
        assertEquals(View.GONE, books.findViewById(R.id.e_bookRV).getVisibility());

        books.findViewById(R.id.graphics_novelRB).performClick();
        assertEquals(View.VISIBLE, books.findViewById(R.id.novelLL).getVisibility());
        assertEquals(View.GONE, books.findViewById(R.id.audio_bookRV).getVisibility());

        // Index 0 selects the e-book section; the idle lets anything the post queued on the main
        // looper run before the checks.
        EventBus.getDefault().post(new BooksTabEvent(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, books.findViewById(R.id.e_bookRV).getVisibility());
        assertEquals(View.GONE, books.findViewById(R.id.novelLL).getVisibility());
        assertTrue(((RadioButton) books.findViewById(R.id.e_bookRB)).isChecked());
        assertFalse(((RadioButton) books.findViewById(R.id.graphics_novelRB)).isChecked());
    }

    @Test
    public void theChosenSectionIsShownAgainWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.nav_books).performClick();
        controller.get().findViewById(R.id.audio_bookRB).performClick();
        // Recreation destroys the old activity, so the fragment and its view are looked up again
        // through the controller's new activity.
        controller.recreate();
        View books = controller.get().getSupportFragmentManager().findFragmentByTag("3").requireView();
        assertEquals(View.VISIBLE, books.findViewById(R.id.audio_bookRV).getVisibility());
        assertEquals(View.GONE, books.findViewById(R.id.e_bookRV).getVisibility());
        assertTrue(((RadioButton) books.findViewById(R.id.audio_bookRB)).isChecked());
    }

    @Test
    public void eBooksShowAgainWhenARefreshSucceedsAfterAFailedOne() throws Exception {
        View books = booksTab();
        waitForLists(books);
        SwipeRefreshLayout swipe = books.findViewById(R.id.complainSwipeReFreshLayout);
        View eBooks = books.findViewById(R.id.e_bookRV);

        // The property is pointed at a local port that the test expects to fail. The first pull
        // must hide the e-book list. Restoring api.baseUrl() and pulling again must show it, so
        // each refresh is expected to use the property's current value.
        System.setProperty("mujib.api.url", "http://127.0.0.1:1/");
        pull(swipe);
        waitUntil(() -> eBooks.getVisibility() == View.GONE);
        System.setProperty("mujib.api.url", api.baseUrl());
        pull(swipe);
        waitUntil(() -> eBooks.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBookOpensItsDetailsWithBookmarkReadAndSource() {
        View books = booksTab();
        waitForLists(books);
        // Opens the first e-book's details from its own button rather than from the whole row.
        row(books.findViewById(R.id.e_bookRV), 0).findViewById(R.id.detailsTVBtn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), next.getComponent().getClassName());
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class, next).setup().get();
        String title = ((TextView) details.findViewById(R.id.titleTV)).getText().toString();
        assertEquals("The Unfinished Memoirs", title);

        // Bookmarks the book on its details screen, then reaches the bookmark list through the
        // More tab; the test expects the book at position 1 of that list.
        details.findViewById(R.id.remanIV).performClick();
        main.findViewById(R.id.nav_more).performClick();
        main.findViewById(R.id.bookMarkCV).performClick();
        BookMarksActivity marks = Robolectric.buildActivity(BookMarksActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View bookRow = row(marks.findViewById(R.id.rvBookMarks), 1);
        assertEquals(title, ((TextView) bookRow.findViewById(R.id.txtBookTitle)).getText().toString());

        // The read and source buttons both start activities from the details screen, so their
        // intents come from the details shadow, not from main.
        details.findViewById(R.id.readBookLL).performClick();
        ReadBookDetailsActivity read = Robolectric.buildActivity(ReadBookDetailsActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) read.findViewById(R.id.txtBookSample)).getText().toString().startsWith("Chapter one."));

        details.findViewById(R.id.sourceLinkLL).performClick();
        Intent source = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, source.getAction());
        assertEquals(Uri.parse(api.baseUrl() + "media/book1.pdf"), source.getData());
    }

    @Test
    public void eachGraphicOpensFullSizeAtItsPositionAndPagesOn() {
        View books = booksTab();
        waitForLists(books);
        books.findViewById(R.id.graphics_novelRB).performClick();
        // The lists and screens arrays run in parallel; each list's second graphic must open its
        // own screen.
        int[] lists = {R.id.banglaNovelsRV, R.id.englishNovelsRV, R.id.chainaNovelsRV};
        Class<?>[] screens = {GraphicsBanglaDetailsActivity.class, GraphicsEnglishDetailsActivity.class, GraphicsChinaDetailsActivity.class};
        for (int i = 0; i < lists.length; i++) {
            RecyclerView rv = books.findViewById(lists[i]);
            row(rv, 1).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // asSubclass gives buildActivity an Activity class from the untyped array entry.
            ViewPager pager = Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), next)
                    .setup().get().findViewById(R.id.viewPager);
            // The pager must hold every graphic of the tapped list and open at the tapped
            // position, 1.
            assertEquals(rv.getAdapter().getItemCount(), pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());
            assertNotNull(pager.getChildAt(0).findViewById(R.id.imageView));
        }
    }
}
