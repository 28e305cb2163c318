/*
 * Uses two lists: e_bookRV shows the live reply, and e_bookRV2 shows the stored copy. onCreate
 * starts a request through getAllE_Books, and each pull to refresh starts another. Success fills
 * e_bookRV and hands the reply to DBHandler as JSON. Failure hides e_bookRV and fills e_bookRV2
 * from the stored rows. A NetworkChangeReceiver is registered in onCreate and unregistered in
 * onDestroy, and it reports to onChange; onResume sets the banner's starting visibility.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.adapter.EBooksHomeAdapter;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.interfaces.OnNetworkStateChangeListener;
import bd.gov.mujib100app.modelForBoolsApiGET.BooksResponse;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.utils.ConnectivityHelper;
import bd.gov.mujib100app.utils.CustomVisibility;
import bd.gov.mujib100app.utils.NetworkChangeReceiver;
import bd.gov.mujib100app.webApi.RetrofitClient;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads books from the API and caches each successful response as JSON. When a request fails, it
 * falls back to that cache. It also shows a banner that follows network changes.
 */
public class BooksAndroidPublicationsActivity extends AppCompatActivity implements OnNetworkStateChangeListener {
    /**
     * Each callback shows one of these views and hides the other.
     */
    private RecyclerView e_bookRV, e_bookRV2;
    private EBooksHomeAdapter eBooksAdapter;
    private List<Book> eBooksItems = new ArrayList<>();
    private ApiInterface apiService;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DBHandler helper;

    private TextView noInternetTVED;
    private NetworkChangeReceiver mNetworkReceiver;
    private int networkStateChangeCount = 0;
    /**
     * Kept as a field so a disconnect can cancel a collapse still queued by an earlier reconnect.
     */
    private final Handler collapseHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_android_publications);
        e_bookRV = findViewById(R.id.e_bookRV);
        e_bookRV2 = findViewById(R.id.e_bookRV2);
        helper = new DBHandler(this);
        // initSwipeLayout runs before getAllE_Books because both Retrofit callbacks call
        // setRefreshing on swipeRefreshLayout.
        initSwipeLayout();
        getAllE_Books();
        colorChangeStatusBar();


        // onChange writes to noInternetTVED, so the view is looked up before the receiver is
        // registered.
        noInternetTVED = findViewById(R.id.noInternetTVE);
        mNetworkReceiver = new NetworkChangeReceiver(this);
        registerNetworkBroadcast();
    }

    public void backBtn(View view) {
        onBackPressed();
    }

    /**
     * Creates a fresh layout manager and adapter around the current eBooksItems on every call,
     * instead of updating an existing adapter, and then stops the refresh spinner.
     */
    private void loadE_Books() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                BooksAndroidPublicationsActivity.this, RecyclerView.VERTICAL, false);
        eBooksAdapter = new EBooksHomeAdapter(BooksAndroidPublicationsActivity.this, eBooksItems);
        e_bookRV.setLayoutManager(linearLayoutManager);
        e_bookRV.setAdapter(eBooksAdapter);
        swipeRefreshLayout.setRefreshing(false);
        eBooksAdapter.notifyDataSetChanged();
    }

    private void getAllE_Books() {
        // A new ApiInterface is created on every call, including each pull to refresh. Retrofit
        // delivers these callbacks on the Android main thread, so they can change views directly.
        apiService = RetrofitClient.getRetrofit().create(ApiInterface.class);
        Call<BooksResponse> call = apiService.getBooksResponse();
        call.enqueue(new Callback<BooksResponse>() {
            @Override
            public void onResponse(@NonNull Call<BooksResponse> call, @NonNull Response<BooksResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                // A non-successful reply only stops the spinner. Neither list changes, and nothing
                // is cached.
                if (response.isSuccessful()) {
                    BooksResponse booksResponse = response.body();
                    // The list field is replaced rather than appended to, and loadE_Books builds a
                    // new adapter around it. The live list takes the place of a shown cache list.
                    eBooksItems = booksResponse.getData();
                    e_bookRV2.setVisibility(View.GONE);
                    e_bookRV.setVisibility(View.VISIBLE);
                    loadE_Books();

                    // cache the response for offline use
                    String res = new Gson().toJson(booksResponse);
                    // The whole reply, serialized back to JSON, is what
                    // showOnBookAndPublicationAllData parses when a later request fails.
                    helper.insertBooksAndPublicationAllData(res);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BooksResponse> call, @NonNull Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                Log.d("meg", t.getMessage() + " ");
                e_bookRV.setVisibility(View.GONE);
                e_bookRV2.setVisibility(View.VISIBLE);

                // The cache is read whenever the call was not cancelled, with or without a
                // connection (a timeout or other I/O failure as well).
                boolean canceled = call.isCanceled();
                if (!canceled) {
                    showOnBookAndPublicationAllData();
                    swipeRefreshLayout.setRefreshing(false);

                }
            }

        });
    }

    /**
     * Walks every cached row, parses it into a BooksResponse, and puts a new adapter on e_bookRV2
     * for that row's books. Each row replaces the previous adapter, so with two rows only the
     * second row's books stay on screen. With no rows the loop does nothing, and e_bookRV2 keeps
     * whatever it showed before. The cursor is closed after the loop.
     */
    private void showOnBookAndPublicationAllData() {
        Cursor cursor = helper.getBooksAndPublication();
        while (cursor.moveToNext()) {
            String jsonData = cursor.getString(cursor.getColumnIndex(DBHandler.COL_BOOK_AND_PUBLICATION));
            Gson gson = new Gson();
            BooksResponse booksResponse = gson.fromJson(jsonData, BooksResponse.class);
            List<Book> items = booksResponse.getData();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    BooksAndroidPublicationsActivity.this, RecyclerView.VERTICAL, false);
            eBooksAdapter = new EBooksHomeAdapter(BooksAndroidPublicationsActivity.this, items);
            e_bookRV2.setLayoutManager(linearLayoutManager);
            e_bookRV2.setAdapter(eBooksAdapter);
            swipeRefreshLayout.setRefreshing(false);
            eBooksAdapter.notifyDataSetChanged();
        }
        cursor.close();
    }

    private void initSwipeLayout() {
        swipeRefreshLayout = findViewById(R.id.complainSwipeReFreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccentDark,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // A pull starts a new request and turns the spinner on; it stays on until either callback
        // clears it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllE_Books();
                swipeRefreshLayout.setRefreshing(true);
            }
        });

    }

    public void colorChangeStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = BooksAndroidPublicationsActivity.this.getWindow();
            // let the window draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    private void registerNetworkBroadcast() {
        // Both branches register for CONNECTIVITY_ACTION. Below API 23 nothing is registered, so
        // onChange is never called there and the banner only changes in onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void unregisterNetworkChanges() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as happens below API 23. Catching it lets onDestroy finish.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the banner from the connection state each time the screen is shown; later changes
        // arrive through onChange.
        if (ConnectivityHelper.isConnected(this))
            noInternetTVED.setVisibility(View.GONE);
        else
            noInternetTVED.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChange(boolean isConnected) {
        networkStateChangeCount++;
        // When connected, the banner turns green and shows the back-online text for 2000 ms, then
        // collapses over 500 ms. When disconnected, a pending collapse is cancelled and the banner
        // turns red and expands over 500 ms.
        if (isConnected) {
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.green));
            noInternetTVED.setText(getResources().getString(R.string.back_online));

            collapseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomVisibility.collapse(noInternetTVED, 500);
                }
            }, 2000);

        } else {
            // removeCallbacksAndMessages(null) drops every pending runnable on this handler. A
            // collapse queued by a reconnect less than 2000 ms earlier therefore cannot hide the
            // red banner after it expands.
            collapseHandler.removeCallbacksAndMessages(null);
            noInternetTVED.setBackgroundColor(getResources().getColor(R.color.red));
            noInternetTVED.setText(getResources().getString(R.string.no_internet_connection));
            CustomVisibility.expand(noInternetTVED, 500);
        }
    }
}
