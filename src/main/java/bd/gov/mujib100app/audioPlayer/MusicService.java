/*
 * Keeps a queue of AudioBookItem and an index into it, plays the indexed item's audio link through
 * MediaPlayerPlayback, and moves on by itself when a track ends. Screens reach it by binding.
 * Commands that change the track or the play state end with a local PLAY_STATE_CHANGED broadcast,
 * which BaseMusicServiceActivity turns into listener calls; seek and the queue methods send none.
 */
package bd.gov.mujib100app.audioPlayer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import bd.gov.mujib100app.audioPlayer.playback.MediaPlayerPlayback;
import bd.gov.mujib100app.audioPlayer.playback.Playback;
import bd.gov.mujib100app.model.AudioBookItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a queue of audio book items, one after the other, and broadcasts PLAY_STATE_CHANGED
 * whenever what plays or whether it plays changes.
 */
public class MusicService extends Service implements Playback.PlaybackCallbacks {

    public static final String PLAY_STATE_CHANGED = "bd.gov.mujib100app.audioPlayer.PLAY_STATE_CHANGED";

    private final IBinder musicBind = new MusicBinder();
    private final List<AudioBookItem> playingQueue = new ArrayList<>();
    /**
     * Index of the current item in playingQueue; -1 until a track is picked.
     */
    private int position = -1;
    private MediaPlayerPlayback playback;

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        playback = new MediaPlayerPlayback();
        playback.setCallbacks(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    @Override
    public void onDestroy() {
        playback.release();
        super.onDestroy();
    }

    public List<AudioBookItem> getPlayingQueue() {
        return playingQueue;
    }

    /**
     * Only appends; nothing starts playing until playSongAt is called.
     */
    public void enqueue(List<AudioBookItem> items) {
        playingQueue.addAll(items);
    }

    /**
     * Leaves position and playback untouched, so getCurrentSong returns EMPTY_ITEM afterwards
     * because the index is now out of range.
     */
    public void clearQueue() {
        playingQueue.clear();
    }

    public AudioBookItem getCurrentSong() {
        if (position >= 0 && position < playingQueue.size()) return playingQueue.get(position);
        return AudioBookItem.EMPTY_ITEM;
    }

    /**
     * An index outside the queue is ignored with no broadcast: with 3 items, playNextSong on the
     * last asks for index 3 and nothing changes. Otherwise the index is kept even if the data
     * source fails, and start only queues play until the async prepare finishes.
     */
    public void playSongAt(int position) {
        if (position < 0 || position >= playingQueue.size()) return;
        this.position = position;
        if (playback.setDataSource(playingQueue.get(position).getAudioLink())) playback.start();
        notifyPlayStateChanged();
    }

    public void playNextSong() {
        playSongAt(position + 1);
    }

    public void back() {
        playSongAt(position - 1);
    }

    public void pause() {
        playback.pause();
        notifyPlayStateChanged();
    }

    public void play() {
        playback.start();
        notifyPlayStateChanged();
    }

    public void stop() {
        playback.stop();
        notifyPlayStateChanged();
    }

    public boolean isPlaying() {
        return playback.isPlaying();
    }

    public void seek(int millis) {
        playback.seek(millis);
    }

    public int getSongProgressMillis() {
        return playback.position();
    }

    public int getSongDurationMillis() {
        return playback.duration();
    }

    @Override
    public void onSongEnded() {
        // With 3 items at position 1, the end moves to item 2; at position 2 the queue is done, so
        // only the broadcast goes out and screens can show the stop.
        if (position + 1 < playingQueue.size()) playNextSong();
        else notifyPlayStateChanged();
    }

    @Override
    public void onSongWentToNext() {
        // Not reached: the playback is never given a next data source.
    }

    /**
     * A local broadcast, so only receivers in this app process hear it.
     */
    private void notifyPlayStateChanged() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(PLAY_STATE_CHANGED));
    }
}
