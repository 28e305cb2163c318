/*
 * Fetches the social feed list with Retrofit, shows it in newsFeedRV, and stores the whole
 * response as JSON through DBHandler so the list can be rebuilt offline. onCreate picks the
 * network or the cache depending on connectivity. Pull-to-refresh and a regained connection both
 * call getAllNewsFeeds again, and a failed call with no connection falls back to the cache. A
 * NetworkChangeReceiver reports connectivity to onChange, which animates the noInternetTVE banner.
 * The receiver is registered in onCreate and must be unregistered in onDestroy, where pending
 * delayed refreshes are also removed.
 */
package bd.gov.mujib100app.activities;

import android.content.IntentFilter;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.apiAdapter.SocialFeedsAdapter;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.interfaces.OnNetworkStateChangeListener;
import bd.gov.mujib100app.modelForSocialFeedApiGET.SocialFeedItem;
import bd.gov.mujib100app.modelForSocialFeedApiGET.SocialFeedsResponse;
import bd.gov.mujib100app.utils.ConnectivityHelper;
import bd.gov.mujib100app.utils.CustomVisibility;
import bd.gov.mujib100app.utils.NetworkChangeReceiver;
import bd.gov.mujib100app.utils.NetworkCheck;
import bd.gov.mujib100app.webApi.RetrofitClient;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFeedsActivity extends BaseActivity implements OnNetworkStateChangeListener {

    private RecyclerView newsFeedRV;
    private RecyclerView  newsFeedRV2;
    /**
     * Replaced wholesale on every load from the network or the cache, never appended to.
     */
    private List<SocialFeedItem> socialFeedsList = new ArrayList<>();
    private SocialFeedsAdapter socialFeedsAdapter;
    private TextView noInternetTVED;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DBHandler helper;

    private NetworkChangeReceiver mNetworkReceiver;
    private int networkStateChangeCount = 0;
    /**
     * Created during construction on the main thread, so its delayed refresh runs on the UI
     * thread; cleared in onDestroy.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_feeds);
        colorChangeStatusBar();
        newsFeedRV=findViewById(R.id.newsFeedRV);
        newsFeedRV2=findViewById(R.id.newsFeedRV2);
        noInternetTVED=findViewById(R.id.noInternetTVE);
        helper = new DBHandler(NewsFeedsActivity.this);
        // The activity is the listener, so connectivity broadcasts arrive in onChange once
        // registerNetworkBroadcast has run.
        mNetworkReceiver = new NetworkChangeReceiver(this);
        registerNetworkBroadcast();
        // Must run before the setRefreshing calls below, because it is what assigns
        // swipeRefreshLayout.
        initSwipeLayout();
        // Online starts a fetch with the spinner showing; offline fills the list straight from the
        // cached JSON.
        if(NetworkCheck.isNetworkAvailable(this)){
            getAllNewsFeeds();
            swipeRefreshLayout.setRefreshing(true);
        }
        else {
            showOnSocialFeedsAllData();
            swipeRefreshLayout.setRefreshing(false);
        }

    }
    /*GET all social feeds*/
    private void getAllNewsFeeds(){
        Call<SocialFeedsResponse> call= RetrofitClient
                .getRetrofit()
                .create(ApiInterface.class)
                .getSocialFeedsResponse();
        // enqueue is asynchronous; Retrofit on Android delivers both callbacks on the main thread,
        // so views are touched directly.
        call.enqueue(new Callback<SocialFeedsResponse>() {
            @Override
            public void onResponse(Call<SocialFeedsResponse> call, Response<SocialFeedsResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                if(response.isSuccessful()){
                    SocialFeedsResponse socialFeedsResponse=response.body();
                    // The new list replaces the old one, and loadSocialFeeds builds a fresh
                    // adapter around it.
                    socialFeedsList=socialFeedsResponse.getData();

                    loadSocialFeeds();
                    swipeRefreshLayout.setRefreshing(false);





                    // The entire response is stored as one JSON string, the same shape
                    // showOnSocialFeedsAllData parses back with SocialFeedsResponse.
                    Gson gson=new Gson();
                    String json=gson.toJson(socialFeedsResponse);
                    helper.insertSocialFeedsAllData(json);
                }
            }

            @Override
            public void onFailure(Call<SocialFeedsResponse> call, Throwable t) {
                Log.d("meg",t.getMessage() + " ");
                swipeRefreshLayout.setRefreshing(false);
                // The list stays shown: it keeps what it had, and the cache below is loaded into it.
                newsFeedRV.setVisibility(View.VISIBLE);
                newsFeedRV2.setVisibility(View.GONE);

                // The cache is read only when the call was not cancelled and
                // NetworkCheck.isConnect reports no connection; a server-side failure while
                // connected changes nothing further.
                if (call.isCanceled() || NetworkCheck.isConnect(NewsFeedsActivity.this)) {

                } else {
                    showOnSocialFeedsAllData();
                    swipeRefreshLayout.setRefreshing(false);



                }
            }
        });

    }
    /*Function For Offline Mood */
    private void showOnSocialFeedsAllData() {
        String jsonData;

        // Every row is parsed, and each one replaces socialFeedsList and rebuilds the adapter, so
        // the last row read is the one left on screen. With no rows, the list keeps whatever it
        // had.
        Cursor cursor = helper.getSocialFeeds();

        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    swipeRefreshLayout.setRefreshing(false);

                    while (cursor.moveToNext()) {

                        jsonData = cursor.getString(cursor.getColumnIndex(DBHandler.COL_SOCIAL_FEED));
                        Gson gson=new Gson();

                        // Each row is expected to hold a serialized SocialFeedsResponse; only its
                        // data list is kept.
                        socialFeedsList=gson.fromJson(jsonData,SocialFeedsResponse.class).getData();

                        loadSocialFeeds();
                    }
                }
            }
        } catch (Exception ex) {
            Log.d("kofil", ex.getMessage() + " ");
        } finally {
            // Closes the cursor and the database connection even when parsing threw.
            if (cursor != null) {
                cursor.close();
                helper.closeDatabase();
            }
        }

    }
    public void backBtn(View v){
        onBackPressed();
    }
    /*  Social Feeds swipe layout*/
    private void initSwipeLayout() {
        swipeRefreshLayout = findViewById(R.id.complainSwipeReFreshLayout);

        // The refresh spinner cycles through these four colours.
        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorAccentDark,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark
        );

        // initializing action listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // checking the availability of the network
                if (NetworkCheck.isNetworkAvailable(NewsFeedsActivity.this)) {
                    // calling retrofit function
                    getAllNewsFeeds();
                    // The spinner is cleared at once, before the response arrives; the callback
                    // clears it again when the call finishes.
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(NewsFeedsActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Each call creates a new layout manager and adapter for the current socialFeedsList instead
     * of updating the existing adapter.
     */
    private void loadSocialFeeds(){
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        socialFeedsAdapter=new SocialFeedsAdapter(this,socialFeedsList);
        newsFeedRV.setLayoutManager(layoutManager);
        newsFeedRV.setAdapter(socialFeedsAdapter);
        swipeRefreshLayout.setRefreshing(false);

        socialFeedsAdapter.notifyDataSetChanged();
    }

    /* for Status bar */

    public void colorChangeStatusBar() {
        // On API 21 and later the window must draw system bar backgrounds for setStatusBarColor to
        // take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
    }
    /*Network change*/
    @SuppressWarnings("deprecation")
    private void registerNetworkBroadcast() {
        // Both branches register the same CONNECTIVITY_ACTION filter; below API 23 nothing is
        // registered, onChange never fires, and the later unregister reaches the caught
        // IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which is
     * caught and printed here.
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
        // Passing null removes every pending callback, including a delayed refresh posted by
        // onChange, so none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sets the banner's visibility directly on each resume; onChange animates it when the
        // connection changes while the screen is open.
        if (ConnectivityHelper.isConnected(NewsFeedsActivity.this)) {
            noInternetTVED.setVisibility(View.GONE);
        } else {
            noInternetTVED.setVisibility(View.VISIBLE);


        }
    }



    @Override
    public void onChange(boolean isConnected) {

        networkStateChangeCount++;
        // When the connection returns, the banner turns green with the back-online text. After a
        // 1000 ms delay the feed is fetched again with the spinner showing, and the banner
        // collapses over 500 ms.
        if (isConnected) {
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.green));
            noInternetTVED.setText(getResources().getString(R.string.back_online));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                getAllNewsFeeds();
                    swipeRefreshLayout.setRefreshing(true);


                    CustomVisibility.collapse(noInternetTVED, 500);
                }
            }, 1000);

        } else {
            // When the connection drops, the banner turns red and expands over 500 ms; it stays
            // open until a connected callback collapses it.
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.red));
            noInternetTVED.setText(getResources().getString(R.string.no_internet_connection));
            CustomVisibility.expand(noInternetTVED, 500);
        }

    }

}
