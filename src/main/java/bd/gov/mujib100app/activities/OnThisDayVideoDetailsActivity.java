/*
 * Plays an "On this day" video received in the intent extra "onThisDay" and lists other videos of
 * its category underneath. When online, the list comes from a Retrofit call, and each successful
 * response is saved as JSON in DBHandler under the category id. When offline, or when a failed
 * call finds the device disconnected, the list is rebuilt from that cache. Tapping a list item
 * switches the player's source and caption. A NetworkChangeReceiver, registered in onCreate and
 * unregistered in onDestroy, drives onChange, which shows a connectivity banner and reloads after
 * reconnecting. A language preference of 0 selects English locale and captions, and any other
 * value selects Bangla.
 */
package bd.gov.mujib100app.activities;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.apiAdapter.DocumentariesDetailsAdapter;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.interfaces.OnNetworkStateChangeListener;
import bd.gov.mujib100app.modelForHomeGET.OnThisDay;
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

public class OnThisDayVideoDetailsActivity extends AppCompatActivity implements DocumentariesDetailsAdapter.OnVideoItemClickListener, OnNetworkStateChangeListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView documentariesRV;
    private DocumentariesDetailsAdapter documentariesAdapter;
    private ApiInterface apiService;
    private TextView captionTV, toolbarTitleTV;
    private AndExoPlayerView andExoPlayerView;
    private TextView noInternetTVED;
    private NetworkChangeReceiver mNetworkReceiver;
    private int networkStateChangeCount = 0;
    /**
     * Replaced wholesale by the data list of each successful response, never appended to.
     */
    private List<VideoItem> documentariesList = new ArrayList<>();
    int category = 0;

    private DBHandler helper;
    /**
     * Category used for fetching, refreshing and cache lookups. It stays 3 when the intent carries
     * no item; otherwise it is overwritten with the item's category string parsed as an int.
     */
    int categoryIdHome = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and setContentView, so the layout's strings
        // resolve in the chosen language.
        Loadlanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_this_day_details);
        colorChangeStatusBar();

        helper = new DBHandler(this);

        captionTV = findViewById(R.id.captionsTV);
        toolbarTitleTV = findViewById(R.id.toolbarTitleTV);
        swipeRefreshLayout = findViewById(R.id.mediaCoverageSwipeLayout);
        documentariesRV = findViewById(R.id.documentariesRV);
        andExoPlayerView = findViewById(R.id.andExoPlayerView);
        noInternetTVED = findViewById(R.id.noInternetTVE);

        mNetworkReceiver = new NetworkChangeReceiver(this);
        // Registered here and unregistered in onDestroy; onChange can fire as soon as registration
        // succeeds.
        registerNetworkBroadcast();

        initSwipeLayout();

        OnThisDay onThisDayV = (OnThisDay) getIntent().getSerializableExtra("onThisDay");

        if (onThisDayV != null) {

            categoryIdHome = Integer.parseInt(onThisDayV.getCategory());

            String video_url = onThisDayV.getLink();
            andExoPlayerView.setSource(video_url);

            ChangeCaption(onThisDayV);

            andExoPlayerView.setSource(video_url);


            // Online: the spinner shows and the request is made. Offline: the spinner is cleared
            // and the cached list for this category is shown instead.
            if (NetworkCheck.isNetworkAvailable(this)) {
                swipeRefreshLayout.setRefreshing(true);
                loadDataFromAPI(categoryIdHome);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                showOnVideosAllData();
            }
        }
    }

    /**
     * The caption is trimmed and split on every hyphen, and the first two pieces go on separate
     * lines; for example "A - B" becomes "A " and " B" on two lines, and any later pieces are
     * dropped.
     */
    private void ChangeCaption(final OnThisDay onThisDayV) {
        String caption = "";
        int language = MujibApp.getmInstance().getSharedPrefValue();
        if (language == 0) {
            caption = onThisDayV.getCaptionEn();
            String[] parts = caption.trim().split("-");
            captionTV.setText(parts[0] + "\n" + parts[1]);
        } else {
            caption = onThisDayV.getCaptionBn();
            String[] parts = caption.trim().split("-");
            captionTV.setText(parts[0] + "\n" + parts[1]);
        }
    }


    /**
     * Preference 0 maps to "en" and any other value to "bn". The locale becomes the JVM default
     * and is written into the resources' configuration, using setLocale on API 24+ and the locale
     * field before that.
     */
    private void Loadlanguage() {
        int language = MujibApp.getmInstance().getSharedPrefValue();
        String languageToLoad;
        if (language == 0) {
            languageToLoad = "en";
        } else {
            languageToLoad = "bn";
        }
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        getResources().updateConfiguration(config,
                getResources().getDisplayMetrics());

    }

    /**
     * Goes back with a slide-left/right transition, then calls finish explicitly.
     */
    public void backBtn(View view) {

        onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();

    }

    /**
     * Makes the status bar transparent on API 21 and above.
     */
    public void colorChangeStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    private void initSwipeLayout() {

        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark
        );
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When online, the spinner is hidden right after the call is queued, and
                // onResponse hides it again when the reply arrives. When offline, only a toast is
                // shown.
                if (NetworkCheck.isNetworkAvailable(OnThisDayVideoDetailsActivity.this)) {
                    loadDataFromAPI(categoryIdHome);
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    Toast.makeText(OnThisDayVideoDetailsActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void loadDataFromAPI(final int id) {

        // The service is created on every call. On success, the list is replaced, a new adapter is
        // bound, and the whole response is stored as JSON keyed by the requested id for offline
        // use. A response that is not successful only stops the spinner.
        apiService = RetrofitClient.getRetrofit().create(ApiInterface.class);
        Call<VideosResponse> documentariesCall = apiService.getVideosResponse(id);

        documentariesCall.enqueue(new Callback<VideosResponse>() {
            @Override
            public void onResponse(Call<VideosResponse> call, Response<VideosResponse> response) {
                swipeRefreshLayout.setRefreshing(false);

                if (response.isSuccessful()) {
                    VideosResponse resData = response.body();
                    documentariesList = resData.getData();
                    loadDocumentaries();

                    Gson gson = new Gson();
                    String json = gson.toJson(resData);

                    helper.insertVideoSpeechData(json, id);
                }
            }

            @Override
            public void onFailure(Call<VideosResponse> call, Throwable t) {
                // A cancelled call skips the fallback logic, but the spinner is still stopped
                // below.
                if (!call.isCanceled())
                    onFailRequest();

                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void onFailRequest() {
        // Still connected means the failure came from the server or the response, so the current
        // list stays. Disconnected means the RecyclerView is hidden and the cache is loaded.
        if (NetworkCheck.isConnect(this)) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            documentariesRV.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            showOnVideosAllData();
        }
    }


    /**
     * Each cached row for categoryIdHome is parsed from JSON into a VideosResponse and bound
     * through a new adapter, so with several rows the last one read is what stays on screen. Any
     * exception is only logged. The cursor and the database are closed in finally whenever a
     * cursor was returned.
     */
    private void showOnVideosAllData() {

        Cursor cursor = helper.getVideosData(categoryIdHome);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    String videoData = cursor.getString(cursor.getColumnIndex(DBHandler.COL_VIDEO));
                    Gson gsonR = new Gson();
                    VideosResponse videosResponse = gsonR.fromJson(videoData, VideosResponse.class);
                    List<VideoItem> videos = videosResponse.getData();

                    documentariesAdapter = new DocumentariesDetailsAdapter(this, videos, this);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    documentariesRV.setLayoutManager(layoutManager);
                    documentariesRV.setAdapter(documentariesAdapter);
                    swipeRefreshLayout.setRefreshing(false);
                    documentariesAdapter.notifyDataSetChanged();

                }
            }
        } catch (Exception e) {
            Log.d("devuser", e.getMessage() + " ");
        } finally {
            if (cursor != null) {
                cursor.close();
                helper.closeDatabase();
            }
        }

    }


    /**
     * Binds a fresh adapter and a vertical LinearLayoutManager on every load instead of updating
     * the old adapter.
     */
    private void loadDocumentaries() {
        documentariesAdapter = new DocumentariesDetailsAdapter(this, documentariesList, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        documentariesRV.setLayoutManager(layoutManager);
        documentariesRV.setAdapter(documentariesAdapter);
        swipeRefreshLayout.setRefreshing(false);
        documentariesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVideoItemClick(VideoItem videoItem) {
        // Switches playback to the tapped item and rebuilds the caption with the same hyphen split
        // as ChangeCaption.
        if (andExoPlayerView != null) {
            andExoPlayerView.setSource(videoItem.getLink());

            String caption = "";
            int language = MujibApp.getmInstance().getSharedPrefValue();
            if (language == 0) {
                caption = videoItem.getCaptionEn();
                String[] parts = caption.trim().split("-");
                captionTV.setText(parts[0] + "\n" + parts[1]);
            } else {
                caption = videoItem.getCaptionBn();
                String[] parts = caption.trim().split("-");
                captionTV.setText(parts[0] + "\n" + parts[1]);
            }
        }
    }
    private void registerNetworkBroadcast() {
        // Both branches register the same CONNECTIVITY_ACTION filter. Below API 23 nothing is
        // registered, and onChange then never fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void unregisterNetworkChanges() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, as happens below API 23; the exception is caught here so onDestroy can
            // continue.
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();

        // Stops the player when the activity is destroyed.
        if (andExoPlayerView != null)
            andExoPlayerView.stopPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner's visibility is set from the current connection each time the activity
        // returns to the foreground.
        if (ConnectivityHelper.isConnected(this)) {
            noInternetTVED.setVisibility(View.GONE);
        } else {
            noInternetTVED.setVisibility(View.VISIBLE);
        }

        // The screen stays on while the activity is resumed; onPause clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onChange(boolean connectState) {
        // True turns the banner green with the back-online text; after 2000 ms the list reloads,
        // the spinner shows, and the banner collapses over 500 ms. False turns the banner red and
        // expands it over 500 ms.
        networkStateChangeCount++;
        if (connectState) {
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.green));
            noInternetTVED.setText(getResources().getString(R.string.back_online));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadDataFromAPI(categoryIdHome);
                    swipeRefreshLayout.setRefreshing(true);
                    CustomVisibility.collapse(noInternetTVED, 500);
                }
            }, 2000);
        } else {
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.red));
            noInternetTVED.setText(getResources().getString(R.string.no_internet_connection));
            CustomVisibility.expand(noInternetTVED, 500);
        }
    }
}
