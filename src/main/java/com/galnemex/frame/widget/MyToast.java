/*
 * Shows short toast messages with a custom layout. One static Toast is kept, so each new message
 * cancels the one still on screen. The resource-id overload resolves the string and passes it to
 * the text overload, which does nothing for empty text.
 */
package com.galnemex.frame.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galnemex.frame.R;

public class MyToast {
	/**
	 * Shared across all calls so the next message can cancel whatever toast is currently visible.
	 */
	private static Toast toast = null;

	public static void showToast(Context ctx, int resId) {
		String text = ctx.getResources().getString(resId);
		showToast(ctx, text);
	}

	public static void showToast(Context ctx, CharSequence text) {
		// Null or empty text returns without cancelling the toast already showing.
		if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.toString())) {
			if (toast != null) {
				toast.cancel();
			}

			try {
				toast = new Toast(ctx);
			} catch (Exception e) {
			}
			if (toast != null) {
				LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View toastRoot = inflater.inflate(R.layout.toasts, null);
				TextView tv_Toast = (TextView) toastRoot.findViewById(R.id.tv_toast);
				tv_Toast.setText(text.toString());
				toast.setView(toastRoot);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}

}
