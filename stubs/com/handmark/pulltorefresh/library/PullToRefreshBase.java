// Stand-in for the PullToRefresh library's PullToRefreshBase: a vertical LinearLayout holding a "refreshing" header
// and the refreshable view (made in code); pulling the view down past its top, or setRefreshing(), starts a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only a downward pull from the top is handled, with a plain text header in place of the library's
 * animated loading layout; there is no Mode, no pull from the end and no scrolling of the header
 * into view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final TextView header;
    private final T refreshableView;
    private final int touchSlop;
    private boolean refreshing;
    private OnRefreshListener<T> refreshListener;
    private float downY;
    private boolean pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 16, 0, 16);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so a pull down means refresh. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    /** Shows the refreshing header and, unless already refreshing, calls the refresh listener (posted). */
    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        // The header labels are fixed strings in code, not taken from the library's string
        // resources.
        showHeader("正在刷新...");
        refreshing = true;
        post(new Runnable() {
            public void run() {
                if (refreshing && refreshListener != null) {
                    refreshListener.onRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    private void showHeader(String text) {
        header.setText(text);
        header.setVisibility(VISIBLE);
    }

    private float threshold() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && ev.getY() - downY > touchSlop && isReadyForPull()) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        boolean far = ev.getY() - downY > threshold();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            showHeader(far ? "松开刷新" : "下拉刷新");
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            pulling = false;
            header.setVisibility(GONE);
            if (far && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                setRefreshing();
            }
        }
        return true;
    }
}
