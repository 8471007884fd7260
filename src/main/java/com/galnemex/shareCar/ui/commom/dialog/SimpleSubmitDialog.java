/*
 * Asks a yes/no question under the fixed R.string.tip title. The message is either given as text
 * or taken from a string resource when the fragment is built. Both buttons report to the same
 * listener method, with true for confirm and false for cancel. A fragment that has no listener
 * closes itself in onCreate.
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

import com.galnemex.frame.Frame;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;

/**
 简单的确认对话框
 *
 */
@SuppressLint("ValidFragment")
public class SimpleSubmitDialog extends DialogFragment {
    private DialogResultListener listener;
    private String content;

    public SimpleSubmitDialog() {
    }

    @SuppressLint("ValidFragment")
    public SimpleSubmitDialog(String content, DialogResultListener listener) {
        this();
        this.content = content;
        this.listener = listener;
    }

    @SuppressLint("ValidFragment")
    public SimpleSubmitDialog(int id, DialogResultListener listener) {
        this();
        this.listener = listener;
        // The resource is resolved once, through the application context, when the fragment is
        // built, so an unknown id fails here rather than at display time.
        this.content = Frame.getInstance().getAppContext().getString(id);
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

        builder.setTitle(R.string.tip);
        builder.setMessage(content);

        // The callback name says positive, but the cancel button also calls it, so the flag tells
        // the two apart.
        builder.setPositiveButton(R.string.notarize, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                listener.onPositiveButtonCilck(true);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The listener is told before the dialog is dismissed.
                listener.onPositiveButtonCilck(false);
                dismiss();
            }
        });
        return builder.create();
    }

    public interface DialogResultListener {
        void onPositiveButtonCilck(boolean isPositive);
    }
}
