/*
 * Shows a confirm/cancel dialog with a caller-supplied title and message. Confirm calls the
 * listener's single method, and cancel only dismisses. A fragment rebuilt without a listener
 * closes itself in onCreate before any dialog is built.
 */
package com.galnemex.shareCar.ui.commom.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;

@SuppressLint("ValidFragment")
public class OpenCloseRouteDialog extends DialogFragment {
	private DialogResultListener listener;
	private String title, content, confirmButtonText;

	public OpenCloseRouteDialog() {
	}

	@SuppressLint("ValidFragment")
	public OpenCloseRouteDialog(String title, String content, String confirmButtonText, DialogResultListener listener) {
		this();
		// Title and content are shown exactly as given; a null content leaves the dialog with no
		// message.
		this.title = title;
		this.content = content;
		this.confirmButtonText = confirmButtonText;
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Rebuilt by the system after a rotation, the dialog has lost its listener, so it closes.
		if (listener == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = null;
		if (Utility.isHoneyComb()) {
			builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		} else {
			builder = new AlertDialog.Builder(getActivity());
		}

		builder.setTitle(title);
		builder.setMessage(content);

		// Confirm only notifies; the AlertDialog button closes the dialog by default.
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				listener.onButtonCilck();
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancel never reaches the listener.
				dismiss();
			}
		});
		return builder.create();
	}

	public interface DialogResultListener {
		public void onButtonCilck();
	}
}
