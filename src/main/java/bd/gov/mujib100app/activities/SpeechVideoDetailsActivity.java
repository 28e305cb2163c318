/*
 * Applies the stored language, then reads a Speech from the intent and plays it at once through
 * onVideoItemClick. It also parses the speech's category into the id used both for the request and
 * for the cache lookup. Online, the category's videos come from getSpeechResponse and are cached
 * per category with insertVideoSpeechData; offline, or after a failed request while disconnected,
 * showOnVideosAllData rebuilds the list from stored JSON. Taps on rows come back through
 * onVideoItemClick to switch the player source and caption, and NetworkChangeReceiver reports
 * connectivity changes to onChange, which drives the banner and a reload.
 */
package bd.gov.mujib100app.activities;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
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
import bd.gov.mujib100app.modelForHomeGET.Speech;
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

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays the speech passed in the "categoryId" extra and lists the other videos of its category,
 * from the API when online and from the cache when offline. A banner shows connectivity changes.
 */
public class SpeechVideoDetailsActivity extends AppCompatActivity implements DocumentariesDetailsAdapter.OnVideoItemClickListener, OnNetworkStateChangeListener {

    private DBHandler helper;
    private RecyclerView documentariesRV;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView captionTV, noInternetTVED;
    private ImageView downArrowIV, upArrowIV;
    private AndExoPlayerView andExoPlayerView;
    private NetworkChangeReceiver mNetworkReceiver;
    /**
     * Parsed from the speech's category; every API load and cache query uses this id.
     */
    private int categoryIdHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate and inflation, so the layout's strings come out in the chosen
        // language.
        Loadlanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_video_details);

        helper = new DBHandler(this);
        captionTV = findViewById(R.id.captionsTV);
        downArrowIV = findViewById(R.id.downArrowIV);
        upArrowIV = findViewById(R.id.upArrowIV);
        swipeRefreshLayout = findViewById(R.id.mediaCoverageSwipeLayout);
        documentariesRV = findViewById(R.id.documentariesRV);
        andExoPlayerView = findViewById(R.id.andExoPlayerView);
        noInternetTVED = findViewById(R.id.noInternetTVE);

        // Registered here and unregistered in onDestroy, which keeps the receiver tied to this
        // activity's lifetime.
        mNetworkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, a refresh only stops the spinner and leaves the shown list as it is.
                if (NetworkCheck.isNetworkAvailable(SpeechVideoDetailsActivity.this)) {
                    loadDataFromAPI(categoryIdHome);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        downArrowIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expanded caption shows up to 8 lines; the up arrow returns it to 3.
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

        // The extra is stored under "categoryId" but holds the whole Speech object.
        Speech speech = (Speech) getIntent().getSerializableExtra("categoryId");
        // Integer.parseInt throws on a non-numeric value, so the category must be a plain integer
        // string.
        categoryIdHome = Integer.parseInt(speech.getCategory());
        // The Speech is passed as a VideoItem to the row-click handler, so the player starts
        // before the list has loaded.
        onVideoItemClick(speech);

        if (NetworkCheck.isNetworkAvailable(this)) {
            swipeRefreshLayout.setRefreshing(true);
            loadDataFromAPI(categoryIdHome);
        } else {
            showOnVideosAllData();
        }
    }

    private void Loadlanguage() {
        Locale locale = new Locale(MujibApp.getmInstance().getSharedPrefValue() == 0 ? "en" : "bn");
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    public void backBtn(View view) {
        onBackPressed();
        // The slide animation is set right after the back press so it applies to this exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    private void loadDataFromAPI(final int id) {
        ApiInterface apiService = RetrofitClient.getRetrofit().create(ApiInterface.class);
        apiService.getSpeechResponse(id).enqueue(new Callback<VideosResponse>() {
            @Override
            public void onResponse(Call<VideosResponse> call, Response<VideosResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                // A non-success code leaves the current list in place and writes nothing.
                if (response.isSuccessful()) {
                    VideosResponse videosResponse = response.body();
                    loadDocumentaries(videosResponse.getData());
                    // Stored with the category id, so each category's videos are cached
                    // separately.
                    helper.insertVideoSpeechData(new Gson().toJson(videosResponse), id);
                }
            }

            @Override
            public void onFailure(Call<VideosResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // The cache is shown only if the call was not cancelled and the device is really
                // offline; other failures leave the list unchanged.
                if (!call.isCanceled() && !NetworkCheck.isConnect(SpeechVideoDetailsActivity.this)) {
                    showOnVideosAllData();
                }
            }
        });
    }

    private void showOnVideosAllData() {
        Cursor cursor = helper.getVideosData(categoryIdHome);
        try {
            // Each row found for the category replaces the adapter, so with several rows the last
            // one is what stays shown.
            while (cursor.moveToNext()) {
                String videoData = cursor.getString(cursor.getColumnIndex(DBHandler.COL_VIDEO));
                loadDocumentaries(new Gson().fromJson(videoData, VideosResponse.class).getData());
            }
        } catch (Exception e) {
            Log.d("kofil", e.getMessage() + " ");
        } finally {
            cursor.close();
            helper.closeDatabase();
        }
    }

    private void loadDocumentaries(List<VideoItem> videos) {
        // Each call sets a new layout manager and adapter, replacing the previous list as a whole.
        documentariesRV.setLayoutManager(new LinearLayoutManager(this));
        documentariesRV.setAdapter(new DocumentariesDetailsAdapter(this, videos, this));
    }

    @Override
    public void onVideoItemClick(VideoItem video) {
        // Points the player at the tapped video's link.
        andExoPlayerView.setSource(video.getLink());
        // 0 selects the English caption; any other value selects Bangla.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            captionTV.setText(video.getCaptionEn());
        } else {
            captionTV.setText(video.getCaptionBn());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is synced again on each resume, since connectivity may have changed while
        // paused.
        noInternetTVED.setVisibility(ConnectivityHelper.isConnected(this) ? View.GONE : View.VISIBLE);
        // Keeps the screen on only while the activity is in the foreground; onPause clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in onCreate; the player is stopped so playback ends with
        // the screen.
        unregisterReceiver(mNetworkReceiver);
        andExoPlayerView.stopPlayer();
    }

    @Override
    public void onChange(boolean state) {
        // true means the connection has come back.
        if (state) {
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.green));
            noInternetTVED.setText(getResources().getString(R.string.back_online));
            // The green banner stays for 2000 ms; then the list reloads and the banner collapses
            // over 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadDataFromAPI(categoryIdHome);
                    CustomVisibility.collapse(noInternetTVED, 500);
                }
            }, 2000);
        } else {
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.red));
            noInternetTVED.setText(getResources().getString(R.string.no_internet_connection));
            // Expands over 500 ms; no request is made while offline.
            CustomVisibility.expand(noInternetTVED, 500);
        }
    }
}
