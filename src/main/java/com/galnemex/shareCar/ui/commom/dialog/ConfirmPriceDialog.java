/*
 * Title-and-message dialog with confirm and cancel buttons that tells its listener true or false
 * depending on which was pressed. The text comes either as strings or as resource ids resolved
 * through the app context held by Frame. The no-arg constructor is for system recreation; such an
 * instance has no listener and closes itself in onCreate.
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

@SuppressLint("ValidFragment")
public class ConfirmPriceDialog extends DialogFragment {
    private DialogResultListener listener;
    private String title;
    private String content;

    @SuppressWarnings("unused")
    public ConfirmPriceDialog() {
    }

    /**
     * @param title 标题
     * @param content 内容
     */
    @SuppressLint("ValidFragment")
	public ConfirmPriceDialog(String title, String content,DialogResultListener listener) {
        this();
        this.title = title;
        this.content = content;
        this.listener = listener;
    }
    
    @SuppressLint("ValidFragment")
    public ConfirmPriceDialog(int titleRes, int res,DialogResultListener listener) {
        this();
        this.listener = listener;
        // Resolved at construction with the application context, so it does not need the hosting
        // activity to be attached yet.
        this.title = Frame.getInstance().getAppContext().getString(titleRes);
        this.content = Frame.getInstance().getAppContext().getString(res);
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
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	
    	AlertDialog.Builder builder = null;

        // The builder gets the holo light theme only when Utility.isHoneyComb() is true; otherwise
        // the default dialog theme is used.
        if(Utility.isHoneyComb()){
        	builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT);
        }else {
        	builder = new AlertDialog.Builder(getActivity());
        }  
        
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reports true; the dialog closes through the AlertDialog's own button handling.
				listener.onPositiveButtonCilck(true);
				
			}
		});
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reports false before dismissing.
				listener.onPositiveButtonCilck(false);
				dismiss();
			}
		});
        return builder.create();
    }

    /** 弹出框结果监听 */
    public interface DialogResultListener {
        public void onPositiveButtonCilck(boolean isPositiveButton);
    }
}
