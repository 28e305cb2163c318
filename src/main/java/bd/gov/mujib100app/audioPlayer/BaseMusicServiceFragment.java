/*
 * Registers itself with the host activity when its view is created and unregisters when the view
 * is destroyed, so events arrive only while the view exists. The three callbacks do nothing until
 * a subclass overrides them.
 */
package bd.gov.mujib100app.audioPlayer;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import bd.gov.mujib100app.interfaces.MusicServiceEventListener;

/**
 * Hears the host BaseMusicServiceActivity's service events while its view exists.
 */
public class BaseMusicServiceFragment extends Fragment implements MusicServiceEventListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host must be a BaseMusicServiceActivity, or this cast throws.
        super.onViewCreated(view, savedInstanceState);
        ((BaseMusicServiceActivity) getActivity()).addMusicServiceEventListener(this);
    }

    @Override
    public void onDestroyView() {
        ((BaseMusicServiceActivity) getActivity()).removeMusicServiceEventListener(this);
        super.onDestroyView();
    }

    @Override
    public void onPlayStateChanged() {
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onServiceDisconnected() {
    }
}
