/*
 * Shows the videos of one category at a time from the web API, with the category picked by chips
 * and a separate cache per category in the local database. selectedId holds the current category
 * id, and the chip listener, pull-to-refresh and the retry path all request or read that id. One
 * adapter is created in onViewCreated, and both API answers and cache reads swap its contents with
 * replace. Each successful answer is stored as a serialized VideosResponse under the id it was
 * requested for, and a request that fails while connected is re-sent once. The list scrolls to the
 * top on a NewsScrollTop event for tab 2.
 */
package bd.gov.mujib100app.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.apiAdapter.DocumentariesAdapter;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.events.NewsScrollTop;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;
import bd.gov.mujib100app.modelForVideoApiGET.VideosResponse;
import bd.gov.mujib100app.utils.NetworkCheck;
import bd.gov.mujib100app.webApi.RetrofitClient;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFragment extends Fragment {
    private FragmentActivity activity;
    private ChipGroup mChipGroup;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DocumentariesAdapter documentariesAdapter;
    private RecyclerView documentariesRV;
    private LinearLayoutManager mLayoutManager;
    private DBHandler helper;
    /**
     * Points at the list from the latest successful answer; it is reassigned each time, not
     * merged.
     */
    private List<VideoItem> videoList;
    /**
     * Starts at 3, the id EventHandler assigns to the first chip.
     */
    private int selectedId = 3;
    // Set by the one re-send after a failure while connected; cleared when the server answers.
    private boolean retried;


    public VideoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        helper = new DBHandler(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        mChipGroup = view.findViewById(R.id.chip_group);
        swipeRefreshLayout = view.findViewById(R.id.mediaCoverageSwipeLayout);
        documentariesRV = view.findViewById(R.id.documentariesRV);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSwipeLayout();

        videoList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(activity);
        // Created once with a Glide request manager tied to this fragment. Later loads only call
        // replace on it, so it must exist before the first request or cache read below.
        documentariesAdapter = new DocumentariesAdapter(activity, Glide.with(this));
        documentariesRV.setLayoutManager(mLayoutManager);
        documentariesRV.setAdapter(documentariesAdapter);
        // Tells RecyclerView that content changes do not change its own size, so it can skip
        // re-measuring on updates.
        documentariesRV.setHasFixedSize(true);


        // Online always sends a request, even when a cache exists. Offline falls back to the cache
        // for selectedId, or shows a toast when nothing is stored.
        if (NetworkCheck.isNetworkAvailable(activity)) {
            loadDataFromAPI(selectedId);
            // Set after enqueue, yet it still comes before the callback, which Retrofit on Android
            // posts to the main thread.
            swipeRefreshLayout.setRefreshing(true);
        } else if (helper.isVideoDataExist(selectedId)) {
            showOnVideosAllData();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            Toast.makeText(activity, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // The chip listener is attached after the first request is sent.
        EventHandler();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsScrollTop newsScrollTop) {

        if (newsScrollTop.tab == 2) {
            try {
                // Any exception, such as a failed cast when the layout manager is not a
                // LinearLayoutManager, is logged and ignored.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) documentariesRV.getLayoutManager());
                layoutManager.scrollToPositionWithOffset(0, 0);

            } catch (Exception e) {
                Log.d("kofil", e.getMessage() + " ");
            }
        }
    }

    private void EventHandler() {
        // On each check change, the loop finds the checked chip by its position and maps it to a
        // category id: 0→3, 1→1, 2→2, 3→4, 4→5. For example, checking the fourth chip (i = 3) sets
        // selectedId to 4, then requests id 4 when online or reads cached rows for 4 when offline.
        // Every child is cast to Chip, so the group must hold only Chips. With no chip checked,
        // nothing is loaded.
        mChipGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < mChipGroup.getChildCount(); i++) {
                final Chip childView = (Chip) mChipGroup.getChildAt(i);
                if (childView.isChecked()) {
                    if (i == 0) {
                        selectedId = 3;
                        if (NetworkCheck.isNetworkAvailable(activity)) {
                            swipeRefreshLayout.setRefreshing(true);
                            loadDataFromAPI(selectedId);

                        } else {
                            // Offline, the cache is read without first checking that it exists.
                            // When there are no rows for the new id, the adapter keeps its current
                            // list.
                            showOnVideosAllData();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } else if (i == 1) {
                        selectedId = 1;
                        if (NetworkCheck.isNetworkAvailable(activity)) {
                            swipeRefreshLayout.setRefreshing(true);
                            loadDataFromAPI(selectedId);

                        } else {
                            showOnVideosAllData();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } else if (i == 2) {
                        selectedId = 2;
                        if (NetworkCheck.isNetworkAvailable(activity)) {
                            swipeRefreshLayout.setRefreshing(true);
                            loadDataFromAPI(selectedId);

                        } else {
                            showOnVideosAllData();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } else if (i == 3) {
                        selectedId = 4;
                        if (NetworkCheck.isNetworkAvailable(activity)) {
                            swipeRefreshLayout.setRefreshing(true);
                            loadDataFromAPI(selectedId);

                        } else {
                            showOnVideosAllData();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } else if (i == 4) {
                        selectedId = 5;
                        if (NetworkCheck.isNetworkAvailable(activity)) {
                            swipeRefreshLayout.setRefreshing(true);
                            loadDataFromAPI(selectedId);

                        } else {
                            showOnVideosAllData();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            }
        });

    }

    private void initSwipeLayout() {

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                if (NetworkCheck.isNetworkAvailable(activity)) {
                    loadDataFromAPI(selectedId);
                    swipeRefreshLayout.setRefreshing(true);
                } else {
                    // Unlike the chip path, this checks the cache first and shows a toast when
                    // nothing is stored for selectedId.
                    if (helper.isVideoDataExist(selectedId)) {
                        showOnVideosAllData();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        Toast.makeText(activity, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    private void loadDataFromAPI(int idSelect) {

        ApiInterface apiService = RetrofitClient.getRetrofit().create(ApiInterface.class);
        Call<VideosResponse> responseCall = apiService.getVideosResponse(idSelect);
        responseCall.enqueue(new Callback<VideosResponse>() {
            @Override
            public void onResponse(Call<VideosResponse> call, Response<VideosResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                // Any answer, even an unsuccessful one, clears retried, so a later failure may be
                // re-sent once more.
                retried = false;
                if (response.isSuccessful()) {
                    videoList.clear();
                    VideosResponse videosResponse = response.body();
                    videoList = videosResponse.getData();
                    swipeRefreshLayout.setRefreshing(false);
                    // The adapter receives the new list only while its category is still the
                    // selected one. Cached rows for other categories are not touched.
                    if (idSelect == selectedId) {
                        documentariesAdapter.replace(videoList);
                    }

                    // Stored under idSelect, the id this call was made for, so a late answer goes
                    // to its own category's cache even after the user has switched chips.
                    Gson gson = new Gson();
                    String jsonData = gson.toJson(videosResponse);
                    helper.insertVideoSpeechData(jsonData,idSelect);
                }
            }

            @Override
            public void onFailure(Call<VideosResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                Log.d("meg", t.getMessage() + " ");
                // Cancelled calls are neither re-sent nor replaced with cached data.
                if (!call.isCanceled()) {
                    onFailRequest();
                }
            }
        });
    }

    /**
     * While isConnect reports a connection, a failure re-sends the request for selectedId once;
     * further failures are not re-sent until the server answers again. The cache is read only
     * when isConnect reports no connection.
     */
    private void onFailRequest() {
        if (NetworkCheck.isConnect(getActivity())) {
            if (!retried) {
                retried = true;
                // Re-sends for the current selectedId, which differs from the failed id if the
                // chip changed in the meantime. For example, a request for 1 fails while the user
                // is already on 4 and retried is false: retried becomes true and id 4 is
                // requested. If that also fails, nothing more is sent.
                loadDataFromAPI(selectedId);
            }
            // The spinner stops here even while the re-send is in flight.
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showOnVideosAllData();
        }
    }

    private void showOnVideosAllData() {
        // Rows are fetched for the current selectedId, so the cache shown belongs to the selected
        // chip.
        Cursor cursor = helper.getVideosData(selectedId);
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // Each row is a serialized VideosResponse, as written by loadDataFromAPI.
                        // Each one replaces the adapter contents, so the last row read is what
                        // stays shown.
                        String columnGet = cursor.getString(cursor.getColumnIndex(DBHandler.COL_VIDEO));
                        Gson gson = new Gson();
                        VideosResponse videosResponse =
                                gson.fromJson(columnGet, VideosResponse.class);
                        documentariesAdapter.replace(videosResponse.getData());
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        } catch (Exception e) {
            // Parsing or column-lookup errors are logged and swallowed, and the adapter keeps
            // whatever it showed before.
            Log.d("kofil", e.getMessage() + " ");
        } finally {
            if (cursor != null) {
                // The database is closed after every read that returned a cursor.
                cursor.close();
                helper.closeDatabase();
            }
        }

    }

}
