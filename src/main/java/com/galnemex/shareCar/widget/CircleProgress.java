/*
 * Draws a ring: a full light-grey circle, then a coloured arc clockwise from the top whose sweep
 * is progress/max of 360 degrees. The setters clamp their input and request a redraw through
 * postInvalidate, which may be called from any thread.
 */
package com.galnemex.shareCar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上按 progress/max 画一段彩色圆弧
 */
public class CircleProgress extends View {

    private int max = 100;
    private int progress = 0;
    private int progressColor = Color.parseColor("#3399ff");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgress(Context context) {
        super(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public synchronized void setMax(int max) {
        // Keeping max at least 1 means the sweep division in onDraw never divides by zero.
        this.max = max > 0 ? max : 1;
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public void setCricleProgressColor(int color) {
        this.progressColor = color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stroke is one twelfth of the smaller side, at least 2 px, and the radius is cut by a
        // full stroke so the ring stays inside the view; a 120 px square gives stroke 10 and
        // radius 50.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#dddddd"));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(progressColor);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // -90 starts the arc at the top; progress 25 of max 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
