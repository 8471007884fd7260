/*
 * Adds pinch zoom between 1x and 3x, dragging while zoomed, double-tap reset and a tap callback to
 * an ImageView by becoming its touch listener. Every event goes to a ScaleGestureDetector and a
 * GestureDetector. Their callbacks edit suppMatrix and the scale field, and apply() multiplies the
 * base matrix by suppMatrix and sets the product on the view. The base matrix is captured from the
 * view's own image matrix on the first apply().
 */
package com.galnemex.shareCar.widget.photoview.view;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放(1~3 倍)、放大后拖动、双击还原，以及单击回调
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Zoom relative to the base; it matches the scale built into suppMatrix, so the limits can be
     * applied without reading the matrix.
     */
    private float scale = 1f;
    private OnViewTapListener tapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The factor is recomputed from the clamped target so the matrix never passes the
                // limits: at 2.5x a pinch factor of 1.6 would give 4, so the target is cut to 3
                // and the matrix scales by 1.2.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1f;
                // Resetting suppMatrix returns the image to the base view, undoing any drag as
                // well as the zoom.
                suppMatrix.reset();
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags move the image only while zoomed; the distances are negated because
                // onScroll reports them opposite to the finger's motion.
                if (scale > 1f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.tapListener = listener;
    }

    private void apply() {
        // After the switch to MATRIX this check fails, so the base is captured once unless the
        // scale type is changed again elsewhere.
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            // 第一次缩放时以当前显示方式为基准
            baseMatrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        // A new matrix each time keeps baseMatrix itself unchanged by the product.
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        imageView.setImageMatrix(m);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true takes the whole gesture, so the detectors see every later event and the
        // view's own click handling is not reached.
        return true;
    }
}
