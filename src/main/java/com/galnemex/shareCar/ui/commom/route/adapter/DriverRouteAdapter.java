/*
 * Adapts a list of common routes for a list view, showing each route as its departure address, an
 * arrow and its destination. Rows are recycled through a ViewHolder kept in each view's tag, and
 * every call to setValue rewrites all the row's settings. Placeholder routes, marked by
 * isTakePosition, show a right-aligned "未设置" with no departure address and a hidden arrow. The
 * adapter uses the list passed to its constructor, so getCount and getItem follow that list.
 */
package com.galnemex.shareCar.ui.commom.route.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.beanMode.CommonRoute;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

import java.util.ArrayList;

/**
 * 常用线路列表的适配器
 */
public class DriverRouteAdapter extends MyBaseAdapter {
    private ArrayList<CommonRoute> listRoutes;
    private LayoutInflater layoutInflater;

    public DriverRouteAdapter(Context context, ArrayList<CommonRoute> data) {
        // The base class gets nulls and 0; this adapter keeps its own list and inflater.
        super(context, null, 0, null, null);
        this.listRoutes = data;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listRoutes.size();
    }

    @Override
    public CommonRoute getItem(int position) {
        return listRoutes.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonRoute route = getItem(position);
        ViewHolder viewHolder;
        // Only a new row is inflated and searched for its views; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(viewHolder.viewResId, null);
            viewHolder.findView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setValue(route);
        return convertView;
    }


    class ViewHolder {
        public int viewResId = R.layout.single_city_route_item_fromto;

        LinearLayout linearRoot;
        TextView tvDepartAddr;
        ImageView ivFromTo;
        TextView tvDestAddr;

        public void findView(View routeItem) {
            linearRoot = (LinearLayout) routeItem.findViewById(R.id.linear_root);
            tvDepartAddr = (TextView) routeItem.findViewById(R.id.tv_depart_addr);
            ivFromTo = (ImageView) routeItem.findViewById(R.id.iv_form_to);
            tvDestAddr = (TextView) routeItem.findViewById(R.id.tv_dest_addr);
        }

        public void setValue(CommonRoute route) {
            // In a placeholder row the arrow is made INVISIBLE rather than GONE, so it keeps its
            // space and the row layout does not shift.
            if (route.isTakePosition()) {
                tvDestAddr.setText("未设置");
                tvDepartAddr.setText("");
                tvDestAddr.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                ivFromTo.setVisibility(View.INVISIBLE);
            } else {
                // Gravity, both texts and the arrow's visibility are reset here, because a
                // recycled row may still carry a placeholder's settings.
                tvDestAddr.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                tvDestAddr.setText(route.getDestAddr());
                tvDepartAddr.setText(route.getDepartAddr());
                ivFromTo.setVisibility(View.VISIBLE);
            }
        }
    }
}
