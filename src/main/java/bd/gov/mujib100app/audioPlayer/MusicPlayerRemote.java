/*
 * Wraps each MusicService call in a null check on the static field that BaseMusicServiceActivity
 * sets on binding, so callers need no connection check of their own. While unbound, commands are
 * dropped and queries return neutral values: an empty list, AudioBookItem.EMPTY_ITEM, false or 0.
 */
package bd.gov.mujib100app.audioPlayer;

import bd.gov.mujib100app.model.AudioBookItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Static face of MusicService for the screens. The service is set while a
 * BaseMusicServiceActivity is bound to it; until then calls do nothing.
 */
public class MusicPlayerRemote {

    /**
     * Package-private, so only the binding activity in this package sets and clears it; null means
     * unbound.
     */
    static MusicService musicService;

    public static boolean isServiceConnected() {
        return musicService != null;
    }

    public static void enqueue(List<AudioBookItem> items) {
        if (musicService != null) musicService.enqueue(items);
    }

    /**
     * False tells the caller the queue was not cleared because no service is bound.
     */
    public static boolean clearQueue() {
        if (musicService == null) return false;
        musicService.clearQueue();
        return true;
    }

    /**
     * When bound this is the service's own queue list, so changing it changes the queue; when
     * unbound it is a fresh empty list on each call.
     */
    public static List<AudioBookItem> getPlayingQueue() {
        return musicService != null ? musicService.getPlayingQueue() : new ArrayList<>();
    }

    public static AudioBookItem getCurrentSong() {
        return musicService != null ? musicService.getCurrentSong() : AudioBookItem.EMPTY_ITEM;
    }

    public static void playSongAt(int position) {
        if (musicService != null) musicService.playSongAt(position);
    }

    public static void playNextSong() {
        if (musicService != null) musicService.playNextSong();
    }

    public static void back() {
        if (musicService != null) musicService.back();
    }

    public static void pauseSong() {
        if (musicService != null) musicService.pause();
    }

    public static void resumePlaying() {
        if (musicService != null) musicService.play();
    }

    public static void stop() {
        if (musicService != null) musicService.stop();
    }

    /**
     * Also true while a track is still preparing with a start pending.
     */
    public static boolean isPlaying() {
        return musicService != null && musicService.isPlaying();
    }

    public static void seekTo(int millis) {
        if (musicService != null) musicService.seek(millis);
    }

    public static int getSongProgressMillis() {
        return musicService != null ? musicService.getSongProgressMillis() : 0;
    }

    public static int getSongDurationMillis() {
        return musicService != null ? musicService.getSongDurationMillis() : 0;
    }
}
