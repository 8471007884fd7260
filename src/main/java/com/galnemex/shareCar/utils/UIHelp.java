/*
 * Small UI helpers; here, rendering a detached view into a bitmap.
 */
package com.galnemex.shareCar.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 界面小工具
 */
public class UIHelp {

    /** 把（未显示的）View 画成位图，用作地图标注 */
    public static Bitmap getBitmapFromView(View view) {
        // UNSPECIFIED lets the view measure at its natural size since it has no parent to
        // constrain it.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Clamped to at least 1 because Bitmap.createBitmap throws on a zero width or height.
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        // The view must be laid out before drawing, otherwise it draws with zero bounds.
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
