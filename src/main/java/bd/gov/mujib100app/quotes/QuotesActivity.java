/*
 * Shows a list of quotes with one featured quote at the top, fetched from the server when possible
 * and read from a locally cached copy otherwise. onCreate sets the app language and registers a
 * connectivity receiver. It then either starts getAllQuotes or reads the cache through
 * showOnQuotesAllData. A successful fetch rebuilds the list through loadQuotes and stores the
 * whole response as JSON through DBHandler, which the offline path later parses. Pull to refresh
 * and regaining connectivity both fetch again, and the receiver is unregistered in onDestroy.
 */
package bd.gov.mujib100app.quotes;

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
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.interfaces.OnNetworkStateChangeListener;
import bd.gov.mujib100app.quotes.adapter.QuotesAdapter;
import bd.gov.mujib100app.quotes.quotesModel.QuoteItem;
import bd.gov.mujib100app.quotes.quotesModel.QuotesResponse;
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

public class QuotesActivity extends AppCompatActivity implements OnNetworkStateChangeListener {

    private TextView noInternetTVED, headQuotesTV;
    private RecyclerView quotesRV;
    private QuotesAdapter quotesAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NetworkChangeReceiver mNetworkReceiver;
    private TextView txtQuoteAuth;
    private DBHandler dbHandler;
    private int networkStateChangeCount = 0;
    /**
     * Replaced as a whole by each fetch or cache read; loadQuotes builds its adapter from whatever
     * list is held here at that moment.
     */
    private List<QuoteItem> quotesList = new ArrayList<>();
    private ApiInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView so that the resources, and the layout
        // inflated from them, already use the chosen language.
        loadLanguage();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);

        quotesRV = findViewById(R.id.quotesRV);
        noInternetTVED = findViewById(R.id.noInternetTVE);
        headQuotesTV = findViewById(R.id.headQuotesTV);
        txtQuoteAuth = findViewById(R.id.txtQuoteAuth);

        dbHandler = new DBHandler(this);
        mNetworkReceiver = new NetworkChangeReceiver(this);
        registerNetworkBroadcast();

        initSwipeLayout();

        statusBarColorChange();

        if (NetworkCheck.isNetworkAvailable(this)) {
            getAllQuotes();
            swipeRefreshLayout.setRefreshing(true);
        } else {
            showOnQuotesAllData();
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * A stored preference of 0 selects English and any other value selects Bengali. The locale
     * becomes the process default and is written into the resource configuration, through
     * setLocale on Android 7.0 and newer and through the older locale field below that.
     */
    private void loadLanguage() {
        String lang;
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            lang = "en";
        } else {
            lang = "bn";
        }
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }



    public void colorChangeStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Listens for CONNECTIVITY_ACTION broadcasts only on API 23 and newer; below that, no receiver
     * is registered.
     */
    private void registerNetworkBroadcast() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver was never registered,
     * as on versions below API 23; that case is caught and printed.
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
     * Resyncs the offline banner each time the screen comes back, since connectivity may have
     * changed while it was hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ConnectivityHelper.isConnected(this)) {
            noInternetTVED.setVisibility(View.GONE);
        } else {
            noInternetTVED.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback from NetworkChangeReceiver. Going online shows a green notice, then after 2000 ms
     * fetches the quotes again and collapses the banner over 500 ms. Going offline turns the
     * banner red and expands it over 500 ms.
     */
    @Override
    public void onChange(boolean isOnline) {
        networkStateChangeCount++;
        if (isOnline) {
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.green));
            noInternetTVED.setText(getResources().getString(R.string.back_online));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAllQuotes();
                    CustomVisibility.collapse(noInternetTVED, 500);
                    swipeRefreshLayout.setRefreshing(true);
                }
            }, 2000);

        } else {
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.red));
            noInternetTVED.setText(getResources().getString(R.string.no_internet_connection));
            CustomVisibility.expand(noInternetTVED, 500);
        }
    }

    /**
     * A new ApiInterface is created on each call. On Android, Retrofit's enqueue delivers these
     * callbacks on the main thread, so they can update views directly.
     */
    private void getAllQuotes() {
        apiService = RetrofitClient.getRetrofit().create(ApiInterface.class);
        Call<QuotesResponse> listCall = apiService.getQuotesResponse();

        listCall.enqueue(new Callback<QuotesResponse>() {
            @Override
            public void onResponse(Call<QuotesResponse> call, Response<QuotesResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    // A successful response replaces the whole list and rebuilds the adapter
                    // before the featured quote is chosen.
                    QuotesResponse quotesResponse = response.body();
                    quotesList = quotesResponse.getData();
                    loadQuotes();
                    // When several items are featured, the last one wins.
                    for (int i = 0; i < quotesList.size(); i++) {
                        if(quotesList.get(i).getFeatured().equals("1")) {
                            headQuotesTV.setText("\"" + quotesList.get(i).getQuote() + "\"");
                            txtQuoteAuth.setText(quotesList.get(i).getAuthor());
                        }
                    }

                    // The whole response is cached as JSON so that showOnQuotesAllData can rebuild
                    // the same QuotesResponse when offline.
                    String coverter = new Gson().toJson(quotesResponse);
                    dbHandler.insertQuoteAllData(coverter);
                } else {
                    // A non-successful HTTP status falls back to the last cached copy.
                    showOnQuotesAllData();
                }
            }

            @Override
            public void onFailure(Call<QuotesResponse> call, Throwable t) {
                // Cancelled calls are ignored. Otherwise the spinner stops and the cache is shown,
                // whether or not a connection is present.
                if (!call.isCanceled()) {
                    if (NetworkCheck.isConnect(QuotesActivity.this)) {
                        Log.d("chech:", "Server Problem");
                    }
                    showOnQuotesAllData();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * A refresh starts a fetch only when a network is available; otherwise the spinner is stopped
     * at once and a toast tells the user there is no connection.
     */
    private void initSwipeLayout(){
        swipeRefreshLayout = findViewById(R.id.complainSwipeReFreshLayout);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorAccentDark,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark
        );
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkCheck.isNetworkAvailable(QuotesActivity.this)) {
                    getAllQuotes();
                    swipeRefreshLayout.setRefreshing(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(QuotesActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each cached row's COL_DATA JSON is parsed and shown in turn, so with several rows the last
     * one ends up on screen. On this path the header gets the featured quote without quotation
     * marks, and the author view is left as it was. Errors are logged, and the cursor and the
     * database are closed in the finally block.
     */
    private void showOnQuotesAllData() {
        Cursor cursor = dbHandler.getQuotesData();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String response = cursor.getString(cursor.getColumnIndex(DBHandler.COL_DATA));
                        Gson gson = new Gson();
                        QuotesResponse quotesResponse = gson.fromJson(response, QuotesResponse.class);

                        quotesList = quotesResponse.getData();
                        loadQuotes();
                        for (int i = 0; i < quotesList.size(); i++) {
                            if(quotesList.get(i).getFeatured().equals("1"))
                                headQuotesTV.setText(quotesList.get(i).getQuote());

                        }
                    }
                }
            } catch (Exception e) {
                Log.d("kofil", e.getMessage() + " ");
            } finally {
                if (cursor != null) {
                    cursor.close();
                    dbHandler.closeDatabase();
                }
            }

        }
    }

    /**
     * Creates a new adapter and layout manager on every call instead of updating the old ones, and
     * stops the refresh spinner because data is now on screen.
     */
    private void loadQuotes() {

        quotesAdapter = new QuotesAdapter(this, this.quotesList);
        quotesRV.setLayoutManager(new LinearLayoutManager(this));
        quotesRV.setAdapter(quotesAdapter);
        swipeRefreshLayout.setRefreshing(false);
        quotesAdapter.notifyDataSetChanged();
    }

    private void statusBarColorChange() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Layout click handler for the back arrow.
     */
    public void backBtn(View view) {
        onBackPressed();
    }

}
