/*
 * Binds a list of Coupon objects to ListView rows so a coupon can be chosen for an order. getView
 * inflates a row only when no recycled view is given, keeps that row's TextViews in a ViewHolder
 * stored as the view's tag, and refills them from the coupon at that position on every call. The
 * adapter keeps the caller's list itself, so the caller changes that list and then calls
 * notifyDataSetChanged.
 */
package com.galnemex.shareCar.ui.commom.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnemex.frame.beanMode.Coupon;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

import java.util.List;

public class CouponListOrderAdapter extends MyBaseAdapter {

	/**
	 * This is the caller's list instance, read on every getCount and getItem call, so it must not
	 * be null.
	 */
	private List<Coupon> mListDatas;
	private LayoutInflater inflater;

	public CouponListOrderAdapter(Context context, List<Coupon> listDatas) {
		// Nulls and zero go to the base adapter because this class supplies its own data, count
		// and row views through the overrides below.
		super(context, null, 0, null, null);
		this.mListDatas = listDatas;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mListDatas.size();
	}

	@Override
	public Coupon getItem(int position) {
		return mListDatas.get(position);
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		Coupon order = getItem(position);
		CouponListOrderAdapter.ViewHolder viewHodler = null;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// views are looked up once.
		if (convertView == null) {
			viewHodler = new ViewHolder();
			convertView = inflater.inflate(viewHodler.viewResId, null);
			viewHodler.findView(convertView);
			// With the holder kept as the tag, a recycled row skips the findViewById lookups in
			// the else branch.
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (CouponListOrderAdapter.ViewHolder) convertView
					.getTag();
		}
		viewHodler.setValue(order);
		return convertView;
	}

	private class ViewHolder {
		public int viewResId = R.layout.listitem_coupon_details_order;
		TextView tv_coupon_amount;
		TextView tv_coupon_title;
		TextView tv_exprier_time;
		TextView btn_coupon_select;

		public void findView(View convertView) {
			tv_coupon_amount = (TextView) convertView
					.findViewById(R.id.tv_coupon_amount);
			tv_coupon_title = (TextView) convertView
					.findViewById(R.id.tv_coupon_title);
			tv_exprier_time = (TextView) convertView
					.findViewById(R.id.tv_exprier_time);
			btn_coupon_select = (TextView) convertView
					.findViewById(R.id.btn_coupon_select);
		}

		public void setValue(Coupon coupon) {
			tv_coupon_amount.setText("￥" + coupon.getUIAmount());
			String exptime = "有效期:" + coupon.getUIStartTime() + " — "
					+ coupon.getUIExpireTime();
			tv_coupon_title.setText(coupon.getTitle());
			tv_exprier_time.setText(exptime);
			// The select marker shows only on coupons where isCanUse is true, which matches the
			// activity turning down taps on the others.
			if (coupon.isCanUse()) {
				btn_coupon_select.setVisibility(View.VISIBLE);
			} else {
				btn_coupon_select.setVisibility(View.GONE);
			}
		}

	}

}
