/*
 * Backs a list of coupon events. It reuses the shared coupon row layout and holder, inflating each
 * row once and storing the holder in the tag. Every bind goes through setValueEvent, which hides
 * the amount block and shows the event's name, its validity period and a status image chosen by
 * whether it can be used.
 */
package com.galnemex.shareCar.ui.commom.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnemex.frame.beanMode.CouponEvent;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

import java.util.List;

/**
 * 优惠券活动的适配器
 */
public class CouponListEventPublishAdapter extends MyBaseAdapter {
    private List<CouponEvent> mListDatas;
    private LayoutInflater inflater;

    public CouponListEventPublishAdapter(Context context, List<CouponEvent> listDatas) {
        super(context, null, 0, null, null);
        // Held by reference, so the list shows the caller's current contents after the adapter is
        // told the data changed.
        mListDatas = listDatas;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mListDatas.size();
    }

    @Override
    public CouponEvent getItem(int postion) {
        return mListDatas.get(postion);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponEvent couponEvent = getItem(position);

        CouponViewHoler viewHodler;
        if (convertView == null) {
            viewHodler = new CouponViewHoler();
            convertView = inflater.inflate(
                    viewHodler.viewResId, null, false);
            // findView must run before setValueEvent, because the holder's title, time and status
            // views are null until it does.
            viewHodler.findView(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (CouponViewHoler) convertView.getTag();
        }
        viewHodler.setValueEvent(couponEvent);

        return convertView;
    }
}
