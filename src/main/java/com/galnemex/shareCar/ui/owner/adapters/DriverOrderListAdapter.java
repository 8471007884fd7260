/*
 * Adapts a list of DriverBriefOrder items for a list view, reusing each row through a
 * BaseOrderViewHolder kept in the row's tag and binding every order together with a flag that says
 * whether the list shows finished orders. The flag is read only when a row is bound, so after
 * setFinishedOrder rows already on screen keep their old look until they are bound again.
 */
package com.galnemex.shareCar.ui.owner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.shareCar.ui.commom.order.BaseOrderViewHolder;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

import java.util.List;

public class DriverOrderListAdapter extends MyBaseAdapter {
    private LayoutInflater inflater;
    private List<DriverBriefOrder> mListDatas;

    private boolean isFinishedOrder = false;

    public DriverOrderListAdapter(Context context, List<DriverBriefOrder> datas) {
        super(context,null,0,null,null);
        // The caller's list is held by reference, so getCount and getItem see any later changes
        // made to it.
        this.mListDatas = datas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mListDatas.size();
    }

    @Override
    public DriverBriefOrder getItem(int position) {
        return mListDatas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DriverBriefOrder data = getItem(position);

        BaseOrderViewHolder viewHodler = null;
        // A row is inflated only when there is none to recycle; storing the holder as the tag lets
        // a recycled row skip the view lookups.
        if (convertView == null) {
            viewHodler = new BaseOrderViewHolder(this);
            convertView = inflater.inflate(viewHodler.viewId, null, false);
            viewHodler.findView(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (BaseOrderViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so every row is redrawn with the current
        // order and flag.
        viewHodler.setDriverValue(data,isFinishedOrder());
        return convertView;
    }

    public boolean isFinishedOrder() {
        return isFinishedOrder;
    }

    public void setFinishedOrder(boolean isFinishedOrder) {
        this.isFinishedOrder = isFinishedOrder;
    }
}
