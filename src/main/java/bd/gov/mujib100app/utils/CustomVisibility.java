package bd.gov.mujib100app.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

/**
 * Shows or hides a banner by animating its height over the given duration in milliseconds. At
 * the end the banner gets back the height it has in its layout; collapse leaves it GONE. A new
 * call stops the banner's running animation first, as the connection may change again quickly.
 */
public class CustomVisibility {

    /**
     * Kept in the banner's tag: its layout height and its running animation.
     */
    private static class State {
        int layoutHeight;
        ValueAnimator animator;
    }

    public static void expand(final TextView view, int duration) {
        State state = stop(view);
        int width = ((View) view.getParent()).getWidth();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A banner with a fixed height in its layout opens to that height, else to its text.
        int target = state.layoutHeight > 0 ? state.layoutHeight : view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, state, 0, target, duration, View.VISIBLE);
    }

    public static void collapse(final TextView view, int duration) {
        State state = stop(view);
        animateHeight(view, state, view.getHeight(), 0, duration, View.GONE);
    }

    private static State stop(TextView view) {
        if (!(view.getTag() instanceof State)) {
            State state = new State();
            state.layoutHeight = view.getLayoutParams().height;
            view.setTag(state);
        }
        State state = (State) view.getTag();
        if (state.animator != null) {
            state.animator.cancel();
        }
        return state;
    }

    private static void animateHeight(final TextView view, final State state, int from, int to,
                                      int duration, final int endVisibility) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(endVisibility);
                view.getLayoutParams().height = state.layoutHeight;
                view.requestLayout();
            }
        });
        state.animator = animator;
        animator.setDuration(duration);
        animator.start();
    }
}
