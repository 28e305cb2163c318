/*
 * Shows a timeline list that is fetched from the web API and cached in the local database as
 * Gson-serialized responses. On first view it reads the cache when one exists or when there is no
 * connection, and it calls the API only when online with no cached data. When online,
 * pull-to-refresh always calls the API. A successful answer is shown and then stored in the cache,
 * while failures go through onFailRequest. Like the other tabs, it scrolls to the top on a
 * NewsScrollTop event, here for tab 1.
 */
package bd.gov.mujib100app.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.apiAdapter.TimeLineAdapter;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.events.NewsScrollTop;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.timeLineApiModel.TimeLineResponse;
import bd.gov.mujib100app.timeLineApiModel.TimelineItem;
import bd.gov.mujib100app.utils.NetworkCheck;
import bd.gov.mujib100app.webApi.RetrofitClient;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeLineFragment extends Fragment {
    private FragmentActivity activity;
    private RecyclerView timeLineRecyclerView;
    /**
     * Replaced as a whole by each successful response rather than changed in place.
     */
    private List<TimelineItem> timeLineList = new ArrayList<>();
    private TimeLineAdapter timeLineAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created again by each loadDataFromAPI call.
     */
    private ApiInterface apiService;
    private DBHandler helper;
    private RelativeLayout goDetails;
    private RelativeLayout layoutMain;
    private NestedScrollView nsTimeline;

    public TimeLineFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Created once per fragment instance. showOnTimeLinesAllData closes its database after
        // every read, and later calls go through this same handler.
        helper = new DBHandler(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_time_line, container, false);

        swipeRefreshLayout = view.findViewById(R.id.mediaCoverageSwipeLayout);
        timeLineRecyclerView = view.findViewById(R.id.timeLineRecyclerView);
        layoutMain = view.findViewById(R.id.layoutMain);
        nsTimeline = view.findViewById(R.id.nsTimeline);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSwipeLayout();

        // Online with cached data shows the cache and sends no request. Online without a cache
        // sends a request. Offline shows the cache with whatever it holds.
        if (NetworkCheck.isNetworkAvailable(activity)) {
            if (helper.isTimelineDataExist()) {
                swipeRefreshLayout.setRefreshing(false);
                showOnTimeLinesAllData();
            } else {
                loadDataFromAPI();
                // Turning the spinner on after enqueue still comes before the callback. Retrofit
                // on Android delivers callbacks on the main thread, which is busy running this
                // method.
                swipeRefreshLayout.setRefreshing(true);
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showOnTimeLinesAllData();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the scroll event is handled only while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsScrollTop newsScrollTop) {

        // Only tab 1 scrolls nsTimeline back to its top.
        if (newsScrollTop.tab == 1) {
            nsTimeline.scrollTo(0, 0);
        }
    }

    private void initSwipeLayout() {

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A swipe while offline only shows the toast. The cache is not re-read here, so
                // the list keeps its current contents.
                if (NetworkCheck.isNetworkAvailable(activity)) {
                    loadDataFromAPI();
                    swipeRefreshLayout.setRefreshing(true);
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void loadDataFromAPI(){

        // The content stays hidden while the request runs. It is shown again after a successful
        // response, after an error answer or a failure (see onFailRequest).
        layoutMain.setVisibility(View.GONE);
        apiService = RetrofitClient.getRetrofit().create(ApiInterface.class);
        Call<TimeLineResponse> responseCall = apiService.getTimeLineResponse();
        responseCall.enqueue(new Callback<TimeLineResponse>() {


            @Override
            public void onResponse(Call<TimeLineResponse> call, Response<TimeLineResponse> response) {
                // The spinner stops on every answer, successful or not.
                swipeRefreshLayout.setRefreshing(false);
                if(response.isSuccessful()){
                    layoutMain.setVisibility(View.VISIBLE);
                    TimeLineResponse timeLineResponse = response.body();
                    // The list from getData becomes the fragment's list. loadTimeLine hands this
                    // same reference to a new adapter.
                    timeLineList = timeLineResponse.getData();
                    loadTimeLine();

                    // The whole response is stored, not only its list, so showOnTimeLinesAllData
                    // can parse it back with the same TimeLineResponse class.
                    Gson gson = new Gson();
                    String jsonData = gson.toJson(timeLineResponse);
                    helper.insertTimeLineAllData(jsonData);

                } else {
                    onFailRequest();
                }
            }

            @Override
            public void onFailure(Call<TimeLineResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                Log.d("meg",t.getMessage() + " ");
                // A cancelled call skips the fallback; any other failure goes through
                // onFailRequest.
                if (!call.isCanceled()) {
                    onFailRequest();
                }
            }
        });
    }

    private void loadTimeLine() {

        // A new adapter and layout manager are set on every load instead of updating the old
        // adapter, so the list is rebuilt from timeLineList each time.
        timeLineAdapter = new TimeLineAdapter(activity, timeLineList);
        timeLineRecyclerView.setLayoutManager (new LinearLayoutManager(activity));
        timeLineRecyclerView.setAdapter(timeLineAdapter);
        swipeRefreshLayout.setRefreshing(false);
        timeLineAdapter.notifyDataSetChanged();
    }

    /**
     * If isConnect still reports a connection, the spinner is stopped and the list hidden for the
     * request is shown again. Cached data is reloaded only when there is no connection.
     */
    private void onFailRequest() {
        if (NetworkCheck.isConnect(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            layoutMain.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showOnTimeLinesAllData();
        }
    }


    private void showOnTimeLinesAllData() {
        Cursor cursor = helper.getTimeLinesData();
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    layoutMain.setVisibility(View.VISIBLE);
                    while (cursor.moveToNext()) {
                        // Each row holds a serialized TimeLineResponse, as written by
                        // loadDataFromAPI.
                        String columnGet = cursor.getString(cursor.getColumnIndex(DBHandler.COL_DATA));
                        Gson gson = new Gson();
                        TimeLineResponse timeLineResponse =
                                gson.fromJson(columnGet, TimeLineResponse.class);
                        // A new adapter is set for each row, so when several rows exist, the last
                        // row read is the one shown.
                        timeLineAdapter = new TimeLineAdapter(activity, timeLineResponse.getData());
                        timeLineRecyclerView.setLayoutManager (new LinearLayoutManager(activity));
                        timeLineRecyclerView.setAdapter(timeLineAdapter);
                        swipeRefreshLayout.setRefreshing(false);
                        timeLineAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            // Parsing or column-lookup errors are logged and swallowed, leaving the list as it
            // was.
            Log.d("kofil", e.getMessage() + " ");
        } finally {
            // Cursor and database are closed after every read that returned a cursor, including
            // one with no rows.
            if (cursor != null) {
                cursor.close();
                helper.closeDatabase();
            }
        }
    }
}
