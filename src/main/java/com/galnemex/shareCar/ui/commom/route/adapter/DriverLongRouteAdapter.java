/*
 * Binds a list of CommonRoute entries to single_city_route_item_fromto rows that show a departure
 * city and a destination city with an arrow between them. getView inflates a row once, caches its
 * child views in a ViewHolder stored as the row's tag, and on reuse takes the holder back from the
 * tag before refilling it. Routes whose isTakePosition flag is set show a right-aligned "未设置"
 * placeholder with the arrow hidden instead of the two cities.
 */
package com.galnemex.shareCar.ui.commom.route.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.beanMode.CommonRoute;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

import java.util.ArrayList;

/**
 * 长途线路适配器
 */
public class DriverLongRouteAdapter extends MyBaseAdapter {
	private ArrayList<CommonRoute> listRoutes;
	private LayoutInflater layoutInflater;
	

	public DriverLongRouteAdapter(Context context,
			ArrayList<CommonRoute> listRoutes) {
		// The base adapter gets only the context; this class serves its own list through the
		// getCount, getItem and getView overrides.
		super(context, null, 0, null, null);
		// The caller's list is kept by reference, so the caller's later changes appear once the
		// adapter is notified.
		this.listRoutes = listRoutes;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// The constructor must receive a non-null list; the count follows the list's current size
		// on every call.
		return listRoutes.size();
	}

	@Override
	public CommonRoute getItem(int position) {
		return listRoutes.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		CommonRoute routePath = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(holder.viewResId, null);
			holder.findView(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row always carries the holder set when it was first inflated, since this
			// adapter uses a single row layout.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.setValue(routePath);
		return convertView;
	}

	class ViewHolder {
		public int viewResId = R.layout.single_city_route_item_fromto;
		LinearLayout linearRoot;
		ImageView ivFromTo;
		TextView tvDepartAddr;
		TextView tvDestAddr;
		TextView tvRouteType;

		public void findView(View view) {
			linearRoot = (LinearLayout) view.findViewById(R.id.linear_root);
			tvDepartAddr = (TextView) view.findViewById(R.id.tv_depart_addr);
			ivFromTo = (ImageView) view.findViewById(R.id.iv_form_to);
			tvDestAddr = (TextView) view.findViewById(R.id.tv_dest_addr);
			tvRouteType = (TextView) view.findViewById(R.id.tv_route_type);

			// Set once per inflated row rather than in setValue, because every row of this adapter
			// carries the same label and the hint only shows while the text is empty.
			tvRouteType.setHint("长途线路");
		}

		public void setValue(CommonRoute routePath) {
			// Both branches reset text, gravity and arrow visibility, because a recycled row may
			// still show the other branch's state from its previous route.
			if (routePath.isTakePosition()) {
				tvDestAddr.setText("未设置");
				tvDepartAddr.setText("");
				tvDestAddr.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				ivFromTo.setVisibility(View.INVISIBLE);
			} else {
				tvDestAddr.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				tvDestAddr.setText(routePath.getDestCity());
				tvDepartAddr.setText(routePath.getDepartCity());
				ivFromTo.setVisibility(View.VISIBLE);
			}
		}

	}

}
