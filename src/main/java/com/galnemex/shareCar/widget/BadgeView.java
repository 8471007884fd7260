/*
 * Shows a rounded label over a corner, the centre or an edge of another view. The constructor
 * styles the label and hides it. It then moves the target into a new FrameLayout that takes the
 * target's old index and layout params in its parent, and stacks the target and the label inside
 * it. setBadgeBackgroundColor recolours the background drawable at once. Position and margins are
 * only stored, and take effect on the next show(), which builds the label's FrameLayout params and
 * makes it visible.
 */
package com.galnemex.shareCar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：把目标 View 包进一个 FrameLayout，在其一角叠加一个圆角文字标签
 */
public class BadgeView extends TextView {

    /**
     * Position codes read by show(); any value not listed there falls to the top-right default.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int position = POSITION_TOP_RIGHT;
    private int marginH, marginV;
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // 4 dp in pixels; at density 2.0 this gives 8 px side padding and a 16 px corner radius.
        int pad = (int) (getResources().getDisplayMetrics().density * 4);
        setPadding(pad, 0, pad, 0);
        background.setCornerRadius(pad * 2);
        background.setColor(Color.RED);
        setBackgroundDrawable(background);
        // Stays hidden until show() is called.
        setVisibility(View.GONE);

        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container = new FrameLayout(context);
        // With no parent, the container is left unattached and holds only the target and the
        // label.
        if (parent != null) {
            // Index and params are read before removeView so the container takes the target's
            // exact slot and size.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(container, index, lp);
        }
        container.addView(target);
        container.addView(this);
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        marginH = horizontal;
        marginV = vertical;
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setBadgePosition(int position) {
        this.position = position;
    }

    public void show() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (position) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        // Margins are set on all four sides, but only the sides named by the gravity move the
        // label in from its edge.
        lp.setMargins(marginH, marginV, marginH, marginV);
        setLayoutParams(lp);
        setVisibility(View.VISIBLE);
    }
}
