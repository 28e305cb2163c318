// Stand-in for the PhotoView library's PhotoView (com.github.chrisbanes.photoview), which no
// registry here serves: an ImageView that a pinch scales between a minimum and a maximum scale.
// Like the library, a pinch may go below the minimum and springs back to it when released.
// The scale is applied to the view itself around the pinch's focus.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private float scale = 1.0f;
    private float minimumScale = 1.0f;
    private float maximumScale = 3.0f;
    private OnScaleChangedListener onScaleChangeListener;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                applyScale(Math.min(scale * detector.getScaleFactor(), maximumScale), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scale < minimumScale) {
            applyScale(minimumScale, getPivotX(), getPivotY());
        }
        super.onTouchEvent(event);
        return true;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Scales around the centre, kept within the minimum and maximum scale.
     */
    public void setScale(float scale) {
        applyScale(Math.max(minimumScale, Math.min(scale, maximumScale)), getWidth() / 2f, getHeight() / 2f);
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public void setOnScaleChangeListener(OnScaleChangedListener onScaleChangeListener) {
        this.onScaleChangeListener = onScaleChangeListener;
    }

    private void applyScale(float newScale, float focusX, float focusY) {
        if (newScale == scale) {
            return;
        }
        float scaleFactor = newScale / scale;
        scale = newScale;
        setPivotX(focusX);
        setPivotY(focusY);
        setScaleX(scale);
        setScaleY(scale);
        if (onScaleChangeListener != null) {
            onScaleChangeListener.onScaleChange(scaleFactor, focusX, focusY);
        }
    }
}
