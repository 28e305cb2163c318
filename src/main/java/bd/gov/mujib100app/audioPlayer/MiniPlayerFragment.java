/*
 * Shows a compact player strip with the current audio book title, cover image, a play/pause button
 * and a playback progress bar. A progress helper created in onCreate runs only between onResume
 * and onPause, and feeds onUpdateProgressViews with position and duration. The service callbacks
 * onServiceConnected and onPlayStateChanged refresh the title and the play/pause icon from
 * MusicPlayerRemote. Each icon change is also reported to the hosting activity along with the
 * current song. The title language follows a shared preference value.
 */
package bd.gov.mujib100app.audioPlayer;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.audioPlayer.helper.MusicProgressViewUpdateHelper;
import bd.gov.mujib100app.audioPlayer.helper.PlayPauseButtonOnClickHandler;
import bd.gov.mujib100app.audioPlayer.views.IconImageView;
import bd.gov.mujib100app.audioPlayer.views.PlayPauseDrawable;
import bd.gov.mujib100app.model.AudioBookItem;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MiniPlayerFragment extends BaseMusicServiceFragment implements
        MusicProgressViewUpdateHelper.Callback {

    private PlayPauseDrawable miniPlayerPlayPauseDrawable;

    private MaterialProgressBar progress_bar;

    private ImageView imgAlbum;
    private TextView mini_player_title;
    private IconImageView mini_player_play_pause_button;

    /**
     * Receives this fragment as its callback, so progress updates land in onUpdateProgressViews
     * while the helper is started.
     */
    private MusicProgressViewUpdateHelper progressViewUpdateHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressViewUpdateHelper = new MusicProgressViewUpdateHelper(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.miniplayer_fragment_layout, container, false);

        imgAlbum = view.findViewById(R.id.imgAlbum);
        mini_player_title = view.findViewById(R.id.mini_player_title);
        mini_player_play_pause_button = view.findViewById(R.id.mini_player_play_pause_button);
        progress_bar = view.findViewById(R.id.progress_bar);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the button field assigned in onCreateView, so it can only run once the layout has
        // been inflated.
        setUpMiniPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        progressViewUpdateHelper.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        progressViewUpdateHelper.stop();
    }

    private void setUpMiniPlayer() {
        miniPlayerPlayPauseDrawable = new PlayPauseDrawable(getActivity());
        mini_player_play_pause_button.setImageDrawable(miniPlayerPlayPauseDrawable);
        mini_player_play_pause_button.setOnClickListener(new PlayPauseButtonOnClickHandler());
    }

    public void setSongInfo(AudioBookItem audioBookItem) {

        // A preference value of 0 selects the English title; any other value selects the Bengali
        // one.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            mini_player_title.setText(audioBookItem.getTitleEn());
        } else {
            mini_player_title.setText(audioBookItem.getTitleBn());
        }

        // The item's link is parsed as a Uri for Glide; the same placeholder drawable is shown
        // while loading and if the load fails.
        Glide.with(imgAlbum.getContext()).load(Uri.parse(audioBookItem.getLink()))
                .placeholder(R.drawable.music_placeholder)
                .error(R.drawable.music_placeholder)
                .into(imgAlbum);

    }

    /**
     * Uses the same language rule as setSongInfo, but reads the title from the song
     * MusicPlayerRemote currently reports.
     */
    private void updateSongTitle() {

        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            mini_player_title.setText(MusicPlayerRemote.getCurrentSong().getTitleEn());
        } else {
            mini_player_title.setText(MusicPlayerRemote.getCurrentSong().getTitleBn());
        }

    }

    @Override
    public void onServiceConnected() {
        updateSongTitle();
        // On connect the icon jumps straight to the current state; only later play-state changes
        // animate it.
        updatePlayPauseDrawableState(false);

    }

    @Override
    public void onPlayStateChanged() {
        updateSongTitle();
        updatePlayPauseDrawableState(true);

    }

    /**
     * The host activity must be an AudioBookPlayerActivity, otherwise the cast throws
     * ClassCastException.
     */
    protected void updatePlayPauseDrawableState(boolean animate) {
        if (MusicPlayerRemote.isPlaying()) {
            miniPlayerPlayPauseDrawable.setPause(animate);
            ((AudioBookPlayerActivity) getActivity()).playPauseStateChange(MusicPlayerRemote.getCurrentSong(), true);
        } else {
            miniPlayerPlayPauseDrawable.setPlay(animate);
            ((AudioBookPlayerActivity) getActivity()).playPauseStateChange(MusicPlayerRemote.getCurrentSong(), false);
        }
    }

    @Override
    public void onUpdateProgressViews(int progress, int total) {

        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // an old max of 100, a new total of 300 and progress 150, setting progress first would
        // clamp it to 100.
        progress_bar.setMax(total);
        progress_bar.setProgress(progress);


    }
}
