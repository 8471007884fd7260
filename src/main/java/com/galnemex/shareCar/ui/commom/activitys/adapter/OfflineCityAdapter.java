/*
 * Adapts a list of OfflineCity objects to two-line rows, showing getCityDisp() and getStatus() for
 * each position.
 */
package com.galnemex.shareCar.ui.commom.activitys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnemex.frame.model.OfflineCity;
import com.galnemex.shareCar.R;

import java.util.ArrayList;

/**
 * 离线地图城市列表（两行文字 listitem_search_result：城市 tv_addr，下载状态 tv_district）
 */
public class OfflineCityAdapter extends BaseAdapter {
    /**
     * Held as given, so it must not be null, because getCount reads its size directly.
     */
    private ArrayList<OfflineCity> list;
    private LayoutInflater inflater;

    public OfflineCityAdapter(Context context, ArrayList<OfflineCity> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OfflineCity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and both its texts are reset, so every row shows the current
        // item's values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_search_result, null);
        }
        OfflineCity city = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_addr)).setText(city.getCityDisp());
        ((TextView) convertView.findViewById(R.id.tv_district)).setText(city.getStatus());
        return convertView;
    }
}
