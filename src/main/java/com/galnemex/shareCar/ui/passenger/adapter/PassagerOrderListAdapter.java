/*
 * Adapts a list of PassengerBriefOrder items for a list view. getCount and getItem read straight
 * from the list given to the constructor, and the base class receives only placeholders. getView
 * inflates a row once, keeps its BaseOrderViewHolder in the view tag and reuses it for recycled
 * rows. Each row is bound through setPassagerValue together with a single finished-order flag that
 * applies to every row.
 */
package com.galnemex.shareCar.ui.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnemex.frame.beanMode.PassengerBriefOrder;
import com.galnemex.shareCar.ui.commom.order.BaseOrderViewHolder;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

import java.util.List;

/**
 * 乘客端订单列表
 * 
 */
public class PassagerOrderListAdapter extends MyBaseAdapter {
    private LayoutInflater inflater;
    private List<PassengerBriefOrder> mListDatas;
    private boolean isFinishedOrder = false;

    public PassagerOrderListAdapter(Context context, List<PassengerBriefOrder> listDatas) {
        super(context, null, 0, null, null);
        // The list is stored by reference, so the adapter reflects whatever the caller later puts
        // into that same list.
        this.mListDatas = listDatas;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mListDatas.size();
    }

    @Override
    public PassengerBriefOrder getItem(int position) {
        return mListDatas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PassengerBriefOrder order = getItem(position);
        BaseOrderViewHolder viewHodler;
        // A recycled view already holds its holder in the tag, so inflating and looking up views
        // happen only once per row view.
        if (convertView == null) {
            viewHodler = new BaseOrderViewHolder(this);
            // The layout comes from the holder's viewId and is inflated without a parent.
            convertView = inflater.inflate(viewHodler.viewId, null, false);
            viewHodler.findView(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (BaseOrderViewHolder) convertView.getTag();
        }
        // The same flag is applied to every position, so one adapter shows either all finished or
        // all unfinished orders.
        viewHodler.setPassagerValue(order, isFinishedOrder());
        return convertView;
    }

    public boolean isFinishedOrder() {
        return isFinishedOrder;
    }

    public void setFinishedOrder(boolean isFinishedOrder) {
        // This affects only rows bound after the change, so rows already on screen keep their old
        // state until they are redrawn.
        this.isFinishedOrder = isFinishedOrder;
    }

    public void setViewImage(ImageView v, String uri) {
        // Only delegates to the base class while making the method public.
        super.setViewImage(v, uri);
    }
}
