/*
 * Feeds a ListView from a list of DbGPSInfo entries, with one row per entry showing its address
 * and district. The list is held by reference, so the count and the rows follow whatever that list
 * holds when the view asks. getView reuses recycled rows through a ViewHolder stored as the row's
 * tag.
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

/**
 * 地址搜索结果适配器
 */
public class SearchResultAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	private Context context;
	private ArrayList<DbGPSInfo> list;
	
	public SearchResultAdapter(Context c, ArrayList<DbGPSInfo> list) {
		this.context = c;
		this.layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
	}

	@Override
    public long getItemId(int position) {
	    // The row id is just the position, so an id does not follow its entry if the list is
	    // reordered.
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

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
	    // Only a freshly inflated row needs its two TextViews looked up; a recycled row already
	    // carries the holder in its tag, so scrolling does no findViewById calls.
	    if (view == null) {
	    	holder = new ViewHolder();
	    	// Passing the parent with attachToRoot false lets the row take layout params from the
	    	// list without being added to it here.
	    	view = layoutInflater.inflate(R.layout.listitem_search_result, parent, false);
			holder.addr = (TextView)view.findViewById(R.id.tv_addr);
			holder.district = (TextView)view.findViewById(R.id.tv_district);
			view.setTag(holder);
	    }
	    
	    holder = (ViewHolder) view.getTag();
		DbGPSInfo info = getItem(position);
		holder.addr.setText(info.getAddr());
		holder.district.setText(info.getDistrict());
		return view;
    }
	
	private static class ViewHolder {
		public TextView addr;
		public TextView district;
	}

}
