package com.zalvalor.boxapp.imageshow;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch to zoom (1x to 3x), drag to pan a zoomed image, double tap
 * to switch between 1x and 2x, single tap on the photo reported to {@link OnPhotoTapListener}.
 * The image is fitted to the view and kept inside it; while the image is at its left or right
 * edge a horizontal drag is left to the parent (a ViewPager). Pinch and drag come through the
 * GestureDetector / OnGestureListener pair of this package. Call {@link #update()} after the
 * image changes. Written for this project in place of the missing class.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener, View.OnLayoutChangeListener {

    public interface OnPhotoTapListener {
        /**
         * x and y are the tap's place on the photo, from 0 to 1 of its width and height.
         */
        void onPhotoTap(View view, float x, float y);
    }

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final GestureDetector scaleDragDetector;
    private final android.view.GestureDetector tapDetector;
    private OnPhotoTapListener photoTapListener;
    private int scrollEdge = EDGE_BOTH;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        scaleDragDetector = new ScaleDragDetector(imageView.getContext());
        scaleDragDetector.setOnGestureListener(this);

        tapDetector = new android.view.GestureDetector(imageView.getContext(),
                new android.view.GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (photoTapListener != null) {
                            RectF rect = getDisplayRect();
                            if (rect != null && rect.contains(e.getX(), e.getY())) {
                                photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                                        (e.getX() - rect.left) / rect.width(),
                                        (e.getY() - rect.top) / rect.height());
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        zoomTo(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
                        return true;
                    }
                });
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /**
     * Fits the current image to the view again, at 1x.
     */
    public void update() {
        suppMatrix.reset();
        updateBaseMatrix();
        checkAndDisplayMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (imageView.getDrawable() == null)
            return false;
        ViewParent parent = v.getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the gesture until a drag reaches an edge of the image.
                if (parent != null)
                    parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScale() < MIN_SCALE)
                    zoomTo(MIN_SCALE, v.getWidth() / 2f, v.getHeight() / 2f);
                break;
        }
        scaleDragDetector.onTouchEvent(ev);
        tapDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (scaleDragDetector.isScaling())
            return;
        suppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            boolean atEdge = scrollEdge == EDGE_BOTH
                    || (scrollEdge == EDGE_LEFT && dx >= 1f)
                    || (scrollEdge == EDGE_RIGHT && dx <= -1f);
            parent.requestDisallowInterceptTouchEvent(!atEdge);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // The image stops where the drag left it.
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE / 2 || scaleFactor > 1f)) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            updateBaseMatrix();
            checkAndDisplayMatrix();
        }
    }

    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, focusX, focusY);
        checkAndDisplayMatrix();
    }

    private int viewWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int viewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable d = imageView.getDrawable();
        int vw = viewWidth();
        int vh = viewHeight();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
            return;
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, vw, vh);
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Where the image is drawn in the view, or null when there is no image.
     */
    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null)
            return null;
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    /**
     * Keeps the image inside the view (centred when smaller) and shows it.
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int vw = viewWidth();
            int vh = viewHeight();
            float dx = 0, dy = 0;
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2 - rect.left;
                scrollEdge = EDGE_BOTH;
            } else if (rect.left >= 0) {
                dx = -rect.left;
                scrollEdge = EDGE_LEFT;
            } else if (rect.right <= vw) {
                dx = vw - rect.right;
                scrollEdge = EDGE_RIGHT;
            } else {
                scrollEdge = EDGE_NONE;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * This package's GestureDetector over the platform's ScaleGestureDetector, with drag and
     * fling tracking.
     */
    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector scaleDetector;
        private final float touchSlop;
        private final float minFlingVelocity;
        private OnGestureListener listener;
        private VelocityTracker velocityTracker;
        private float lastX, lastY;
        private boolean dragging;

        ScaleDragDetector(Context context) {
            ViewConfiguration conf = ViewConfiguration.get(context);
            touchSlop = conf.getScaledTouchSlop();
            minFlingVelocity = conf.getScaledMinimumFlingVelocity();
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();
                    if (Float.isNaN(factor) || Float.isInfinite(factor))
                        return false;
                    if (listener != null)
                        listener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            scaleDetector.onTouchEvent(ev);
            float x = averageX(ev);
            float y = averageY(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                    lastX = x;
                    lastY = y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    // The average point jumps when a finger is added or lifted.
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (!dragging)
                        dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                    if (dragging) {
                        if (listener != null)
                            listener.onDrag(dx, dy);
                        lastX = x;
                        lastY = y;
                        if (velocityTracker != null)
                            velocityTracker.addMovement(ev);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging && velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000);
                        float vx = velocityTracker.getXVelocity();
                        float vy = velocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vx), Math.abs(vy)) >= minFlingVelocity && listener != null)
                            listener.onFling(lastX, lastY, -vx, -vy);
                    }
                    recycle();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    recycle();
                    break;
            }
            return true;
        }

        private void recycle() {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        private static float averageX(MotionEvent ev) {
            float sum = 0;
            int n = ev.getPointerCount();
            int skip = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
            for (int i = 0; i < n; i++)
                if (i != skip)
                    sum += ev.getX(i);
            return sum / (skip < 0 ? n : n - 1);
        }

        private static float averageY(MotionEvent ev) {
            float sum = 0;
            int n = ev.getPointerCount();
            int skip = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
            for (int i = 0; i < n; i++)
                if (i != skip)
                    sum += ev.getY(i);
            return sum / (skip < 0 ? n : n - 1);
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isScaling() {
            return scaleDetector.isInProgress();
        }
    }
}
