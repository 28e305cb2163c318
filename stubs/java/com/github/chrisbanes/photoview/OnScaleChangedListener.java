// Stand-in for the PhotoView library's OnScaleChangedListener (com.github.chrisbanes.photoview),
// which no registry here serves. Only what the app calls.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    /**
     * scaleFactor is the change from the previous scale; focusX/focusY the point it centres on.
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
