/*
 * Robolectric tests of the home tab, the fragment tagged "0" in MainActivity. start builds a new
 * MainActivity on each call, and startAndLoad also polls until captionsTV has text, which the
 * tests take as the sign that home data is bound. Tests check a single "home" request, storage in
 * DBHandler, every section's text in English and with setting 1 in Bangla, and cache reuse on
 * reopening and offline. They also check the toasts for no internet and server errors, and the
 * intents that tiles, rows and event buttons start. Some tests rewrite the cached home JSON
 * through DBHandler to reach the event branches.
 */
package bd.gov.mujib100app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.Duration;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.BookDetailsActivity;
import bd.gov.mujib100app.activities.EventsActivity;
import bd.gov.mujib100app.activities.HomeGraphicsDetailsActivity;
import bd.gov.mujib100app.activities.HomePhotoFullScreenActivity;
import bd.gov.mujib100app.activities.LetterActivity;
import bd.gov.mujib100app.activities.MainActivity;
import bd.gov.mujib100app.activities.NewsActivity;
import bd.gov.mujib100app.activities.NewsDetailsHomeActivity;
import bd.gov.mujib100app.activities.NewsFeedsActivity;
import bd.gov.mujib100app.activities.NewsFeedsDetailsActivity;
import bd.gov.mujib100app.activities.OnThisDayVideoDetailsActivity;
import bd.gov.mujib100app.activities.PhotoArchiveActivity;
import bd.gov.mujib100app.activities.SpeechVideoDetailsActivity;
import bd.gov.mujib100app.activities.ThemeSongVideoDetailsActivity;
import bd.gov.mujib100app.activities.VirtualTourActivity;
import bd.gov.mujib100app.audioPlayer.AudioBookPlayerActivity;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.modelForHomeGET.AudioBook;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.modelForHomeGET.OnThisDay;
import bd.gov.mujib100app.modelForHomeGET.Photo;
import bd.gov.mujib100app.modelForHomeGET.Speech;
import bd.gov.mujib100app.modelForHomeGET.ThemeSong;
import bd.gov.mujib100app.utils.MujibApp;
import bd.gov.mujib100app.webApi.RetrofitClient;

public class NewsFeedFragmentTest extends AppTestBase {

    /**
     * Replaced by every start; all helpers read from the most recently built activity.
     */
    private MainActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View home() {
        return activity.getSupportFragmentManager().findFragmentByTag("0").requireView();
    }

    private String text(int id) {
        return ((TextView) home().findViewById(id)).getText().toString();
    }

    private void startAndLoad() {
        start();
        // captionsTV stays empty until the home data is bound, so a nonempty caption marks a
        // loaded screen.
        waitUntil(() -> !text(R.id.captionsTV).isEmpty());
    }

    /** The first row of a list, laid out and bound. */
    private View row(int listId) {
        RecyclerView list = home().findViewById(listId);
        // The 100 ms idle lets the list lay out and bind; before that, position 0 has no view
        // holder and itemView would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private String rowText(int listId, int id) {
        return ((TextView) row(listId).findViewById(id)).getText().toString();
    }

    /** A pull to refresh on the home tab. */
    private void pull() throws Exception {
        pull((SwipeRefreshLayout) home().findViewById(R.id.complainSwipeReFreshLayout));
        // The idle runs any main-thread work the refresh queued, such as the toasts the offline
        // test counts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fetchesStoresAndShowsEverySection() {
        // The api counts requests across tests, so the check is relative: a fresh start must add
        // exactly one home request.
        int before = api.requests("home");
        startAndLoad();
        assertEquals(before + 1, api.requests("home"));
        // A loaded home must also be stored in the database; later tests depend on that stored
        // copy.
        assertTrue(new DBHandler(activity).isHomeDataExist());
        assertEquals("Homecoming", text(R.id.captionsTV));
        assertEquals("10 January", text(R.id.dateOnThisDayTV));
        assertEquals("Theme Song of the Centenary", text(R.id.captionsEnTV));
        assertEquals("The Speech of 7 March", text(R.id.speechCaptionTV));
        assertEquals("The centenary celebrations begin today.", rowText(R.id.newsUpdateRV, R.id.socialFeedsDescriptionTV));
        assertEquals("The Unfinished Memoirs", rowText(R.id.bookNewsFeedsRV, R.id.bookTitleTV));
        assertEquals("Audio Book: The Unfinished Memoirs", rowText(R.id.homeAudioRV, R.id.audioTitleTV));
        assertEquals(3, ((ViewPager2) home().findViewById(R.id.viewPagerImageSlider)).getAdapter().getItemCount());
        assertEquals("Julio-Curie Peace Medal", rowText(R.id.recognizeRecyclerView, R.id.recognitionCaptionTV));
        assertEquals("A letter from prison", rowText(R.id.letterRV, R.id.letterCaptionTV));
        assertEquals("Centenary Opening Ceremony", text(R.id.eventTitleTV));
        assertEquals("17 March 2020", text(R.id.eventDateTV));
        assertEquals("Centenary year declared from 17 March.", rowText(R.id.newsRV, R.id.newsDescriptionTV));
    }

    @Test
    public void showsBanglaWhenTheSettingSaysSo() {
        // Setting value 1 switches the texts to Bangla; each assertion compares with the Bangla
        // text the home data carries.
        MujibApp.getmInstance().setSharedPrefValue(1);
        startAndLoad();
        assertEquals("স্বদেশ প্রত্যাবর্তন", text(R.id.captionsTV));
        assertEquals("১০ জানুয়ারি", text(R.id.dateOnThisDayTV));
        assertEquals("জন্মশতবার্ষিকীর উদ্বোধনী অনুষ্ঠান", text(R.id.eventTitleTV));
        assertEquals("অডিও বই: অসমাপ্ত আত্মজীবনী", rowText(R.id.homeAudioRV, R.id.audioTitleTV));
        assertEquals("জুলিও কুরি শান্তি পদক", rowText(R.id.recognizeRecyclerView, R.id.recognitionCaptionTV));
        assertEquals("কারাগার থেকে লেখা চিঠি", rowText(R.id.letterRV, R.id.letterCaptionTV));
        assertEquals("১৭ মার্চ থেকে মুজিববর্ষ ঘোষণা।", rowText(R.id.newsRV, R.id.newsDescriptionTV));
    }

    @Test
    public void reopeningShowsTheCacheAndPullingFetchesAgain() throws Exception {
        startAndLoad();
        int fetched = api.requests("home");
        // The second start reads captionsTV without waiting, so the cached text must be shown at
        // once, and the idle shows that no new request went out.
        start();
        assertEquals("Homecoming", text(R.id.captionsTV));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fetched, api.requests("home"));
        pull();
        // Only the pull fetches again, and its answer arrives asynchronously, so the count is
        // polled.
        waitUntil(() -> api.requests("home") == fetched + 1);
    }

    @Test
    public void offlineShowsTheCache() {
        startAndLoad();
        int fetched = api.requests("home");
        // With a cache already stored, an offline start must show it and make no request.
        setOnline(false);
        start();
        assertEquals("Homecoming", text(R.id.captionsTV));
        assertEquals("A letter from prison", rowText(R.id.letterRV, R.id.letterCaptionTV));
        assertEquals(fetched, api.requests("home"));
    }

    @Test
    public void offlineWithoutCacheSaysThereIsNoInternet() throws Exception {
        // With no cache and no network, one pull must raise exactly one no_internet toast and
        // leave the caption empty.
        setOnline(false);
        start();
        int shown = ShadowToast.shownToastCount();
        pull();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.captionsTV));
    }

    @Test
    public void aFailedRefreshSaysServerErrorAndKeepsTheFeed() throws Exception {
        startAndLoad();
        // Requests now go to a local port that the test expects to fail; the toast must say
        // server_error while the cached feed stays on screen.
        System.setProperty("mujib.api.url", "http://127.0.0.1:1/");
        int shown = ShadowToast.shownToastCount();
        pull();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(activity.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertEquals("Homecoming", text(R.id.captionsTV));
    }

    @Test
    public void leavingBeforeTheHomeAnswersIsNoCrash() {
        // The activity is destroyed before the home request can answer. The test waits until
        // OkHttp has no running calls, then idles so any callback posted after destroy runs; it
        // passes when none of this throws.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        controller.pause().stop().destroy();
        // Retrofit's call factory is read as the OkHttpClient, so its dispatcher can report calls
        // still running.
        OkHttpClient client = (OkHttpClient) RetrofitClient.getRetrofit().callFactory();
        waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // Returns null when no activity was started, which is what the no-event test asserts for
        // the share tap.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent tap(View view) {
        view.performClick();
        return next();
    }

    private Intent tap(int id) {
        return tap(home().findViewById(id));
    }

    private void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void eventBookmarkAndFavouriteAreKeptAndShownOnReopening() {
        startAndLoad();
        // Bookmark and favourite are stored for the event with id 1, the bookmark check taking an
        // int and the favourite check a string.
        home().findViewById(R.id.remanIV).performClick();
        home().findViewById(R.id.imgLike).performClick();
        DBHandler db = new DBHandler(activity);
        assertTrue(db.isBookmarkCheck(1));
        assertTrue(db.isFAVCheck("1"));

        // After a restart, the stored state must show as the full bookmark drawable and a red
        // SRC_IN filter on the like icon.
        startAndLoad();
        assertEquals(R.drawable.ic_bookmark_full,
                shadowOf(home().findViewById(R.id.remanIV).getBackground()).getCreatedFromResId());
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.red), PorterDuff.Mode.SRC_IN),
                ((ImageView) home().findViewById(R.id.imgLike)).getColorFilter());

        // Tapping both again must clear the stored flags.
        home().findViewById(R.id.remanIV).performClick();
        home().findViewById(R.id.imgLike).performClick();
        assertFalse(db.isBookmarkCheck(1));
        assertFalse(db.isFAVCheck("1"));
    }

    @Test
    public void eventSharesItsLinkAndGoesToTheCalendarOnItsDate() throws Exception {
        startAndLoad();
        // Share starts a chooser that wraps the send intent, whose text is the event's link under
        // the api base URL.
        Intent share = tap(R.id.shareIV);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(api.baseUrl() + "media/event1.html", send.getStringExtra(Intent.EXTRA_TEXT));

        Intent calendar = tap(R.id.goToCalender);
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        // The begin time is midnight of the event's date in the default time zone, because
        // SimpleDateFormat parses the date in that zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2020-03-17").getTime(),
                calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals("Centenary Opening Ceremony", calendar.getStringExtra(CalendarContract.Events.TITLE));
    }

    @Test
    public void eventButtonOpensItsVideoOrWithoutOneTheEventsList() {
        startAndLoad();
        // While the event has a video, the button shows leran_more and opens the speech video
        // screen with the Speech whose id is 3.
        assertEquals(activity.getString(R.string.leran_more), text(R.id.goEventBtn));
        Intent video = tap(R.id.goEventBtn);
        assertOpens(SpeechVideoDetailsActivity.class, video);
        assertEquals(Integer.valueOf(3), ((Speech) video.getSerializableExtra("categoryId")).getId());

        DBHandler db = new DBHandler(activity);
        // Reads the stored home JSON from the first row's COL_HOME column, removes the event's
        // video and writes it back. The next screen must then label the button going and open the
        // events list.
        Cursor cursor = db.getData();
        cursor.moveToFirst();
        JsonObject home = JsonParser.parseString(cursor.getString(cursor.getColumnIndex(DBHandler.COL_HOME))).getAsJsonObject();
        cursor.close();
        home.getAsJsonObject("event").remove("video");
        db.insertHomeAllData(home.toString());

        startAndLoad();
        assertEquals(activity.getString(R.string.going), text(R.id.goEventBtn));
        assertOpens(EventsActivity.class, tap(R.id.goEventBtn));
    }

    @Test
    public void aHomeWithoutAnEventShowsTheOtherSectionsAndItsEventTapsDoNothing() {
        startAndLoad();
        DBHandler db = new DBHandler(activity);
        Cursor cursor = db.getData();
        cursor.moveToFirst();
        JsonObject home = JsonParser.parseString(cursor.getString(cursor.getColumnIndex(DBHandler.COL_HOME))).getAsJsonObject();
        cursor.close();
        // Drops the whole event from the stored home; the other sections must still show, while
        // share starts nothing and bookmarking stores nothing.
        home.remove("event");
        db.insertHomeAllData(home.toString());

        start();
        assertEquals("Centenary year declared from 17 March.", rowText(R.id.newsRV, R.id.newsDescriptionTV));
        assertNull(tap(R.id.shareIV));
        home().findViewById(R.id.remanIV).performClick();
        assertFalse(db.isBookmarkCheck(1));
    }

    @Test
    public void tilesOpenTheirScreens() {
        startAndLoad();
        assertOpens(VirtualTourActivity.class, tap(R.id.virtualTourFL));
        assertOpens(NewsFeedsActivity.class, tap(R.id.goToSocialFeedsIV));
        assertOpens(PhotoArchiveActivity.class, tap(R.id.goToPhotoIV));
        assertOpens(NewsActivity.class, tap(R.id.goToNews));
        assertOpens(EventsActivity.class, tap(R.id.goToEvents));
        assertOpens(LetterActivity.class, tap(R.id.goToLetterIV));

        Intent speech = tap(R.id.goToDiscoverLL);
        assertOpens(SpeechVideoDetailsActivity.class, speech);
        // The ids come from the home data: speech 3, theme song 9 and on-this-day 5.
        assertEquals(Integer.valueOf(3), ((Speech) speech.getSerializableExtra("categoryId")).getId());
        Intent themeSong = tap(R.id.themeSongThumbIV);
        assertOpens(ThemeSongVideoDetailsActivity.class, themeSong);
        assertEquals(Integer.valueOf(9), ((ThemeSong) themeSong.getSerializableExtra("themeSong")).getId());
        Intent onThisDay = tap(R.id.imgOnthisDay);
        assertOpens(OnThisDayVideoDetailsActivity.class, onThisDay);
        assertEquals(Integer.valueOf(5), ((OnThisDay) onThisDay.getSerializableExtra("onThisDay")).getId());

        int[] photos = {R.id.photos1IV, R.id.photos2IV, R.id.photos3IV, R.id.photos4IV};
        // Photo tile i must pass the photo with id i + 1, sent as a parcelable rather than a
        // serializable extra.
        for (int i = 0; i < photos.length; i++) {
            Intent photo = tap(photos[i]);
            assertOpens(HomePhotoFullScreenActivity.class, photo);
            assertEquals(Integer.valueOf(i + 1), ((Photo) photo.getParcelableExtra("photo")).getId());
        }
    }

    @Test
    public void sectionArrowsOpenTheirTabs() {
        startAndLoad();
        // The books tab's view is taken once; each arrow must switch its section and then show
        // that tab, and the idle lets the switch run first.
        View books = activity.getSupportFragmentManager().findFragmentByTag("3").requireView();
        home().findViewById(R.id.goToAudioBookIV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, books.findViewById(R.id.audio_bookRV).getVisibility());
        home().findViewById(R.id.goToGraphicIV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, books.findViewById(R.id.novelLL).getVisibility());
        home().findViewById(R.id.goToBookPublicationIV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, books.findViewById(R.id.e_bookRV).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("3").isVisible());

        // The discover arrow shows the fragment tagged "2" instead of a books section.
        home().findViewById(R.id.goToDiscoverIV).performClick();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("2").isVisible());
    }

    @Test
    public void listItemsOpenTheirScreens() {
        startAndLoad();
        Intent social = tap(row(R.id.newsUpdateRV));
        assertOpens(NewsFeedsDetailsActivity.class, social);
        NewsFeedsDetailsActivity feed = Robolectric.buildActivity(NewsFeedsDetailsActivity.class, social).setup().get();
        assertEquals("The centenary celebrations begin today.",
                ((TextView) feed.findViewById(R.id.socialFeedsDetailsTV)).getText().toString().trim());

        Intent book = tap(row(R.id.bookNewsFeedsRV));
        assertOpens(BookDetailsActivity.class, book);
        assertEquals("The Unfinished Memoirs", ((Book) book.getSerializableExtra("books")).getTitleEn());

        // The audio row's intent carries the book under the "AUDIO_BOOK" key.
        row(R.id.homeAudioRV).performClick();
        Intent audio = next();
        assertOpens(AudioBookPlayerActivity.class, audio);
        assertEquals(Integer.valueOf(1), ((AudioBook) audio.getSerializableExtra("AUDIO_BOOK")).getId());

        Intent news = tap(row(R.id.newsRV));
        assertOpens(NewsDetailsHomeActivity.class, news);
        NewsDetailsHomeActivity details = Robolectric.buildActivity(NewsDetailsHomeActivity.class, news).setup().get();
        assertEquals("Centenary year declared from 17 March.",
                ((TextView) details.findViewById(R.id.newsDescriptionTV)).getText().toString());

        assertOpens(LetterActivity.class, tap(row(R.id.letterRV)));

        ViewPager2 slider = home().findViewById(R.id.viewPagerImageSlider);
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0; the second slide must
        // open the graphics pager with all 3 pages, starting at position 1.
        View page = ((RecyclerView) slider.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        Intent novels = tap(page.findViewById(R.id.imageSlider));
        assertOpens(HomeGraphicsDetailsActivity.class, novels);
        ViewPager pager = Robolectric.buildActivity(HomeGraphicsDetailsActivity.class, novels).setup().get()
                .findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
