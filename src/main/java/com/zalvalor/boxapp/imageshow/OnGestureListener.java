/*
 * Declares callbacks for drag offsets, fling start point and velocity, and a scale factor around a
 * focus point.
 */
package com.zalvalor.boxapp.imageshow;

public interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
