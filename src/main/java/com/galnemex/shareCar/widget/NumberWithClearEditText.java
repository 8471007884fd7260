/*
 * Specializes WithClearEditText so that its inner editText asks for a numeric keyboard that also
 * accepts a decimal point.
 */
package com.galnemex.shareCar.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

public class NumberWithClearEditText extends WithClearEditText {

    public NumberWithClearEditText(Context context) {
        super(context);
        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public NumberWithClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two-argument constructor routes here; setRawInputType changes only the requested
     * keyboard type, not the field's key listener.
     */
    public NumberWithClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

}
