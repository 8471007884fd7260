/*
 * Feeds credit flow records into a list view, one row per record, keeping a holder in each row
 * view's tag so recycled rows skip the view lookups. getView fetches the record, inflates and tags
 * a new row only when no recycled view is passed in, and then fills the holder's four text views
 * from that record.
 */
package com.galnemex.shareCar.ui.commom.profile.credit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnemex.frame.beanRes.CreditFlows;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

import java.util.List;

public class CreditDetailsAdapter extends MyBaseAdapter {

    private List<CreditFlows> mListDatas;
    private LayoutInflater inflater;

    /**
     * Stores the caller's list by reference, so later changes to it show after
     * notifyDataSetChanged. The list must not be null, because getCount reads its size.
     */
    public CreditDetailsAdapter(Context context, List<CreditFlows> listDatas) {
        super(context, null, 0, null, null);
        this.mListDatas = listDatas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mListDatas.size();
    }

    @Override
    public CreditFlows getItem(int position) {
        return mListDatas.get(position);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreditFlows order = getItem(position);
        ViewHolder viewHodler = null;
        if (convertView == null) {
            viewHodler = new ViewHolder();
            // Inflated without a parent, so the list does not supply layout params for the row's
            // root.
            convertView = inflater.inflate(viewHodler.resId, null);
            viewHodler.findView(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        viewHodler.setValue(order);
        return convertView;
    }

    private class ViewHolder {
        public int resId = R.layout.listitem_credit_details;
        TextView tv_type;
        TextView tv_score;
        TextView tv_time;
        TextView tv_details;

        public void findView(View convertView) {
            tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_details = (TextView) convertView.findViewById(R.id.tv_details);
        }

        public void setValue(CreditFlows flows) {
            tv_type.setText(flows.getTypeDesc());
            // Reductions are shown in red and other changes in green. The colour is set on every
            // bind because a recycled row would otherwise keep the previous record's colour.
            if (flows.isReduce()) {
                tv_details.setTextColor(Color.parseColor("#FD0002"));
            } else {
                tv_details.setTextColor(Color.parseColor("#8cc253"));
            }
            tv_score.setText("总分: " + flows.getCredit());
            tv_time.setText(flows.getUIDate());
            tv_details.setText(flows.getUIPoint());
        }
    }
}
