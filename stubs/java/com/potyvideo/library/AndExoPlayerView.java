// Stand-in for the AndExoPlayer library's AndExoPlayerView (com.potyvideo.library), which no
// registry here serves. The real view renders video through ExoPlayer; this one only keeps the
// source it is given to play, and drops it when the player is stopped.
package com.potyvideo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AndExoPlayerView extends FrameLayout {
    private String source;

    public AndExoPlayerView(Context context) {
        this(context, null);
    }

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void stopPlayer() {
        source = null;
    }
}
