/*
 * Checks bookmarks end to end. Four detail screens each bookmark an item. The bookmarks screen,
 * reached from the More tab, groups the items under headers, and each row opens its own screen.
 * Taking one bookmark off removes its section once the screen resumes.
 */
package bd.gov.mujib100app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;
import bd.gov.mujib100app.fragments.MoreFragmentTest;
import bd.gov.mujib100app.modelForHomeGET.Newse;
import bd.gov.mujib100app.modelForHomeGET.Photo;
import bd.gov.mujib100app.modelForSocialFeedApiGET.SocialFeedItem;
import bd.gov.mujib100app.quotes.QuotesDetailsActivity;
import bd.gov.mujib100app.quotes.quotesModel.QuoteItem;

public class BookMarksActivityTest extends AppTestBase {

    /**
     * Starts a screen with the given extras and taps its remanIV icon, which this test uses to add
     * a bookmark or, the second time, to remove it.
     */
    private static <T extends Activity> T bookmarkOn(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        activity.findViewById(R.id.remanIV).performClick();
        return activity;
    }

    /**
     * RecyclerView creates no children until it is measured and laid out. A 1000x4000 px area
     * leaves room for every row, so getChildAt(i) is adapter position i.
     */
    private static RecyclerView laidOut(BookMarksActivity bookmarks) {
        RecyclerView list = bookmarks.findViewById(R.id.rvBookMarks);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Clicks a laid-out row and returns the Intent that the click started, or null if it started
     * none.
     */
    private static Intent tapRow(BookMarksActivity bookmarks, RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        return shadowOf(bookmarks).getNextStartedActivity();
    }

    @Test
    public void bookmarksFromDetailScreensAreGroupedOpenTheirScreensAndLeaveWhenTakenOff() {
        Gson gson = new Gson();
        // Each item is built from JSON with Gson, as the API answers are, and passed under the
        // extra key that its screen reads.
        bookmarkOn(NewsFeedsDetailsActivity.class, new Intent().putExtra("socialFeeds",
                gson.fromJson("{\"id\":3,\"description\":\"<p>A post</p>\",\"post_date\":\"2020-03-17\",\"link\":\"\"}", SocialFeedItem.class)));
        bookmarkOn(HomePhotoFullScreenActivity.class, new Intent().putExtra("photo",
                gson.fromJson("{\"id\":5,\"caption_en\":\"At the port\",\"caption_bn\":\"বন্দরে\",\"link\":\"\"}", Photo.class)));
        bookmarkOn(NewsDetailsHomeActivity.class, new Intent().putExtra("news",
                gson.fromJson("{\"id\":2,\"description\":\"A news item\",\"published_date\":\"2020-03-10\",\"link\":\"\"}", Newse.class)));
        ArrayList<QuoteItem> quotes = new ArrayList<>();
        quotes.add(gson.fromJson("{\"id\":1,\"quote\":\"A quote\",\"author\":\"An author\",\"color\":\"#000000\",\"opacity\":\"0.4\"}", QuoteItem.class));
        // The quote screen takes a list and a position, here the single quote at index 0.
        bookmarkOn(QuotesDetailsActivity.class, new Intent().putParcelableArrayListExtra("photo", quotes).putExtra("position", 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bookmarks screen is opened as a user opens it, from the More tab, and is then built
        // from the Intent that the tap started.
        MoreFragmentTest.openMoreTab(main).findViewById(R.id.bookMarkCV).performClick();
        ActivityController<BookMarksActivity> controller = Robolectric.buildActivity(BookMarksActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        BookMarksActivity bookmarks = controller.get();
        RecyclerView list = laidOut(bookmarks);
        String[] headers = {"Latest News", "Photos", "News", "Quotes"};
        Class<?>[] screens = {NewsFeedsDetailsActivity.class, HomePhotoFullScreenActivity.class,
                NewsDetailsHomeActivity.class, QuotesDetailsActivity.class};
        // Four sections, each a header row followed by its one bookmark: 4 x 2 = 8 rows.
        assertEquals(8, list.getAdapter().getItemCount());
        Intent news = null;
        // Headers sit at positions 0, 2, 4 and 6, each with its bookmark just after it. Each
        // bookmark row must start the screen it came from.
        for (int i = 0; i < headers.length; i++) {
            assertEquals(headers[i], ((TextView) list.getChildAt(2 * i)).getText().toString());
            Intent next = tapRow(bookmarks, list, 2 * i + 1);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The news row's Intent is kept so that the same item can be reopened and its bookmark
            // taken off.
            if (i == 2) {
                news = next;
            }
        }

        // Reopening the news screen with that Intent and tapping the icon again removes the
        // bookmark.
        bookmarkOn(NewsDetailsHomeActivity.class, news);
        // The still-open bookmarks screen is expected to rebuild its list on resume.
        controller.pause().resume();
        list = laidOut(bookmarks);
        // News leaves together with its only bookmark, giving 8 - 2 = 6 rows, and the Quotes
        // header moves up from position 6 to 4.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Quotes", ((TextView) list.getChildAt(4)).getText().toString());
    }
}
