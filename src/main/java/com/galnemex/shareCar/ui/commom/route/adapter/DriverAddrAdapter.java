/*
 * Adapts a list of common routes for a list view, showing each route's departure address on one
 * row. getView inflates a row only when there is no view to recycle. It then caches the row's
 * views in a ViewHolder stored as the view's tag, and fills the holder from getItem. Placeholder
 * routes show "未设置" instead of an address. The adapter uses the list passed to its constructor, so
 * changes to that list show up once the view is refreshed.
 */
package com.galnemex.shareCar.ui.commom.route.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.beanMode.CommonRoute;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

import java.util.ArrayList;

/**
 * 常用出发地列表的适配器
 */
public class DriverAddrAdapter extends MyBaseAdapter {
    private ArrayList<CommonRoute> listRoutes;
    private LayoutInflater layoutInflater;

    public DriverAddrAdapter(Context context, ArrayList<CommonRoute> data) {
        // The base class gets nulls and 0; getCount and getItem here read only listRoutes.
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
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as a tag, so only new rows pay for
        // inflation and view lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the row's root layout params are not applied
            // against the list.
            convertView = layoutInflater.inflate(viewHolder.viewResId, null);
            viewHolder.findView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommonRoute route = getItem(position);
        viewHolder.setValue(route);
        return convertView;
    }

    class ViewHolder {
        public int viewResId = R.layout.single_city_route_item_text;

        LinearLayout linearRoot;
        TextView tvDepartAddr;

        public void findView(View routeItem) {
            linearRoot = (LinearLayout) routeItem.findViewById(R.id.linear_root);
            tvDepartAddr = (TextView) routeItem.findViewById(R.id.tv_depart_addr);
        }

        public void setValue(CommonRoute route) {
            if (route.isTakePosition()) {
                // placeholder entry without an address
                tvDepartAddr.setText("未设置");
            } else {
                tvDepartAddr.setText(route.getDepartAddr());
            }
        }
    }
}
