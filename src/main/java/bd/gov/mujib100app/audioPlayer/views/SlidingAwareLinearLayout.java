/*
 * Linear layout meant to sit directly inside a SlidingUpPanelLayout: a touch that starts while the
 * panel is anchored collapses the panel and is consumed. Other events take the normal LinearLayout
 * path.
 */
package bd.gov.mujib100app.audioPlayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SlidingAwareLinearLayout extends LinearLayout {

    public SlidingAwareLinearLayout(Context context) {
        super(context);
    }

    public SlidingAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingAwareLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The cast throws ClassCastException under any other parent.
        final SlidingUpPanelLayout parent = (SlidingUpPanelLayout) getParent();
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                && parent.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
            parent.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            // Returning true takes the gesture from child views, so that first tap only collapses
            // the panel.
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

}
