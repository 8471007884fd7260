/*
 * Draws a vertical column of index keys in equal slots and turns a touch's y position into the key
 * under the finger. Keys come from setSideBarKey. Each move onto a different key calls the
 * listener, shows that key in the optional TextView and redraws it highlighted. Lifting or
 * cancelling clears the highlight and hides that TextView. choose holds the highlighted slot, -1
 * for none.
 */
package com.galnemex.shareCar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表右侧的字母索引条：按住/滑动时回调所在字母，并在 TextView 中放大显示
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Starts empty, so drawing and touch handling do nothing until keys are set.
     */
    private String[] keys = new String[0];
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSideBarKey(String[] keys) {
        this.keys = keys;
        invalidate();
    }

    /** 显示当前字母的 TextView */
    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (keys.length == 0) return;
        int height = getHeight();
        int width = getWidth();
        // Integer division: 300 px for 26 keys gives 11 px slots and leaves 14 px unused at the
        // bottom.
        int singleHeight = height / keys.length;
        paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
        for (int i = 0; i < keys.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            float x = width / 2f - paint.measureText(keys[i]) / 2f;
            // The baseline sits at the slot's bottom edge, so each key's glyph is drawn within its
            // slot.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(keys[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (keys.length == 0) return super.dispatchTouchEvent(event);
        // Maps y over the full height: a touch at 150 of 300 px with 26 keys picks index 13.
        int c = (int) (event.getY() / getHeight() * keys.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textDialog != null) textDialog.setVisibility(View.INVISIBLE);
                invalidate();
                break;
            default:
                // Comparing with choose fires the listener once per key rather than on every move;
                // touches above or below the bar are ignored.
                if (c != choose && c >= 0 && c < keys.length) {
                    if (listener != null) listener.onTouchingLetterChanged(keys[c]);
                    if (textDialog != null) {
                        textDialog.setText(keys[c]);
                        textDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }
}
