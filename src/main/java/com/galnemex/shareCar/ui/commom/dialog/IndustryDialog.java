/*
 * Shows the industry entries from the dictionary as a single-choice list and returns the confirmed
 * entry. The list is loaded when the fragment object is built, and onCreate turns it into captions
 * that onCreateDialog displays. selectIndex tracks the checked row, and confirm passes the
 * matching DbDict, or null when no valid row is checked. A fragment that has no listener closes
 * itself in onCreate.
 */
package com.galnemex.shareCar.ui.commom.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galnemex.frame.dao.DbDict;
import com.galnemex.frame.model.Dict;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;

import java.util.ArrayList;

public class IndustryDialog extends DialogFragment {
	private DialogResultListener listener;
	/**
	 * Field initialisers run before the constructor body, so the list is already filled when
	 * indexOf looks up the default.
	 */
	ArrayList<DbDict> list = new ArrayList<DbDict>(Dict.getDataListFromCategory("行业"));
	String values[];
	/**
	 * -1 means no row is checked.
	 */
	int selectIndex = -1;

	public IndustryDialog() {
	}

	public IndustryDialog(DbDict defaultDict, DialogResultListener listener) {
		this();
		this.listener = listener;
		// indexOf matches by equals, so a null or unknown default leaves -1 and no row
		// pre-checked.
		selectIndex = list.indexOf(defaultDict);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captions are built here because onCreate runs before onCreateDialog needs them.
		values = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			values[i] = list.get(i).getCaption();
		}
		// Rebuilt by the system after a rotation, the dialog has lost its listener, so it closes.
		if (listener == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = null;
		if (Utility.isHoneyComb()) {
			builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		} else {
			builder = new AlertDialog.Builder(getActivity());
		}

		builder.setTitle("选择行业");
		// A radio click only records the index; nothing is reported until confirm.
		builder.setSingleChoiceItems(values, selectIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				selectIndex = whichButton;
			}
		});
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// The bounds check turns -1 into a null result instead of an index error.
				if (selectIndex >= 0 && selectIndex < list.size()) {
					listener.onReceivedResult(list.get(selectIndex));
				} else {
					listener.onReceivedResult(null);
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
		public void onReceivedResult(DbDict value);
	}
}
