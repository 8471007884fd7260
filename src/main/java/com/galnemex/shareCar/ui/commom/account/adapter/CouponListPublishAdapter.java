/*
 * Backs a list of coupons using the shared coupon row layout and holder, one holder per row kept
 * in the tag. Each row is bound with the single-argument setValue, so whether it looks usable
 * follows the coupon's own isCanUse flag.
 */
package com.galnemex.shareCar.ui.commom.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnemex.frame.beanMode.Coupon;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

import java.util.List;

/**
 * 优惠券的适配器
 */
public class CouponListPublishAdapter extends MyBaseAdapter {
	private List<Coupon> mListDatas;
	private LayoutInflater inflater;

	public CouponListPublishAdapter(Context context, List<Coupon> listDatas) {
		super(context, null, 0, null, null);
		// Held by reference; the count and items always reflect the caller's list.
		this.mListDatas = listDatas;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mListDatas.size();
	}

	@Override
	public Coupon getItem(int postion) {
		return mListDatas.get(postion);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Coupon order = getItem(position);

		CouponViewHoler viewHodler;
		if (convertView == null) {
			viewHodler = new CouponViewHoler();
			convertView = inflater.inflate(
                    viewHodler.viewResId, null, false);
			viewHodler.findView(convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (CouponViewHoler) convertView.getTag();
		}
		// The one-argument setValue reads isCanUse from the coupon itself, unlike
		// CouponListAdapter, which derives it from the row type.
		viewHodler.setValue(order);
		
		return convertView;
	}
}
