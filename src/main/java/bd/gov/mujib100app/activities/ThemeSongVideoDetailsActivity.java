/*
 * Plays a theme song video passed in through the launching intent and lists the videos of its
 * category underneath. Tapping a list item replaces the playing source and caption. The category
 * taken from the intent drives a Retrofit request. Its response fills the list and is saved as
 * JSON in DBHandler under that same category. With no network at start, or when a request fails
 * while disconnected, the saved JSON is parsed and shown instead. A network receiver calls
 * onChange, which recolours a banner and, on reconnect, reloads the list after a delay. Captions
 * follow the saved language preference: 0 selects English, any other value selects Bangla.
 */
package bd.gov.mujib100app.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.apiAdapter.DocumentariesDetailsAdapter;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.interfaces.OnNetworkStateChangeListener;
import bd.gov.mujib100app.modelForHomeGET.ThemeSong;
import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;
import bd.gov.mujib100app.modelForVideoApiGET.VideosResponse;
import bd.gov.mujib100app.utils.ConnectivityHelper;
import bd.gov.mujib100app.utils.CustomVisibility;
import bd.gov.mujib100app.utils.MujibApp;
import bd.gov.mujib100app.utils.NetworkChangeReceiver;
import bd.gov.mujib100app.utils.NetworkCheck;
import bd.gov.mujib100app.webApi.RetrofitClient;

import com.google.gson.Gson;
import com.potyvideo.library.AndExoPlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.net.ConnectivityManager.CONNECTIVITY_ACTION;

/**
 * Serves as both the adapter's item-click listener (onVideoItemClick) and the network receiver's
 * callback (onChange), so both are constructed with this activity.
 */
public class ThemeSongVideoDetailsActivity extends AppCompatActivity implements DocumentariesDetailsAdapter.OnVideoItemClickListener, OnNetworkStateChangeListener {

    private DBHandler helper;
    private RecyclerView documentariesRV;
    private DocumentariesDetailsAdapter documentariesAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ApiInterface apiService;
    private TextView toolbarTitleTV;

    private ImageView downArrowIV, upArrowIV;
    private TextView captionTV;

    //Network receiver, noInternetTextView
    private NetworkChangeReceiver mNetworkReceiver;
    private int networkStateChangeCount = 0;
    private TextView noInternetTVED;
    // Holds the reload posted on reconnect, so onDestroy can drop it.
    private final Handler reloadHandler = new Handler();

    /**
     * Replaced by each successful response's data list, which loadDocumentaries then hands to a
     * fresh adapter.
     */
    private List<VideoItem> documentariesList = new ArrayList<>();
    private int category = 0;
    /**
     * Category key used for the request, the cache write and the cache read. It defaults to 5 and
     * is overwritten from the intent's theme song, so offline reads and reconnect reloads look up
     * the same key the response was stored under.
     */
    private int categoryIdHome = 5;

    private AndExoPlayerView andExoPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the layout is inflated with the chosen
        // language's resources.
        LoadLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_song_details);
        captionTV=findViewById(R.id.captionsTV);

        colorChangeStatusBar();
        helper = new DBHandler(this);
        toolbarTitleTV = findViewById(R.id.toolbarTitleTV);
        downArrowIV = findViewById(R.id.downArrowIV);
        upArrowIV = findViewById(R.id.upArrowIV);
        swipeRefreshLayout = findViewById(R.id.mediaCoverageSwipeLayout);
        documentariesRV = findViewById(R.id.documentariesRV);

        andExoPlayerView=findViewById(R.id.andExoPlayerView);


        noInternetTVED = findViewById(R.id.noInternetTVE);
        //Network receiver init, check network change and back to online message show if need
        mNetworkReceiver = new NetworkChangeReceiver(this);
        registerNetworkBroadcast();

        initSwipeLayout();

        Intent intent = getIntent();
        if (intent != null) {
            ThemeSong themeSong = (ThemeSong) intent.getSerializableExtra("themeSong");
            if (themeSong != null) {

                // The category arrives as text. A value that is not a plain integer makes parseInt
                // throw NumberFormatException here, and onCreate ends.
                categoryIdHome= Integer.parseInt( themeSong.getCategory());

                andExoPlayerView.setSource(themeSong.getLink());
                // Preference value 0 shows the English caption; any other value shows the Bangla
                // one.
                if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                    captionTV.setText(themeSong.getCaptionEn());
                } else {
                    captionTV.setText(themeSong.getCaptionBn());
                }

                // The two arrows toggle the caption between 8 and 3 visible lines. Each tap hides
                // the tapped arrow and shows the other, so exactly one arrow is visible at a time.
                downArrowIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        captionTV.setMaxLines(8);
                        downArrowIV.setVisibility(View.GONE);
                        upArrowIV.setVisibility(View.VISIBLE);
                    }
                });
                upArrowIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        captionTV.setMaxLines(3);
                        downArrowIV.setVisibility(View.VISIBLE);
                        upArrowIV.setVisibility(View.GONE);
                    }
                });
                andExoPlayerView.setSource(themeSong.getLink());

                // When online, the request starts and the spinner stays on until a callback clears
                // it. When offline, the cached list for categoryIdHome is shown at once. If the
                // intent carries no theme song, no list is loaded at all.
                if (NetworkCheck.isNetworkAvailable(this)) {

                    loadDataFromAPI(categoryIdHome);
                    swipeRefreshLayout.setRefreshing(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    showOnVideosAllData();
                }
            }
        }
    }

    /**
     * Sets both the JVM default locale and the resources' configuration. API 24 and up uses
     * setLocale; older versions assign the locale field directly.
     */
    private void LoadLanguage() {
        // Change text according to sharedpref value in activity;
        Locale locale;
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            locale = new Locale("en");
        } else {
            locale = new Locale("bn");
        }

        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Runs the normal back handling, then applies the slide-left/slide-right exit animation.
     */
    public void backBtn(View view) {
        onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        this.finish();
    }

    //Swipe Layout initialize
    private void initSwipeLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // A pull only hides the spinner again; no request is made, so the list changes only on
        // start, on reconnect, or on failure fallback.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Creates the service on each call and enqueues asynchronously. Retrofit on Android delivers
     * both callbacks on the main thread, so they can touch views directly. A successful response
     * replaces the list, rebuilds the adapter and caches the serialized response under the
     * requested category. A non-successful HTTP status only stops the spinner.
     */
    private void loadDataFromAPI(int category) {
        apiService = RetrofitClient.getRetrofit().create(ApiInterface.class);
        Call<VideosResponse> call = apiService.getVideosResponse(category);
        call.enqueue(new Callback<VideosResponse>() {
            @Override
            public void onResponse(Call<VideosResponse> call, Response<VideosResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {

                    VideosResponse videosResponse = response.body();
                    documentariesList = videosResponse.getData();
                    loadDocumentaries();

                    // Serializes the whole response back to JSON, so showOnVideosAllData can parse
                    // it later with the same VideosResponse type.
                    String jsonInString = new Gson().toJson(videosResponse);
                    helper.insertVideoSpeechData(jsonInString, category);
                }
            }

            @Override
            public void onFailure(Call<VideosResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // A cancelled call skips the offline fallback; only a real failure reaches
                // onFailRequest.
                if (!call.isCanceled()) {
                    onFailRequest();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * If the device is still connected, the failure came from the request itself and the current
     * list stays. Otherwise the list view is hidden and cached data is read; a list that loads
     * shows the view again.
     */
    private void onFailRequest() {
        if (NetworkCheck.isConnect(this)) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            documentariesRV.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            showOnVideosAllData();
        }
    }

    //Show video List from database
    private void showOnVideosAllData() {
        // Each cached row rebuilds the adapter, so if the category has several rows, the last one
        // read is what stays on screen. For example, with two rows, the second row's list is
        // shown. Any parse or column error is logged and leaves the list as it was.
        Cursor videos = helper.getVideosData(categoryIdHome);
        try {
            if (videos != null) {
                if (videos.getCount() > 0) {
                    while (videos.moveToNext()) {
                        String videoData = videos.getString(videos.getColumnIndex(DBHandler.COL_VIDEO));

                        VideosResponse videosResponse = new Gson().fromJson(videoData, VideosResponse.class);
                        List<VideoItem> cachedList = videosResponse.getData();

                        documentariesAdapter = new DocumentariesDetailsAdapter(this, cachedList, this);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        documentariesRV.setLayoutManager(linearLayoutManager);
                        documentariesRV.setAdapter(documentariesAdapter);
                        documentariesRV.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                        documentariesAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            Log.d("kofil", e.getMessage() + " ");
        } finally {
            // The cursor and the database are closed only when a cursor was returned; with a null
            // cursor, neither is touched.
            if (videos != null) {
                videos.close();
                helper.closeDatabase();
            }
        }
    }

    //Show video List
    private void loadDocumentaries() {
        // A new adapter and layout manager are built on every load instead of updating the
        // existing adapter, so scroll position resets to the top.
        documentariesAdapter = new DocumentariesDetailsAdapter(this, documentariesList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        documentariesRV.setLayoutManager(linearLayoutManager);
        documentariesRV.setAdapter(documentariesAdapter);
        documentariesRV.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        documentariesAdapter.notifyDataSetChanged();
    }


    @Override
    public void onVideoItemClick(VideoItem video) {
        // Switches the player to the tapped video and picks its caption with the same language
        // rule as onCreate. Nothing happens if the player view was not found.
        if (andExoPlayerView != null) {
            andExoPlayerView.setSource(video.getLink());
            if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                captionTV.setText(video.getCaptionEn());
            } else {
                captionTV.setText(video.getCaptionBn());
            }
        }
    }

    //*********************
    //Method for check network State Change and show massage according Online/Offline
    //*********************

    private void registerNetworkBroadcast() {
        // Both branches register the same CONNECTIVITY_ACTION filter on API 23 and up. Below API
        // 23 nothing is registered, so onChange is never called there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(CONNECTIVITY_ACTION));
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * for example below API 23. The exception is caught, so onDestroy still finishes.
     */
    private void unregisterNetworkChanges() {
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();
        // Drops any reload still waiting from onChange, so it cannot run against a destroyed
        // activity.
        reloadHandler.removeCallbacksAndMessages(null);
        if (andExoPlayerView != null) {
            andExoPlayerView.stopPlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the banner from the current connectivity on every resume, because changes made
        // while paused may not have reached onChange.
        if (ConnectivityHelper.isConnected(this)) {
            noInternetTVED.setVisibility(View.GONE);
        } else {
            noInternetTVED.setVisibility(View.VISIBLE);
        }

        //used for keep screen on when on media playing
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //used for pause keep screen on when media playing
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onChange(boolean state) {
        networkStateChangeCount++;
        if (state) {
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.green));
            noInternetTVED.setText(getResources().getString(R.string.back_online));

            // After 2000 ms, the list for categoryIdHome is reloaded and the banner collapses over
            // 500 ms. Each reconnect posts its own runnable, so two quick reconnects trigger two
            // reloads.
            reloadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadDataFromAPI(categoryIdHome);
                    CustomVisibility.collapse(noInternetTVED, 500);
                }
            }, 2000);
        } else {
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.red));
            noInternetTVED.setText(getResources().getString(R.string.no_internet_connection));
            CustomVisibility.expand(noInternetTVED, 500);
        }
    }

    /**
     * On API 21 and up, lets the window draw the status bar background and makes it transparent;
     * older versions keep the default bar.
     */
    public void colorChangeStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
    }
}
