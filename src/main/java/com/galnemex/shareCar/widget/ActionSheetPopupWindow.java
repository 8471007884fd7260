/*
 * A bottom action sheet over a supplied content view with take-photo, select and cancel buttons
 * reporting 0, 1 and 2 in that order. Every button dismisses the window and then calls back, and a
 * dismissal by any other means calls back with -1. The chosen flag separates the two cases.
 */
package com.galnemex.shareCar.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnemex.shareCar.R;

/**
 * 底部弹出的选择菜单（layout_popupwindow）：拍照(0)、相册(1)、取消(2)；点任何一项都会关闭并回调，
 * 点外面关闭时回调 -1
 */
public class ActionSheetPopupWindow extends PopupWindow {

    public interface OnClickListener {
        void onClick(ActionSheetPopupWindow popupWindow, int which);
    }

    private TextView tvTitle;
    /**
     * True only between a button tap and the dismiss callback it triggers.
     */
    private boolean chosen = false;

    public ActionSheetPopupWindow(Context context, View contentView, final OnClickListener listener) {
        // Full width and focusable, so the window takes input and back presses.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set, which lets outside touches dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        tvTitle = (TextView) contentView.findViewById(R.id.title);

        final int[] ids = {R.id.btn_take_photo, R.id.btn_select, R.id.cancel};
        for (int i = 0; i < ids.length; i++) {
            // The index into ids becomes the reported value, so reordering the array changes what
            // callers receive.
            final int which = i;
            contentView.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before dismiss so the dismiss listener, which runs during dismiss, sees
                    // a choice was made and skips the -1 callback.
                    chosen = true;
                    dismiss();
                    if (listener != null) {
                        listener.onClick(ActionSheetPopupWindow.this, which);
                    }
                }
            });
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!chosen && listener != null) {
                    listener.onClick(ActionSheetPopupWindow.this, -1);
                }
                // Reset so the same window can be shown again and still report -1 for an outside
                // dismissal.
                chosen = false;
            }
        });
    }

    /**
     * Needs a view with id title in the content view, since tvTitle comes from it.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
