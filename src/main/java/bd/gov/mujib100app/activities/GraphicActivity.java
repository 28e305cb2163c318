/*
 * Shows three two-column grids of graphic novels, split into Bangla, English and China lists, plus
 * a video player that starts from a play icon. onCreate binds the views, sets up the swipe layout,
 * binds the grids to the empty list fields, and then starts one Retrofit request. On success the
 * three list fields are replaced from the response, the live grids are rebound, and the whole
 * response is stored as JSON through DBHandler. On failure a second set of grids is shown and
 * filled by parsing that stored JSON, so what an earlier success cached is what an offline user
 * sees. swipeRefreshLayout must be bound before any load or showOn method runs, because each of
 * them touches it.
 */
package bd.gov.mujib100app.activities;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.adapter.BanglaNovelsAdapter;
import bd.gov.mujib100app.adapter.ChinaNovelsAdapter;
import bd.gov.mujib100app.adapter.EnglishNovelsAdapter;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.model.Novel;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.Bangla;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.China;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.Data;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.English;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.GraphicNovelsResponse;
import bd.gov.mujib100app.webApi.RetrofitClient;

import com.google.gson.Gson;
import com.potyvideo.library.AndExoPlayerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GraphicActivity extends AppCompatActivity {

    /**
     * The first three grids show live data; the three RV2 grids show cached data and are made
     * visible only in onFailure.
     */
    private RecyclerView banglaNovelsRV,
            englishNovelsRV,
            chinaNovelsRV, banglaNovelsRV2,
            englishNovelsRV2,
            chinaNovelsRV2;
    private BanglaNovelsAdapter banglaNovelsAdapter;
    private EnglishNovelsAdapter englishNovelsAdapter;
    private ChinaNovelsAdapter chinaNovelsAdapter;
    private ApiInterface apiService;
    /**
     * These start empty so the grids can be bound before the request returns; onResponse replaces
     * these references with the lists from the response.
     */
    private List<Bangla> banglaNovelList = new ArrayList<>();
    private List<English> englishNovelList = new ArrayList<>();
    private List<China> chinaNovelList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private Novel novel;
    private LinearLayout mainLL;
    private ImageView thumbnail, playIv;
    /**
     * Stream address handed to the player only when the play icon is tapped, so nothing is loaded
     * until then.
     */
    private String url = "https://videodelivery.net/efafa9bd85c499866f875780a98d3a1c/manifest/video.m3u8";
    private AndExoPlayerView andExoPlayerView;
    private DBHandler helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphic);
        helper = new DBHandler(this);
        banglaNovelsRV = findViewById(R.id.banglaNovelsRV);
        englishNovelsRV = findViewById(R.id.englishNovelsRV);
        chinaNovelsRV = findViewById(R.id.chainaNovelsRV);
        banglaNovelsRV2 = findViewById(R.id.banglaNovelsRV2);
        englishNovelsRV2 = findViewById(R.id.englishNovelsRV2);
        chinaNovelsRV2 = findViewById(R.id.chainaNovelsRV2);
        thumbnail = findViewById(R.id.thumbnail);
        playIv = findViewById(R.id.playIv);
        andExoPlayerView = findViewById(R.id.andExoPlayerView);

        // Setting the source starts the player in place of the thumbnail; the thumbnail and the
        // icon are hidden, and nothing here shows them again.
        playIv.setOnClickListener(v -> {
            andExoPlayerView.setSource(url);
            thumbnail.setVisibility(View.GONE);
            playIv.setVisibility(View.GONE);
        });

        // Must run before the load calls, since each of them calls setRefreshing on
        // swipeRefreshLayout, which stays null until initSwipeLayout assigns it.
        initSwipeLayout();

        // Binds the grids to the still-empty lists so the layout has adapters before any data
        // arrives.
        loadBanglaNovels();
        loadEnglishNovels();
        loadChinaNovels();

        getAllNovels();
        colorChangeStatusBar();
    }

    private void getAllNovels() {
        // A new ApiInterface is built on each call; the request runs asynchronously, and Retrofit
        // on Android delivers both callbacks on the main thread, where the views are touched.
        apiService = RetrofitClient.getRetrofit().create(ApiInterface.class);
        Call<GraphicNovelsResponse> call = apiService.getGraphicNovels();
        call.enqueue(new Callback<GraphicNovelsResponse>() {
            @Override
            public void onResponse(Call<GraphicNovelsResponse> call, Response<GraphicNovelsResponse> response) {
                // The spinner is stopped whatever the status; a non-2xx response leaves the grids
                // and the cache as they were.
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    GraphicNovelsResponse novelsResponse = response.body();
                    Data data = novelsResponse.getData();
                    // The fields are reassigned rather than filled, so new data reaches the grids
                    // only because the load methods below wrap the new lists in fresh adapters.
                    banglaNovelList = data.getBangla();
                    englishNovelList = data.getEnglish();
                    chinaNovelList = data.getChina();
                    loadBanglaNovels();
                    loadEnglishNovels();
                    loadChinaNovels();
                    //// cache the response as json in the local database
                    Gson gson = new Gson();
                    // The full response, with all three languages, is serialized once; each showOn
                    // method parses it back and takes its own language.
                    String jsonFileData = gson.toJson(novelsResponse);
                    helper.insertNovelAllData(jsonFileData);

                }
            }

            @Override
            public void onFailure(Call<GraphicNovelsResponse> call, Throwable t) {
                // Swaps the live grids for the cache grids, which are filled below from the
                // cache, with or without a connection (a timeout or other I/O failure as well).
                banglaNovelsRV.setVisibility(View.GONE);
                englishNovelsRV.setVisibility(View.GONE);
                chinaNovelsRV.setVisibility(View.GONE);
                banglaNovelsRV2.setVisibility(View.VISIBLE);
                englishNovelsRV2.setVisibility(View.VISIBLE);
                chinaNovelsRV2.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                Log.d("meg", "Error: " + t.getMessage());
                // When the call was cancelled, the cache grids above are still made visible but
                // are left unfilled.
                if (!call.isCanceled()) {
                    //// show data onBN
                    showOnBnNovelAllData();
                    //// show data onEN
                    showOnEnNovelAllData();
                    //// show data onCN
                    showOnCnNovelAllData();
                }
            }
        });
    }

    /**
     * Reads every stored row and rebuilds the adapter for each one, so with several rows the grid
     * ends up showing the last row. With no rows the grid keeps whatever adapter it had, which is
     * none on a first failure.
     */
    private void showOnCnNovelAllData() {
        Cursor cursor = helper.getNovelData();
        while (cursor.moveToNext()) {
            String novelAllData = cursor.getString(cursor.getColumnIndex(DBHandler.COL_NOVEL));
            GraphicNovelsResponse response = new Gson().fromJson(novelAllData, GraphicNovelsResponse.class);
            Data data = response.getData();
            chinaNovelsAdapter = new ChinaNovelsAdapter(this, data.getChina());
            chinaNovelsRV2.setLayoutManager(new GridLayoutManager(this, 2));
            swipeRefreshLayout.setRefreshing(false);
            chinaNovelsRV2.setAdapter(chinaNovelsAdapter);
            chinaNovelsAdapter.notifyDataSetChanged();
        }
        cursor.close();
    }

    /**
     * Same steps as showOnCnNovelAllData, taking the English list from each cached row into
     * englishNovelsRV2.
     */
    private void showOnEnNovelAllData() {
        Cursor cursor = helper.getNovelData();
        while (cursor.moveToNext()) {
            String novelAllData = cursor.getString(cursor.getColumnIndex(DBHandler.COL_NOVEL));
            GraphicNovelsResponse response = new Gson().fromJson(novelAllData, GraphicNovelsResponse.class);
            Data data = response.getData();
            englishNovelsAdapter = new EnglishNovelsAdapter(this, data.getEnglish());
            englishNovelsRV2.setLayoutManager(new GridLayoutManager(this, 2));
            swipeRefreshLayout.setRefreshing(false);
            englishNovelsRV2.setAdapter(englishNovelsAdapter);
            englishNovelsAdapter.notifyDataSetChanged();
        }
        cursor.close();
    }

    /**
     * Same steps as showOnCnNovelAllData, taking the Bangla list from each cached row into
     * banglaNovelsRV2.
     */
    private void showOnBnNovelAllData() {
        Cursor cursor = helper.getNovelData();
        while (cursor.moveToNext()) {
            String novelAllData = cursor.getString(cursor.getColumnIndex(DBHandler.COL_NOVEL));
            GraphicNovelsResponse response = new Gson().fromJson(novelAllData, GraphicNovelsResponse.class);
            Data data = response.getData();
            banglaNovelsAdapter = new BanglaNovelsAdapter(this, data.getBangla());
            banglaNovelsRV2.setLayoutManager(new GridLayoutManager(this, 2));
            swipeRefreshLayout.setRefreshing(false);
            banglaNovelsRV2.setAdapter(banglaNovelsAdapter);
            banglaNovelsAdapter.notifyDataSetChanged();
        }
        cursor.close();
    }

    /**
     * Wraps whatever list banglaNovelList holds at this moment in a new adapter; calling it again
     * after the field is reassigned is how fresh data reaches the grid. The layout manager is also
     * replaced on every call.
     */
    private void loadBanglaNovels() {
        banglaNovelsAdapter = new BanglaNovelsAdapter(this, banglaNovelList);
        banglaNovelsRV.setLayoutManager(new GridLayoutManager(this, 2));
        swipeRefreshLayout.setRefreshing(false);
        banglaNovelsRV.setAdapter(banglaNovelsAdapter);
        banglaNovelsAdapter.notifyDataSetChanged();
    }

    private void loadEnglishNovels() {
        englishNovelsAdapter = new EnglishNovelsAdapter(this, englishNovelList);
        englishNovelsRV.setLayoutManager(new GridLayoutManager(this, 2));
        swipeRefreshLayout.setRefreshing(false);
        englishNovelsRV.setAdapter(englishNovelsAdapter);
        englishNovelsAdapter.notifyDataSetChanged();
    }

    private void loadChinaNovels() {
        chinaNovelsAdapter = new ChinaNovelsAdapter(this, chinaNovelList);
        chinaNovelsRV.setLayoutManager(new GridLayoutManager(this, 2));
        swipeRefreshLayout.setRefreshing(false);
        chinaNovelsRV.setAdapter(chinaNovelsAdapter);
        chinaNovelsAdapter.notifyDataSetChanged();
    }

    public void backBtn(View view) {
        onBackPressed();
    }

    /**
     * Colours the status bar white. The guard skips API levels below 21, where setStatusBarColor
     * does not exist, and the draws-system-bar-backgrounds flag is needed for the colour to take
     * effect.
     */
    public void colorChangeStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    private void initSwipeLayout() {
        swipeRefreshLayout = findViewById(R.id.complainSwipeReFreshLayout);
        // Set the colors used in the progress animation. The colors are used as the colors in the progress animation from the most visible to the least visible.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccentDark, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // A pull only clears the spinner; it does not repeat the request.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // showing refresh animation before making http call
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs once the posted runnable is handled after onCreate, rebinding the grids
                // from the list fields as they are then. setRefreshing(true) must come last
                // because each load call clears the spinner; it then stays on until a callback in
                // getAllNovels clears it.
                loadBanglaNovels();
                loadEnglishNovels();
                loadChinaNovels();
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

}
