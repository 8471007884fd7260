/*
 * Single-choice picker over the dictionary entries of the "车身颜色" category, with the passed color
 * pre-selected. The entry list and the array of their captions stay index-aligned, so a chosen row
 * index maps straight back to its DbDict, which the confirm button hands to the listener. An
 * instance without a listener, as when the system recreates it through the empty constructor,
 * dismisses itself in onCreate.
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

/**
 * 车身颜色弹出框
 */
public class ColorDialog extends DialogFragment {
    private DialogResultListener listener;
    /**
     * Stays -1 when the given color is not in the list, so no row starts checked.
     */
    int selectIndex = -1;
    /**
     * Filled when the instance is constructed, so both constructors work on the same category
     * list.
     */
    ArrayList<DbDict> list = new ArrayList<DbDict>(Dict.getDataListFromCategory("车身颜色"));
	String[] values;

    public ColorDialog() {
    }

    /**
     * @param carColor 当前选择的颜色
     */
    public ColorDialog(DbDict carColor,DialogResultListener listener) {
        this();
        this.listener = listener;
        selectIndex = list.indexOf(carColor);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captions are built in list order, so values[i] labels list.get(i).
		values = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			values[i] =list.get(i).getCaption();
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
    
    	if(Utility.isHoneyComb()){
        	builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT);
        }else {
        	builder = new AlertDialog.Builder(getActivity());
        }
    	
        builder.setTitle(R.string.tip_select_car_color);
        builder.setSingleChoiceItems(values, selectIndex, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only records the tap; the listener hears nothing until confirm.
				selectIndex = which;
			}
		});
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// An out-of-range index, including -1 when nothing was picked, is reported as
				// null.
				if(selectIndex >= 0 && selectIndex < list.size()){
					listener.onReceivedResult(list.get(selectIndex));
				}else {
					listener.onReceivedResult(null);
				}
			}
		});
        
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			// Cancel reports nothing to the listener.
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
        
        return builder.create();
    }

    /** 弹出框结果监听 */
    public interface DialogResultListener {
        public void onReceivedResult(DbDict carColor);
    }
}
