/*
 * Shows a list of Comment objects as list rows. getView inflates a new row or reuses a recycled
 * one, and a ViewHolder caches the row's widgets and fills them from the comment and its user.
 * Tapping the avatar opens PhotoActivity with that user. The adapter keeps its own list reference,
 * and getCount and getItem read only that list, not anything given to the base class.
 */
package com.galnemex.shareCar.ui.commom.details.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnemex.frame.beanMode.Comment;
import com.galnemex.frame.model.User;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.activitys.PhotoActivity;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

import java.util.List;

/**
 * 用户评论
 */
public class UserCommentsAdapter extends MyBaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<Comment> mListDatas;

	public UserCommentsAdapter(Context context, List<Comment> listDatas) {
		// The base class gets nulls and 0, and every item access here goes through mListDatas
		// instead, so listDatas must not be null or getCount throws.
		super(context, null, 0, null, null);
		this.mContext = context;
		this.mListDatas = listDatas;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mListDatas.size();
	}

	@Override
	public Comment getItem(int position) {
		return mListDatas.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Comment order = getItem(position);
		ViewHolder viewHodler;
		if (convertView == null) {
			viewHodler = new ViewHolder();
			// The row is inflated with a null parent, and the holder is stored as the tag so that
			// a recycled row skips the findViewById lookups.
			convertView = inflater.inflate(viewHodler.viewResId, null, false);
			viewHodler.findView(convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so every field and the click listener are rebound
		// to the comment at the current position.
		viewHodler.setValue(order);
		return convertView;
	}

	/** 关联的控件 */
	private class ViewHolder {
		private TextView tv_time, tv_comments, tv_user_name;
		private RatingBar ratingBar;
		private ImageView iv_ower_avatar;
		public int viewResId = R.layout.listitem_user_comments;

		/** 实例化控件 */
		public void findView(View convertView) {
			iv_ower_avatar = (ImageView) convertView
					.findViewById(R.id.iv_ower_avatar);
			tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_comments = (TextView) convertView.findViewById(R.id.tv_comments);
			tv_user_name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
		}

		/** 把实体类的数据关联到控件上 */
		public void setValue(final Comment comments) {
			// getUsr() must not return null, because the user feeds the avatar listener, the image
			// and the name.
			final User user = comments.getUsr();
			//设置头像点击事件
			lookUserImg(user);
			setViewImage(iv_ower_avatar, user.getThumbAvatarUrl());
			setViewText(tv_time, comments.getUICommentCreateTime());
			setViewText(tv_comments, comments.getCommentContent());
			setViewText(tv_user_name, user.getName());
			ratingBar.setProgress(comments.getCommentScore());
		}

		public void lookUserImg(final User user) {
			// Replaces any listener left by an earlier binding, so a reused row opens the user of
			// its current comment, passed as the "user" extra.
			iv_ower_avatar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, PhotoActivity.class);
					intent.putExtra("user", user);
					mContext.startActivity(intent);
				}
			});
		}
	}
}
