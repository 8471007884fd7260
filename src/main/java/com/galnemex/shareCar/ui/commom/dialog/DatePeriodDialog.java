/*
 * Lets the user tick weekdays in a multi-choice list and reports them as comma-separated, 1-based
 * day numbers. The value array holds one flag per entry of R.array.WeekDays. It starts with the
 * first five flags checked, and the constructor's list can replace that. The click listener
 * updates it live, and confirm joins the ticked positions. A fragment that has no listener closes
 * itself in onCreate.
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
import android.view.Gravity;
import android.widget.Toast;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;

import java.util.ArrayList;

/**
 * 周期时间列表
 * 
 * 
 */
@SuppressLint("ValidFragment")
public class DatePeriodDialog extends DialogFragment {
	private DialogResultListener listener;
	/**
	 * Index 0..6 maps to day numbers 1..7 for both input and output.
	 */
	private boolean[] value = new boolean[] { true, true, true, true, true, false, false };

	public DatePeriodDialog() {
	}

	@SuppressLint("ValidFragment")
	public DatePeriodDialog(DialogResultListener listener) {
		this();
		this.listener = listener;
	}

	@SuppressLint("ValidFragment")
	public DatePeriodDialog(ArrayList<Integer> defaultValue, DialogResultListener listener) {
		this();
		this.listener = listener;
		// A null or empty list keeps the defaults; otherwise all flags are cleared and each number
		// n sets index n-1, so the numbers must lie in 1..7. Duplicates only set the same flag
		// twice.
		if (defaultValue != null && defaultValue.size() > 0) {
			for (int i = 0; i < value.length; i++) {
				value[i] = false;
			}
			for (Integer index : defaultValue) {
				value[index - 1] = true;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Rebuilt by the system after a rotation, the dialog has lost its listener, so it closes.
		if (listener == null) {
			// Turning off dialog mode before dismissing keeps this restored fragment from showing
			// any dialog window.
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
		builder.setTitle("选择周期");
		// The builder gets the same array, so checks start from value and every click writes back
		// to the array the confirm handler reads.
		builder.setMultiChoiceItems(R.array.WeekDays, value, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean checkValue) {
				value[which] = checkValue;
			}
		});
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				StringBuilder resultValue = new StringBuilder();
				boolean isSelect = false;
				// Flags for days 1, 3 and 5 build "1,3,5,", and the trailing comma is cut off
				// before the listener gets the string.
				for (int i = 0; i < value.length; i++) {
					if (value[i]) {
						resultValue.append(String.valueOf(i + 1)).append(",");
						isSelect = true;
					}
				}

				// With nothing ticked, only a centred toast appears and the listener is not
				// called.
				if (!isSelect) {
					Toast toast = Toast.makeText(getActivity(), "请选择出发周期", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (listener != null) {
					listener.onReceivedResult(resultValue.substring(0, resultValue.length() - 1));
				}
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		return builder.create();
	}

	public interface DialogResultListener {
		public void onReceivedResult(String value);
	}
}
