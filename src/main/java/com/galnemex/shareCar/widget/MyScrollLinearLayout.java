/*
 * Adds nothing to LinearLayout; it only supplies the constructors used from code and from XML.
 */
package com.galnemex.shareCar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 首页地图上方可整体上移/缩放的面板（属性动画作用于 y 和 scaleX）
 */
public class MyScrollLinearLayout extends LinearLayout {

    public MyScrollLinearLayout(Context context) {
        super(context);
    }

    public MyScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
