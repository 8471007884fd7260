/*
 * Progress dialog that shows a message set at construction or at show time.
 */
package com.galnemex.frame.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * 等待对话框，可带提示文字
 */
public class ProgressDialogBar extends ProgressDialog {

	public ProgressDialogBar(Context context) {
		super(context);
	}

	public ProgressDialogBar(Context context, String message) {
		super(context);
		// A null or empty message is skipped here, leaving the dialog with no text.
		if (!TextUtils.isEmpty(message)) {
			setMessage(message);
		}
	}

	/** 显示并更换提示文字 */
	public void show(String message) {
		// Unlike the constructor, this sets the message even when it is null or empty.
		setMessage(message);
		show();
	}
}
