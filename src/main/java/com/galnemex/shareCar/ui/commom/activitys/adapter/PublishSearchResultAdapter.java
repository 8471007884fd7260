/*
 * Feeds a ListView with DbGPSInfo entries, one row per entry in the listitem_search_result layout,
 * with the entry's title in the address field and its description in the district field. The
 * adapter keeps the caller's list rather than a copy, so count and items follow that list. After
 * editing the list, callers need notifyDataSetChanged for the rows to refresh.
 */
package com.galnemex.shareCar.ui.commom.activitys.adapter;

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
	private ArrayList<DbGPSInfo> list;

	public PublishSearchResultAdapter(Context context, ArrayList<DbGPSInfo> list){
		this.layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only new rows are inflated and looked up; recycled rows reuse the ViewHolder stored as
		// their tag.
		if(null == convertView){
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.listitem_search_result, parent, false);
			viewHolder.addr = (TextView)convertView.findViewById(R.id.tv_addr);
			viewHolder.district = (TextView)convertView.findViewById(R.id.tv_district);
			convertView.setTag(viewHolder);
		}
		viewHolder = (ViewHolder) convertView.getTag();
		DbGPSInfo dbGPSInfo = (DbGPSInfo)getItem(position);
		// Unlike SearchResultAdapter, the row shows getTitle and getDescription, not the address
		// fields.
		viewHolder.addr.setText(dbGPSInfo.getTitle());
		viewHolder.district.setText(dbGPSInfo.getDescription());
		return convertView;
	}

	private static class ViewHolder {
		public TextView addr;
		public TextView district;
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its position, so ids shift when the list is reordered.
		return position;
	}

	@Override
	public DbGPSInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
}
