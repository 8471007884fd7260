/*
 * Lists long-distance routes, one row per LongDistanceRoute, showing departure and destination
 * cities, departure time, nickname, age, a gender background and an avatar. Rows reuse convertView
 * through a ViewHolder stored as its tag. The list is kept by reference and read directly for the
 * count and items, so it must not be null.
 */
package com.galnemex.shareCar.ui.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.model.LongDistanceRoute;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class LongDistanceRouteAdapter extends BaseAdapter{
	
	private LayoutInflater layoutInflater;
	private Context context;
	private ArrayList<LongDistanceRoute> list;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public LongDistanceRouteAdapter(Context context, ArrayList<LongDistanceRoute> list){
		this.context = context;
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public LongDistanceRoute getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Passing parent with attachToRoot false lets the row's layout params be resolved
			// against the list without attaching it; the ListView attaches the row itself.
			convertView = layoutInflater.inflate(R.layout.listitem_long_distance_route, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.avatar = (ImageView)convertView.findViewById(R.id.avatar);
			// The FrameLayout with id tv_person_info is the view whose background shows gender.
			holder.male = (FrameLayout)convertView.findViewById(R.id.tv_person_info);
			holder.nickname = (TextView)convertView.findViewById(R.id.tv_nickname);
			holder.departPlace = (TextView)convertView.findViewById(R.id.tv_depart_place);
			holder.destPlace = (TextView)convertView.findViewById(R.id.tv_dest_place);
			holder.departTime = (TextView)convertView.findViewById(R.id.tv_depart_time);
			holder.age = (TextView)convertView.findViewById(R.id.tv_age);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder)convertView.getTag();
		LongDistanceRoute route = getItem(position);
		//City
		holder.departPlace.setText(route.getDepartCity());
		holder.destPlace.setText(route.getDestCity());
		// The departure time is wrapped in fixed prefix and suffix text.
		holder.departTime.setText("出发时间："+route.getUIDepartTime()+"左右");
		holder.nickname.setText(route.getNickName());
		// Only positive ages are shown, so 28 shows "28" and 0 shows nothing; the empty text is
		// set explicitly so a recycled row does not keep an earlier age.
		if(route.getAge() > 0){
			holder.age.setText(route.getAge() + "");
		}else{
			holder.age.setText("");
		}
		// Both branches set a background, so a recycled row never keeps the other gender's
		// drawable.
		if(route.isMale()){
			holder.male.setBackgroundResource(R.drawable.man);
		}else{
			holder.male.setBackgroundResource(R.drawable.woman);
		}
		// The display options come from Utility.getListItem and are chosen by the route's gender.
		imageLoader.displayImage(route.getThumbAvatarURL(), holder.avatar, Utility.getListItem(route.isMale()));
		return convertView;
	}

	private static class ViewHolder {
		public TextView nickname;
		public TextView departPlace;
		public TextView destPlace;
		public TextView departTime;
		public TextView age;
		public FrameLayout male;
		public ImageView avatar;
	}

}
