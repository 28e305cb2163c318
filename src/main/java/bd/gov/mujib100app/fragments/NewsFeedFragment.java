/*
 * Builds the home feed screen from one home payload: on this day, theme song, speech, books, audio
 * books, a novels slider, recognitions, letters, the current event, news and four photos. Data
 * comes from one of two places. When a fetch is needed, the network answer is cached as JSON
 * through DBHandler; otherwise, including when offline, that cached JSON is read back. Both paths
 * end in DisplayData. The homeData field is the state every click handler shares and reads at
 * click time. Clicks open other activities, post EventBus events for other tabs, or toggle
 * bookmark and favourite rows in the database.
 */
package bd.gov.mujib100app.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.EventsActivity;
import bd.gov.mujib100app.activities.HomePhotoFullScreenActivity;
import bd.gov.mujib100app.activities.LetterActivity;
import bd.gov.mujib100app.activities.NewsActivity;
import bd.gov.mujib100app.activities.NewsFeedsActivity;
import bd.gov.mujib100app.activities.OnThisDayVideoDetailsActivity;
import bd.gov.mujib100app.activities.PhotoArchiveActivity;
import bd.gov.mujib100app.activities.SpeechVideoDetailsActivity;
import bd.gov.mujib100app.activities.ThemeSongVideoDetailsActivity;
import bd.gov.mujib100app.activities.VirtualTourActivity;
import bd.gov.mujib100app.adapter.BookNewsFeedsAdapter;
import bd.gov.mujib100app.adapter.NewsUpdateAdapter;
import bd.gov.mujib100app.adapter.RecognitionAdapter;
import bd.gov.mujib100app.adapter.SliderAdapter;
import bd.gov.mujib100app.apiAdapter.HomeAudioAdapter;
import bd.gov.mujib100app.apiAdapter.LatterHomeAdapter;
import bd.gov.mujib100app.apiAdapter.NewsHomeAdapter;
import bd.gov.mujib100app.audioPlayer.AudioBookPlayerActivity;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.events.BooksTabEvent;
import bd.gov.mujib100app.events.NewsScrollTop;
import bd.gov.mujib100app.events.VideoTabEvent;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.model.BookmarkItem;
import bd.gov.mujib100app.modelForHomeGET.AudioBook;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.modelForHomeGET.Data;
import bd.gov.mujib100app.modelForHomeGET.Event;
import bd.gov.mujib100app.modelForHomeGET.HomeResponse;
import bd.gov.mujib100app.modelForHomeGET.Letter;
import bd.gov.mujib100app.modelForHomeGET.Newse;
import bd.gov.mujib100app.modelForHomeGET.Novel;
import bd.gov.mujib100app.modelForHomeGET.Recognition;
import bd.gov.mujib100app.modelForHomeGET.SocialFeed;
import bd.gov.mujib100app.modelForHomeGET.Speech;
import bd.gov.mujib100app.modelForHomeGET.TopSection;
import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;
import bd.gov.mujib100app.utils.Common;
import bd.gov.mujib100app.utils.DateUtil;
import bd.gov.mujib100app.utils.MujibApp;
import bd.gov.mujib100app.utils.NetworkCheck;
import bd.gov.mujib100app.webApi.RetrofitClient;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Hosts the home feed and also acts as the click listener for the audio book row: loadAudios hands
 * this fragment to HomeAudioAdapter, which calls back onAudioBookItemClick.
 */
public class NewsFeedFragment extends Fragment implements HomeAudioAdapter.AudioBookClickListener {

    /**
     * Host activity taken in onCreate; used as the Context for adapters, intents, toasts, network
     * checks and the database helper for the rest of the fragment's life.
     */
    private FragmentActivity activity;
    private static final int PICK_CONTACT_REQUEST = 101;
    private ImageView goToSocialFeedsIV, goToCalender, goToPhotoIV,goToEvents, goToGraphicIV, goToBookPublicationIV,goToLetterIV,goToDiscoverIV,themeSongThumbIV,goToAudioBookIV;
    private LinearLayout goToDiscoverLL;
    private RecyclerView newsUpdateRV,bookNewsFeedsRV,newsRV,letterRV,homeAudioRV;
    private FrameLayout virtualTourFL;
    private TextView captionsEnTV,captionsTV,speechCaptionTV,eventTitleTV,eventDescriptionTV,eventLocationTV,goEventBtn,dateOnThisDayTV;
    private TextView eventDateTV;
    private NewsUpdateAdapter newsUpdateAdapter;
    private BookNewsFeedsAdapter bookNewsFeedsAdapter;
    private NewsHomeAdapter newsHomeAdapter;
    private LatterHomeAdapter latterHomeAdapter;
    private HomeAudioAdapter audioAdapter;
    private RecyclerView recognizeRecyclerView;
    private SliderAdapter sliderAdapter;
    /**
     * Each list starts empty and is replaced by the matching list from homeData in DisplayData,
     * just before its load method builds an adapter over it.
     */
    private List<SocialFeed> socialFeedsList = new ArrayList<>();
    private List<Book> bookNewsFeedsList = new ArrayList<>();
    private List<Recognition> recognizes = new ArrayList<>();
    private List<Novel> sliderItems = new ArrayList<>();
    private List<Letter> letterList = new ArrayList<>();
    private List<AudioBook> audioBookList = new ArrayList<>();
    private List<Newse> newseList = new ArrayList<>();
    private ViewPager2 viewPager2;
    private ImageView goToNews,onThisDayIV,shareIV,remanIV,imgOnthisDay;
    private ImageView speechThumbIV;
    private ImageView photos1IV, photos2IV,photos3IV, photos4IV;
    private ScrollingPagerIndicator indicator;
    private LinearLayout layout_dots,topLL;
    private RecognitionAdapter recognitionAdapter;
    private ScrollingPagerIndicator recyclerIndicator;
    private NestedScrollView mailLL;
    private AppCompatImageView imgLike;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Parsed home payload, null until LoadData succeeds or showOnHomeAllData reads the cache.
     * Handlers read it when clicked, not when wired, so they always see the latest loaded data.
     */
    private Data homeData;
    /**
     * Database helper holding the cached home JSON and the bookmark and favourite rows for events.
     */
    private DBHandler helper;
    /**
     * Null until the first fetch; each later fetch replaces it with the newest call.
     */
    private Call<HomeResponse> homeCall;
    private ImageView notificationIV;
    private ImageView eventImageIV;
    boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before any view exists because the DBHandler below needs a Context right away.
        activity = getActivity();
        helper = new DBHandler(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view lookup happens here, before onViewCreated, because initSwipeLayout and both
        // load paths there assume these fields are already set.
        View view = inflater.inflate(R.layout.fragment_news_feed, container, false);
        goToSocialFeedsIV = view.findViewById(R.id.goToSocialFeedsIV);
        goToCalender = view.findViewById(R.id.goToCalender);
        goToPhotoIV = view.findViewById(R.id.goToPhotoIV);
        goToEvents = view.findViewById(R.id.goToEvents);
        goToGraphicIV = view.findViewById(R.id.goToGraphicIV);
        goToLetterIV = view.findViewById(R.id.goToLetterIV);
        goToDiscoverIV = view.findViewById(R.id.goToDiscoverIV);
        goToBookPublicationIV = view.findViewById(R.id.goToBookPublicationIV);
        themeSongThumbIV = view.findViewById(R.id.themeSongThumbIV);
        goToAudioBookIV = view.findViewById(R.id.goToAudioBookIV);
        goToDiscoverLL = view.findViewById(R.id.goToDiscoverLL);
        virtualTourFL = view.findViewById(R.id.virtualTourFL);
        imgOnthisDay = view.findViewById(R.id.imgOnthisDay);
        topLL = view.findViewById(R.id.topLL);
        mailLL = view.findViewById(R.id.mainLL);
        mailLL.setFocusable(false);
        mailLL.setFocusableInTouchMode(false);

        captionsEnTV = view.findViewById(R.id.captionsEnTV);

        newsUpdateRV = view.findViewById(R.id.newsUpdateRV);
        bookNewsFeedsRV = view.findViewById(R.id.bookNewsFeedsRV);
        viewPager2 = view.findViewById(R.id.viewPagerImageSlider);
        recognizeRecyclerView = view.findViewById(R.id.recognizeRecyclerView);
        goToNews = view.findViewById(R.id.goToNews);


        captionsTV = view.findViewById(R.id.captionsTV);
        onThisDayIV = view.findViewById(R.id.onThisDayIV);
        dateOnThisDayTV = view.findViewById(R.id.dateOnThisDayTV);
        speechCaptionTV = view.findViewById(R.id.speechCaptionTV);
        speechThumbIV = view.findViewById(R.id.SpeechThumbIV);
        photos1IV = view.findViewById(R.id.photos1IV);
        photos2IV = view.findViewById(R.id.photos2IV);
        photos3IV = view.findViewById(R.id.photos3IV);
        photos4IV = view.findViewById(R.id.photos4IV);
        indicator = view.findViewById(R.id.indicator);
        recyclerIndicator = view.findViewById(R.id.recyclerViewIndicator);
        letterRV = view.findViewById(R.id.letterRV);
        // A fixed size lets the RecyclerView skip measuring itself again when its adapter's
        // contents change.
        letterRV.setHasFixedSize(true);
        eventTitleTV = view.findViewById(R.id.eventTitleTV);
        eventDescriptionTV = view.findViewById(R.id.eventDescriptionTV);
        eventDateTV = view.findViewById(R.id.eventDateTV);
        eventLocationTV = view.findViewById(R.id.eventLocationTV);
        eventImageIV = view.findViewById(R.id.eventImageIV);
        shareIV = view.findViewById(R.id.shareIV);
        goEventBtn = view.findViewById(R.id.goEventBtn);
        remanIV = view.findViewById(R.id.remanIV);
        imgLike = view.findViewById(R.id.imgLike);
        newsRV = view.findViewById(R.id.newsRV);
        newsRV.setHasFixedSize(true);
        homeAudioRV = view.findViewById(R.id.homeAudioRV);
        homeAudioRV.setHasFixedSize(true);
        // Wires the handlers that either need no loaded data or null check homeData themselves.
        // Handlers that index into homeData directly are wired later by EventHandlers, once data
        // has been bound.
        EventHandlerTop();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows the started state, so NewsScrollTop events are handled only while
        // the screen is visible. onStop must undo it, since EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the view may be scrolled here. Only an event whose tab is 0
     * sends this feed back to its top; other tab values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsScrollTop event) {
        if (event.tab == 0) {
            mailLL.scrollTo(0,0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the bookmark and favourite state from the database again each time the screen
        // returns, so changes made on other screens show up. Until homeData is loaded it does
        // nothing.
        CheckBookmarkEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A home answer arriving after this would bind views of a destroyed screen.
        if (homeCall != null) {
            homeCall.cancel();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first, because every branch below uses swipeRefreshLayout.
        initSwipeLayout(view);
        // Chooses the first source. Online with a cache shows the cache and skips the fetch.
        // Online without a cache fetches with the spinner shown. Offline shows the cache, which
        // binds nothing when no row is stored. With a cache present, a fresh fetch happens only
        // through pull to refresh.
        if (NetworkCheck.isNetworkAvailable(activity)) {
            if (helper.isHomeDataExist()) {
                topLL.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                showOnHomeAllData();
            } else {
                swipeRefreshLayout.setRefreshing(true);
                mailLL.setVisibility(View.VISIBLE);
                LoadData();
            }

        } else {
            topLL.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            showOnHomeAllData();
        }

    }

    private void initSwipeLayout(View view) {
        swipeRefreshLayout = view.findViewById(R.id.complainSwipeReFreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccentDark, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // On pull: online always fetches again, offline with a cache redraws from it, and offline
        // without a cache only shows a toast.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkCheck.isNetworkAvailable(activity)) {
                    swipeRefreshLayout.setRefreshing(true);
                    mailLL.setVisibility(View.VISIBLE);
                    LoadData();

                } else if (helper.isHomeDataExist()) {
                    topLL.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    showOnHomeAllData();

                }else{
                    Toast.makeText(activity, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Binds every section from homeData, which must be non-null here. The photo, speech, theme
     * song and top section parts are dereferenced without null checks; the event card is bound
     * only when there is an event.
     */
    private void DisplayData() {
        // Runs on every bind; setting a listener replaces the previous one, so repeated binds
        // leave one handler per view.
        EventHandlers();
        topLL.setVisibility(View.VISIBLE);

        // On this day is bound first; its caption is split into a title and a date, see
        // GetOnthisDay.
        GetOnthisDay(homeData.getTopSection());
        // A preference of 0 selects English and 1 selects Bangla. Here any other value leaves the
        // theme caption unchanged, whereas the speech caption below treats every non-zero value as
        // Bangla.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0){
            captionsEnTV.setText(homeData.getThemeSong().getCaptionEn());
        } else if (MujibApp.getmInstance().getSharedPrefValue() == 1){
            captionsEnTV.setText(homeData.getThemeSong().getCaptionBn());
        }
        socialFeedsList = homeData.getTopSection().getSocialFeeds();
        loadSocialFeeds();
        if (MujibApp.getmInstance().getSharedPrefValue() == 0){
            speechCaptionTV.setText(homeData.getSpeech().getCaptionEn());
        } else{
            speechCaptionTV.setText(homeData.getSpeech().getCaptionBn());
        }

        bookNewsFeedsList = homeData.getBooks();
        loadBooks();

        audioBookList = homeData.getAudioBooks();
        loadAudios();

        sliderItems = homeData.getNovels();
        sliderAdapter = new SliderAdapter(activity, sliderItems);
        viewPager2.setAdapter(sliderAdapter);
        indicator.attachToPager(viewPager2);
        // With clipping turned off and three pages kept off screen, neighbouring novels stay laid
        // out and show at the sides of the current one.
        viewPager2.setClipToPadding(false);
        viewPager2.setClipChildren(false);
        viewPager2.setOffscreenPageLimit(3);
        // ViewPager2's first child is its internal RecyclerView; turning off its overscroll
        // removes the edge glow when the slider reaches either end.
        viewPager2.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Starts the slider on the middle novel: 5 novels give index 2, 4 novels also give index
        // 2, and an empty list gives 0.
        int currentIndex = sliderItems.size() / 2;
        viewPager2.setCurrentItem(currentIndex, true);

        // Pages get a 40 pixel gap and a vertical scale of 0.85 + 0.15 × (1 − |position|). The
        // centred page (position 0) keeps full height, a page one step away (position ±1) shrinks
        // to 0.85, and a page halfway in shows at 0.925.
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        compositePageTransformer.addTransformer(new MarginPageTransformer(40));
        compositePageTransformer.addTransformer((view, position) -> {
            float r = 1 - Math.abs(position);
            view.setScaleY(0.85f + r * 0.15f);
        });

        viewPager2.setPageTransformer(compositePageTransformer);

        recognizes = homeData.getRecognitions();
        loadRecognize();

        letterList = homeData.getLetters();
        loadLetters();
        // The button label depends on whether the event carries a video.
        if (homeData.getEvent() != null) {
            if (homeData.getEvent().getVideo() != null) {
                goEventBtn.setText(activity.getResources().getString(R.string.leran_more));
            } else {
                goEventBtn.setText(getResources().getString(R.string.going));
            }
        }
        // Runs once data exists, so the bookmark and like icons match the stored state for this
        // event.
        CheckBookmarkEvents();

        // Same language choice as the speech caption: 0 gives English text, anything else Bangla.
        if (homeData.getEvent() != null) {
            if (MujibApp.getmInstance().getSharedPrefValue() == 0){
                eventTitleTV.setText(homeData.getEvent().getTitleEn());
                eventDescriptionTV.setText(homeData.getEvent().getDescriptionEn());
                eventLocationTV.setText(homeData.getEvent().getLocationEn());

            } else {
                eventTitleTV.setText(homeData.getEvent().getTitleBn());
                eventDescriptionTV.setText(homeData.getEvent().getDescriptionBn());
                eventLocationTV.setText(homeData.getEvent().getLocationBn());

            }
            // The raw event date string is passed to DateUtil.getEventDate, and its result is the
            // text shown.
            String eventDate = homeData.getEvent().getEventDate();
            eventDateTV.setText(DateUtil.getEventDate(eventDate));
        }

        newseList = homeData.getNewses();
        loadNews();



        // Glide loads each image off the main thread and shows the placeholder while loading and
        // on error. The event image is loaded from the event's link field.
        if (homeData.getEvent() != null) {
            Glide.with(eventImageIV.getContext())
                    .load(Uri.parse(homeData.getEvent().getLink()))
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(eventImageIV);
        }

        // thumbnail(0.5f) first shows a copy at half the target size while the full image loads.
        Glide.with(onThisDayIV.getContext())
                .load(Uri.parse(homeData.getTopSection().getOnThisDay().getThumbLink()))
                .thumbnail(0.5f)
                .centerCrop()
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .into(onThisDayIV);

        Glide.with(themeSongThumbIV.getContext())
                .load(Uri.parse(homeData.getThemeSong().getThumbLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(themeSongThumbIV);

        Glide.with(speechThumbIV.getContext())
                .load(Uri.parse(homeData.getSpeech().getThumbLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(speechThumbIV);

        // The four photo slots read indexes 0 to 3, so the payload must hold at least four photos
        // for binding to finish. The click handlers in EventHandlers read the same indexes.
        Glide.with(photos1IV.getContext())
                .load(Uri.parse(homeData.getPhotos().get(0).getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(photos1IV);

        Glide.with(photos2IV.getContext())
                .load(Uri.parse(homeData.getPhotos().get(1).getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(photos2IV);

        Glide.with(photos3IV.getContext())
                .load(Uri.parse(homeData.getPhotos().get(2).getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(photos3IV);

        Glide.with(photos4IV.getContext())
                .load(Uri.parse(homeData.getPhotos().get(3).getLink()))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(photos4IV);

    }

    private void EventHandlerTop() {

        // Adds the current event to the system calendar; goToSystemCalender ignores the click
        // until homeData has an event.
        goToCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSystemCalender();
            }
        });

        virtualTourFL.setOnClickListener(v -> {
            // The virtual tour is only opened when NetworkCheck.isConnect reports a connection;
            // otherwise a toast explains why.
            if (NetworkCheck.isConnect(activity)) {
                startActivity(new Intent(activity, VirtualTourActivity.class));
            } else {
                Toast.makeText(activity, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

        });

        goToSocialFeedsIV.setOnClickListener(v ->  startActivity(new Intent(activity, NewsFeedsActivity.class)));

        goToPhotoIV.setOnClickListener(v -> {
            startActivity(new Intent(activity, PhotoArchiveActivity.class));
        });

        goToNews.setOnClickListener(v -> {
            startActivity(new Intent(activity, NewsActivity.class));
        });

        goToEvents.setOnClickListener(v -> {
            startActivity(new Intent(activity, EventsActivity.class));
        });

        // These icons open no screen themselves. This one posts BooksTabEvent with 2, the book
        // publication icon posts 0 and the audio book icon posts 1, each for an EventBus
        // subscriber to act on.
        goToGraphicIV.setOnClickListener(v -> {
            EventBus.getDefault().post(new BooksTabEvent(2));
        });

        goToLetterIV.setOnClickListener(v -> {
            startActivity(new Intent(activity, LetterActivity.class));
        });

        // Posts VideoTabEvent instead of starting an activity, in the same way as the book icons.
        goToDiscoverIV.setOnClickListener(v -> {
            EventBus.getDefault().post(new VideoTabEvent());
        });

        // Opens the speech player with homeData's Speech under the key "categoryId". Nothing
        // happens before data is loaded or when the payload has no speech.
        goToDiscoverLL.setOnClickListener(v -> {
            if (NetworkCheck.isConnect(activity)) {

                if (homeData != null){
                    if (homeData.getSpeech() != null){
                        Intent intent = new Intent(activity, SpeechVideoDetailsActivity.class);
                        intent.putExtra("categoryId", homeData.getSpeech());
                        startActivity(intent);
                    }
                }

            } else {
                Toast.makeText(activity, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        });

        goToBookPublicationIV.setOnClickListener(v -> {
            EventBus.getDefault().post(new BooksTabEvent(0));
        });

        goToAudioBookIV.setOnClickListener(v -> {
                EventBus.getDefault().post(new BooksTabEvent(1));
        });


        // Same pattern as the speech card: it needs a connection and a loaded theme song, which is
        // passed under the key "themeSong".
        themeSongThumbIV.setOnClickListener(v -> {
            if (NetworkCheck.isConnect(activity)) {

                if (homeData != null){
                    if (homeData.getThemeSong() != null) {
                        Intent intent = new Intent(activity, ThemeSongVideoDetailsActivity.class);
                        intent.putExtra("themeSong", homeData.getThemeSong());
                        startActivity(intent);
                    }
                }
            } else {
                Toast.makeText(activity, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        });

        // Every level from homeData down to OnThisDay is null checked before the video screen is
        // opened with it under "onThisDay".
        imgOnthisDay.setOnClickListener(v -> {
            if (NetworkCheck.isConnect(activity)) {

                if (homeData != null){
                    if (homeData.getTopSection() != null) {
                        if (homeData.getTopSection().getOnThisDay() != null) {
                            Intent intent = new Intent(activity, OnThisDayVideoDetailsActivity.class);
                            intent.putExtra("onThisDay", homeData.getTopSection().getOnThisDay());
                            startActivity(intent);
                        }
                    }
                }
            } else {
                Toast.makeText(activity, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Wires handlers that index into homeData without checking it for null, so DisplayData calls
     * this only after homeData is set.
     */
    private void EventHandlers() {

        // Each photo slot opens the full screen viewer with the photo at the same index it shows,
        // 0 to 3, under the key "photo".
        photos1IV.setOnClickListener(v -> {
            Intent intent = new Intent(activity, HomePhotoFullScreenActivity.class);
            intent.putExtra("photo", homeData.getPhotos().get(0));
            startActivity(intent);
        });

        photos2IV.setOnClickListener(v -> {
            Intent intent = new Intent(activity, HomePhotoFullScreenActivity.class);
            intent.putExtra("photo", homeData.getPhotos().get(1));
            startActivity(intent);
        });

        photos3IV.setOnClickListener(v -> {
            Intent intent = new Intent(activity, HomePhotoFullScreenActivity.class);
            intent.putExtra("photo", homeData.getPhotos().get(2));
            startActivity(intent);
        });

        photos4IV.setOnClickListener(v -> {
            Intent intent = new Intent(activity, HomePhotoFullScreenActivity.class);
            intent.putExtra("photo", homeData.getPhotos().get(3));
            startActivity(intent);
        });


        // Matches the label chosen in DisplayData: an event with a video opens the speech player,
        // and one without opens the event list.
        goEventBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeData != null) {

                    if (homeData.getEvent() != null) {
                        if (homeData.getEvent().getVideo() != null) {
                            VideoItem item = homeData.getEvent().getVideo();

                            // The video is copied field by field into a Speech, so
                            // SpeechVideoDetailsActivity gets the same type, under the same
                            // "categoryId" key, as it does from the speech card.
                            Speech speech = new Speech();
                            speech.setId(item.getId());
                            speech.setCategory(item.getCategory());
                            speech.setCaptionEn(item.getCaptionEn());
                            speech.setCaptionBn(item.getCaptionBn());
                            speech.setDuration(item.getDuration());
                            speech.setLink(item.getLink());
                            speech.setThumbLink(item.getThumbLink());

                            Intent intent = new Intent(activity, SpeechVideoDetailsActivity.class);
                            intent.putExtra("categoryId", speech);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(activity, EventsActivity.class));
                        }

                    }
                }
            }
        });

        shareIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeData.getEvent() != null) {
                    // Shares the event link as plain text through the system chooser; the null
                    // title leaves the chooser with its default heading.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, homeData.getEvent().getEventLink());
                    sendIntent.setType("text/plain");

                    Intent shareIntent = Intent.createChooser(sendIntent, null);
                    startActivity(shareIntent);
                }
            }
        });
        // Toggles the bookmark row for the current event; see likeClick.
        remanIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeData.getEvent() != null) {
                    likeClick(homeData.getEvent());
                }
            }
        });
        // Toggles the favourite row for the current event; see favClick.
        imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favClick(homeData.getEvent());
            }
        });

    }


    /**
     * Fetches the home payload asynchronously. Retrofit on Android runs these callbacks on the
     * main thread, so they may touch views directly.
     */
    private void LoadData() {
        ApiInterface service = RetrofitClient.getRetrofit().create(ApiInterface.class);
        // Stored so that onDestroy can cancel this call.
        homeCall = service.getHome();
        homeCall.enqueue(new Callback<HomeResponse>() {
            @Override
            public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    HomeResponse homeResponse = response.body();
                    // The payload is cached as JSON before it is shown, so the next online start
                    // with a cache skips the fetch, and offline starts have something to show.
                    homeData = homeResponse.getData();
                    String json = new Gson().toJson(homeData);
                    helper.insertHomeAllData(json);
                    DisplayData();

                } else {
                    // A non-successful HTTP answer only stops the spinner; the screen keeps
                    // whatever it showed before.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<HomeResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                Log.d("meg", t.getMessage()  + " ");
                // A call cancelled in onDestroy also lands here; skipping onFailRequest for it
                // avoids touching a fragment that is gone.
                if (!call.isCanceled()) {
                    onFailRequest();
                }

            }
        });
    }

    /**
     * Rebuilds homeData from each cached JSON row and binds it. With several rows the last one
     * bound stays on screen; with none, nothing is bound and homeData keeps its old value.
     */
    private void showOnHomeAllData() {

        swipeRefreshLayout.setRefreshing(false);
        Cursor cursor = helper.getData();
        try {
            while (cursor.moveToNext()) {
                String jsonHome = cursor.getString(cursor.getColumnIndex(DBHandler.COL_HOME));
                homeData = new Gson().fromJson(jsonHome, Data.class);
                DisplayData();
            }
        } catch (Exception e) {
            // Any failure while parsing or binding is logged and ends the loop; the finally block
            // still runs.
            Log.d("kofil", e.getMessage() + " ");
        } finally {
            // Closes the cursor and the database connection after every read, whether or not the
            // loop finished.
            if (cursor != null) {
                cursor.close();
                helper.closeDatabase();
            }
        }

    }

    /**
     * Splits the on this day caption, in the chosen language, at hyphens: the part before the
     * first hyphen becomes the caption and the part after it the date. For example, "A title - a
     * day" gives "A title" and "a day", while "A-B-C" gives "A" and "B", and "C" is dropped. The
     * caption must hold at least one hyphen so that tokens[1] exists.
     */
    private void GetOnthisDay(TopSection data){


        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {

            String str = data.getOnThisDay().getCaptionEn().trim();
            String[] tokens = str.split("-");
            captionsTV.setText(tokens[0].trim());
            dateOnThisDayTV.setText(tokens[1].trim());

        } else {
            String str = data.getOnThisDay().getCaptionBn().trim();
            String[] tokens = str.split("-");
            captionsTV.setText(tokens[0].trim());
            dateOnThisDayTV.setText(tokens[1].trim());
        }


    }

    /**
     * Sets both icons from the database for the current event. A bookmarked event gets the full
     * bookmark background; a favourite gets a red heart, and anything else a black outline. The
     * heart is tinted and also given a colour filter of the same colour. Errors from the lookups
     * are only logged, leaving the icons as they were.
     */
    private void CheckBookmarkEvents() {
        if (homeData != null) {
            try {
                if (helper.isBookmarkCheck(homeData.getEvent().getId())) {
                    remanIV.setBackgroundResource(R.drawable.ic_bookmark_full);
                } else {
                    remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
                }

                // for fav
                if (helper.isFAVCheck(homeData.getEvent().getId() + "")) {
                    Drawable res = DrawableCompat.wrap(VectorDrawableCompat.create(activity.getResources(),
                            R.drawable.ic_favorite, null));
                    DrawableCompat.setTint(res, ContextCompat.getColor(activity, R.color.red));
                    imgLike.setImageDrawable(res);
                    imgLike.setColorFilter(ContextCompat.getColor(activity, R.color.red), PorterDuff.Mode.SRC_IN);
                } else {
                    Drawable res = DrawableCompat.wrap(VectorDrawableCompat.create(activity.getResources(),
                            R.drawable.ic_favorite_border, null));
                    DrawableCompat.setTint(res, ContextCompat.getColor(activity, R.color.black));
                    imgLike.setImageDrawable(res);
                    imgLike.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.SRC_IN);
                }
            } catch (Exception e) {
                Log.d("kofil", e.getMessage() + "");
            }
        }
    }

    /**
     * Tells a server problem apart from a lost connection. If still connected, the request itself
     * failed and a toast says so; if not, the cached copy is shown instead. getResources throws
     * IllegalStateException once the fragment is detached, and that is caught and logged here.
     */
    private void onFailRequest() {
        try {
            if (NetworkCheck.isConnect(activity)) {
                Toast.makeText(activity, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                topLL.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                showOnHomeAllData();
            }
        }catch (IllegalStateException e){
            Log.d("sts", e.getMessage() + " ");

        }
    }

    /**
     * Each load method builds a fresh layout manager and adapter over the list DisplayData just
     * assigned, so a rebind replaces the previous adapter rather than updating it. This one passes
     * the fragment as the item click listener.
     */
    private void loadAudios() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        audioAdapter = new HomeAudioAdapter(audioBookList,this);
        homeAudioRV.setLayoutManager(layoutManager);
        homeAudioRV.setAdapter(audioAdapter);
        swipeRefreshLayout.setRefreshing(false);
        audioAdapter.notifyDataSetChanged();
    }

    private void loadSocialFeeds() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
         newsUpdateAdapter = new NewsUpdateAdapter(activity, socialFeedsList);
        newsUpdateRV.setLayoutManager(layoutManager);
        newsUpdateRV.setAdapter(newsUpdateAdapter);
        swipeRefreshLayout.setRefreshing(false);
        newsUpdateAdapter.notifyDataSetChanged();
    }

    /**
     * News is the only list laid out vertically; the other lists scroll horizontally.
     */
    private void loadNews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        newsHomeAdapter = new NewsHomeAdapter(activity, newseList);
        newsRV.setLayoutManager(layoutManager);
        swipeRefreshLayout.setRefreshing(false);
        newsRV.setAdapter(newsHomeAdapter);
        newsHomeAdapter.notifyDataSetChanged();
    }

    private void loadLetters() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        latterHomeAdapter = new LatterHomeAdapter(activity,letterList);
        letterRV.setLayoutManager(layoutManager);
        letterRV.setAdapter(latterHomeAdapter);
        swipeRefreshLayout.setRefreshing(false);
        latterHomeAdapter.notifyDataSetChanged();
    }

    private void loadRecognize() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recognitionAdapter = new RecognitionAdapter(activity, recognizes);
        recognizeRecyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setRefreshing(false);
        recognizeRecyclerView.setAdapter(recognitionAdapter);

        // recyclerIndicator follows this RecyclerView's scroll position to mark which recognition
        // is in view.
        recyclerIndicator.attachToRecyclerView(recognizeRecyclerView);
    }

    private void loadBooks() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
         bookNewsFeedsAdapter = new BookNewsFeedsAdapter(activity, bookNewsFeedsList);
        bookNewsFeedsRV.setLayoutManager(layoutManager);
        bookNewsFeedsRV.setAdapter(bookNewsFeedsAdapter);
        swipeRefreshLayout.setRefreshing(false);
        bookNewsFeedsAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the given address in a Custom Tab over the host activity.
     */
    public void openTab(String url){
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(activity, Uri.parse(url));

    }

    @Override
    public void onAudioBookItemClick(AudioBook audioBook) {
        Intent intent = new Intent(activity, AudioBookPlayerActivity.class);
        intent.putExtra("AUDIO_BOOK", audioBook);
        startActivity(intent);
    }

    /**
     * Builds an insert intent for the system calendar from the current event: all day, repeating
     * yearly, with the English title, description and location whatever the language setting. The
     * date string is parsed as yyyy-MM-dd into local midnight and used as both begin and end. If
     * parsing fails, the stack trace is printed and the calendar still opens, without preset
     * times.
     */
    private void goToSystemCalender(){
        if (homeData != null && homeData.getEvent() != null){
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType("vnd.android.cursor.item/event");
            String eventDate = homeData.getEvent().getEventDate();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date convertedDate = formatter.parse(eventDate);
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, convertedDate.getTime());
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, convertedDate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
            intent.putExtra(CalendarContract.Events.TITLE, homeData.getEvent().getTitleEn());
            intent.putExtra(CalendarContract.Events.DESCRIPTION, homeData.getEvent().getDescriptionEn());
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, homeData.getEvent().getLocationEn());
            intent.putExtra(CalendarContract.Events.RRULE, "FREQ=YEARLY");
            startActivity(intent);
        }

    }

    /**
     * Flips the event's bookmark. A bookmarked event gets status "0" and the empty icon; otherwise
     * it gets "1" and the full icon. The row holds the event as JSON with type Common.EVENT.
     */
    private void likeClick(Event obj) {
        BookmarkItem item = new BookmarkItem();
        item.setItem_id(obj.getId() + "");
        String json = new Gson().toJson(obj);
        item.setContent(json);

        if (helper.isBookmarkCheck(obj.getId())) {
            item.setStatus("0");
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);
        } else {
            item.setStatus("1");
            remanIV.setBackgroundResource(R.drawable.ic_bookmark_full);
        }
        item.setType(Common.EVENT);
        // Existence is checked apart from the bookmarked state, because a row set to "0" still
        // exists; an existing row only has its status updated, so removing a bookmark keeps the
        // row with status "0".
        if (helper.isBookmarkExist(obj.getId())) {
            helper.updateBookmark(obj.getId(), item.getStatus());
        } else {
            helper.insertBookmark(item);
        }
    }

    /**
     * The same flip for the favourite state, keyed by the id as a string. A former favourite gets
     * "0" and a black outline heart; anything else gets "1" and a red heart. Any failure is
     * logged.
     */
    private void favClick(Event obj) {
        try {
            BookmarkItem item = new BookmarkItem();
            item.setItem_id(obj.getId() + "");
            String json = new Gson().toJson(obj);
            item.setContent(json);

            if (helper.isFAVCheck(item.getItem_id())) {

                item.setStatus("0");

                Drawable res = DrawableCompat.wrap(VectorDrawableCompat.create(getResources(),
                        R.drawable.ic_favorite_border, null));
                DrawableCompat.setTint(res, ContextCompat.getColor(activity, R.color.black));
                imgLike.setImageDrawable(res);
                imgLike.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.SRC_IN);
            } else {

                item.setStatus("1");

                Drawable res = DrawableCompat.wrap(VectorDrawableCompat.create(getResources(),
                        R.drawable.ic_favorite, null));
                DrawableCompat.setTint(res, ContextCompat.getColor(activity, R.color.red));
                imgLike.setImageDrawable(res);
                imgLike.setColorFilter(ContextCompat.getColor(activity, R.color.red), PorterDuff.Mode.SRC_IN);
            }
            item.setType(Common.EVENT);
            // As with bookmarks, an existing favourite row only gets its new status, and only a
            // first toggle inserts a row with the id and status.
            if (helper.isFAVExist(item.getItem_id())) {
                helper.updateFAv(item.getItem_id(), item.getStatus());
            } else {
                helper.insertFavourite(item.getItem_id(), item.getStatus());
            }
        } catch (Exception e) {
            Log.d("uns", e.getMessage() + " ");
        }
    }


}
