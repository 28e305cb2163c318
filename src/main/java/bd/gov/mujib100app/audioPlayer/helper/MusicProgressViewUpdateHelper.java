/*
 * While started, polls MusicPlayerRemote for position and length every half second on the main
 * thread and passes both to the callback. Both are 0 while unbound or before a track is prepared.
 */
package bd.gov.mujib100app.audioPlayer.helper;

import android.os.Handler;
import android.os.Looper;

import bd.gov.mujib100app.audioPlayer.MusicPlayerRemote;

/**
 * While started, hands the callback the playing position and length every UPDATE_INTERVAL ms.
 */
public class MusicProgressViewUpdateHelper {

    private static final int UPDATE_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Callback callback;
    /**
     * Runs first at once and then reposts itself, so the loop lasts until stop removes it.
     */
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            callback.onUpdateProgressViews(MusicPlayerRemote.getSongProgressMillis(),
                    MusicPlayerRemote.getSongDurationMillis());
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public MusicProgressViewUpdateHelper(Callback callback) {
        this.callback = callback;
    }

    public void start() {
        // Clearing first keeps repeated start calls from running two loops at once.
        handler.removeCallbacks(update);
        handler.post(update);
    }

    public void stop() {
        handler.removeCallbacks(update);
    }

    public interface Callback {
        void onUpdateProgressViews(int progress, int total);
    }
}
