package com.zalvalor.boxapp.imageshow;

import android.view.MotionEvent;

/**
 * Detects various gestures and events. Users can register a
 * {@link OnGestureListener} to be notified when the events occur.
 */
public interface GestureDetector {
    /**
     * Analyzes the given motion event and conditionally calls the registered
     * listeners.
     *
     * @param ev
     *            the current motion event
     * @return true if the event is consumed, false if the event should be
     *         passed on to other event handlers
     */
    boolean onTouchEvent(MotionEvent ev);

    /**
     * Set a listener to receive callbacks for various gestures. Use null to
     * remove current listener.
     *
     * @param listener
     *            the listener invoked for all the callbacks, or null to remove
     *            the current listener
     */
    void setOnGestureListener(OnGestureListener listener);

    /**
     * Indicates whether the detector is in the scaling mode.
     *
     * @return true if the detector is scaling
     */
    boolean isScaling();

}
