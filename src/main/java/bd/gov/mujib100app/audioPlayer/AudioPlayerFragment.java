/*
 * Shows the full player inside the sliding panel: the current item's title and artwork, a seek bar
 * with elapsed and total times, and previous, play/pause and next controls that call
 * MusicPlayerRemote. A MusicProgressViewUpdateHelper is created in onCreate, started in onResume
 * and stopped in onPause, and it reports back through onUpdateProgressViews. The host must be an
 * AudioBookPlayerActivity, because the fragment casts to it to set the panel's drag view and to
 * collapse the panel. Service callbacks refresh the title and the play/pause icon.
 */
package bd.gov.mujib100app.audioPlayer;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.FragmentActivity;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.audioPlayer.helper.MusicProgressViewUpdateHelper;
import bd.gov.mujib100app.audioPlayer.helper.PlayPauseButtonOnClickHandler;
import bd.gov.mujib100app.audioPlayer.helper.SimpleOnSeekbarChangeListener;
import bd.gov.mujib100app.audioPlayer.views.PlayPauseDrawable;
import bd.gov.mujib100app.model.AudioBookItem;
import bd.gov.mujib100app.utils.MujibApp;
import bd.gov.mujib100app.utils.MusicUtil;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AudioPlayerFragment extends BaseMusicServiceFragment implements View.OnClickListener,
        MusicProgressViewUpdateHelper.Callback {


    /**
     * Set in onCreate and cast to AudioBookPlayerActivity whenever the panel has to be controlled.
     */
    private FragmentActivity activity;
    private ImageView imgBG;
    private FrameLayout imgIndicator;
    private ImageView imgAlbum;
    private TextView txtTitle;

    private AppCompatSeekBar skProgress;
    private TextView txtCurrentDuration;
    private TextView txtElapseTime;

    private AppCompatImageView bt_prev;
    private FloatingActionButton bt_play;
    private AppCompatImageView bt_next;


    private PlayPauseDrawable playerFabPlayPauseDrawable;
    private MusicProgressViewUpdateHelper progressViewUpdateHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Progress polling is tied to the resume/pause cycle, so it runs only while the fragment
        // is in the foreground.
        progressViewUpdateHelper = new MusicProgressViewUpdateHelper(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audio_player_fragment_layout, container, false);

        imgBG = view.findViewById(R.id.imgBG);
        imgIndicator = view.findViewById(R.id.imgIndicator);
        // This view is both the collapse button and, once set in onViewCreated, the panel's drag
        // handle.
        imgIndicator.setOnClickListener(this);
        imgAlbum = view.findViewById(R.id.imgAlbum);
        txtTitle = view.findViewById(R.id.txtTitle);

        skProgress = view.findViewById(R.id.skProgress);
        txtCurrentDuration = view.findViewById(R.id.txtCurrentDuration);
        txtElapseTime = view.findViewById(R.id.txtElapseTime);

        bt_prev = view.findViewById(R.id.bt_prev);
        bt_prev.setOnClickListener(this);
        // The play button does not use this fragment's onClick; setUpPlayPauseFab gives it its own
        // handler.
        bt_play = view.findViewById(R.id.bt_play);
        bt_next = view.findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpPlayPauseFab();
        setupSliderProgress();
        // Sets the drag view once, after the first layout, so the activity's panel receives a view
        // that is already attached.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ((AudioBookPlayerActivity) activity).setDragView(imgIndicator);
            }
        });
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



    private void setUpPlayPauseFab() {
        playerFabPlayPauseDrawable = new PlayPauseDrawable(activity);
        bt_play.setImageDrawable(playerFabPlayPauseDrawable);
        bt_play.setOnClickListener(new PlayPauseButtonOnClickHandler());
        // The pivot is set in a posted task because width and height are known only after layout.
        // For a 56px button the pivot is 28, so the scaling and rotation in show() turn around the
        // button's centre.
        bt_play.post(() -> {
            if (bt_play != null) {
                bt_play.setPivotX(bt_play.getWidth() / 2);
                bt_play.setPivotY(bt_play.getHeight() / 2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.imgIndicator:
                ((AudioBookPlayerActivity)activity).collapsePanel();
                break;

            case R.id.bt_prev:
                MusicPlayerRemote.back();
                break;

            case R.id.bt_next:
                MusicPlayerRemote.playNextSong();
                break;
        }
    }

    private void setupSliderProgress(){

        skProgress.setOnSeekBarChangeListener(new SimpleOnSeekbarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The setProgress call in onUpdateProgressViews fires this
                // listener as well, and that call must not seek again. The views are refreshed at
                // once instead of waiting for the helper's next update.
                if (fromUser){
                    MusicPlayerRemote.seekTo(progress);
                    onUpdateProgressViews(MusicPlayerRemote.getSongProgressMillis(), MusicPlayerRemote.getSongDurationMillis());
                }
            }
        });
    }



    @Override
    public void onUpdateProgressViews(int progress, int total) {
        Log.d("audiobook", progress+":"+total);
        // The maximum is set before the progress, because a SeekBar clamps progress to its current
        // maximum. For example, 90000 against an old maximum of 60000 would be cut short. Both
        // values are in the same millisecond units that seekTo receives.
        skProgress.setMax(total);
        skProgress.setProgress(progress);
        txtElapseTime.setText(MusicUtil.getReadableDurationString(total));
        txtCurrentDuration.setText(MusicUtil.getReadableDurationString(progress));
    }

    public void show() {
        // Animates back from the zero scale and zero rotation left by hide(), so the button grows
        // while turning a full circle.
        bt_play.animate().scaleX(1).scaleY(1).rotation(360).setInterpolator(new DecelerateInterpolator()).start();
    }

    public void hide() {

        // Does nothing when the view has not been created yet.
        if (bt_play != null) {
            bt_play.setScaleX(0f);
            bt_play.setScaleY(0f);
            bt_play.setRotation(0f);
        }
    }

    // set song info
    public void setSongInfo(AudioBookItem item){

        // A preference value of 0 shows the English title; any other value shows the Bangla title.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            txtTitle.setText(item.getTitleEn());
        }else txtTitle.setText(item.getTitleBn());

        // The item's link is loaded into both the blurred background and the album image, with the
        // same placeholder shown while loading and on error.
        Glide.with(imgBG.getContext())
                .load(Uri.parse(item.getLink()))
                .placeholder(R.drawable.music_placeholder)
                .error(R.drawable.music_placeholder)
                .into(imgBG);

        Glide.with(imgAlbum.getContext())
                .load(Uri.parse(item.getLink()))
                .placeholder(R.drawable.music_placeholder)
                .error(R.drawable.music_placeholder)
                .into(imgAlbum);
    }

    @Override
    public void onPlayStateChanged() {
        updateSongTitle();
        updatePlayPauseDrawableState(true);
    }

    /**
     * Shows the pause icon while audio plays and the play icon otherwise. The animate flag is true
     * for play-state changes and false on service connect, so the first state appears without a
     * transition.
     */
    protected void updatePlayPauseDrawableState(boolean animate) {
        if (MusicPlayerRemote.isPlaying()) {
            playerFabPlayPauseDrawable.setPause(animate);
        } else {
            playerFabPlayPauseDrawable.setPlay(animate);
        }
    }

    @Override
    public void onServiceConnected() {
        updateSongTitle();
        updatePlayPauseDrawableState(false);
    }

    private void updateSongTitle() {
        // The title comes from the service's current song, not from the last clicked item.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            txtTitle.setText(MusicPlayerRemote.getCurrentSong().getTitleEn());
        }else txtTitle.setText(MusicPlayerRemote.getCurrentSong().getTitleBn());
    }
}
