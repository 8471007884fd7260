/*
 * Fills list view rows from a list of WorkRoute entries, showing each person's nickname, avatar,
 * gender, age, addresses and departure time. getView inflates listitem_work_route only when no
 * recycled row is given, keeping the child views in a ViewHolder stored as the row's tag;
 * otherwise it rebinds the reused row. The avatar is fetched asynchronously through the Universal
 * Image Loader singleton, which has to be initialised before any row is bound.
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

import com.galnemex.frame.model.WorkRoute;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WorkRouteAdapter extends BaseAdapter {

	private ArrayList<WorkRoute> list;
	private Context context;
	private LayoutInflater layoutInflater;

	public WorkRouteAdapter(Context context, ArrayList<WorkRoute> list) {
		this.context = context;
		this.list = list;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public WorkRoute getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id names a slot in the list rather than a particular
		// route.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation and view lookup happen once per new row; reused rows take their holder from
		// the tag instead.
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.listitem_work_route, parent, false);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			holder.departPlace = (TextView) convertView.findViewById(R.id.tv_depart_place);
			holder.destPlace = (TextView) convertView.findViewById(R.id.tv_dest_place);

			holder.gender = (FrameLayout) convertView.findViewById(R.id.tv_person_gender);

			holder.departTime = (TextView) convertView.findViewById(R.id.tv_depart_time);

			holder.personAge = (TextView) convertView.findViewById(R.id.tv_person_age);
			convertView.setTag(holder);
		}

		final ViewHolder holder = (ViewHolder) convertView.getTag();

		final WorkRoute route = getItem(position);

        holder.nickname.setText(route.getNickName());

		holder.departPlace.setText(route.getDepartAddrs());
		holder.destPlace.setText(route.getDestAddrs());
        // An age of zero or less is treated as unknown, so the field is left blank rather than
        // showing 0. Setting the empty text also clears an age left on a recycled row by the
        // previous route.
        if (route.getAge() > 0) {
            holder.personAge.setText(String.valueOf(route.getAge()));
        } else {
            holder.personAge.setText("");
        }

		// Any route that is not male gets the woman background; there is no third option.
		if (route.isMale()) {
			holder.gender.setBackgroundResource(R.drawable.man);
		} else {
			holder.gender.setBackgroundResource(R.drawable.woman);
		}

        // The formatted time is wrapped in a fixed Chinese label placed before and after it.
        holder.departTime.setText("出发时间：" +route.getUIDepartTime() + "左右");

        // The gender flag also picks the display options passed with the avatar URL, and the
        // loader sets the image on this row's ImageView once it is ready.
        ImageLoader.getInstance().displayImage(route.getThumbAvatarURL(),
                holder.avatar,
                Utility.getListItem(route.isMale()));

		return convertView;
	}

	private static class ViewHolder {
		public ImageView avatar;
        public TextView nickname;
		public TextView departPlace;
		public TextView destPlace;
        public FrameLayout gender;
        public TextView personAge;
        public TextView departTime;
	}
}
