package bd.gov.mujib100app.audioPlayer.playback;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Playback over Android's MediaPlayer. A track is prepared asynchronously, so a start() asked for
 * while it is still preparing is kept and carried out once it is prepared.
 */
public class MediaPlayerPlayback implements Playback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private PlaybackCallbacks callbacks;
    private boolean isInitialized;
    private boolean isPrepared;
    private boolean playWhenPrepared;

    public MediaPlayerPlayback() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public boolean setDataSource(String path) {
        stop();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            mediaPlayer.reset();
            return false;
        }
        isInitialized = true;
        return true;
    }

    @Override
    public void setNextDataSource(String path) {
        // Not used: the service itself moves on to the next track when one ends.
    }

    @Override
    public boolean start() {
        if (!isInitialized) return false;
        if (isPrepared) mediaPlayer.start();
        else playWhenPrepared = true;
        return true;
    }

    @Override
    public void stop() {
        mediaPlayer.reset();
        isInitialized = false;
        isPrepared = false;
        playWhenPrepared = false;
    }

    public void release() {
        stop();
        mediaPlayer.release();
    }

    @Override
    public boolean pause() {
        playWhenPrepared = false;
        if (isPrepared) mediaPlayer.pause();
        return true;
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public boolean isPlaying() {
        // A track still preparing with a start pending counts as playing.
        return playWhenPrepared || (isPrepared && mediaPlayer.isPlaying());
    }

    @Override
    public int position() {
        return isPrepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int duration() {
        return isPrepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int seek(int whereto) {
        if (isPrepared) mediaPlayer.seekTo(whereto);
        return whereto;
    }

    @Override
    public boolean setVolume(float vol) {
        mediaPlayer.setVolume(vol, vol);
        return true;
    }

    @Override
    public boolean setAudioSessionId(int sessionId) {
        try {
            mediaPlayer.setAudioSessionId(sessionId);
            return true;
        } catch (IllegalArgumentException | IllegalStateException e) {
            return false;
        }
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    @Override
    public void setCallbacks(PlaybackCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        if (playWhenPrepared) {
            playWhenPrepared = false;
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Also reached after a playback error, since no error listener is set.
        if (callbacks != null) callbacks.onSongEnded();
    }
}
