/*
 * Adapts a list of OpenCity objects to rows of listitem_user_complain, writing each city's name
 * into tv_complain.
 */
package com.galnemex.shareCar.ui.commom.activitys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnemex.frame.model.OpenCity;
import com.galnemex.shareCar.R;

import java.util.ArrayList;

/**
 * 已开通城市列表（单选行 listitem_user_complain：城市名 tv_complain，选中标记 iv_checked）
 */
public class OpenedCityAdapter extends BaseAdapter {
    private ArrayList<OpenCity> list;
    private LayoutInflater inflater;

    public OpenedCityAdapter(Context context, ArrayList<OpenCity> list) {
        // A null list becomes a new empty one, so getCount returns 0 instead of failing.
        this.list = list == null ? new ArrayList<OpenCity>() : list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OpenCity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is offered; after that, only the name text
        // is rewritten.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_user_complain, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_complain)).setText(getItem(position).getName());
        return convertView;
    }
}
