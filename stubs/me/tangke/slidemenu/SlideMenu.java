// Stand-in for the SlideMenu library (me.tangke.slidemenu): a ViewGroup holding a content view and a primary (left)
// and optional secondary (right) menu; opening moves the content aside by the menu's width, by call or by dragging.
package me.tangke.slidemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlideMenu extends ViewGroup {
    public static final int STATE_CLOSE = 1;
    public static final int STATE_OPEN_LEFT = 2;
    public static final int STATE_OPEN_RIGHT = 4;
    public static final int STATE_DRAG = 8;
    public static final int STATE_SCROLL = 16;

    /** Content may slide left (opening the secondary menu) / right (opening the primary menu). */
    public static final int FLAG_DIRECTION_LEFT = 1;
    public static final int FLAG_DIRECTION_RIGHT = 2;

    public interface OnSlideStateChangeListener {
        void onSlideStateChange(int slideState);

        void onSlideOffsetChange(float offsetPercent);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public static final int ROLE_CONTENT = 0;
        public static final int ROLE_PRIMARY_MENU = 1;
        public static final int ROLE_SECONDARY_MENU = 2;
        public int role;

        public LayoutParams(int width, int height, int role) {
            super(width, height);
            this.role = role;
        }
    }

    private int slideDirection = FLAG_DIRECTION_LEFT | FLAG_DIRECTION_RIGHT;
    private boolean edgeSlide;
    private int edgeWidth;
    private float shadowWidth;
    private OnSlideStateChangeListener listener;
    private int state = STATE_CLOSE;
    /** 0 closed, 1 primary menu open, -1 secondary menu open. */
    private int opened;
    private int offset;
    private boolean moving;
    private ValueAnimator animator;
    private float downX, lastX;
    private boolean dragging;
    private final int touchSlop;
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[] { 0, 0x66000000 });

    public SlideMenu(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores the styled XML attributes in attrs, unlike the library, which reads
     * settings such as the shadow width and slide direction from them.
     */
    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPrimaryShadowWidth(float width) {
        shadowWidth = width;
        invalidate();
    }

    public void setEdgeSlideEnable(boolean enable) {
        edgeSlide = enable;
    }

    public void setEdgetSlideWidth(int width) {
        edgeWidth = width;
    }

    public int getSlideDirection() {
        return slideDirection;
    }

    public void setSlideDirection(int flags) {
        slideDirection = flags;
    }

    public void setOnSlideStateChangeListener(OnSlideStateChangeListener l) {
        listener = l;
    }

    /** Opens the secondary menu (isSlideLeft) or the primary one. */
    public void open(boolean isSlideLeft, boolean isAnimated) {
        if (child(isSlideLeft ? LayoutParams.ROLE_SECONDARY_MENU : LayoutParams.ROLE_PRIMARY_MENU) != null) {
            moveTo(isSlideLeft ? -1 : 1, isAnimated);
        }
    }

    public void close(boolean isAnimated) {
        moveTo(0, isAnimated);
    }

    private View child(int role) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (((LayoutParams) v.getLayoutParams()).role == role) {
                return v;
            }
        }
        return null;
    }

    private int width(int role) {
        View v = child(role);
        return v == null ? 0 : v.getMeasuredWidth();
    }

    private int target(int side) {
        return side > 0 ? width(LayoutParams.ROLE_PRIMARY_MENU) : side < 0 ? -width(LayoutParams.ROLE_SECONDARY_MENU) : 0;
    }

    private void moveTo(final int side, boolean isAnimated) {
        if (animator != null) {
            animator.cancel();
        }
        opened = side;
        final int endState = side > 0 ? STATE_OPEN_LEFT : side < 0 ? STATE_OPEN_RIGHT : STATE_CLOSE;
        if (!isAnimated || offset == target(side)) {
            setOffset(target(side));
            setState(endState);
            return;
        }
        moving = true;
        setState(STATE_SCROLL);
        animator = ValueAnimator.ofInt(offset, target(side)).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Integer) a.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator a) {
                moving = false;
                animator = null;
                setOffset(target(side));
                setState(endState);
            }
        });
        animator.start();
    }

    private void setState(int s) {
        if (s != state) {
            state = s;
            if (listener != null) {
                listener.onSlideStateChange(s);
            }
        }
    }

    private void setOffset(int value) {
        View content = child(LayoutParams.ROLE_CONTENT);
        View primary = child(LayoutParams.ROLE_PRIMARY_MENU);
        View secondary = child(LayoutParams.ROLE_SECONDARY_MENU);
        if (content != null) {
            content.setTranslationX(value);
        }
        if (primary != null) {
            primary.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        }
        if (secondary != null) {
            secondary.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
        }
        if (value != offset) {
            offset = value;
            invalidate();
            int w = target(value > 0 ? 1 : -1);
            if (listener != null) {
                listener.onSlideOffsetChange(w == 0 ? 0 : value / (float) w);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(0, widthMeasureSpec);
        int h = getDefaultSize(0, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            int ws = lp.role == LayoutParams.ROLE_CONTENT ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), 0, lp.width);
            v.measure(ws, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int role = ((LayoutParams) v.getLayoutParams()).role;
            int left = role == LayoutParams.ROLE_SECONDARY_MENU ? w - v.getMeasuredWidth() : 0;
            v.layout(left, 0, left + v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        if (!moving && !dragging) {
            setOffset(target(opened));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset > 0 && shadowWidth > 0) {
            shadow.setBounds((int) (offset - shadowWidth), 0, offset, getHeight());
            shadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = x;
            dragging = false;
            // A touch on the moved-aside content belongs to the menu: it drags or closes it.
            return opened > 0 && x >= offset || opened < 0 && x <= getWidth() + offset;
        case MotionEvent.ACTION_MOVE:
            if (opened == 0 && fromEdge() && Math.abs(x - downX) > touchSlop && clamp((int) (x - downX)) != 0) {
                dragging = true;
                lastX = x;
                setState(STATE_DRAG);
                return true;
            }
        }
        return false;
    }

    private boolean fromEdge() {
        return !edgeSlide || downX <= edgeWidth || downX >= getWidth() - edgeWidth;
    }

    private int clamp(int value) {
        int max = (slideDirection & FLAG_DIRECTION_RIGHT) != 0 ? target(1) : 0;
        int min = (slideDirection & FLAG_DIRECTION_LEFT) != 0 ? target(-1) : 0;
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(x - downX) > touchSlop && (opened != 0 || fromEdge())) {
                dragging = true;
                setState(STATE_DRAG);
            }
            if (dragging) {
                setOffset(clamp(offset + (int) (x - lastX)));
            }
            lastX = x;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            boolean wasDragging = dragging;
            dragging = false;
            if (wasDragging && offset * 2 > target(1) && offset > 0) {
                moveTo(1, true);
            } else if (wasDragging && offset * 2 < target(-1) && offset < 0) {
                moveTo(-1, true);
            } else {
                moveTo(0, true);
            }
        }
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Views added without SlideMenu.LayoutParams are content. */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // This stub reads no role from XML, so any child inflated from a layout comes here and
        // becomes content; the library takes the child's role from a layout_role attribute
        // instead.
        return new LayoutParams(p.width, p.height, LayoutParams.ROLE_CONTENT);
    }
}
