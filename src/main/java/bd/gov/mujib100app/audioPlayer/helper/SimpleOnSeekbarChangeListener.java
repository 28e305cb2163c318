package bd.gov.mujib100app.audioPlayer.helper;

import android.widget.SeekBar;

/**
 * An OnSeekBarChangeListener that does nothing, for callers to override in part.
 */
public class SimpleOnSeekbarChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
