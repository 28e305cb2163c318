/*
 * Shows the photo archive as a list. The data comes from the web API when a network is available,
 * and otherwise from a JSON copy kept in the local database. onCreate sets the locale, builds the
 * views and registers a connectivity receiver, then runs either loadDataFromAPI or
 * showOnPhotosAllData. Each successful fetch is serialized with Gson and stored through DBHandler,
 * and that stored copy is what the offline path parses later. Both paths replace photoArchiveList
 * and then call loadPhotoArchive to rebuild the adapter. Connectivity changes drive a banner and,
 * on reconnect, a delayed refetch.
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
import bd.gov.mujib100app.apiAdapter.PhotoArchiveAdapter;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.interfaces.OnNetworkStateChangeListener;
import bd.gov.mujib100app.modelForPhotoGET.PhotoItem;
import bd.gov.mujib100app.modelForPhotoGET.PhotoResponse;
import bd.gov.mujib100app.utils.ConnectivityHelper;
import bd.gov.mujib100app.utils.CustomVisibility;
import bd.gov.mujib100app.utils.MujibApp;
import bd.gov.mujib100app.utils.NetworkChangeReceiver;
import bd.gov.mujib100app.utils.NetworkCheck;
import bd.gov.mujib100app.webApi.RetrofitClient;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoArchiveActivity extends AppCompatActivity implements OnNetworkStateChangeListener {
    private RecyclerView photoArchiveRV;
    private PhotoArchiveAdapter photoArchiveAdapter;
    /**
     * Replaced as a whole, never appended to, by each API response or cached row; it starts empty
     * until the first load.
     */
    private List<PhotoItem> photoArchiveList = new ArrayList<>();
    private ApiInterface apiService;
    private DBHandler helper;
    private NetworkChangeReceiver mNetworkReceiver;
    private TextView noInternetTVED;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView photoArchiveRV2;
    private int networkStateChangeCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the chosen locale is already in the Resources
        // configuration when the layout and its strings are inflated.
        Loadlanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_archive);
        colorChangeStatusBar();
        // Created before either load path runs, since the fetch writes to it and the offline path
        // reads from it.
        helper = new DBHandler(this);
        init();
        // Must run before the branch below, which calls setRefreshing on the layout this looks up.
        initSwipeLayout();
        if (NetworkCheck.isNetworkAvailable(this)){
            swipeRefreshLayout.setRefreshing(true);
            loadDataFromAPI();
        }else {
            swipeRefreshLayout.setRefreshing(false);
            // No network: the list is filled at once from the last cached response, if there is
            // one, and no request is made.
            showOnPhotosAllData();
        }
    }

    /**
     * Maps the stored language value to a locale: 0 gives "en" and any other value gives "bn". It
     * sets both the JVM default locale and the Resources configuration, using setLocale on API 24
     * (N) and above and the older locale field below it.
     */
    private void Loadlanguage() {
        String s;
        int sp = MujibApp.getmInstance().getSharedPrefValue();
        if (sp == 0) {
            s = "en";
        } else {
            s = "bn";
        }
        Locale locale = new Locale(s);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    private void loadDataFromAPI() {
        // A new ApiInterface is built on every fetch; Retrofit on Android runs the callbacks below
        // on the main thread, so they can touch views directly.
        apiService = RetrofitClient.getRetrofit().create(ApiInterface.class);
        apiService.getPhotoArchiveResponse().enqueue(new Callback<PhotoResponse>() {
            @Override
            public void onResponse(Call<PhotoResponse> call, Response<PhotoResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                // A non-2xx response falls through and leaves both the list and the cache as they
                // were.
                if (response.isSuccessful()) {
                    PhotoResponse res = response.body();
                    photoArchiveList = res.getData();
                    loadPhotoArchive();
                    // The whole response is stored, not just the list, so showOnPhotosAllData can
                    // parse it back as a PhotoResponse.
                    String jsonPhotoString = new Gson().toJson(res);
                    helper.insertPhotosAllData(jsonPhotoString);
                }
            }

            @Override
            public void onFailure(Call<PhotoResponse> call, Throwable t) {
                Log.d("meg", t.getMessage() + " ");
                swipeRefreshLayout.setRefreshing(false);
                // The list stays shown: it keeps what it had, and the cache below is loaded into it.
                photoArchiveRV.setVisibility(View.VISIBLE);
                photoArchiveRV2.setVisibility(View.GONE);
                // The cache is read only when the call was not cancelled and the device is not
                // connected. Other failures leave the list as it was.
                if (!call.isCanceled() && !NetworkCheck.isConnect(PhotoArchiveActivity.this)){
                    showOnPhotosAllData();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Each cursor row is parsed and replaces the list, and the adapter is rebuilt once per row.
     * With several rows, the last one read is what stays on screen. An exception, such as a parse
     * error, stops the loop and is only logged.
     */
    private void showOnPhotosAllData() {
        Cursor cursor = helper.getPhotos();
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String dataJson = cursor.getString(cursor.getColumnIndex(DBHandler.COL_PHOTO));
                        Gson gson = new Gson();
                        PhotoResponse res = gson.fromJson(dataJson, PhotoResponse.class);
                        photoArchiveList = res.getData();
                        loadPhotoArchive();
                    }
                }
            }
        } catch (Exception ex) {
            Log.d("devtag", ex.getMessage() + " ");
        } finally {
            // The cursor and the database are closed only when a cursor was returned.
            if (cursor != null) {
                cursor.close();
                helper.closeDatabase();
            }
        }
    }

    /**
     * Builds a fresh adapter and layout manager on every call instead of updating the old adapter,
     * so callers only have to replace photoArchiveList first. It also clears the refresh spinner.
     */
    private void loadPhotoArchive() {
        photoArchiveAdapter = new PhotoArchiveAdapter(this, photoArchiveList, helper);
        photoArchiveRV.setLayoutManager(new LinearLayoutManager(this));
        photoArchiveRV.setAdapter(photoArchiveAdapter);
        swipeRefreshLayout.setRefreshing(false);
        photoArchiveAdapter.notifyDataSetChanged();
    }

    /**
     * Pull-to-refresh starts a fetch only when online; offline it shows a toast and keeps the
     * current list.
     */
    private void initSwipeLayout() {
        swipeRefreshLayout = findViewById(R.id.mediaCoverageSwipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(NetworkCheck.isNetworkAvailable(PhotoArchiveActivity.this)){
                    loadDataFromAPI();
                    // The spinner is cleared right away, before the enqueued call completes; the
                    // callback clears it again when the call returns.
                    swipeRefreshLayout.setRefreshing(false);
                }else{
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(PhotoArchiveActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void init() {
        photoArchiveRV = findViewById(R.id.photoArchiveRV);
        photoArchiveRV2 = findViewById(R.id.photoArchiveRV2);
        noInternetTVED = findViewById(R.id.noInternetTVE);
        // The receiver is given this activity, which implements OnNetworkStateChangeListener.
        mNetworkReceiver = new NetworkChangeReceiver(this);
        registerNetworkBroadcast();
    }

    /**
     * The View parameter matches the signature Android requires for an android:onClick handler.
     */
    public void backBtn(View v) {
        onBackPressed();
        finish();
    }

    public void colorChangeStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.white));
        }
    }

    /**
     * Registers for CONNECTIVITY_ACTION on API 23 (M) and above, with the same call in both
     * branches; below M nothing is registered.
     */
    private void registerNetworkBroadcast() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which is
     * caught here so onDestroy still completes.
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
    }
    /**
     * Sets the banner from the current connection each time the activity comes back to the
     * foreground.
     */
    protected void onResume() {
        super.onResume();
        if (ConnectivityHelper.isConnected(this)) {
            noInternetTVED.setVisibility(View.GONE);
        } else {
            noInternetTVED.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On reconnect, the banner turns green with the back-online text, and 2000 ms later the list
     * is refetched and the banner collapses over 500 ms. On disconnect it turns red and expands
     * over 500 ms. The Handler posts to the looper of the thread that calls onChange.
     */
    @Override
    public void onChange(boolean connectedState) {
        networkStateChangeCount++;
        if (connectedState == true) {
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.green));
            noInternetTVED.setText(getResources().getString(R.string.back_online));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadDataFromAPI();
                    CustomVisibility.collapse(noInternetTVED, 500);

                }
            }, 2000);
        } else {
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.red));
            noInternetTVED.setText(getResources().getString(R.string.no_internet_connection));
            CustomVisibility.expand(noInternetTVED, 500);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



}
