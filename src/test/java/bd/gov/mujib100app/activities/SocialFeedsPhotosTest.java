/*
 * Covers the social feed, photo archive and home photo screens. Each is reached from a home tile
 * or from a hand-built intent, and the tests check details, share, download, bookmark and zoom
 * behaviour. Offline behaviour is tested by loading once online to fill the cache, then turning
 * the network off or pointing mujib.api.url at an address the fetch fails against. Connectivity
 * broadcasts combined with main-looper idling drive the no-internet banner. Several steps depend
 * on doing things in order, such as going offline before a failing request's answer is handled.
 */
package bd.gov.mujib100app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.modelForHomeGET.Photo;
import bd.gov.mujib100app.modelForPhotoGET.PhotoItem;
import bd.gov.mujib100app.modelForSocialFeedApiGET.SocialFeedItem;
import bd.gov.mujib100app.utils.Common;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SocialFeedsPhotosTest extends HomeTileTestBase {

    @Test
    public void socialFeedsTileListsPostsWhoseDetailsBookmarkAndShare() {
        Intent next = tapHomeTile(R.id.goToSocialFeedsIV);
        NewsFeedsActivity feeds = Robolectric.buildActivity(NewsFeedsActivity.class, next).setup().get();
        RecyclerView list = loadedList(feeds, R.id.newsFeedRV);
        // The feed lists three posts.
        assertEquals(3, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        Intent open = shadowOf(feeds).getNextStartedActivity();
        SocialFeedItem post = (SocialFeedItem) open.getSerializableExtra("socialFeeds");
        NewsFeedsDetailsActivity details = Robolectric.buildActivity(NewsFeedsDetailsActivity.class, open).setup().get();
        // The text is trimmed before comparing, so whitespace around the shown post text does not
        // matter.
        assertEquals("The centenary celebrations begin today.", text(details, R.id.socialFeedsDetailsTV).trim());

        details.findViewById(R.id.shareIV).performClick();
        assertEquals(post.getLink(), sharedText(shadowOf(details).getNextStartedActivity()));
        details.findViewById(R.id.remanIV).performClick();
        assertEquals(1, new DBHandler(details).getBookmarksFromType(Common.SOCIAL_FEEDS).size());
    }

    @Test
    public void socialFeedsOfflineShowTheCacheAndTheBannerFollowsTheNetwork() {
        NewsFeedsActivity feeds = Robolectric.buildActivity(NewsFeedsActivity.class).setup().get();
        loadedList(feeds, R.id.newsFeedRV);
        TextView banner = feeds.findViewById(R.id.noInternetTVE);
        // While the feed loads normally online, the banner stays hidden.
        assertEquals(View.GONE, banner.getVisibility());

        setOnline(false);
        feeds.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After the connectivity broadcast, the main looper clock is moved on 600 ms so the
        // receiver's UI work runs before the banner is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(feeds.getString(R.string.no_internet_connection), banner.getText().toString());

        NewsFeedsActivity offline = Robolectric.buildActivity(NewsFeedsActivity.class).setup().get();
        // A second screen built offline still lists the three cached posts.
        assertEquals(3, ((RecyclerView) offline.findViewById(R.id.newsFeedRV)).getAdapter().getItemCount());

        setOnline(true);
        feeds.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The back_online text is checked right after idle(), before the clock moves. Only after
        // another 1600 ms of looper time is the banner hidden.
        assertEquals(feeds.getString(R.string.back_online), banner.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void socialFeedsFailingAsTheNetworkDropsShowTheCache() {
        loadedList(Robolectric.buildActivity(NewsFeedsActivity.class).setup().get(), R.id.newsFeedRV);
        // The cache is already filled from the load above. From here on the API address is one the
        // fetch fails against.
        System.setProperty("mujib.api.url", "http://127.0.0.1:1/");
        // create() alone starts the fetch while still online. The network is turned off before
        // start and resume, so when the failure is handled there is no network and the cache is
        // listed instead.
        ActivityController<NewsFeedsActivity> opening = Robolectric.buildActivity(NewsFeedsActivity.class).create();
        setOnline(false);
        RecyclerView list = loadedList(opening.start().resume().visible().get(), R.id.newsFeedRV);
        assertTrue(list.isShown());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void photoArchiveTileListsPhotosShownFullScreenWithZoomShareAndBookmark() {
        Intent next = tapHomeTile(R.id.goToPhotoIV);
        PhotoArchiveActivity archive = Robolectric.buildActivity(PhotoArchiveActivity.class, next).setup().get();
        RecyclerView list = loadedList(archive, R.id.photoArchiveRV);
        // The archive lists five photos.
        assertEquals(5, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        Intent open = shadowOf(archive).getNextStartedActivity();
        PhotoItem photo = (PhotoItem) open.getSerializableExtra("photo");
        PhotoFullScreenActivity full = Robolectric.buildActivity(PhotoFullScreenActivity.class, open).setup().get();
        // The full-screen caption is the English caption of the photo that the row passed under
        // "photo".
        assertEquals(photo.getCaptionEn(), text(full, R.id.descriptionTV));

        full.findViewById(R.id.shareIV).performClick();
        assertEquals(photo.getLink(), sharedText(shadowOf(full).getNextStartedActivity()));
        full.findViewById(R.id.downloadIV).performClick();
        // The download button starts an intent whose data is the photo's link.
        assertEquals(photo.getLink(), shadowOf(full).getNextStartedActivity().getDataString());
        full.findViewById(R.id.remanIV).performClick();
        assertTrue(new DBHandler(full).isBookmarkCheck(photo.getId()));

        ((PhotoView) full.findViewById(R.id.imageView)).setScale(2f);
        // Zooming the PhotoView to twice the size hides the caption.
        assertEquals(View.GONE, full.findViewById(R.id.descriptionTV).getVisibility());
    }

    @Test
    public void photoArchiveOfflineShowsTheCache() {
        loadedList(Robolectric.buildActivity(PhotoArchiveActivity.class).setup().get(), R.id.photoArchiveRV);
        setOnline(false);
        PhotoArchiveActivity offline = Robolectric.buildActivity(PhotoArchiveActivity.class).setup().get();
        assertEquals(5, ((RecyclerView) offline.findViewById(R.id.photoArchiveRV)).getAdapter().getItemCount());
    }

    @Test
    public void photoArchivePullFetchesAgainAndAFetchThatFailsOfflineShowsTheCache() throws Exception {
        PhotoArchiveActivity archive = Robolectric.buildActivity(PhotoArchiveActivity.class).setup().get();
        RecyclerView list = loadedList(archive, R.id.photoArchiveRV);
        int fetched = api.requests("photos");
        RecyclerView.Adapter<?> shown = list.getAdapter();
        pull(archive.findViewById(R.id.mediaCoverageSwipeLayout));
        // A pull that finishes replaces the adapter, so waiting for a different adapter object
        // detects the end of the reload. The request count then rises by exactly one.
        waitUntil(() -> list.getAdapter() != shown);
        assertEquals(fetched + 1, api.requests("photos"));

        // The next pull's request fails after the network has gone.
        System.setProperty("mujib.api.url", "http://127.0.0.1:1/");
        // The adapter from the successful pull is kept so its replacement can be detected.
        RecyclerView.Adapter<?> fetchedOnes = list.getAdapter();
        pull(archive.findViewById(R.id.mediaCoverageSwipeLayout));
        // The network is turned off after the pull starts, so the failing request finds no network
        // and falls back to the cache.
        setOnline(false);
        waitUntil(() -> list.getAdapter() != fetchedOnes);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list stays visible and shows the five cached photos.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void homePhotoTilesOpenTheirPhotoFullScreen() {
        // tapHomeTile opens home and taps tile 1, and tapAgain taps the other tiles on that same
        // screen. Each tile carries the Photo whose id matches its position.
        assertEquals(1, (int) ((Photo) tapHomeTile(R.id.photos1IV).getParcelableExtra("photo")).getId());
        assertEquals(2, (int) ((Photo) tapAgain(R.id.photos2IV).getParcelableExtra("photo")).getId());
        assertEquals(4, (int) ((Photo) tapAgain(R.id.photos4IV).getParcelableExtra("photo")).getId());
        // The third tile is tapped last so its intent is the one opened full screen.
        Intent next = tapAgain(R.id.photos3IV);
        Photo photo = next.getParcelableExtra("photo");
        assertEquals(3, (int) photo.getId());
        HomePhotoFullScreenActivity full = Robolectric.buildActivity(HomePhotoFullScreenActivity.class, next).setup().get();
        assertEquals(photo.getCaptionEn(), text(full, R.id.descriptionTV));
        full.findViewById(R.id.remanIV).performClick();
        // The bookmark is stored as exactly one PHOTO entry.
        assertEquals(1, new DBHandler(full).getBookmarksFromType(Common.PHOTO).size());

        PhotoView photoView = full.findViewById(R.id.imageView);
        photoView.setScale(2f);
        assertEquals(View.GONE, full.findViewById(R.id.descriptionTV).getVisibility());
        photoView.setScale(1f);
        // Going back to scale 1 shows the caption again, so the caption follows the zoom level
        // both ways.
        assertEquals(View.VISIBLE, full.findViewById(R.id.descriptionTV).getVisibility());
    }

    /** Each zooming screen shows its photo of the list (the 1st, 2nd, 3rd, 4th), also once recreated. */
    @Test
    public void zoomingScreensShowShareAndBookmarkTheirPhotoOfTheListAlsoWhenRecreated() {
        String media = api.baseUrl() + "media/photo";
        // Four photos with ids 1 to 4 are built from JSON, with links under the API's media path.
        ArrayList<Photo> photos = new Gson().fromJson("["
                + "{\"id\":1,\"caption_en\":\"One\",\"link\":\"" + media + "1.png\"},"
                + "{\"id\":2,\"caption_en\":\"Two\",\"link\":\"" + media + "2.png\"},"
                + "{\"id\":3,\"caption_en\":\"Three\",\"link\":\"" + media + "3.png\"},"
                + "{\"id\":4,\"caption_en\":\"Four\",\"link\":\"" + media + "4.png\"}]",
                new TypeToken<ArrayList<Photo>>() { }.getType());
        // The same four-photo intent goes to every screen, and each screen must pick its own index
        // from the list.
        Intent intent = new Intent().putParcelableArrayListExtra("photo", photos);
        List<Class<? extends Activity>> screens = Arrays.asList(HomePhotoZoomingActivity.class,
                HomePhotoZoomingActivity2.class, HomePhotoZoomingActivity3.class, HomePhotoZoomingActivity4.class);
        for (int i = 0; i < 4; i++) {
            // recreate() rebuilds the activity after setup, so the checks also cover the screen
            // choosing the right photo after being recreated.
            Activity zooming = Robolectric.buildActivity(screens.get(i), intent).setup().recreate().get();
            assertEquals(photos.get(i).getCaptionEn(), text(zooming, R.id.descriptionTV));
            zooming.findViewById(R.id.shareIV).performClick();
            assertEquals(photos.get(i).getLink(), sharedText(shadowOf(zooming).getNextStartedActivity()));
            zooming.findViewById(R.id.remanIV).performClick();
            // Photo ids are 1 to 4, so index i has id i + 1.
            assertTrue(new DBHandler(zooming).isBookmarkCheck(i + 1));

            PhotoView photoView = zooming.findViewById(R.id.photo_view);
            photoView.setScale(2f);
            assertEquals(View.GONE, zooming.findViewById(R.id.descriptionTV).getVisibility());
            photoView.setScale(1f);
            assertEquals(View.VISIBLE, zooming.findViewById(R.id.descriptionTV).getVisibility());
        }
    }
}
