/*
 * Lists followed routes, showing in each row the avatar, nickname, departure and destination,
 * departure time and a route-type label. Work routes show address text and are labelled by whether
 * they are periodic; other routes show city names with a fixed label. Rows reuse convertView with
 * a ViewHolder kept as its tag, and the list is read directly, so it must not be null.
 */
package com.galnemex.shareCar.ui.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.model.Route;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyFollowRouteAdapter extends BaseAdapter{
	
	private LayoutInflater layoutInflater;
	private Context context;
	private ArrayList<Route> list;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public MyFollowRouteAdapter(Context context, ArrayList<Route> list){
		super();
		this.context = context;
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Route getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Inflated against parent without attaching, so its layout params fit the list while
			// the ListView does the attaching.
			convertView = layoutInflater.inflate(R.layout.listitem_route_collection, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.avatar = (ImageView)convertView.findViewById(R.id.avatar);
			holder.nickname = (TextView)convertView.findViewById(R.id.tv_nickname);
			holder.departPlace = (TextView)convertView.findViewById(R.id.tv_depart_place);
			holder.destPlace = (TextView)convertView.findViewById(R.id.tv_dest_place);
			holder.departTime = (TextView)convertView.findViewById(R.id.tv_depart_time);
			holder.routeType = (TextView)convertView.findViewById(R.id.tv_route_type);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder)convertView.getTag();
		Route route = getItem(position);
		// The avatar display options are chosen by the route's gender.
		imageLoader.displayImage(route.getThumbAvatarURL(), holder.avatar, Utility.getListItem(route.isMale()));
		holder.nickname.setText(route.getNickName());
		// Every branch sets both places and the type label, so a recycled row keeps no text from
		// its previous route.
		if(route.isWorkRoute()){
			holder.departPlace.setText(route.getDepartAddrs());
			holder.destPlace.setText(route.getDestAddrs());
			// Periodic work routes use the work string resource; one-off work routes get a fixed
			// label instead.
			if(route.isPeriodic()){
				holder.routeType.setText(R.string.work);
			}else{
				holder.routeType.setText("市内单次");
			}
		}else{
			holder.departPlace.setText(route.getDepartCity());
			holder.destPlace.setText(route.getDestCity());
			holder.routeType.setText("长途");
		}
		// The departure time is set for every route type.
		holder.departTime.setText(route.getUIDepartTime());
		return convertView;
	}

	private static class ViewHolder {
		public ImageView avatar;
		public TextView nickname;
		public TextView departPlace;
		public TextView destPlace;
		public TextView departTime;
		public TextView routeType;
	}

}
