/*
 * Lists the videos of one of five categories, chosen by chips, fetching each from the API and
 * caching its JSON per category in DBHandler. Chip position i selects category i+1 and stores it
 * in selectedId, which pull-to-refresh and the offline cache read both reuse; start-up uses
 * category 3. Only the latest request is kept: starting a new one cancels the previous, and
 * onDestroy cancels the last. A request that fails while disconnected, or a start without network,
 * falls back to the cached list for selectedId.
 */
package bd.gov.mujib100app.activities;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.apiAdapter.DocumentariesAdapter;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;
import bd.gov.mujib100app.modelForVideoApiGET.VideosResponse;
import bd.gov.mujib100app.utils.MujibApp;
import bd.gov.mujib100app.utils.NetworkCheck;
import bd.gov.mujib100app.webApi.RetrofitClient;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoAllActivity extends AppCompatActivity  {

    private DBHandler helper;
    private RecyclerView documentariesRV;
    private DocumentariesAdapter documentariesAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ApiInterface apiService;
    // The request in flight: a newer one or onDestroy cancels it.
    private Call<VideosResponse> videosCall;

    List<VideoItem> videoList = new ArrayList<>();
    ChipGroup mChipGroup;

    MujibApp mujibApp=new MujibApp();
    /**
     * The category for refreshes and cache reads. It starts at 3 and changes only when a chip is
     * checked.
     */
    private int selectedId=3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the saved language's
        // resources.
        Loadlanguage();
        setContentView(R.layout.activity_video_all);
        colorChangeStatusBar();

        helper = new DBHandler(this);
        mChipGroup = findViewById(R.id.chip_group);

        swipeRefreshLayout = findViewById(R.id.mediaCoverageSwipeLayout);
        documentariesRV = findViewById(R.id.documentariesRV);
        initSwipeLayout();

        // Scans the chips for the checked one and maps index to category. For example, the third
        // chip (i = 2) loads category 3. Children beyond index 4 are ignored, and every child must
        // be a Chip or the cast throws. selectedId is set right after enqueueing; callbacks run
        // later on the main thread, so a failure fallback already reads the new value.
        mChipGroup.setOnCheckedChangeListener((group,  checkedId) -> {


            for (int i = 0; i < mChipGroup.getChildCount(); i++) {

                Chip chip = (Chip) mChipGroup.getChildAt(i);

                if (chip.isChecked()) {

                    if (i == 0) {
                        //action for 1st Chip
                        initSwipeLayout();
                        loadDataFromAPI(1);
                        selectedId=1;

                    } else if (i == 1) {
                        //action for 2nd Chip
                        initSwipeLayout();
                        loadDataFromAPI(2);
                        selectedId=2;
                    } else if (i == 2) {

                        initSwipeLayout();
                        loadDataFromAPI(3);
                        selectedId=3;
                    }
                    else if (i == 3) {

                        initSwipeLayout();
                        loadDataFromAPI(4);
                        selectedId=4;
                    }
                    else if (i == 4) {

                        initSwipeLayout();
                        loadDataFromAPI(5);
                        selectedId=5;
                    }
                }
            }

        });


        // Start-up load for the default category 3, chosen before any chip has been touched.
        if (NetworkCheck.isNetworkAvailable(this)) {
            loadDataFromAPI(selectedId);
            swipeRefreshLayout.setRefreshing(true);
        } else {
            showOnVideosAllData();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void colorChangeStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Same mapping as elsewhere: preference 0 gives English, any other value gives Bangla.
     */
    private void Loadlanguage() {
        // Change text according to sharedpref value in activity;
        Locale locale;
        if (mujibApp.getSharedPrefValue() == 0) {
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

    private void initSwipeLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When online, reloads whichever category selectedId holds. When offline, only a
                // toast is shown and no cached data is read.
                if (NetworkCheck.isNetworkAvailable(VideoAllActivity.this)) {
                    loadDataFromAPI(selectedId);
                    swipeRefreshLayout.setRefreshing(true);
                } else {
                    Toast.makeText(VideoAllActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Cancelling the previous call before enqueueing the new one means a slow response for an
     * earlier chip is dropped. Its onFailure sees isCanceled and skips the fallback.
     */
    private void loadDataFromAPI(int id) {

        apiService = RetrofitClient.getRetrofit().create(ApiInterface.class);
        if (videosCall != null) {
            videosCall.cancel();
        }
        Call<VideosResponse> call = apiService.getVideosResponse(id);
        videosCall = call;
        call.enqueue(new Callback<VideosResponse>() {
            @Override
            public void onResponse(Call<VideosResponse> call, Response<VideosResponse> response) {
                // Only status 200 updates the list and the cache. Any other code, including other
                // 2xx codes, leaves both untouched.
                if (response.code() == 200) {
                    videoList.clear();

                    VideosResponse videosResponse = response.body();
                    videoList = videosResponse.getData();

                    loadDocumentaries();
                    swipeRefreshLayout.setRefreshing(false);

                    String jsonInString = new Gson().toJson(videosResponse);
                    // Cached under the requested id rather than selectedId, so a response is
                    // always stored under the category it belongs to.
                    helper.insertVideoSpeechData(jsonInString,id);
                }
            }

            @Override
            public void onFailure(Call<VideosResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                Log.d("meg", t.getMessage() + " ");
                if (!call.isCanceled()) {
                    onFailRequest();
                }
            }
        });
    }

    /**
     * If still connected, the current list stays and only the spinner stops. If disconnected, the
     * cached list for selectedId is shown.
     */
    private void onFailRequest() {
        if (NetworkCheck.isConnect(this)) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showOnVideosAllData();
        }
    }
    /**
     * Rebuilds the adapter with a Glide request manager tied to this activity, so image loads
     * follow the activity's lifecycle.
     */
    private void loadDocumentaries() {
        documentariesAdapter = new DocumentariesAdapter(this, Glide.with(VideoAllActivity.this));
        documentariesAdapter.replace(videoList);
        documentariesRV.setLayoutManager(new LinearLayoutManager(VideoAllActivity.this));
        documentariesRV.setAdapter(documentariesAdapter);
        swipeRefreshLayout.setRefreshing(false);
        documentariesAdapter.notifyDataSetChanged();
    }

    private void showOnVideosAllData() {
        // As in the cache reader of the details screen, every row rebuilds the adapter, so the
        // last row read is what stays shown. Parse or column errors are logged and the current
        // list is kept.
        Cursor videos = helper.getVideosData(selectedId);
        try {
            while (videos.moveToNext()) {
                String videoData = videos.getString(videos.getColumnIndex(DBHandler.COL_VIDEO));

                VideosResponse videosResponse = new Gson().fromJson(videoData, VideosResponse.class);
                documentariesAdapter = new DocumentariesAdapter(this, Glide.with(VideoAllActivity.this));
                documentariesAdapter.replace(videosResponse.getData());
                documentariesRV.setLayoutManager(new LinearLayoutManager(VideoAllActivity.this));
                documentariesRV.setAdapter(documentariesAdapter);
                swipeRefreshLayout.setRefreshing(false);
                documentariesAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            Log.d("kofil", e.getMessage() + " ");
        } finally {
            if (videos != null)
                videos.close();
        }
    }

    public void backBtn(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request still in flight. Its onFailure then sees isCanceled and skips the
        // offline fallback.
        if (videosCall != null) {
            videosCall.cancel();
        }
    }
}
