/*
 * Shows e-books, audio books and graphic novels (split into Bangla, English and Chinese lists) in
 * one scrolling screen, where a radio button group or a local broadcast picks the visible section.
 * When the device reports a network, onViewCreated and pull-to-refresh enqueue three Retrofit
 * requests. Each successful response replaces its list, rebuilds its adapter and stores the whole
 * response as JSON through DBHandler. With no network, or after a failed request while not
 * connected, the cache readers parse that JSON back and rebuild the adapters from it. The static
 * section field is shared by newInstance, the receiver, the radio handler and ChangeSection, so
 * ChangeSection relies on the views found in onCreateView.
 */
package bd.gov.mujib100app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.adapter.AudioBookAdapter;
import bd.gov.mujib100app.adapter.BanglaNovelsAdapter;
import bd.gov.mujib100app.adapter.ChinaNovelsAdapter;
import bd.gov.mujib100app.adapter.EBooksAdapter;
import bd.gov.mujib100app.adapter.EnglishNovelsAdapter;
import bd.gov.mujib100app.apiAdapter.HomeAudioAdapter;
import bd.gov.mujib100app.audioPlayer.AudioBookPlayerActivity;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.events.NewsScrollTop;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.modelForAudioApiGET.AudioResponse;
import bd.gov.mujib100app.modelForBoolsApiGET.BooksResponse;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.Bangla;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.China;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.Data;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.English;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.GraphicNovelsResponse;
import bd.gov.mujib100app.modelForHomeGET.AudioBook;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.utils.NetworkCheck;
import bd.gov.mujib100app.webApi.RetrofitClient;

import com.google.gson.Gson;
import com.potyvideo.library.AndExoPlayerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each AudioBookAdapter built here gets this fragment as its listener, so a tap on an audio book
 * arrives in onAudioBookItemClick.
 */
public class BookFragment extends Fragment implements HomeAudioAdapter.AudioBookClickListener {

   private FragmentActivity activity;
   /**
    * These lists start empty and are replaced wholesale, never appended to, by each successful
    * response or cache read.
    */
   private List<Book> eBooksItems = new ArrayList<>();
   private List<AudioBook> audioBooksItems = new ArrayList<>();
   private List<Bangla> banglaNovelList = new ArrayList<>();
   private List<English> englishNovelList = new ArrayList<>();
   private List<China> chinaNovelList = new ArrayList<>();

   private RecyclerView e_bookRV, audio_bookRV, banglaNovelsRV, chinaNovelsRV, englishNovelsRV;
   private EBooksAdapter eBooksAdapter;
   private AudioBookAdapter audioBooksAdapter;
   private BanglaNovelsAdapter banglaNovelsAdapter;
   private EnglishNovelsAdapter englishNovelsAdapter;
   private ChinaNovelsAdapter chinaNovelsAdapter;


   /**
    * Stream address handed to the video view when the play icon is tapped; nothing else in the
    * class changes it.
    */
   private String url = "https://videodelivery.net/efafa9bd85c499866f875780a98d3a1c/manifest/video.m3u8";

   /**
    * Holds the JSON snapshots of the last successful responses; created in onCreate so it exists
    * before any request callback or cache read.
    */
   private DBHandler helper;
   private NestedScrollView nsBook;
   private LinearLayout novelLL;
   private SwipeRefreshLayout swipeRefreshLayout;

   private AppCompatRadioButton audio_bookRB, e_bookRB, graphics_novel;

   /**
    * Static, so every instance of this class shares one value, and it outlives the fragment. 0 is
    * e-books, 1 audio books, 2 graphic novels. Any other value matches no case in ChangeSection
    * and leaves the visibility as it was.
    */
   private static int section;

   /**
    * The choice is written both to the arguments bundle and to the static field; this class reads
    * only the static field.
    */
   public static BookFragment newInstance(int selectSection) {
      BookFragment fragment = new BookFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("section", selectSection);
      fragment.setArguments(bundle);
      section = selectSection;
      return fragment;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Kept as a field because the request callbacks, network checks, adapters and DBHandler all
      // need a context after this method returns.
      activity = getActivity();
      helper = new DBHandler(activity);
      // Registered here and removed in onDestroy, so section switches sent by broadcast are
      // received for the whole fragment lifetime, not only while the view exists.
      LocalBroadcastManager.getInstance(activity).registerReceiver(mreceiver, new IntentFilter("bd.gov.mujib100.activities.BookSection"));
   }

   @Override
   public void onDestroy() {
      LocalBroadcastManager.getInstance(activity).unregisterReceiver(mreceiver);
      super.onDestroy();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflate the layout for this fragment
      View root = inflater.inflate(R.layout.fragment_book, container, false);
      audio_bookRB = root.findViewById(R.id.audio_bookRB);
      e_bookRB = root.findViewById(R.id.e_bookRB);
      graphics_novel = root.findViewById(R.id.graphics_novelRB);

      e_bookRV = root.findViewById(R.id.e_bookRV);
      audio_bookRV = root.findViewById(R.id.audio_bookRV);
      // thumbnail and playIv, like andExoPlayerView, are declared further down beside
      // getAllNovels.
      thumbnail = root.findViewById(R.id.thumbnail);
      playIv = root.findViewById(R.id.playIv);
      banglaNovelsRV = root.findViewById(R.id.banglaNovelsRV);
      englishNovelsRV = root.findViewById(R.id.englishNovelsRV);
      chinaNovelsRV = root.findViewById(R.id.chainaNovelsRV);
      andExoPlayerView = root.findViewById(R.id.andExoPlayerView);
      nsBook = root.findViewById(R.id.nsBook);
      novelLL = root.findViewById(R.id.novelLL);
      // Must run before onViewCreated, which calls setRefreshing on the layout found here.
      initSwipeLayout(root);

      // Tapping swaps the thumbnail and play icon for the player and starts the stream;
      // onHiddenChanged undoes this swap.
      playIv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            andExoPlayerView.setVisibility(View.VISIBLE);
            andExoPlayerView.setSource(url);
            thumbnail.setVisibility(View.GONE);
            playIv.setVisibility(View.GONE);
         }
      });

      graphics_novel.setTextColor(Color.BLACK);
      e_bookRB.setTextColor(Color.BLACK);
      audio_bookRB.setTextColor(Color.BLACK);
      return root;
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      // With a network, the three requests are enqueued and the spinner shown until a load method
      // or failure path turns it off. Without one, all five lists are filled from the database,
      // and any list with no saved row stays empty.
      if (NetworkCheck.isNetworkAvailable(activity)) {
         getAllE_Books();
         getAllAudio_Books();
         getAllNovels();
         swipeRefreshLayout.setRefreshing(true);
      } else {
         showOnBooksAllData();
         showOnAudioAllData();

         showOnBnNovelAllData();
         showOnCnNovelAllData();
         showOnEnNovelAllData();

         swipeRefreshLayout.setRefreshing(false);
      }

      // All three buttons share one handler, which tells them apart by view id.
      audio_bookRB.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            onRatioButtonClicked(v);
         }
      });

      e_bookRB.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            onRatioButtonClicked(v);
         }
      });

      graphics_novel.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            onRatioButtonClicked(v);
         }
      });

      // A new view shows the section asked for, by newInstance or before the view was recreated.
      ChangeSection();
   }

   @Override
   public void onStart() {
      super.onStart();
      // Registered only between onStart and onStop, so scroll-to-top events posted while the
      // fragment is stopped are not delivered here.
      EventBus.getDefault().register(this);
   }

   @Override
   public void onStop() {
      super.onStop();
      EventBus.getDefault().unregister(this);
   }

   /**
    * Runs on the main thread; only an event for tab 3 scrolls the book page back to the top, and
    * events for other tabs are ignored.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onMessageEvent(NewsScrollTop scrollTop) {
      if (scrollTop.tab == 3)
         nsBook.scrollTo(0, 0);
   }

   /**
    * A broadcast without the "SEC" extra yields 0 and so switches to e-books.
    */
   private BroadcastReceiver mreceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {

         section = intent.getIntExtra("SEC", 0);
         ChangeSection();
      }
   };

   /**
    * Hides the two other containers, shows the chosen one and checks its button. For example,
    * section 2 hides both the audio and e-book lists and shows novelLL, which holds the three
    * novel lists.
    */
   private void ChangeSection() {
      switch (section) {
         case 0:
            audio_bookRV.setVisibility(View.GONE);
            novelLL.setVisibility(View.GONE);
            e_bookRV.setVisibility(View.VISIBLE);
            e_bookRB.setChecked(true);
            break;
         case 1:
            e_bookRV.setVisibility(View.GONE);
            novelLL.setVisibility(View.GONE);
            audio_bookRV.setVisibility(View.VISIBLE);
            audio_bookRB.setChecked(true);
            break;
         case 2:
            audio_bookRV.setVisibility(View.GONE);
            e_bookRV.setVisibility(View.GONE);
            novelLL.setVisibility(View.VISIBLE);
            graphics_novel.setChecked(true);
            break;
      }
   }

   /**
    * Sets the same visibility as ChangeSection and also stores the choice in section, so a later
    * ChangeSection call (after an e-book response or on a new view) keeps the user's pick. A click
    * that leaves the button unchecked changes nothing.
    */
   private void onRatioButtonClicked(View v) {
      boolean checked = ((AppCompatRadioButton) v).isChecked();

      // Check which radio button was clicked
      switch (v.getId()) {
         case R.id.audio_bookRB:
            if (checked) {
               section = 1;
               e_bookRV.setVisibility(View.GONE);
               novelLL.setVisibility(View.GONE);
               audio_bookRV.setVisibility(View.VISIBLE);
            }
            break;

         case R.id.e_bookRB:
            if (checked) {
               section = 0;
               audio_bookRV.setVisibility(View.GONE);
               novelLL.setVisibility(View.GONE);
               e_bookRV.setVisibility(View.VISIBLE);
            }
            break;
         case R.id.graphics_novelRB:
            if (checked) {
               section = 2;
               audio_bookRV.setVisibility(View.GONE);
               e_bookRV.setVisibility(View.GONE);
               novelLL.setVisibility(View.VISIBLE);
            }
            break;
      }
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // When hidden, playback stops and the thumbnail and play icon come back, so showing the
      // fragment again starts from the thumbnail. The null check covers a hide before onCreateView
      // has run.
      if (hidden) {
         if (andExoPlayerView != null) {
            andExoPlayerView.stopPlayer();
            thumbnail.setVisibility(View.VISIBLE);
            playIv.setVisibility(View.VISIBLE);
            andExoPlayerView.setVisibility(View.GONE);
         }
      }
   }

   @Override
   public void onAudioBookItemClick(AudioBook item) {
      // The player is opened only while a network is reported. The AudioBook goes in as the
      // "AUDIO_BOOK" extra, which compiles only if AudioBook is Serializable or Parcelable.
      if (NetworkCheck.isNetworkAvailable(activity)) {
         Intent mpI = new Intent(getActivity(), AudioBookPlayerActivity.class);
         mpI.putExtra("AUDIO_BOOK", item);
         startActivity(mpI);
      } else
         Toast.makeText(activity, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
   }

   private void getAllE_Books() {
      // A new service proxy is created from RetrofitClient on every call, including each
      // pull-to-refresh.
      ApiInterface apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);
      Call<BooksResponse> callE_Books = apiInterface.getBooksResponse();
      callE_Books.enqueue(new Callback<BooksResponse>() {
         @Override
         public void onResponse(Call<BooksResponse> call, Response<BooksResponse> response) {

            // Only a successful response replaces the list and the cache. The whole response is
            // stored as JSON so that showOnBooksAllData can parse it back into a BooksResponse.
            // The section is shown again, as a failed request hides the e-book list.
            if (response.isSuccessful()) {
               BooksResponse booksResponse = response.body();
               eBooksItems = booksResponse.getData();
               loadE_Books();
               ChangeSection();
               String saveBookApi = new Gson().toJson(booksResponse);
               helper.insertBooksAllData(saveBookApi);
            }
         }

         @Override
         public void onFailure(Call<BooksResponse> call, Throwable e) {
            // The e-book list is hidden first. If a connection is still reported, only the spinner
            // stops; otherwise the cached e-books are loaded into the adapter.
            e_bookRV.setVisibility(View.GONE);
            Log.d("meg", "Error: " + e.getMessage());
            if (NetworkCheck.isConnect(activity)) {
               swipeRefreshLayout.setRefreshing(false);
            } else {
               swipeRefreshLayout.setRefreshing(false);
               showOnBooksAllData();
            }
         }
      });
   }

   /**
    * Applies the same connection test as the e-book failure path but leaves the list's visibility
    * alone.
    */
   private void onFailRequest() {
      if (NetworkCheck.isConnect(activity)) {
         swipeRefreshLayout.setRefreshing(false);
      } else {
         swipeRefreshLayout.setRefreshing(false);
         showOnBooksAllData();
      }
   }

   /**
    * Each row is parsed and replaces eBooksItems and the adapter, so with several rows the last
    * one wins. With zero rows nothing changes. A parse or column error is only logged, and the
    * finally block closes the cursor and the database in either case.
    */
   private void showOnBooksAllData() {
      Cursor res = helper.getBooksData();
      try {
         if (res != null && res.getCount() > 0) {
            while (res.moveToNext()) {
               String bookData = res.getString(res.getColumnIndex(DBHandler.COL_BOOK));
               BooksResponse saveBookApi = new Gson().fromJson(bookData, BooksResponse.class);
               eBooksItems = saveBookApi.getData();
               loadE_Books();
            }
         }
      } catch (Exception e) {
         Log.d("nadir", e.getMessage() + " ");
      } finally {
         if (res != null) {
            res.close();
            helper.closeDatabase();
         }
      }
   }

   /**
    * Unlike the e-book request, success does not call ChangeSection and failure does not hide the
    * list. A cancelled call is ignored; when a connection is still reported, the failure is only
    * logged.
    */
   private void getAllAudio_Books() {
      ApiInterface apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);
      Call<AudioResponse> callAudioBooks = apiInterface.getAudioResponse();
      callAudioBooks.enqueue(new Callback<AudioResponse>() {
         @Override
         public void onResponse(Call<AudioResponse> call, Response<AudioResponse> response) {
            if (response.isSuccessful()) {
               AudioResponse audioResponse = response.body();
               audioBooksItems = audioResponse.getData();
               loadAudio_Books();
               String saveAudioBookApi = new Gson().toJson(audioResponse);
               helper.insertAudioBooksAllData(saveAudioBookApi);

            }
         }

         @Override
         public void onFailure(Call<AudioResponse> call, Throwable e) {
            if (!call.isCanceled()) {
               if (NetworkCheck.isConnect(activity)) {
                  Log.d("chech:", "Server Problem");
               } else {
                  showOnAudioAllData();
               }
            }
         }
      });
   }

   /**
    * Builds the adapter straight from the parsed data without touching audioBooksItems, using the
    * same two-column grid as loadAudio_Books. Closing and error handling match showOnBooksAllData.
    */
   private void showOnAudioAllData() {
      Cursor res = helper.getAudioBookData();
      try {
         if (res != null && res.getCount() > 0) {
            while (res.moveToNext()) {
               String bookData = res.getString(res.getColumnIndex(DBHandler.COL_AUDIO_BOOK));
               AudioResponse aResponse = new Gson().fromJson(bookData, AudioResponse.class);
               audioBooksAdapter = new AudioBookAdapter(activity, aResponse.getData(), this);
               audio_bookRV.setLayoutManager(new GridLayoutManager(activity, 2));
               audio_bookRV.setAdapter(audioBooksAdapter);
               swipeRefreshLayout.setRefreshing(false);
               audioBooksAdapter.notifyDataSetChanged();
            }
         }
      } catch (Exception e) {
         Log.d("nadir", e.getMessage() + " ");
      } finally {
         if (res != null) {
            res.close();
            helper.closeDatabase();
         }
      }
   }

   /**
    * A fresh adapter and layout manager are set on every load instead of updating the old adapter.
    * Each of the three load paths stops the spinner, so whichever response arrives first hides it.
    */
   private void loadE_Books() {
      RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
      eBooksAdapter = new EBooksAdapter(activity, eBooksItems);
      e_bookRV.setLayoutManager(layoutManager);
      e_bookRV.setAdapter(eBooksAdapter);
      swipeRefreshLayout.setRefreshing(false);
      eBooksAdapter.notifyDataSetChanged();
   }

   /**
    * Two-column grid, with this fragment passed as the click listener so taps reach
    * onAudioBookItemClick.
    */
   private void loadAudio_Books() {
      audioBooksAdapter = new AudioBookAdapter(activity, audioBooksItems, this);
      audio_bookRV.setLayoutManager(new GridLayoutManager(activity, 2));
      audio_bookRV.setAdapter(audioBooksAdapter);
      swipeRefreshLayout.setRefreshing(false);
      audioBooksAdapter.notifyDataSetChanged();
   }

   //Graphic Novels
   private void loadBanglaNovels() {
      // Live novel data is shown in a horizontal row, while the cache readers lay the same lists
      // out as a two-column grid.
      banglaNovelsAdapter = new BanglaNovelsAdapter(activity, banglaNovelList);
      RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
      banglaNovelsRV.setLayoutManager(layoutManager);
      swipeRefreshLayout.setRefreshing(false);
      banglaNovelsRV.setAdapter(banglaNovelsAdapter);
      banglaNovelsAdapter.notifyDataSetChanged();
   }

   private void loadEnglishNovels() {
      // Same steps as loadBanglaNovels, applied to the English list and its view.
      englishNovelsAdapter = new EnglishNovelsAdapter(activity, englishNovelList);
      RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
      englishNovelsRV.setLayoutManager(layoutManager);
      swipeRefreshLayout.setRefreshing(false);
      englishNovelsRV.setAdapter(englishNovelsAdapter);
      englishNovelsAdapter.notifyDataSetChanged();
   }

   private void loadChinaNovels() {
      // Same steps as loadBanglaNovels, applied to the Chinese list and its view.
      chinaNovelsAdapter = new ChinaNovelsAdapter(activity, chinaNovelList);
      RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
      chinaNovelsRV.setLayoutManager(layoutManager);
      swipeRefreshLayout.setRefreshing(false);
      chinaNovelsRV.setAdapter(chinaNovelsAdapter);
      chinaNovelsAdapter.notifyDataSetChanged();
   }


   /**
    * Set in onCreateView; stay null until then, which is why onHiddenChanged checks the player
    * before using it.
    */
   private AndExoPlayerView andExoPlayerView;
   private ImageView playIv, thumbnail;

   /**
    * One request returns all three languages inside a single Data object. The three lists are
    * filled from it and the whole response is stored as one JSON snapshot.
    */
   private void getAllNovels() {

      ApiInterface apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);
      Call<GraphicNovelsResponse> call = apiInterface.getGraphicNovels();
      call.enqueue(new Callback<GraphicNovelsResponse>() {
         @Override
         public void onResponse(Call<GraphicNovelsResponse> call, Response<GraphicNovelsResponse> response) {
            if (response.isSuccessful()) {
               GraphicNovelsResponse graphicNovelsResponse = response.body();
               Data data = graphicNovelsResponse.getData();
               banglaNovelList = data.getBangla();
               englishNovelList = data.getEnglish();
               chinaNovelList = data.getChina();

               loadBanglaNovels();
               loadEnglishNovels();
               loadChinaNovels();

               String saveApiNovels = new Gson().toJson(graphicNovelsResponse);
               helper.insertNovelAllData(saveApiNovels);
            }
         }

         @Override
         public void onFailure(Call<GraphicNovelsResponse> call, Throwable e) {
            // The spinner stops before the cancellation check, so even a cancelled call turns it
            // off. Without a connection, all three novel lists are rebuilt from the snapshot.
            swipeRefreshLayout.setRefreshing(false);
            Log.d("meg", "Error: " + e.getMessage());
            if (!call.isCanceled()) {
               if (NetworkCheck.isConnect(activity)) {
                  Log.d("nadir", "no internet");
               } else {
                  showOnBnNovelAllData();
                  showOnEnNovelAllData();
                  showOnCnNovelAllData();
               }
            }
         }
      });
   }

   /**
    * Each of the three novel cache readers runs its own query and parses the full snapshot again,
    * keeping only its own language. Several rows again leave the last row's data on screen.
    */
   private void showOnCnNovelAllData() {
      Cursor res = helper.getNovelData();
      try {
         if (res != null && res.getCount() > 0) {
            while (res.moveToNext()) {
               String bookData = res.getString(res.getColumnIndex(DBHandler.COL_NOVEL));
               GraphicNovelsResponse saveApiNovels = new Gson().fromJson(bookData, GraphicNovelsResponse.class);
               chinaNovelsAdapter = new ChinaNovelsAdapter(activity, saveApiNovels.getData().getChina());
               chinaNovelsRV.setLayoutManager(new GridLayoutManager(activity, 2));
               swipeRefreshLayout.setRefreshing(false);
               chinaNovelsRV.setAdapter(chinaNovelsAdapter);
               chinaNovelsAdapter.notifyDataSetChanged();
            }
         }
      } catch (Exception e) {
         Log.d("nadir", e.getMessage() + " ");
      } finally {
         if (res != null) {
            res.close();
            helper.closeDatabase();
         }
      }
   }

   private void showOnEnNovelAllData() {
      Cursor res = helper.getNovelData();
      try {
         if (res != null && res.getCount() > 0) {
            while (res.moveToNext()) {
               String bookData = res.getString(res.getColumnIndex(DBHandler.COL_NOVEL));
               GraphicNovelsResponse saveApiNovels = new Gson().fromJson(bookData, GraphicNovelsResponse.class);
               // A null language list in the snapshot is passed to the adapter as is; any
               // exception that follows within this block is caught and logged below.
               englishNovelsAdapter = new EnglishNovelsAdapter(activity, saveApiNovels.getData().getEnglish());

               englishNovelsRV.setLayoutManager(new GridLayoutManager(activity, 2));
               swipeRefreshLayout.setRefreshing(false);
               englishNovelsRV.setAdapter(englishNovelsAdapter);
               englishNovelsAdapter.notifyDataSetChanged();
            }
         }
      } catch (Exception e) {
         Log.d("nadir", e.getMessage() + " ");
      } finally {
         if (res != null) {
            res.close();
            helper.closeDatabase();
         }
      }
   }

   private void showOnBnNovelAllData() {
      Cursor res = helper.getNovelData();
      try {
         if (res != null && res.getCount() > 0) {
            while (res.moveToNext()) {
               String bookData = res.getString(res.getColumnIndex(DBHandler.COL_NOVEL));
               GraphicNovelsResponse saveApiNovels = new Gson().fromJson(bookData, GraphicNovelsResponse.class);
               // Same query, parse and two-column grid as the Chinese and English readers, here
               // keeping only the Bangla list.
               banglaNovelsAdapter = new BanglaNovelsAdapter(activity, saveApiNovels.getData().getBangla());
               banglaNovelsRV.setLayoutManager(new GridLayoutManager(activity, 2));
               swipeRefreshLayout.setRefreshing(false);
               banglaNovelsRV.setAdapter(banglaNovelsAdapter);
               banglaNovelsAdapter.notifyDataSetChanged();
            }
         }
      } catch (Exception e) {
         Log.d("nadir", e.getMessage() + " ");
      } finally {
         if (res != null) {
            res.close();
            helper.closeDatabase();
         }
      }
   }

   /**
    * Finds the refresh layout and sets its refresh behaviour; it runs from onCreateView so the
    * layout exists before onViewCreated uses it.
    */
   private void initSwipeLayout(View mRootView) {

      swipeRefreshLayout = mRootView.findViewById(R.id.complainSwipeReFreshLayout);
      // The progress spinner cycles through these four colors while refreshing.
      swipeRefreshLayout.setColorSchemeResources(R.color.colorAccentDark, android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
      swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public void onRefresh() {
            if (NetworkCheck.isNetworkAvailable(activity)) {
               getAllE_Books();
               getAllAudio_Books();
               getAllNovels();
               // Turned on after enqueueing; each load method and the e-book and novel failure
               // paths turn it off again.
               swipeRefreshLayout.setRefreshing(true);
            } else {
               // Without a network, the refresh is cancelled at once and a toast is shown; the
               // lists already on screen are left unchanged.
               swipeRefreshLayout.setRefreshing(false);
               Toast.makeText(activity, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
         }
      });
   }


}
