/*
 * Lists industry names from a String array, one text row per entry, using the position as both
 * array index and item id.
 */
package com.galnemex.shareCar.ui.commom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnemex.shareCar.R;

public class IndustrySelectAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private String[] mIndustryName;

	/**
	 * The array is kept by reference, and count and rows are read from it on each call.
	 */
	public IndustrySelectAdapter(Context context, String[] name) {
		this.mContext = context;
		mIndustryName = name;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mIndustryName.length;
	}

	@Override
	public Object getItem(int position) {
		return mIndustryName[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// New rows are inflated with a null parent and have their TextView cached in the tagged
		// holder; recycled rows reuse that holder.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.listitem_industry_name,
					null);

			holder.tv_industry_name = (TextView) convertView
					.findViewById(R.id.tv_industry_name);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_industry_name.setText(mIndustryName[position]);

		return convertView;
	}

	static class ViewHolder {
		public TextView tv_industry_name;
	}
}
