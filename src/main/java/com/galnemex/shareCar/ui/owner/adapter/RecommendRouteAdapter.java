/*
 * Lists messages that carry recommended routes. Each row shows a route-type icon, the departure
 * and destination, the departure time, and either a new-message marker or the message time,
 * depending on read state. The route comes from msg.getMesRoute() and may be null, in which case
 * the route views are blanked. Rows reuse convertView through a ViewHolder kept as its tag.
 */
package com.galnemex.shareCar.ui.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.model.Message;
import com.galnemex.frame.model.RecommendRoute;
import com.galnemex.shareCar.R;

import java.util.ArrayList;

public class RecommendRouteAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private ArrayList<Message> msgList;

	public RecommendRouteAdapter(Context mContext, ArrayList<Message> msgList) {
		this.mContext = mContext;
		this.msgList = msgList;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			// With a null root the row is not attached here; the ListView adds it when getView
			// returns it.
			convertView = mInflater.inflate(R.layout.listitem_recommend_route,
					null);
			holder.routeType = (ImageView) convertView
					.findViewById(R.id.image_route_type);
			holder.newMsg = (TextView) convertView.findViewById(R.id.tv_new_msg);

			holder.departPlace = (TextView) convertView
					.findViewById(R.id.tv_depart_place);
			holder.desPlace = (TextView) convertView
					.findViewById(R.id.tv_dest_place);
			holder.time = (TextView) convertView.findViewById(R.id.tv_msg_time);
			holder.departTime = (TextView) convertView
					.findViewById(R.id.tv_departTime);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();

		Message msg = msgList.get(position);

		RecommendRoute route = msg.getMesRoute();

		// This raw creation time is replaced by getUICreateTime for read messages and hidden for
		// unread ones.
		holder.time.setText(msg.getCreateTime());
		// The route views are filled when the message carries a route and cleared otherwise.
		if (route != null) {
			holder.departTime.setText(route.getDepartTime());
			// Work routes get the work icon and address text; other routes get the long-distance
			// icon and city names.
			if (route.isWorkRoute()) {
				holder.routeType.setBackgroundResource(R.drawable.ic_type_work);
				holder.departPlace.setText(route.getDepartAddrs());
				holder.desPlace.setText(route.getDestAddrs());
			} else {
				holder.routeType.setBackgroundResource(R.drawable.ic_type_long);
				holder.departPlace.setText(route.getDepartCity());
				holder.desPlace.setText(route.getDestCity());
			}
		} else {
			holder.departTime.setText("");
			// Resource id 0 removes the background, so a recycled row does not keep the previous
			// message's route icon.
			holder.routeType.setBackgroundResource(0);
			holder.departPlace.setText("");
			holder.desPlace.setText("");
		}
		
		// Both views are toggled in each branch, so a recycled row shows exactly one of the
		// new-message marker and the time.
		if(msg.isRead()){
			holder.newMsg.setVisibility(View.GONE);
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(msg.getUICreateTime());
		}else{
			holder.newMsg.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		public ImageView routeType;
		public TextView departTime;
		public TextView departPlace;
		public TextView desPlace;
		public TextView time;

		public TextView newMsg;
	}

}
