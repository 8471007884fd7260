/*
 * Shows a fixed array of cancellation reasons, one string per listitem_user_complain row in
 * tv_complain. Positions index the array directly, so getItem and getItemId follow array order.
 */
package com.galnemex.shareCar.ui.commom.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnemex.shareCar.R;

/**
 * 取消订单原因列表（单选行 listitem_user_complain：原因 tv_complain，选中标记 iv_checked）
 */
public class RefuseOrderReasonAdapter extends BaseAdapter {
    private String[] reasons;
    private LayoutInflater inflater;

    public RefuseOrderReasonAdapter(Context context, String[] reasons) {
        // The array is kept as given and must not be null, since getCount returns its length.
        this.reasons = reasons;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return reasons.length;
    }

    @Override
    public String getItem(int position) {
        return reasons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // New rows are inflated only when no recycled view is offered.
            convertView = inflater.inflate(R.layout.listitem_user_complain, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_complain)).setText(getItem(position));
        return convertView;
    }
}
