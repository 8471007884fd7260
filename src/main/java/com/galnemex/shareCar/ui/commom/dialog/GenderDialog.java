/*
 * Offers a single-choice male/female dialog and reports the pick through DialogResultListener. The
 * two-argument constructor sets the preselected gender and the listener. onCreate closes a dialog
 * that has no listener. onCreateDialog builds the list, using the holo light theme when
 * Utility.isHoneyComb() is true.
 */
package com.galnemex.shareCar.ui.commom.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;

/**
 * 性别选择弹出框
 */
public class GenderDialog extends DialogFragment {
    private DialogResultListener listener;
    /**
     * Set only by the two-argument constructor; the no-argument form leaves it false, which
     * preselects female.
     */
    private boolean isMale;

    public GenderDialog() {
    }

    /**
     * @param isMale 当前选择的性别
     */
    public GenderDialog(boolean isMale, DialogResultListener listener) {
        this.isMale = isMale;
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder;
        if (Utility.isHoneyComb()) {
            builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle(R.string.tip_select_gender);
        String[] items = {getString(R.string.male), getString(R.string.famale)};
        // Index 0 is male and 1 is female, so isMale preselects 0, and a tap with which == 0
        // reports true.
        builder.setSingleChoiceItems(items, isMale ? 0 : 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed on the first tap, before the result is reported.
                dialog.dismiss();
                if (listener != null) {
                    listener.onReceivedResult(which == 0);
                }
            }
        });
        return builder.create();
    }

    /** 弹出框结果监听 */
    public interface DialogResultListener {
        void onReceivedResult(boolean isMale);
    }
}
