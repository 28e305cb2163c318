/*
 * Searches remote content as the user types and shows saved past queries whenever the field holds
 * fewer than three non-blank characters. Each edit goes through textWatcher, which cancels the
 * running call and, after a 300 ms pause in typing, runs requestSearchApi. A successful reply is
 * handed to the result adapter one category at a time, and the query is then written to search
 * history through DBHandler. DisplaySearchHistory loads that history into the history list, and
 * picking an entry puts it back into the field, which starts the same watcher path. Taps on
 * results come back through the listener methods, and each one opens the detail screen for its
 * content type, in some cases after converting the model or checking the network.
 */
package bd.gov.mujib100app.search;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.BookDetailsActivity;
import bd.gov.mujib100app.activities.Ducumentaries_detailsActivity;
import bd.gov.mujib100app.activities.EventsActivity;
import bd.gov.mujib100app.activities.HomePhotoFullScreenActivity;
import bd.gov.mujib100app.activities.NewsDetailsHomeActivity;
import bd.gov.mujib100app.activities.NewsFeedsDetailsActivity;
import bd.gov.mujib100app.activities.ReadBookDetailsActivity;
import bd.gov.mujib100app.activities.TimeLineDetailsActivity;
import bd.gov.mujib100app.adapter.SearchHistoryAdapter;
import bd.gov.mujib100app.adapter.SearchListAdapter;
import bd.gov.mujib100app.audioPlayer.AudioBookPlayerActivity;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.interfaces.OnSearchHistoryClickListener;
import bd.gov.mujib100app.interfaces.OnSearchItemClickListener;
import bd.gov.mujib100app.model.BookmarkHeaderItem;
import bd.gov.mujib100app.modelForHomeGET.AudioBook;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.modelForHomeGET.Event;
import bd.gov.mujib100app.modelForHomeGET.Newse;
import bd.gov.mujib100app.modelForHomeGET.Photo;
import bd.gov.mujib100app.modelForHomeGET.SocialFeed;
import bd.gov.mujib100app.modelForPhotoGET.PhotoItem;
import bd.gov.mujib100app.modelForSocialFeedApiGET.SocialFeedItem;
import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;
import bd.gov.mujib100app.quotes.QuotesDetailsActivity;
import bd.gov.mujib100app.quotes.quotesModel.QuoteItem;
import bd.gov.mujib100app.search.modelForSearchPOST.SearchResponse;
import bd.gov.mujib100app.timeLineApiModel.TimelineItem;
import bd.gov.mujib100app.utils.KeyBoardHelpher;
import bd.gov.mujib100app.utils.MujibApp;
import bd.gov.mujib100app.utils.NetworkCheck;
import bd.gov.mujib100app.webApi.RetrofitClient;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for both lists, so each list's adapter is built with this activity
 * and calls back into the methods at the end of the class.
 */
public class SearchActivity extends AppCompatActivity implements OnSearchItemClickListener, OnSearchHistoryClickListener {

    private EditText et_search;
    private ImageButton bt_clear;
    /**
     * Only one of the two areas is meant to show at a time: rvSearch holds results, and
     * rvSearchHistory sits inside layoutHistory.
     */
    private RecyclerView rvSearch, rvSearchHistory;
    private ProgressBar progressBar;
    private SearchListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private DBHandler dbHandler;
    private LinearLayout layoutHistory;
    private TextView txtClear;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * The search sent last; any edit of the field cancels it, so an outdated answer is never shown
     * or kept in history.
     */
    private Call<SearchResponse> searchCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is set before super.onCreate and setContentView, so the layout inflates with
        // strings in the chosen language.
        loadLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // dbHandler must exist before initComponent, because initComponent ends by reading history
        // through it.
        dbHandler = new DBHandler(this);
        initComponent();
        setupToolbar();
        statusBarColorChange();
    }

    private void initComponent() {

        layoutHistory = findViewById(R.id.layoutHistory);
        rvSearchHistory = findViewById(R.id.rvSearchHistory);
        txtClear = findViewById(R.id.txtClear);
        rvSearch = findViewById(R.id.rvSearch);
        progressBar = findViewById(R.id.progressBar);
        et_search = findViewById(R.id.et_search);
        bt_clear = findViewById(R.id.bt_clear);
        // Starts hidden because the field starts empty; onTextChanged shows it once there is
        // non-blank text.
        bt_clear.setVisibility(View.GONE);
        et_search.addTextChangedListener(textWatcher);

        layoutManager = new LinearLayoutManager(this);
        rvSearch.setLayoutManager(layoutManager);
        adapter = new SearchListAdapter(this);
        rvSearch.setAdapter(adapter);

        bt_clear.setOnClickListener((v) -> {
            // Clearing the text fires afterTextChanged with empty text, which cancels any search,
            // empties the results and brings back the history panel.
            et_search.setText("");
            KeyBoardHelpher.HideKeyboard(et_search, this);
        });

        txtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is reloaded only if the delete reports success, and the reload then
                // finds no rows and hides the panel.
                if (dbHandler.deleteSearchHistory()) {
                    DisplaySearchHistory();
                }
            }
        });


        rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        searchHistoryAdapter = new SearchHistoryAdapter(this);
        rvSearchHistory.setHasFixedSize(true);
        rvSearchHistory.setAdapter(searchHistoryAdapter);
        // Starting state: no results and no spinner, with the history panel visible until
        // DisplaySearchHistory hides it because nothing is stored.
        rvSearch.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        layoutHistory.setVisibility(View.VISIBLE);
        DisplaySearchHistory();
    }

    //Setup toolbar at activity level
    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }
    }

    /**
     *  Get data from DB and set to layout
     */
    private void DisplaySearchHistory()
    {
        // Reads column 0 of each row as the query text. On a null or empty cursor it clears the
        // adapter and hides the panel. An exception is only logged, so the panel keeps its
        // previous state.
        Cursor cursor=dbHandler.getSearchHistory();
        try{
            if(cursor!=null && cursor.getCount()>0)
            {
                layoutHistory.setVisibility(View.VISIBLE);
                ArrayList<String> list=new ArrayList<>();
                while (cursor.moveToNext())
                {
                    list.add(cursor.getString(0));
                }
                searchHistoryAdapter.addList(list);
            }
            else
            {
                searchHistoryAdapter.refreshHistory();
                layoutHistory.setVisibility(View.GONE);
            }


        }catch (Exception e)
        {
            Log.d("searchlog",e.getMessage()+" ");
        }
        finally {
            // The cursor and the database connection are released only when a cursor was returned,
            // and this runs on both the success and the exception path.
            if(cursor!=null)
            {
                cursor.close();
                dbHandler.closeDatabase();
            }
        }
    }


    private void requestSearchApi(String query) {
        // Old results are cleared and the spinner is shown before the request is sent, so nothing
        // from the previous query stays visible while waiting.
        layoutHistory.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        adapter.refreshItems();
        ApiInterface apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);
        // Stored in the field so the next edit in the watcher can cancel it.
        searchCall = apiInterface.getSearchResponse(query);
        searchCall.enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                // A non-successful HTTP status adds nothing and does not save the query, but the
                // spinner is still hidden below.
                if (response.isSuccessful()) {
                    rvSearch.setVisibility(View.VISIBLE);
                    SearchResponse searchResponse = response.body();

                    // Each category is added only when its list is non-null and non-empty, and its
                    // header comes before its items. The order of these checks sets the order in
                    // which categories reach the adapter. For example, a reply with 2 photos and 1
                    // timeline entry adds a Photos header with 2 items, then a Timeline header
                    // with 1 item.
                    if (searchResponse.getData().getBooks() != null && searchResponse.getData().getBooks().size() > 0) {
                        adapter.addItems(new BookmarkHeaderItem(getResources().getString(R.string.books_amp_publications)), searchResponse.getData().getBooks());
                    }

                    if (searchResponse.getData().getSocialFeeds() != null && searchResponse.getData().getSocialFeeds().size() > 0) {
                        adapter.addItems(new BookmarkHeaderItem(getResources().getString(R.string.latest_news)), searchResponse.getData().getSocialFeeds());
                    }

                    if (searchResponse.getData().getPhotos() != null && searchResponse.getData().getPhotos().size() > 0) {
                        adapter.addItems(new BookmarkHeaderItem(getResources().getString(R.string.photos)), searchResponse.getData().getPhotos());
                    }

                    if (searchResponse.getData().getEvents() != null && searchResponse.getData().getEvents().size() > 0) {
                        adapter.addItems(new BookmarkHeaderItem(getResources().getString(R.string.events)), searchResponse.getData().getEvents());
                    }

                    if (searchResponse.getData().getNews() != null && searchResponse.getData().getNews().size() > 0) {
                        adapter.addItems(new BookmarkHeaderItem(getResources().getString(R.string.news)), searchResponse.getData().getNews());
                    }

                    if (searchResponse.getData().getQuotes() != null && searchResponse.getData().getQuotes().size() > 0) {
                        adapter.addItems(new BookmarkHeaderItem(getResources().getString(R.string.quotes)), searchResponse.getData().getQuotes());
                    }

                    if (searchResponse.getData().getAudioAlbum() != null && searchResponse.getData().getAudioAlbum().size() > 0) {
                        adapter.addItems(new BookmarkHeaderItem(getResources().getString(R.string.audio_books)), searchResponse.getData().getAudioAlbum());
                    }

                    if (searchResponse.getData().getVideos() != null && searchResponse.getData().getVideos().size() > 0) {
                        adapter.addItems(new BookmarkHeaderItem(getResources().getString(R.string.video)), searchResponse.getData().getVideos());
                    }

                    if (searchResponse.getData().getTimelines() != null && searchResponse.getData().getTimelines().size() > 0) {
                        adapter.addItems(new BookmarkHeaderItem(getResources().getString(R.string.timeline)), searchResponse.getData().getTimelines());
                    }

                    // The query is saved only after a successful reply. A call that was cancelled
                    // by a later edit goes to onFailure in Retrofit, so it is never recorded.
                    dbHandler.insertSearchHistory(query);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                // Cancellation by the watcher also lands here. Results stay empty because
                // refreshItems already ran when the request started.
                Log.d("Error ", t.getMessage() + " ");
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    // Edit text listener
    private TextWatcher textWatcher = new TextWatcher() {
        // Created during activity construction without a looper argument, so it posts to the main
        // thread and the UI can be touched from the runnable.
        private Handler handler = new Handler();
        // Holds the one pending debounced search, which is replaced on every qualifying edit.
        private Runnable runnable;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimming keeps the clear button hidden when the field contains only spaces.
            if (s.toString().trim().length() == 0) {
                bt_clear.setVisibility(View.GONE);
            } else {
                bt_clear.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including edits that leave the trimmed text the same, so an
            // in-flight request never outlives a change to the field.
            if (searchCall != null) {
                searchCall.cancel();
            }
            // Fewer than three non-blank characters never reach the server. A search still
            // waiting for the pause is dropped, the results are cleared and the history panel
            // comes back instead.
            if (et_search.getText().toString().trim().length() >= 3) {
                // Debounce: search only once typing pauses
                handler.removeCallbacks(runnable);
                // The earlier pending runnable has already been removed, so only the last edit
                // within 300 ms searches. Typing "abcd" quickly posts at "abc", then removes that
                // post and reposts at "abcd", giving one request. The text is read when the
                // runnable fires, not when it is posted.
                runnable = () -> {
                    // Connectivity is checked when the delay ends. When offline, only a toast is
                    // shown and no request or spinner starts.
                    if (NetworkCheck.isNetworkAvailable(SearchActivity.this)){
                     requestSearchApi(et_search.getText().toString().trim());
                   } else {
                        Toast.makeText(SearchActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                   }
                };
                handler.postDelayed(runnable, 300);
            } else {
                // Drops a search that is still waiting, so shortening the text below three
                // characters cannot trigger a late request.
                handler.removeCallbacks(runnable);
                adapter.refreshItems();
                rvSearch.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // Shows the panel again only if stored queries exist.
                DisplaySearchHistory();
            }
        }
    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Goes through the override below, so the toolbar up arrow first clears a non-empty
            // field instead of leaving the screen.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // length counts whitespace as well, so a field with only spaces is cleared first. A second
        // press on an empty field closes the screen.
        if (et_search.length() > 0) {
            et_search.setText("");
        } else {
            super.onBackPressed();
        }
    }

    private void statusBarColorChange(){
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(this.getResources().getColor(R.color.white));
        }
    }

    private void loadLanguage() {
        // A stored preference value of 0 selects English, and any other value selects Bengali.
        Locale locale = new Locale(MujibApp.getmInstance().getSharedPrefValue() == 0 ? "en" : "bn");
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        // Config.setLocale is used from API 24, while older versions assign the locale field
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }


    // Implement all the listener that is need from others

    @Override
    public void onBookReadButtonClick(Book books) {
        // A description in either language opens the in-app reader. Otherwise the book opens in a
        // custom tab only when its readable flag equals "1", and if it does not, a toast reports
        // that no book is available.
        if (books.getDescriptionEn()!=null || books.getDescriptionBn()!=null ) {
            Intent new_intent = new Intent(this, ReadBookDetailsActivity.class);
            new_intent.putExtra("books", books);
            startActivity(new_intent);
        } else {
            if(books.getReadable().equals("1")){
                // The readable link is cast to String before it is parsed into a Uri.
                openTab((String) books.getReadableLink());
            }
            else{
                Toast.makeText(this, getResources().getString(R.string.no_book), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openTab(String url) {
        // use a CustomTabsIntent.Builder to configure CustomTabsIntent
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // Built with default options, so the page opens in a custom tab with the browser's
        // standard look.
        CustomTabsIntent cIntent = builder.build();
        cIntent.launchUrl(this, Uri.parse(url));
    }

    @Override
    public void onBookDetailButtonClick(Book book) {

        Intent intent = new Intent(this, BookDetailsActivity.class);
        intent.putExtra("books", book);
        startActivity(intent);
    }

    @Override
    public void onSocialItemClick(SocialFeed item) {
        //Converting SocialFeed to SocialFeedItem
        SocialFeedItem socialFeedItem  = new SocialFeedItem();
        socialFeedItem.setId(item.getId());
        socialFeedItem.setDescription(item.getDescription());
        socialFeedItem.setPostDate(item.getPostDate());
        socialFeedItem.setLink(item.getLink());

        Intent newintent = new Intent(this, NewsFeedsDetailsActivity.class);
        newintent.putExtra("socialFeeds", socialFeedItem);
        startActivity(newintent);
    }

    @Override
    public void onPhotoItemClick(PhotoItem photo) {
        // Converting PhotoItem to Photo

        Photo convertedPhoto = new Photo();
        // Only id, both captions and link are carried over into the Photo passed to the
        // full-screen viewer.
        convertedPhoto.setId(photo.getId());
        convertedPhoto.setCaptionEn(photo.getCaptionEn());
        convertedPhoto.setCaptionBn(photo.getCaptionBn());
        convertedPhoto.setLink(photo.getLink());

        Intent intentPhoto = new Intent(this, HomePhotoFullScreenActivity.class);
        intentPhoto.putExtra("photo", convertedPhoto);
        startActivity(intentPhoto);
    }
    @Override
    public void onEventItemClick(Event event) {
        // The clicked event is not passed on, so the events screen opens without extras and only
        // when a connection is available.
        if (NetworkCheck.isConnect(this)) {
            Intent intentschedule = new Intent(this, EventsActivity.class);
            startActivity(intentschedule);
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNewsItemClick(Newse newse) {
        Intent newintent = new Intent(this, NewsDetailsHomeActivity.class);
        newintent.putExtra("news", newse);
        startActivity(newintent);
    }

    @Override
    public void onQuoteItemClick(QuoteItem item) {
        // The quote details screen receives a list and a position, so the single tapped quote is
        // wrapped in a one-item list at position 0 under the key "photo".
        ArrayList<QuoteItem> quotesList = new ArrayList<>();
        quotesList.add(item);
        Intent intent = new Intent(this, QuotesDetailsActivity.class);
        intent.putParcelableArrayListExtra("photo", quotesList);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    @Override
    public void onAudioBookClick(AudioBook item) {
        // Audio playback starts only when online, and otherwise a toast is shown instead.
        if (NetworkCheck.isNetworkAvailable(SearchActivity.this)) {
            Intent intent_audio_book = new Intent(this, AudioBookPlayerActivity.class);
            intent_audio_book.putExtra("AUDIO_BOOK", item);
            startActivity(intent_audio_book);
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onVideoClick(VideoItem item) {
        if (NetworkCheck.isConnect(this)) {
            Intent newintent = new Intent(this, Ducumentaries_detailsActivity.class);
            newintent.putExtra("documentaries", item);
            startActivity(newintent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onTimelineClick(TimelineItem item) {

        Intent newintent = new Intent(this, TimeLineDetailsActivity.class);
        newintent.putExtra("timeline", item);
        startActivity(newintent);
    }

    @Override
    public void onSearchHistoryItemClick(String item) {
        // Setting the text fires the watcher. An entry of three or more non-blank characters
        // searches again after 300 ms, while a shorter one just reloads the history.
        KeyBoardHelpher.HideKeyboard(et_search, this);
        et_search.setText(item);
    }
}
