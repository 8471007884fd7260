/*
 * Wraps an indeterminate progress dialog in a support DialogFragment and records whether it is
 * showing in a flag that show, both dismiss methods and onCancel update. The message comes from a
 * constructor or setMessage and is read only when onCreateDialog builds the dialog, so it has to
 * be set before show. Cancelling the dialog cancels network requests for the host activity and
 * then notifies the optional listener.
 */
package com.galnemex.frame.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.galnemex.frame.Frame;
import com.galnemex.frame.Logger;
import com.galnemex.frame.netapinew.NetHTTPClient;

@SuppressLint("ValidFragment")
public class ProgressDialogFragment extends DialogFragment {
	private boolean isShow;
	private String message;
	private ICancelListener listener;

	/**
	 * create dlg fragment
	 */
	public ProgressDialogFragment() {
	}

	/**
	 * create dlg fragment
	 * 
	 * @param msg
	 *            the message
	 */
	@SuppressLint("ValidFragment")
    public ProgressDialogFragment(String msg) {
		message = msg;
	}

	public ProgressDialogFragment(int resID) {
		// The string is resolved through the context held by Frame, so that context must be set
		// before this constructor runs.
		message = Frame.getInstance().getAppContext().getString(resID);
	}

	public void setMessage(String msg) {
		message = msg;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog mPro = new ProgressDialogBar(getActivity(), message);
		// Touches outside the dialog are ignored, but a back press still cancels it and goes
		// through onCancel.
		mPro.setCanceledOnTouchOutside(false);
		mPro.setIndeterminate(true);
		return mPro;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			super.show(manager, tag);
		} catch (Exception ex) {
		}
		isShow = true;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		isShow = false;
	}

	@Override
	public void dismissAllowingStateLoss() {
		try {
			super.dismissAllowingStateLoss();
		} catch (Exception ex) {
		}
		isShow = false;
	}

	public boolean isShow() {
		return this.isShow;
	}

	public void setListener(ICancelListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		isShow = false;
		Logger.i("");
		NetHTTPClient.getInstance().cancelRequest(getActivity());
		if (null != listener) {
			listener.onCancel();
		}
	}

	/**
	 * send a cancel.
	 * 
	 */
	public interface ICancelListener {
		/**
		 * cancel
		 */
		void onCancel();
	}

}
