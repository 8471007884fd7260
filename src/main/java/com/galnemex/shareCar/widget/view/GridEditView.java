/*
 * Shows a four-digit code in four grey boxes while a transparent EditText laid over them takes the
 * input. The EditText fills the frame on top with invisible text, no cursor and no background, so
 * taps and the keyboard go to it. After every change a TextWatcher copies each character into its
 * box and passes the whole text to the listener. Input is numeric and held to four characters.
 */
package com.galnemex.shareCar.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入框：一排 4 个格子显示各位数字，底下是一个透明的 EditText 接收输入
 */
public class GridEditView extends FrameLayout {

    public interface OnTextChangedListener {
        /** 输满了 */
        void onMaxLength(String text);

        void onChanged(String text);
    }

    /**
     * Sets both the number of boxes and the EditText's length limit.
     */
    private static final int MAX_LENGTH = 4;

    private final EditText editText;
    private final TextView[] cells = new TextView[MAX_LENGTH];
    private OnTextChangedListener listener;

    public GridEditView(Context context) {
        this(context, null);
    }

    public GridEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < MAX_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            cell.setTextColor(Color.BLACK);
            cell.setBackgroundColor(Color.parseColor("#eeeeee"));
            // Zero width with weight 1 splits the row equally among the four boxes, each with 4 dp
            // of side margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(cell, lp);
            cells[i] = cell;
        }
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps the text at most four characters, so the copy loop never meets
        // more characters than boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        editText.setCursorVisible(false);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the row so it lies above the boxes for drawing and for touches.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                for (int i = 0; i < MAX_LENGTH; i++) {
                    // Boxes past the end of the text are blanked, so deleting a digit clears its
                    // box: "12" fills boxes 0 and 1 and empties 2 and 3.
                    cells[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
                }
                if (listener != null) {
                    listener.onChanged(text);
                    // Fires after onChanged on every change that leaves exactly four characters.
                    if (text.length() == MAX_LENGTH) listener.onMaxLength(text);
                }
            }
        });
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    public String getText() {
        return editText.getText().toString();
    }
}
