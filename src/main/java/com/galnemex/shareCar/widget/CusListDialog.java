/*
 * Shows a list in a themed dialog, reports the tapped row to a listener and then closes. Callers
 * go through newInstance, which builds the dialog and shows it at once. The adapter is attached in
 * onCreate, which runs when the dialog is first shown.
 */
package com.galnemex.shareCar.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galnemex.shareCar.R;

public class CusListDialog extends Dialog {

    private OnItemSelectedListener listener;

    private Context   context;
    private ListView  listView;
    private ListAdapter adapter;

    private  CusListDialog(Context context) {
        super(context);
        this.context = context;
    }

    private CusListDialog(Context context, int theme , ListAdapter adapter, OnItemSelectedListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.adapter  = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        listView = (ListView)findViewById(R.id.listview);

        // Without a listview in the layout or without an adapter, the list stays empty and row
        // clicks are not wired.
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemSelectedListener);
        }
    }

    AdapterView.OnItemClickListener itemSelectedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // A null listener is allowed; the dialog still dismisses after a row tap.
            if (listener != null) {
                listener.onItemSelected(adapterView, view, i);
            }
            dismiss();
        }
    };

    public static void newInstance(Context context, BaseAdapter adapter, OnItemSelectedListener listener) {
        CusListDialog cusAlertDialog = new CusListDialog(context, R.style.CustomQuoteDialog, adapter, listener);
        // Touching outside closes the dialog without calling the listener.
        cusAlertDialog.setCanceledOnTouchOutside(true);

        Window window = cusAlertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dim flag is set with a dim amount of 0, so the area behind the dialog is not
        // darkened.
        lp.dimAmount = 0.0f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);

        cusAlertDialog.show();
    }


    public interface OnItemSelectedListener{
        void onItemSelected(AdapterView<?> parent, View view, int position);
    }
}
