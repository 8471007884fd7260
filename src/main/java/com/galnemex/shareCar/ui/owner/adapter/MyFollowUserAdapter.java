/*
 * Lists followed users, showing in each row the avatar, nickname, age, number of published routes,
 * a gender background and an ID-card badge. Rows reuse convertView through a ViewHolder stored as
 * its tag, so every field is set on each bind to overwrite the previous user's values. The list is
 * kept by reference and read directly, so it must not be null.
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

import com.galnemex.frame.model.FollowUser;
import com.galnemex.frame.types.AuthStatus;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyFollowUserAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Context context;
	private ArrayList<FollowUser> list;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public MyFollowUserAdapter(Context context, ArrayList<FollowUser> list) {
		super();
		this.context = context;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FollowUser getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against parent without attaching, so the row's layout params are taken from
			// the list.
			convertView = layoutInflater.inflate(R.layout.listitem_my_attention,
					parent, false);
			ViewHolder holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.auth = (ImageView) convertView.findViewById(R.id.iv_auth);
			holder.gender = (FrameLayout) convertView
					.findViewById(R.id.fl_man_or_woman);
			holder.routeCount = (TextView) convertView
					.findViewById(R.id.tv_route_count);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			holder.age = (TextView) convertView.findViewById(R.id.tv_age);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		FollowUser user = getItem(position);
		// The avatar display options are chosen by the user's gender.
		imageLoader.displayImage(user.getThumbAvatarURL(), holder.avatar,
				Utility.getListItem(user.isMale()));

		holder.nickName.setText(user.getNickName());
		// The age is always shown as a number, including 0, which shows as "0".
		holder.age.setText(String.valueOf(user.getAge()));
		// The count of routes the user has published, shown as text.
		holder.routeCount.setText(String.valueOf(user.getPublishRouteCount()));
		// Both branches set a drawable, so the gender background never carries over from a
		// recycled row.
		if (user.isMale()) {
			holder.gender.setBackgroundResource(R.drawable.man);
		} else {
			holder.gender.setBackgroundResource(R.drawable.woman);
		}
		// The badge shows only when the status equals eStatusAuthed.
		if (user.getIdcardAuthentication() == AuthStatus.eStatusAuthed) {
			holder.auth.setBackgroundResource(R.drawable.ic_idcard_auth_p);
			// a recycled row may have hidden the badge
			holder.auth.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the badge's space in the layout, so the row does not shift between
			// users with and without the badge.
			holder.auth.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private static class ViewHolder {
		public ImageView avatar;
		public ImageView auth;
		public FrameLayout gender;
		public TextView nickName;
		public TextView age;
		public TextView routeCount;
	}

}
