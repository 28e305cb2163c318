/*
 * Plays the video passed in the launching intent, shows its caption in the saved language, and
 * lists the other videos of the same category below the player. When online, the list comes from
 * the API and the response is stored as JSON in the local database. When offline, or after a
 * failed request while disconnected, that stored JSON is parsed back into the list. A network
 * receiver calls onChange, which shows a banner and, on reconnect, posts a delayed reload through
 * reloadHandler; onDestroy clears that handler. Tapping a list item calls onVideoItemClick, which
 * swaps the player source and caption.
 */
package bd.gov.mujib100app.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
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

/**
 * Serves as both the adapter's click listener (passed in loadDocumentaries) and the network
 * listener (passed to NetworkChangeReceiver in onCreate).
 */
public class Ducumentaries_detailsActivity extends AppCompatActivity implements DocumentariesDetailsAdapter.OnVideoItemClickListener, OnNetworkStateChangeListener {

    private AndExoPlayerView andExoPlayerView;
    /**
     * The video from the intent; its category decides which list is fetched or read from the
     * cache.
     */
    private VideoItem documentaries;
    /**
     * Replaced as a whole by each API response or cache read, then handed to a freshly built
     * adapter.
     */
    private List<VideoItem> documentariesList = new ArrayList<>();
    private TextView captionTV,toolbarTitleTV;
    private ImageView downArrowIV, upArrowIV;

    private RecyclerView documentariesRV;
    private DocumentariesDetailsAdapter documentariesAdapter;

    private DBHandler helper;

    //Sync Swipe Refresh Layout
    private SwipeRefreshLayout swipeRefreshLayout;

    private ApiInterface apiService;

    private TextView noInternetTVED;
    private NetworkChangeReceiver mNetworkReceiver;
    private int networkStateChangeCount = 0;
    // Holds the reload posted on reconnect, so onDestroy can drop it.
    private final android.os.Handler reloadHandler = new android.os.Handler();

    /**
     * Both are set once in onCreate from the intent; categoryIdHome is the id used by
     * pull-to-refresh, the reconnect reload and the cache read.
     */
    int category = 0,  categoryIdHome=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale must be applied before super.onCreate and setContentView, so the inflated
        // layout and strings use the saved language.
        Loadlanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ducumentaries_details);

        helper = new DBHandler(this);

        captionTV = findViewById(R.id.captionsTV);
        colorChangeStatusBar();
        toolbarTitleTV = findViewById(R.id.toolbarTitleTV);
        downArrowIV = findViewById(R.id.downArrowIV);
        upArrowIV = findViewById(R.id.upArrowIV);

        swipeRefreshLayout = findViewById(R.id.mediaCoverageSwipeLayout);
        documentariesRV = findViewById(R.id.documentariesRV);
        andExoPlayerView = findViewById(R.id.andExoPlayerView);
        noInternetTVED = findViewById(R.id.noInternetTVE);

        mNetworkReceiver = new NetworkChangeReceiver(this);
        registerNetworkBroadcast();

        initSwipeLayout();

        final Intent intent = getIntent();
        if (intent != null) {
            documentaries = (VideoItem) intent.getSerializableExtra("documentaries");
            // The category arrives as a string, for example "3", and is parsed to the int the API
            // and cache queries take.
            category=Integer.parseInt(documentaries.getCategory());
            categoryIdHome = category;
            // The player gets its source at once, whether or not the list later loads.
            andExoPlayerView.setSource(documentaries.getLink());

            // Online, the spinner stays on until the request callback clears it; offline, the list
            // is filled from the JSON cached for this category.
            if (NetworkCheck.isNetworkAvailable(this)) {
                swipeRefreshLayout.setRefreshing(true);
                loadDataFromAPI(category);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                showOnVideosAllData();
            }
            // Category "3" captions are split on "-" and shown on two lines, so "Title - Subtitle"
            // becomes "Title" and "Subtitle"; only the first two pieces are kept, so with "A-B-C"
            // the "C" is dropped. A preference of 0 picks English and 1 Bengali; any other value
            // sets no caption.
            if (documentaries.getCategory().equalsIgnoreCase("3")) {
                if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                    String caption = documentaries.getCaptionEn().trim();
                    String[] parts = caption.split("-");
                    String part1 = parts[0].trim();
                    String part2 = parts[1].trim();
                    caption = part1 + "\n" + part2;
                    captionTV.setText(caption);
                } else if (MujibApp.getmInstance().getSharedPrefValue() == 1) {
                    String caption = documentaries.getCaptionBn().trim();
                    String[] parts = caption.split("-");
                    String part1 = parts[0].trim();
                    String part2 = parts[1].trim();
                    caption = part1 + "\n" + part2;
                    captionTV.setText(caption);
                }
            } else {
                if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                    captionTV.setText(documentaries.getCaptionEn());
                } else if (MujibApp.getmInstance().getSharedPrefValue() == 1) {
                    captionTV.setText(documentaries.getCaptionBn());
                }
            }

        } else {
            Log.d("error: ", "No data found");
            finish();
        }

        //handeling down up arrow
        captionTV.post(new Runnable() {
            @Override
            public void run() {
                if (captionTV.getLineCount() > 2) {
                    downArrowIV.setVisibility(View.VISIBLE);
                } else {
                    downArrowIV.setVisibility(View.GONE);
                }
            }
        });
        downArrowIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding allows up to 8 lines and swaps the arrows; the up arrow below reverses
                // this back to 3 lines.
                captionTV.setMaxLines(8);
                downArrowIV.setVisibility(View.GONE);
                upArrowIV.setVisibility(View.VISIBLE);
            }
        });

        upArrowIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captionTV.setMaxLines(3);
                downArrowIV.setVisibility(View.VISIBLE);
                upArrowIV.setVisibility(View.GONE);
            }
        });
    }

    //Load language saved in shared preferences
    private void Loadlanguage() {
        // A preference of 0 means English; every other value falls to Bengali here.
        String lang;
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            lang = "en";
        } else {
            lang = "bn";
        }
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        // Works on a copy of the current configuration; API 24 and up use setLocale, and older
        // versions write the locale field directly.
        Configuration config = new Configuration(getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Takes a View so it can act as a click handler; it applies the slide-back animation and then
     * finishes.
     */
    public void backBtn(View view) {
        onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    public void colorChangeStatusBar() {

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initSwipeLayout() {
        /**
         * Sync SwipeRefreshLayout Configuration
         */
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);        // Set the color scheme for the SwipeRefreshLayout


        // Pull-to-refresh reloads categoryIdHome when online; offline, it only stops the spinner
        // and keeps the current list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkCheck.isNetworkAvailable(Ducumentaries_detailsActivity.this)) {
                    swipeRefreshLayout.setRefreshing(true);
                    loadDataFromAPI(categoryIdHome);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void loadDataFromAPI(final int id) {
        // A new service proxy is created on every load.
        apiService = RetrofitClient.getRetrofit().create(ApiInterface.class);

        Call<VideosResponse> documentariesCall = apiService.getVideosResponse(id);

        documentariesCall.enqueue(new Callback<VideosResponse>() {
            @Override
            public void onResponse(Call<VideosResponse> call, Response<VideosResponse> response) {

                // The spinner is cleared on any response; a non-success code leaves the list as it
                // is and caches nothing.
                swipeRefreshLayout.setRefreshing(false);

                if (response.isSuccessful()) {

                    VideosResponse documentariesResponse = response.body();
                    documentariesList = documentariesResponse.getData();
                    loadDocumentaries();

                    // cache the response for offline use
                    Gson gson = new Gson();
                    // The whole response is stored as JSON with the category id, in the same shape
                    // that showOnVideosAllData parses back with Gson.
                    String documentariesData = gson.toJson(documentariesResponse);
                    helper.insertVideoSpeechData(documentariesData, id);

                }
            }

            @Override
            public void onFailure(Call<VideosResponse> call, Throwable t) {

                // A cancelled call skips the offline fallback, but the spinner is still cleared.
                if (!call.isCanceled())
                    onFailRequest();

                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void onFailRequest() {
        // While still connected, the failure is not treated as offline, and the current list
        // stays. Without a connection, the list is hidden and the cached copy, if any, shows it
        // again.
        if (NetworkCheck.isConnect(this)) {

            swipeRefreshLayout.setRefreshing(false);
        } else {
            documentariesRV.setVisibility(View.GONE);

            swipeRefreshLayout.setRefreshing(false);
            showOnVideosAllData();
        }
    }

    /**
     * Each call builds a new adapter and layout manager around the current documentariesList,
     * rather than updating the existing adapter.
     */
    private void loadDocumentaries() {
        //initialize object
        documentariesAdapter = new DocumentariesDetailsAdapter(this, documentariesList, this);

        //manage recyclerview, set layoutManager , setAdapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        documentariesRV.setLayoutManager(layoutManager);
        documentariesRV.setAdapter(documentariesAdapter);
        // Shows the list again after onFailRequest hid it.
        documentariesRV.setVisibility(View.VISIBLE);

        swipeRefreshLayout.setRefreshing(false);
        documentariesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVideoItemClick(VideoItem video) {
        // Applies the same caption rules as onCreate, but the pieces are not trimmed, so "Title -
        // Subtitle" becomes "Title " and " Subtitle" on two lines.
        if (andExoPlayerView != null) {
            andExoPlayerView.setSource(video.getLink());
            if (video.getCategory().equalsIgnoreCase("3")) {
                if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                    String caption = video.getCaptionEn().trim();
                    String[] parts = caption.split("-");
                    String part1 = parts[0];
                    String part2 = parts[1];
                    caption = part1 + "\n" + part2;
                    captionTV.setText(caption);
                } else if (MujibApp.getmInstance().getSharedPrefValue() == 1) {
                    String caption = video.getCaptionBn().trim();
                    String[] parts = caption.split("-");
                    String part1 = parts[0];
                    String part2 = parts[1];
                    caption = part1 + "\n" + part2;
                    captionTV.setText(caption);
                }
            } else {
                if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                    captionTV.setText(video.getCaptionEn());
                } else if (MujibApp.getmInstance().getSharedPrefValue() == 1) {
                    captionTV.setText(video.getCaptionBn());
                }
            }
        }
    }

    //Start listening for network changes
    private void registerNetworkBroadcast() {

        // Both branches register the same filter; below API 23 no receiver is registered, so
        // onChange is never called there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        }
    }

    //Stop listening for network changes
    private void unregisterNetworkChanges() {
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, as happens below API 23; it is caught so onDestroy can go on.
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
        // Drops any pending reconnect reload, so loadDataFromAPI does not run after the activity
        // is gone.
        reloadHandler.removeCallbacksAndMessages(null);

        if (andExoPlayerView != null) {
            andExoPlayerView.stopPlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The banner is set from the current connection state each time the screen returns to the
        // foreground.
        if (ConnectivityHelper.isConnected(this)) {
            noInternetTVED.setVisibility(View.GONE);
        } else {
            noInternetTVED.setVisibility(View.VISIBLE);
        }

        // The screen is kept on only while the activity is in the foreground; onPause clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onChange(boolean b) {
        networkStateChangeCount++;

        // True means connected: the banner turns green and shows the back-online text, and after
        // 2000 ms the list reloads and the banner collapses over 500 ms. False turns it red and
        // expands it.
        if (b) {
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.green));
            noInternetTVED.setText(getResources().getString(R.string.back_online));

            // Each reconnect posts its own runnable, so several quick reconnects queue several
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


    private void showOnVideosAllData() {

        Cursor cursorVideo = null;
        String videoData = "";
        try {
            // Reads the rows cached for categoryIdHome, the same id that loadDataFromAPI stores
            // under.
            cursorVideo = helper.getVideosData(categoryIdHome);

            if (cursorVideo != null && cursorVideo.getCount() > 0) {

                // Each row replaces the list and rebuilds the adapter, so when there are several
                // rows the last one is what is shown.
                while (cursorVideo.moveToNext()) {
                    videoData = cursorVideo.getString(cursorVideo.getColumnIndex(DBHandler.COL_VIDEO));

                    Gson gson = new Gson();
                    VideosResponse resultObj = gson.fromJson(videoData, VideosResponse.class);

                    documentariesList = resultObj.getData();

                    loadDocumentaries();
                }
            }
        } catch (Exception e) {
            Log.d("kofil", e.getMessage() + " ");
        } finally {
            // The cursor and the database are closed only when a cursor was returned.
            if (cursorVideo != null) {
                cursorVideo.close();
                helper.closeDatabase();
            }
        }
    }

}
