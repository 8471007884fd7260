/*
 * Lists location search results, each row showing a DbGPSInfo title as the address and its
 * description as the district.
 */
package com.galnemex.shareCar.ui.commom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.shareCar.R;

import java.util.ArrayList;

public class PublishSearchResultAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<DbGPSInfo> list;

    public PublishSearchResultAdapter(Context context, ArrayList<DbGPSInfo> backList) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = backList;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // New rows are inflated with the parent for layout params but not attached to it, and
        // their holder is tagged. The tag is then read back for both new and recycled rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.listitem_search_result, viewGroup, false);

            holder.addr = (TextView) convertView.findViewById(R.id.tv_addr);
            holder.district = (TextView) convertView.findViewById(R.id.tv_district);

            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();

        // Uses the typed getItem, so no cast is needed.
        DbGPSInfo gpsInfo = getItem(position);

        holder.addr.setText(gpsInfo.getTitle());
        holder.district.setText(gpsInfo.getDescription());

        return convertView;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returns DbGPSInfo directly; the index must be within the list bounds.
     */
    @Override
    public DbGPSInfo getItem(int i) {
        return list.get(i);
    }

    @Override
    public int getCount() {
        return list.size();
    }


    /**
     * Holds the two text views of one result row.
     */
    private static class ViewHolder {
        public TextView addr;
        public TextView district;
    }

}
