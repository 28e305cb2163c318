/*
 * Base for screens that drive MusicService: binding in onCreate publishes the service through
 * MusicPlayerRemote's static field, and onDestroy unbinds and clears it. Connection changes from
 * the ServiceConnection and PLAY_STATE_CHANGED local broadcasts both arrive at this class's own
 * MusicServiceEventListener methods. Those methods forward each event to every registered listener
 * in the order the listeners were added.
 */
package bd.gov.mujib100app.audioPlayer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import bd.gov.mujib100app.interfaces.MusicServiceEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds to MusicService for the life of the screen and passes its connection and play-state
 * changes to this activity and to the listeners (its fragments) that registered.
 */
public abstract class BaseMusicServiceActivity extends AppCompatActivity implements MusicServiceEventListener {

    /**
     * A plain list: a listener added twice hears each event twice, and remove drops one
     * occurrence. Listeners must not add or remove themselves while an event is being forwarded,
     * since that changes the list mid-iteration.
     */
    private final List<MusicServiceEventListener> mMusicServiceEventListeners = new ArrayList<>();

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because MusicService.onBind returns its MusicBinder; from here on
            // MusicPlayerRemote calls reach the service.
            MusicPlayerRemote.musicService = ((MusicService.MusicBinder) service).getService();
            BaseMusicServiceActivity.this.onServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the service's process is lost, not on unbind; clearing
            // the field turns MusicPlayerRemote calls back into no-ops.
            MusicPlayerRemote.musicService = null;
            BaseMusicServiceActivity.this.onServiceDisconnected();
        }
    };

    private final BroadcastReceiver playStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onPlayStateChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding is asynchronous, so MusicPlayerRemote does nothing until onServiceConnected
        // runs; BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(new Intent(this, MusicService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(playStateReceiver, new IntentFilter(MusicService.PLAY_STATE_CHANGED));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playStateReceiver);
        unbindService(serviceConnection);
        // Needed because unbinding does not trigger onServiceDisconnected.
        MusicPlayerRemote.musicService = null;
    }

    public void addMusicServiceEventListener(MusicServiceEventListener listener) {
        mMusicServiceEventListeners.add(listener);
    }

    public void removeMusicServiceEventListener(MusicServiceEventListener listener) {
        mMusicServiceEventListeners.remove(listener);
    }

    /**
     * Subclasses that override any of these three methods must call super, or registered listeners
     * stop hearing that event.
     */
    @Override
    public void onServiceConnected() {
        for (MusicServiceEventListener listener : mMusicServiceEventListeners) {
            listener.onServiceConnected();
        }
    }

    @Override
    public void onServiceDisconnected() {
        for (MusicServiceEventListener listener : mMusicServiceEventListeners) {
            listener.onServiceDisconnected();
        }
    }

    @Override
    public void onPlayStateChanged() {
        for (MusicServiceEventListener listener : mMusicServiceEventListeners) {
            listener.onPlayStateChanged();
        }
    }
}
