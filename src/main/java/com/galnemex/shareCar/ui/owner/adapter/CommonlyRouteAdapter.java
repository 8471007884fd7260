/*
 * Shows saved routes followed by saved addresses in one list, using a separate row layout for
 * each. Positions below routeList.size() map to routeList, and later positions map to addrList
 * shifted by the route count. getItemViewType and getItem both split on that boundary. getView
 * reuses convertView through holders kept as view tags. A heading tip appears only on the first
 * row of each section. Both lists are kept by reference rather than copied, so the owner's edits
 * to them change what the adapter reports.
 */
package com.galnemex.shareCar.ui.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnemex.frame.model.CommonAddress;
import com.galnemex.frame.model.CommonRoute;
import com.galnemex.shareCar.R;

import java.util.ArrayList;

public class CommonlyRouteAdapter extends BaseAdapter {
	// 常用路线和常用地点
	private ArrayList<CommonRoute> routeList;
	private ArrayList<CommonAddress> addrList;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Two row layouts; getViewTypeCount returns this count so the ListView keeps a separate
	 * recycle pool per type, and each type value must stay within 0 to TYPE_MAX_COUNT - 1.
	 */
	private static final int TYPE_MAX_COUNT = 2;
	private static final int VIEW_TYPE_POINT = 0;
	private static final int VIEW_TYPE_ROUTE = 1;

	public CommonlyRouteAdapter(Context context,
			ArrayList<CommonRoute> routeList, ArrayList<CommonAddress> addrList) {
		super();
		this.context = context;
		this.routeList = routeList;
		this.addrList = addrList;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * True for address rows, meaning any position past the last route; with 3 routes, pos 3
	 * returns true and pos 2 returns false.
	 */
	public boolean isDivider(int pos) {
		if (pos > routeList.size() - 1) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int getCount() {
		// Routes and addresses share one position range; 3 routes plus 2 addresses give 5 rows.
		return routeList.size() + addrList.size();
	}

	@Override
	public Object getItem(int position) {
		if (!isDivider(position)) {
			return routeList.get(position);
		} else {
			// Address positions are shifted down by the route count; with 3 routes, position 4
			// reads addrList index 1.
			return addrList.get(position - routeList.size());
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Uses the same boundary as isDivider: address rows get VIEW_TYPE_POINT (0) and route rows
		// get VIEW_TYPE_ROUTE (1).
		if (position >= routeList.size()) {
			return VIEW_TYPE_POINT;
		} else {
			return VIEW_TYPE_ROUTE;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// Because there are two view types, a recycled convertView always comes from a row of the
		// same type, so the holder cast further down matches the layout.
		if (convertView == null) {
			// 1 is the value of VIEW_TYPE_ROUTE.
			if (type == 1) {
				ViewRouteHolder routeHolder = new ViewRouteHolder();
				convertView = inflater.inflate(R.layout.listitem_commonly_route,
						null);
				routeHolder.routeType = (TextView) convertView
						.findViewById(R.id.tv_route_type);
				routeHolder.routeType = (TextView) convertView
						.findViewById(R.id.tv_route_type);
				routeHolder.topTip = (TextView) convertView
						.findViewById(R.id.tv_tip);
				routeHolder.departPlace = (TextView) convertView
						.findViewById(R.id.tv_depart_place);
				routeHolder.desPlace = (TextView) convertView
						.findViewById(R.id.tv_dest_place);
				convertView.setTag(routeHolder);
			} else {
				ViewPointHolder pointHolder = new ViewPointHolder();
				convertView = inflater.inflate(R.layout.listitem_commonly_place,
						null);
				pointHolder.topTip = (TextView) convertView
						.findViewById(R.id.tv_tip);
				pointHolder.commonPlace = (TextView) convertView
						.findViewById(R.id.tv_common_place);
				convertView.setTag(pointHolder);
			}
		}
		if (type == 1) {
			ViewRouteHolder routeHolder = (ViewRouteHolder) convertView
					.getTag();
			// The tip is set to GONE explicitly on the other rows because a recycled row may still
			// show it from position 0.
			if (position == 0) {
				routeHolder.topTip.setVisibility(View.VISIBLE);
			} else {
				routeHolder.topTip.setVisibility(View.GONE);
			}
			CommonRoute route = (CommonRoute) getItem(position);
			// A route that is not valid hides the departure view and clears the text so the
			// un_setting hint shows at size 17; the valid branch restores visibility and size 13,
			// because a recycled row may carry either state.
			if (!route.isValidRoute()) {
				routeHolder.departPlace.setVisibility(View.GONE);
				routeHolder.desPlace.setText(null);
				routeHolder.desPlace.setHint(R.string.un_setting);
				routeHolder.desPlace.setTextSize(17);
			} else {
				routeHolder.departPlace.setVisibility(View.VISIBLE);
				routeHolder.desPlace.setTextSize(13);
				// Work routes show address text; other routes show city names.
				if (route.isWorkRoute()) {
					routeHolder.departPlace.setText(route.getDepartAddrs());
					routeHolder.desPlace.setText(route.getDestAddrs());
				} else {
					routeHolder.departPlace.setText(route.getDepartCity());
					routeHolder.desPlace.setText(route.getDestCity());
				}
			}
			// The type label is set whether or not the route is valid.
			if (route.isWorkRoute()) {
				routeHolder.routeType.setText("市内线路");
			} else {
				routeHolder.routeType.setText("长途线路");
			}
		} else {
			ViewPointHolder pointHolder = (ViewPointHolder) convertView
					.getTag();
			// The first address row sits at routeList.size(); with 3 routes that is position 3.
			if (position == routeList.size()) {
				pointHolder.topTip.setVisibility(View.VISIBLE);
			} else {
				pointHolder.topTip.setVisibility(View.GONE);
			}
			CommonAddress address = (CommonAddress) getItem(position);
			pointHolder.commonPlace.setText(address.getCommonAddrs());
		}
		return convertView;
	}

	/**
	 * Cached as the row's tag so each bind skips the findViewById lookups.
	 */
	static class ViewRouteHolder {
		public TextView topTip;
		public TextView routeType;
		public TextView departPlace;
		public TextView desPlace;
	}

	static class ViewPointHolder {
		public TextView topTip;
		public TextView commonPlace;
	}

}
