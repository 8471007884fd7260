/*
 * Binds a list of BaseRoute orders to listitem_mine_order rows that show departure address,
 * destination address, a labelled departure time and a status string. getView inflates a row once,
 * keeps its child views in a ViewHolder stored as the row's tag, and refills that same holder
 * whenever the row is recycled.
 */
package com.galnemex.shareCar.ui.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnemex.frame.beanMode.BaseRoute;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

import java.util.List;

/**
 * 线路列表Adapter
 */
public class MineOrderListAdapter extends MyBaseAdapter {

	private List<BaseRoute> mListDatas;
	private LayoutInflater inflater;

	public MineOrderListAdapter(Context context, List<BaseRoute> listDatas) {
		super(context, null, 0, null, null);
		// Kept by reference: MainMineOrderListActivity adds to and removes from this same list,
		// then calls notifyDataSetChanged to redraw.
		this.mListDatas = listDatas;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mListDatas.size();
	}

	@Override
	public BaseRoute getItem(int position) {
		return mListDatas.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHodler;
		BaseRoute order = getItem(position);
		if (convertView == null) {
			viewHodler = new ViewHolder();
			// With a null root and attachToRoot false, the row is returned unattached and the
			// ListView attaches it after getView returns.
			convertView = inflater.inflate(viewHodler.viewResId, null, false);
			viewHodler.findView(convertView);
			convertView.setTag(viewHodler);
		} else {
			// A recycled row always holds the ViewHolder set when it was inflated, because this
			// adapter has only one row layout.
			viewHodler = (ViewHolder) convertView.getTag();
		}
		viewHodler.setValue(order);
		return convertView;
	}

	private class ViewHolder {
		public int viewResId = R.layout.listitem_mine_order;
		TextView tv_depart_addr;
		TextView tv_dest_addr;
		TextView tv_time;
		TextView tv_status;
	

		public void findView(View view) {
			tv_depart_addr = (TextView) view.findViewById(R.id.tv_depart_addr);
			tv_dest_addr = (TextView) view.findViewById(R.id.tv_dest_addr);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_status = (TextView) view.findViewById(R.id.tv_status);
		
		}

		public void setValue(BaseRoute path) {
			// Text goes through the base class's setViewText, and all four fields are written on
			// every call, so a recycled row keeps nothing from its previous order.
			setViewText(tv_depart_addr, path.getDepartAddr());
			setViewText(tv_dest_addr, path.getDestAddr());
			// The "出发时间:" label is prepended here rather than in the layout, so it shows in front
			// of whatever getUIDepartTime returns.
			setViewText(tv_time, "出发时间:" + path.getUIDepartTime());
			setViewText(tv_status, path.getUIPathStatus());
		

		}
	}

}
