/*
 * Fetches events through Retrofit on create and on each pull-to-refresh, and renders them through
 * EventsAdapter, which also gets the DBHandler for its per-item actions. A successful body is
 * shown and then written back as JSON for the cache. No connectivity, a non-success reply and a
 * failed call all fall back to showCachedEvents, which decodes the stored JSON into the same
 * EventsResponse model. Every path stops the spinner before it renders or toasts.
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
import bd.gov.mujib100app.apiAdapter.EventsAdapter;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.modelForEventApi.Datum;
import bd.gov.mujib100app.modelForEventApi.EventsResponse;
import bd.gov.mujib100app.utils.NetworkCheck;
import bd.gov.mujib100app.webApi.RetrofitClient;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the events with their bookmark, favourite, share, calendar and video actions. Online it
 * fetches them and caches the response as JSON in the event table; offline, or when the call
 * fails, it shows the cached response.
 */
public class EventsActivity extends BaseActivity {

    private RecyclerView eventsRV;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DBHandler helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        helper = new DBHandler(this);
        eventsRV = findViewById(R.id.eventsRV);
        eventsRV.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = findViewById(R.id.eventsSwipeLayout);
        // Pulling down runs the same path as the first load, so a refresh while offline just shows
        // the cache again.
        swipeRefreshLayout.setOnRefreshListener(this::loadEvents);
        loadEvents();
    }

    private void loadEvents() {
        // The check runs before any request; the spinner is turned off here because a swipe may
        // have started it.
        if (!NetworkCheck.isNetworkAvailable(this)) {
            swipeRefreshLayout.setRefreshing(false);
            showCachedEvents(R.string.no_internet);
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        RetrofitClient.getRetrofit().create(ApiInterface.class).getEventsResponse().enqueue(new Callback<EventsResponse>() {
            @Override
            public void onResponse(Call<EventsResponse> call, Response<EventsResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    // The list is replaced from the fresh body first, then the whole response is
                    // stored so it can later be decoded back into EventsResponse.
                    showEvents(response.body().getData());
                    helper.insertEventAllData(new Gson().toJson(response.body()));
                } else {
                    // An error reply is not cached; the earlier cache, if there is one, is shown
                    // instead.
                    showCachedEvents(R.string.server_error);
                }
            }

            @Override
            public void onFailure(Call<EventsResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                showCachedEvents(R.string.server_error);
            }
        });
    }

    /**
     * The event table holds one row, the latest response. With nothing cached the given message
     * is shown.
     */
    private void showCachedEvents(int emptyMessage) {
        Cursor cursor = helper.getEvents();
        try {
            // moveToLast is false on an empty cursor, which is the nothing-cached case that shows
            // the message.
            if (cursor.moveToLast()) {
                String json = cursor.getString(cursor.getColumnIndex(DBHandler.COL_EVENTS));
                showEvents(new Gson().fromJson(json, EventsResponse.class).getData());
            } else {
                Toast.makeText(this, getResources().getString(emptyMessage), Toast.LENGTH_SHORT).show();
            }
        } finally {
            // Cursor and database are closed even if decoding the JSON throws.
            cursor.close();
            helper.closeDatabase();
        }
    }

    private void showEvents(List<Datum> eventList) {
        // Each call builds a new adapter, so the whole list is replaced at once.
        eventsRV.setAdapter(new EventsAdapter(this, eventList, helper));
    }

    public void backBtn(View v) {
        onBackPressed();
    }
}
