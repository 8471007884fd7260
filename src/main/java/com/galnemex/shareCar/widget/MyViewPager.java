/*
 * A ViewPager whose touch paging can be switched off. While scrollEnable is false it neither
 * intercepts nor consumes touches, so they pass on to other views and setCurrentItem still changes
 * pages.
 */
package com.galnemex.shareCar.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭手势滑动的 ViewPager（关闭后只能 setCurrentItem 切换页面）
 */
public class MyViewPager extends ViewPager {

    private boolean scrollEnable = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while disabled the superclass never sees the event and its
        // drag state is left untouched.
        return scrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnable && super.onTouchEvent(ev);
    }
}
