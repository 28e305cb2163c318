/*
 * Loads news through Retrofit when the activity starts and when the user pulls to refresh. Each
 * fresh body is shown through NewsAdapter and stored as JSON in the news table through DBHandler.
 * No connectivity, a non-success reply and a failed call all go to showCachedNews, which rebuilds
 * the same NewsResponse from the stored JSON, so online and offline lists share one model and one
 * adapter. Each path stops the refresh spinner first.
 */
package bd.gov.mujib100app.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.apiAdapter.NewsAdapter;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.modelForNewsApiGET.NewsItem;
import bd.gov.mujib100app.modelForNewsApiGET.NewsResponse;
import bd.gov.mujib100app.utils.NetworkCheck;
import bd.gov.mujib100app.webApi.RetrofitClient;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the news. Online it fetches them and caches the response as JSON in the news table;
 * offline, or when the call fails, it shows the last cached response.
 */
public class NewsActivity extends BaseActivity {

    private RecyclerView newsRV;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DBHandler helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        helper = new DBHandler(this);
        newsRV = findViewById(R.id.newsRV);
        newsRV.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = findViewById(R.id.newsSwipeLayout);
        // A swipe reruns the full load, including the connectivity check.
        swipeRefreshLayout.setOnRefreshListener(this::loadNews);
        loadNews();
    }

    private void loadNews() {
        // Checked before any request; the message is only shown if the cache turns out to be
        // empty.
        if (!NetworkCheck.isNetworkAvailable(this)) {
            swipeRefreshLayout.setRefreshing(false);
            showCachedNews(R.string.no_internet);
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        RetrofitClient.getRetrofit().create(ApiInterface.class).getNewsResponse().enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    // The fresh list is shown first; then the whole response, not just its items,
                    // is written so the cache can be decoded back into NewsResponse.
                    showNews(response.body().getData());
                    helper.insertNewsAllData(new Gson().toJson(response.body()));
                } else {
                    showCachedNews(R.string.server_error);
                }
            }

            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // A failed call uses the server message, not the offline one, though the cache
                // still fills the list when present.
                showCachedNews(R.string.server_error);
            }
        });
    }

    /**
     * The news table keeps every response stored, so the last row is the latest. With nothing
     * cached the given message is shown.
     */
    private void showCachedNews(int emptyMessage) {
        Cursor cursor = helper.getNews();
        try {
            // False when no response has been stored yet.
            if (cursor.moveToLast()) {
                String json = cursor.getString(cursor.getColumnIndex(DBHandler.COL_NEWS));
                showNews(new Gson().fromJson(json, NewsResponse.class).getData());
            } else {
                Toast.makeText(this, getResources().getString(emptyMessage), Toast.LENGTH_SHORT).show();
            }
        } finally {
            // Runs even when decoding throws, so the cursor and database are not left open.
            cursor.close();
            helper.closeDatabase();
        }
    }

    private void showNews(List<NewsItem> newsList) {
        // A new adapter replaces the whole list at once.
        newsRV.setAdapter(new NewsAdapter(this, newsList));
    }

    public void backBtn(View v) {
        onBackPressed();
    }
}
