/*
 * Drives the news, events, letters and virtual-tour screens through Robolectric, starting each
 * from the intent that a home tile or a list row produces. The tests check the list counts, the
 * text shown in the details screen, the share and bookmark actions, and what the database and the
 * bookmarks screen show afterwards. The offline tests build a screen online first so its data is
 * cached, then call setOnline(false), so the online build has to come first. Bookmark counts in
 * BookMarksActivity include one header row per type as well as the items.
 */
package bd.gov.mujib100app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.modelForHomeGET.Newse;
import bd.gov.mujib100app.modelForHomeGET.Speech;
import bd.gov.mujib100app.modelForNewsApiGET.NewsItem;
import bd.gov.mujib100app.utils.Common;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NewsEventsLettersTourTest extends HomeTileTestBase {

    @Test
    public void newsTileListsNewsWhoseBookmarkShowsInBookmarks() {
        // The intent the tile hands back is passed to the builder, so NewsActivity gets the same
        // extras it would get when opened from the home screen.
        Intent next = tapHomeTile(R.id.goToNews);
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, next).setup().get();
        RecyclerView list = loadedList(news, R.id.newsRV);
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        // A row click starts NewsDetailsActivity. The NewsItem it carries under "news" is read
        // back so the later checks compare against that exact item rather than fixed strings.
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), open.getComponent().getClassName());
        NewsItem item = (NewsItem) open.getSerializableExtra("news");
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
        assertEquals(item.getDescription(), text(details, R.id.newsDescriptionTV));

        details.findViewById(R.id.shareIV).performClick();
        // sharedText pulls the text out of the started share intent, and that text must be the
        // item's link.
        assertEquals(item.getLink(), sharedText(shadowOf(details).getNextStartedActivity()));
        details.findViewById(R.id.remanIV).performClick();
        // A new DBHandler reads the bookmark back, so the tap must have stored it, not just
        // changed the icon.
        assertEquals(1, new DBHandler(details).getBookmarksFromType(Common.NEWS).size());

        BookMarksActivity bookmarks = Robolectric.buildActivity(BookMarksActivity.class).setup().get();
        // The news header and the bookmarked item.
        assertEquals(2, ((RecyclerView) bookmarks.findViewById(R.id.rvBookMarks)).getAdapter().getItemCount());
    }

    @Test
    public void homeNewsDetailsShareAndBookmarkShownInBookmarks() {
        // The intent the home tab's news rows build.
        Newse newse = new Gson().fromJson("{\"id\":2,\"description\":\"Archive opened.\",\"link\":\""
                + api.baseUrl() + "media/news2.png\",\"published_date\":\"2020-03-12\"}", Newse.class);
        // The Newse is put under "news", the same key NewsActivity's rows use, but it is read by
        // NewsDetailsHomeActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsHomeActivity.class).putExtra("news", newse);
        NewsDetailsHomeActivity details = Robolectric.buildActivity(NewsDetailsHomeActivity.class, intent).setup().get();
        assertEquals("Archive opened.", text(details, R.id.newsDescriptionTV));

        details.findViewById(R.id.shareIV).performClick();
        assertEquals(newse.getLink(), sharedText(shadowOf(details).getNextStartedActivity()));
        details.findViewById(R.id.remanIV).performClick();
        BookMarksActivity bookmarks = Robolectric.buildActivity(BookMarksActivity.class).setup().get();
        // As in the news tile test, one bookmark gives two rows: the type header and the item.
        assertEquals(2, ((RecyclerView) bookmarks.findViewById(R.id.rvBookMarks)).getAdapter().getItemCount());
    }

    @Test
    public void newsOfflineShowsTheCachedListWithoutAsking() {
        // This online load fills the cache, and the news request count is recorded only after it
        // finishes.
        loadedList(Robolectric.buildActivity(NewsActivity.class).setup().get(), R.id.newsRV);
        int asked = api.requests("news");

        setOnline(false);
        NewsActivity offline = Robolectric.buildActivity(NewsActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) offline.findViewById(R.id.newsRV)).getAdapter().getItemCount());
        // An unchanged count shows the offline screen was filled from the cache without making a
        // news request.
        assertEquals(asked, api.requests("news"));
    }

    @Test
    public void eventsOfflineWithNothingCachedSaysNoInternet() {
        setOnline(false);
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        // With nothing cached and no network, no adapter is ever set, and the only feedback is the
        // no_internet toast.
        assertNull(((RecyclerView) events.findViewById(R.id.eventsRV)).getAdapter());
        assertEquals(events.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventsTileListsEventsWhoseBookmarkAndFavouriteTogglesPersist() {
        Intent next = tapHomeTile(R.id.goToEvents);
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class, next).setup().get();
        RecyclerView list = loadedList(events, R.id.eventsRV);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 1 is the event with id 2. It is bookmarked once and liked twice, so the second like
        // tap turns the favourite off again.
        row(list, 1).findViewById(R.id.remanIV).performClick();
        row(list, 1).findViewById(R.id.imgLike).performClick();
        row(list, 1).findViewById(R.id.imgLike).performClick();

        // This screen is rebuilt offline, so row 1's full bookmark icon has to come from the
        // stored state and not from the earlier taps.
        setOnline(false);
        EventsActivity again = Robolectric.buildActivity(EventsActivity.class).setup().get();
        View event2 = row(again.findViewById(R.id.eventsRV), 1);
        assertEquals(R.drawable.ic_bookmark_full, shadowOf(event2.findViewById(R.id.remanIV).getBackground()).getCreatedFromResId());
        DBHandler db = new DBHandler(again);
        assertTrue(db.isBookmarkCheck(2));
        assertEquals(1, db.getBookmarksFromType(Common.EVENT).size());
        // The favourite record still exists after the second tap, but it is no longer checked.
        assertTrue(db.isFAVExist("2"));
        assertFalse(db.isFAVCheck("2"));
    }

    @Test
    public void eventActionsShareTheLinkAddTheDateAndOpenTheVideo() throws Exception {
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        View event1 = row(loadedList(events, R.id.eventsRV), 0);

        event1.findViewById(R.id.shareIV).performClick();
        assertEquals(api.baseUrl() + "media/event1.html", sharedText(shadowOf(events).getNextStartedActivity()));

        event1.findViewById(R.id.imgEventCalender).performClick();
        Intent calendar = shadowOf(events).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        // The expected begin time uses the same pattern parsed in the default time zone, so the
        // screen must parse the event date the same way to match.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2020-03-17").getTime(),
                calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));

        event1.findViewById(R.id.goEventBtn).performClick();
        Intent video = shadowOf(events).getNextStartedActivity();
        assertEquals(SpeechVideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        // The event button opens the speech video screen with a Speech under the "categoryId" key,
        // and that Speech's id is 3.
        assertEquals(3, (int) ((Speech) video.getSerializableExtra("categoryId")).getId());
    }

    @Test
    public void lettersTileShowsTheCachedHomeLetters() {
        Intent next = tapHomeTile(R.id.goToLetterIV);
        LetterActivity letters = Robolectric.buildActivity(LetterActivity.class, next).setup().get();
        // No loadedList wait is used here, because the letters come from home data that is already
        // cached by the tile tap.
        RecyclerView list = letters.findViewById(R.id.letterRV);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("A letter to his daughter", ((TextView) row(list, 1).findViewById(R.id.letterCaptionTV)).getText().toString());
    }

    @Test
    public void tourTileOpensTheTourPageOnlyWhenOnline() {
        String tour = api.baseUrl() + "media/tour.html";
        // The tour address is given through the mujib.tour.url system property, so the web view's
        // last loaded URL can be compared exactly.
        System.setProperty("mujib.tour.url", tour);
        // The returned intent is not used. The call only brings up the home screen that tapAgain
        // taps next.
        tapHomeTile(R.id.goToNews);
        setOnline(false);
        // Offline, the tour tile starts nothing (tapAgain returns null) and shows the no_internet
        // toast instead.
        assertNull(tapAgain(R.id.virtualTourFL));
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        setOnline(true);
        Intent next = tapAgain(R.id.virtualTourFL);
        VirtualTourActivity tourScreen = Robolectric.buildActivity(VirtualTourActivity.class, next).setup().get();
        // Once back online, the tile starts VirtualTourActivity, and its web view loads the
        // configured address.
        assertEquals(tour, shadowOf((WebView) tourScreen.findViewById(R.id.virtualTourWV)).getLastLoadedUrl());
    }
}
