/*
 * Toggles playback through MusicPlayerRemote on a click.
 */
package bd.gov.mujib100app.audioPlayer.helper;

import android.view.View;

import bd.gov.mujib100app.audioPlayer.MusicPlayerRemote;

/**
 * Pauses what plays, or resumes it.
 */
public class PlayPauseButtonOnClickHandler implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // A track still preparing with a start pending counts as playing, so a tap then cancels
        // the pending start.
        if (MusicPlayerRemote.isPlaying()) {
            MusicPlayerRemote.pauseSong();
        } else {
            MusicPlayerRemote.resumePlaying();
        }
    }
}
