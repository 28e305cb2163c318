/*
 * Shows one audio book's cover and caption, loads its audio items from the web API into a list,
 * and plays them through MusicPlayerRemote under a sliding panel that swaps a mini player for the
 * full AudioPlayerFragment. onCreate sets the locale before super.onCreate, wires the views, and
 * starts the item load when a book extra is present and the network is up. Loaded items reach the
 * service queue by one of three routes: when the response arrives while the service is connected,
 * in onServiceConnected when the queue is not empty, or on the first item click when it is empty.
 * Panel state changes drive the full player's button and the mini player's fade, and onDestroy
 * clears the queue and stops playback when the service is connected.
 */
package bd.gov.mujib100app.audioPlayer;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.adapter.AudioItemListAdapter;
import bd.gov.mujib100app.interfaces.ApiInterface;
import bd.gov.mujib100app.model.AudioBookItem;
import bd.gov.mujib100app.modelForHomeGET.AudioBook;
import bd.gov.mujib100app.utils.MujibApp;
import bd.gov.mujib100app.utils.NetworkCheck;
import bd.gov.mujib100app.webApi.RetrofitClient;

import com.bumptech.glide.Glide;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Listens for its own panel slides and state changes, swipe-to-refresh gestures, and row clicks
 * from the adapter.
 */
public class AudioBookPlayerActivity extends BaseMusicServiceActivity
        implements SlidingUpPanelLayout.PanelSlideListener,
        SwipeRefreshLayout.OnRefreshListener, AudioItemListAdapter.AudioBookItemClickListener {


    private AudioPlayerFragment audioPlayerFragment;
    private MiniPlayerFragment miniPlayerFragment;

    private SlidingUpPanelLayout slidingUpPanelLayout;
    private SwipeRefreshLayout swFresh;
    private ImageView imgCover, backBtn;
    private TextView txtAlbum;

    private RecyclerView rvAudios;
    private AudioItemListAdapter adapter;
    /**
     * The service queue is filled from this list, so a clicked row's index is passed straight to
     * playSongAt as a queue position.
     */
    private List<AudioBookItem> items;

    /**
     * Read from the "AUDIO_BOOK" intent extra; when it is null, the caption, the cover and the
     * item loading are all skipped.
     */
    private AudioBook book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so that the layout and strings inflate in
        // the chosen language.
        loadLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_player_slider_layout);
        statusBarColorChange();
        book = (AudioBook) getIntent().getSerializableExtra("AUDIO_BOOK");
        swFresh = findViewById(R.id.swFresh);
        swFresh.setColorSchemeResources(R.color.colorAccentDark,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        swFresh.setOnRefreshListener(this);

        slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        imgCover = findViewById(R.id.imgCover);
        txtAlbum = findViewById(R.id.txtAlbum);

        rvAudios = findViewById(R.id.rvAudios);
        rvAudios.setLayoutManager(new LinearLayoutManager(this));
        rvAudios.setHasFixedSize(true);

        adapter = new AudioItemListAdapter(this);
        rvAudios.setAdapter(adapter);

        items = new ArrayList<>();

        if (book != null){
            // A shared preference value of 0 selects English text, and any other value selects
            // Bangla, the same rule loadLanguage uses.
            if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                txtAlbum.setText(stripHtml(book.getCaptionEn()));
            }else {
                txtAlbum.setText(stripHtml(book.getCaptionBn()));
            }

            Glide.with(imgCover.getContext())
                    .load(Uri.parse(book.getLink()))
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(imgCover);
        }

        // set the sliding up panel layout
        audioPlayerFragment =
                (AudioPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.audio_player_fragment);
        miniPlayerFragment = (MiniPlayerFragment)
                getSupportFragmentManager().findFragmentById(R.id.mini_player_fragment);
        // Tapping the mini player opens the full player.
        miniPlayerFragment.getView().setOnClickListener(v -> expandPanel());

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> onBackPressed());

        // The slide listener is only added at the end of onCreate, so this one-shot listener
        // matches the fragments to the panel's state after the first layout. It removes itself
        // first so that it runs only once.
        slidingUpPanelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                slidingUpPanelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final SlidingUpPanelLayout.PanelState panelState = getPanelState();
                switch (panelState) {
                    case EXPANDED:
                        // An offset of 1 makes the mini player's alpha 0, so the mini player is
                        // hidden as if the user had dragged the panel fully open.
                        onPanelSlide(slidingUpPanelLayout, 1);
                        onPanelExpanded(slidingUpPanelLayout);
                        break;
                    case COLLAPSED:
                        onPanelCollapsed(slidingUpPanelLayout);
                        break;
                    default:
                        // Other states, such as HIDDEN or ANCHORED, leave the full player's play
                        // button shrunk to zero scale.
                        audioPlayerFragment.hide();
                        break;
                }
            }
        });
        slidingUpPanelLayout.addPanelSlideListener(this);

        // load the book's audio items
        if (book!=null){
            if (NetworkCheck.isConnect(this)) {
                LoadAudioItems(book.getId());
            }else
                Toasty.normal(this, getResources().getString(R.string.no_internet)).show();
        }
    }

    @SuppressWarnings("deprecation")
    private String stripHtml(String html)
    {
        // Turns the HTML caption into plain text. From API 24 on, the flag form is used in place
        // of the deprecated one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(html).toString();
        }
    }

    // language load task
    private void loadLanguage(){
        // Chooses "bn" unless the preference is 0, which selects "en". It changes both the JVM
        // default locale and this activity's resource configuration.
        String lang = "bn";
        if (MujibApp.getmInstance().getSharedPrefValue() == 0)
            lang = "en";

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);

        Configuration config = new Configuration(getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.setLocale(locale);
        else config.locale = locale;

        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    // load AudioItems
    private void LoadAudioItems(int id){

        // The spinner is turned on here and turned off in both callbacks. The request runs
        // asynchronously, and Retrofit on Android delivers the callbacks on the main thread, so
        // they can touch views.
        swFresh.setRefreshing(true);
        Retrofit retrofit = RetrofitClient.getRetrofit();
        ApiInterface apiInterface= retrofit.create(ApiInterface.class);

        Call<AudioBookItemResponse> call = apiInterface.getAudioItems(id);

        call.enqueue(new Callback<AudioBookItemResponse>() {
            @Override
            public void onResponse(Call<AudioBookItemResponse> call, Response<AudioBookItemResponse> response) {

                swFresh.setRefreshing(false);
                // The list and queue change only when the HTTP call succeeds and the body's
                // success flag is true. Otherwise the rows shown earlier stay as they are.
                if (response != null && response.isSuccessful()){
                    AudioBookItemResponse bookItemResponse = response.body();
                    if (bookItemResponse.getSuccess()) {
                        // Clearing and then adding replaces the list in place, so a refresh never
                        // duplicates rows. The adapter copies these items into its own list.
                        items.clear();
                        items.addAll(bookItemResponse.getData());
                        adapter.addAudioItems(items);
                        // The queue is replaced only if the service is already connected and the
                        // clear succeeds. Otherwise the items are enqueued on the first item click
                        // (onAudioBookItemClick).
                        if (MusicPlayerRemote.isServiceConnected()) {
                            if (MusicPlayerRemote.clearQueue()) {
                                MusicPlayerRemote.enqueue(items);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AudioBookItemResponse> call, Throwable t) {

                swFresh.setRefreshing(false);
                // On failure the error message is only logged, and the list is left unchanged.
                Log.d("audiobook", "" + t.getMessage());
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When audio is still playing on return, the mini player strip is given its height again
        // and the panel is collapsed so that playback stays visible.
        if (MusicPlayerRemote.isServiceConnected() && MusicPlayerRemote.isPlaying()) {
            slidingUpPanelLayout.setPanelHeight(getResources().getDimensionPixelSize(R.dimen.mini_player_height));
            collapsePanel();
        }
    }


    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        // With an empty queue, the bottom bar is hidden after the next layout. With a non-empty
        // queue, its contents are replaced by this book's items, but only if the items have
        // already loaded. If the queue is empty and the items have loaded, the enqueueing waits
        // for the first item click.
        if (MusicPlayerRemote.getPlayingQueue().isEmpty()) {
            slidingUpPanelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    slidingUpPanelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    hideBottomBar(true);
                }
            });
        } else {
            if (items != null) {
                if (items.size() > 0) {
                    if (MusicPlayerRemote.clearQueue()) {
                        MusicPlayerRemote.enqueue(items);
                    }
                }
            }
        }
    }

    public void setDragView(final View dragView) {
        slidingUpPanelLayout.setDragView(dragView);
    }

    /**
     * When the panel is collapsed, the full player's menu and visibility hint are turned off and
     * its play button is shrunk to zero scale.
     */
    private void onPanelCollapsed(View panel) {
        audioPlayerFragment.setMenuVisibility(false);
        audioPlayerFragment.setUserVisibleHint(false);
        audioPlayerFragment.hide();
    }

    /**
     * When the panel is expanded, the full player is marked visible and its play button animates
     * back into view.
     */
    private void onPanelExpanded(View panel) {
        audioPlayerFragment.setMenuVisibility(true);
        audioPlayerFragment.setUserVisibleHint(true);
        audioPlayerFragment.show();
    }

    private SlidingUpPanelLayout.PanelState getPanelState() {
        // Returns null only when the panel has not been looked up yet.
        return slidingUpPanelLayout == null ? null : slidingUpPanelLayout.getPanelState();
    }

    public void collapsePanel() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    public void expandPanel() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * A panel height of 0 removes the mini player strip entirely. Passing false restores the
     * mini_player_height dimension.
     */
    public void hideBottomBar(final boolean hide) {
        if (hide) {
            slidingUpPanelLayout.setPanelHeight(0);
            collapsePanel();
        } else {
            slidingUpPanelLayout.setPanelHeight(getResources().getDimensionPixelSize(R.dimen.mini_player_height));
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        setMiniPlayerAlphaProgress(slideOffset);
    }

    /**
     * Fades the mini player opposite to the slide. An offset of 0.25 gives alpha 0.75, and an
     * offset of 1 gives alpha 0, so the mini player becomes GONE. Any nonzero alpha also sets the
     * panel height back to the mini player height.
     */
    private void setMiniPlayerAlphaProgress(float progress) {
        if (miniPlayerFragment.getView() == null) return;
        float alpha = 1 - progress;
        miniPlayerFragment.getView().setAlpha(alpha);
        // hide the mini player once the panel is fully expanded
        miniPlayerFragment.getView().setVisibility(alpha == 0 ? View.GONE : View.VISIBLE);
        if (alpha != 0) {
            slidingUpPanelLayout.setPanelHeight(getResources().getDimensionPixelSize(R.dimen.mini_player_height));
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        switch (newState) {
            case COLLAPSED:
                onPanelCollapsed(panel);
                break;
            // The anchored middle position is not kept; the panel snaps back to collapsed.
            // DRAGGING and HIDDEN are ignored here.
            case ANCHORED:
                collapsePanel();
                break;
            case EXPANDED:
                onPanelExpanded(panel);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Playback is stopped together with this screen, so audio does not continue after the
        // activity is destroyed.
        if (MusicPlayerRemote.isServiceConnected()) {
            MusicPlayerRemote.clearQueue();
            MusicPlayerRemote.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPress())
            super.onBackPressed();

    }

    /**
     * Returns true when it has used the back press to collapse an expanded panel. Otherwise it
     * stops playback if the service is connected and returns false, so the activity goes on to
     * finish.
     */
    public boolean handleBackPress() {
        if (getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            collapsePanel();
            return true;
        }

        if (MusicPlayerRemote.isServiceConnected()) {
            MusicPlayerRemote.stop();
        }
        return false;

    }

    @Override
    public void onRefresh() {
        if (book!=null)
            LoadAudioItems(book.getId());
    }

    /**
     * Ignores items whose id is -1. When playing, it finds the first row with a matching id and
     * marks it at that index; if no row matches, nothing changes. When paused, it clears the mark
     * from every row.
     */
    public void playPauseStateChange(AudioBookItem audioBookItem, boolean playPause){

        if (audioBookItem.getId() != -1) {
            if (playPause) {
                for (int i = 0; items.size()>i; i++){
                    if (items.get(i).getId() == audioBookItem.getId()){
                        adapter.changePlaybackState(audioBookItem, i);
                        break;
                    }
                }
            }else adapter.removePlaybackState();
        }
    }

    @Override
    public void onAudioBookItemClick(AudioBookItem item, int selectedIndex) {
        // Clicks do nothing until the service is connected.
        if (MusicPlayerRemote.isServiceConnected()) {
            // Fills an empty queue first so that selectedIndex refers to a real queue position.
            if (MusicPlayerRemote.getPlayingQueue().isEmpty()) {
                if (items != null)
                    MusicPlayerRemote.enqueue(items);
            }
            // While something is playing, clicking a different item plays it and shows the
            // clicked item's info. Clicking the current item leaves playback as it is.
            if (MusicPlayerRemote.isPlaying()){
                // Items are compared by id, so clicking the row that is already playing does not
                // restart it.
                if (MusicPlayerRemote.getCurrentSong().getId() != item.getId()){
                    MusicPlayerRemote.playSongAt(selectedIndex);
                    audioPlayerFragment.setSongInfo(item);
                    miniPlayerFragment.setSongInfo(item);
                }
            }else {
                MusicPlayerRemote.playSongAt(selectedIndex);
                audioPlayerFragment.setSongInfo(item);
                miniPlayerFragment.setSongInfo(item);
            }
            // Every click handled while the service is connected opens the full player, including
            // a click on the current item.
            expandPanel();
        }
    }

    private void statusBarColorChange(){
        // From API 21 on, the status bar background is drawn by the app and set to white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

}
