/*
 * Callbacks for changes in playback state and for a service connection being made or lost.
 */
package bd.gov.mujib100app.interfaces;

public interface MusicServiceEventListener {
    void onPlayStateChanged();

    void onServiceConnected();

    void onServiceDisconnected();
}
