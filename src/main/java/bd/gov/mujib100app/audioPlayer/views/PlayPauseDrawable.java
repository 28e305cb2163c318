/*
 * Draws a play/pause icon as two filled paths that morph between two pause bars and one play
 * triangle as a progress value runs from 0 to 1. togglePlayPause animates that progress through
 * the private PROGRESS property, and each step invalidates the drawable so draw rebuilds both
 * paths. Two flags cooperate: isPlaySet flips as soon as a toggle is requested and records where
 * the icon is heading, while isPlay flips when an animation ends and sets the direction of the
 * next one. setPlay and setPause either animate toward a shape or, given false, jump to it.
 */
package bd.gov.mujib100app.audioPlayer.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;

import bd.gov.mujib100app.R;

public class PlayPauseDrawable extends Drawable {

    private final Path leftPauseBar = new Path();
    private final Path rightPauseBar = new Path();
    private final Paint paint = new Paint();
    private final float pauseBarWidth;
    private final float pauseBarHeight;
    private final float pauseBarDistance;
    /**
     * Last non-empty bounds size; draw rotates and centres the icon around width/2, height/2.
     */
    private float width;
    private float height;
    /**
     * 0 draws the pause bars, 1 the play triangle, and values between blend the two.
     */
    private float progress;
    private Animator animator;
    /**
     * Shape reached by the last finished animation; it is flipped in onAnimationEnd.
     */
    private boolean isPlay;
    /**
     * Target state: true once a move to play has been requested, even while the animation is still
     * running.
     */
    private boolean isPlaySet;

    public PlayPauseDrawable(Context context) {
        final Resources res = context.getResources();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        pauseBarWidth = res.getDimensionPixelSize(R.dimen.pause_bar_width);
        pauseBarHeight = res.getDimensionPixelSize(R.dimen.pause_bar_height);
        pauseBarDistance = res.getDimensionPixelSize(R.dimen.pause_bar_distance);
    }

    private static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }

    private static final Property<PlayPauseDrawable, Float> PROGRESS =
            new Property<PlayPauseDrawable, Float>(Float.class, "progress") {

                public Float get(final PlayPauseDrawable d) {
                    return d.getProgress();
                }

                public void set(final PlayPauseDrawable d, final Float value) {
                    d.setProgress(value);
                }
            };

    private static final long PLAY_PAUSE_ANIMATION_DURATION = 250;

    @Override
    protected void onBoundsChange(final Rect bounds) {
        super.onBoundsChange(bounds);
        // Empty bounds are ignored, so the last real size stays in use.
        if (bounds.width() > 0 && bounds.height() > 0) {
            width = bounds.width();
            height = bounds.height();
        }
    }

    @Override
    public void draw(final Canvas canvas) {

        leftPauseBar.rewind();
        rightPauseBar.rewind();

        // As progress reaches 1 the gap closes and each bar's width moves to pauseBarHeight /
        // 1.75; with a 35 px height that is 20 px, so the joined triangle is 40 px wide at its
        // base.
        final float currentPauseBarDistance = lerp(pauseBarDistance, 0, progress);
        float currentPauseBarWidth =
                lerp(pauseBarWidth, pauseBarHeight / 1.75f, progress);
        if (progress == 1f) {
            currentPauseBarWidth = Math.round(currentPauseBarWidth);
        }

        final float rightPauseBarRight =
                currentPauseBarWidth * 2 + currentPauseBarDistance;
        // At progress 0 the right bar's top-left equals its right edge, giving a rectangle; at 1
        // it moves onto the left bar's edge, making a right triangle. The left bar mirrors this
        // through leftPauseBarRight, and together they form one triangle with its apex on top.
        final float rightPauseBarLeft =
                lerp(rightPauseBarRight, currentPauseBarWidth + currentPauseBarDistance,
                        progress);
        final float leftPauseBarRight =
                lerp(0, currentPauseBarWidth, progress);

        // Paths are built upward from y = 0 with negative y, so the later translate by height/2 +
        // pauseBarHeight/2 centres the shape vertically.
        leftPauseBar.moveTo(0, 0);
        leftPauseBar.lineTo(leftPauseBarRight, -pauseBarHeight);
        leftPauseBar.lineTo(currentPauseBarWidth, -pauseBarHeight);
        leftPauseBar.lineTo(currentPauseBarWidth, 0);
        leftPauseBar.close();

        rightPauseBar.moveTo(currentPauseBarWidth + currentPauseBarDistance, 0);
        rightPauseBar.lineTo(currentPauseBarWidth + currentPauseBarDistance, -pauseBarHeight);
        rightPauseBar.lineTo(rightPauseBarLeft, -pauseBarHeight);
        rightPauseBar.lineTo(rightPauseBarRight, 0);
        rightPauseBar.close();

        final int count = canvas.save();
        canvas.translate(lerp(0, pauseBarHeight / 8, progress), 0);
        // The angle runs from 0 to 90 degrees while going to play and from 90 to 180 while
        // returning to pause, because the backward run uses 1 - progress with a 90 degree start.
        // The icon therefore keeps turning clockwise, and the pause bars look the same at 0 and
        // 180 degrees.
        final float rotationProgress =
                (isPlay) ? 1 - progress : progress;
        final float startingRotation = (isPlay ? 90 : 0);
        canvas.rotate(lerp(startingRotation, startingRotation + 90, rotationProgress),
                width / 2,
                height / 2);
        canvas.translate(
                Math.round(width / 2 - rightPauseBarRight / 2),
                Math.round(height / 2 + pauseBarHeight / 2));
        canvas.drawPath(leftPauseBar, paint);
        canvas.drawPath(rightPauseBar, paint);

        canvas.restoreToCount(count);
    }

    private Animator getPausePlayAnimator() {

        // Flipped before the animation starts, so setPlay and setPause see the requested state at
        // once.
        isPlaySet = !isPlaySet;

        // Direction comes from isPlay: from the play shape the animation runs 1 to 0, otherwise 0
        // to 1.
        final Animator anim = ObjectAnimator.ofFloat(
                this,
                PROGRESS,
                (isPlay) ? new float[]{1f, 0f} : new float[]{0f, 1f}
        );

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                isPlay = !isPlay;
            }
        });

        return anim;
    }

    private void setProgress(final float progress) {
        this.progress = progress;
        // Called on every animation frame, so each frame triggers a redraw.
        invalidateSelf();
    }

    private float getProgress() {
        return progress;
    }

    @Override
    public void setAlpha(final int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setPlay(boolean play) {
        if (play) {
            // True animates toward play only if play is not already the target; false jumps
            // straight to the play shape with no animation.
            if (!isPlaySet) togglePlayPause();
        } else {
            isPlaySet = true;
            isPlay = true;
            setProgress(1f);
        }
    }

    public void setPause(boolean pause) {
        if (pause) {
            // True animates toward pause only if play is the current target; false snaps to the
            // pause bars at once.
            if (isPlaySet) togglePlayPause();
        } else {
            isPlaySet = false;
            isPlay = false;
            setProgress(0f);
        }
    }

    public void togglePlayPause() {
        // Animator.cancel also delivers onAnimationEnd, so cancelling first flips isPlay before
        // the next animator picks its direction.
        if (animator != null) animator.cancel();
        animator = getPausePlayAnimator();
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(PLAY_PAUSE_ANIMATION_DURATION);
        animator.start();
    }

}
