/*
 * Binds a list of Route objects to the rows of an Android list view, with one listitem_route row
 * per route. The list view calls getCount and getItem to size and fetch rows. getView then either
 * inflates a fresh row and caches its child views in a ViewHolder tag, or reuses a recycled row
 * and only rebinds its icon and texts. The adapter keeps the caller's list reference, so rows show
 * whatever that list holds when the view asks for them.
 */
package com.galnemex.shareCar.ui.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.model.Route;
import com.galnemex.shareCar.R;

import java.util.ArrayList;

public class RouteAdaper extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<Route> list;

    public RouteAdaper(Context context, ArrayList<Route> list) {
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
    public Route getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row. Only then is the layout inflated and
        // its children looked up; a recycled row already carries its holder in its tag, so later
        // bindings skip findViewById.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.listitem_route, parent, false);
            holder.routeType = (ImageView) convertView.findViewById(R.id.image_route_type);
            holder.departPlace = (TextView) convertView.findViewById(R.id.tv_depart_place);
            holder.destPlace = (TextView) convertView.findViewById(R.id.tv_dest_place);

            holder.departTime = (TextView) convertView.findViewById(R.id.tv_depart_time);

            convertView.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        final Route route = getItem(position);

        // Work routes show street addresses with the work icon, and other routes show only cities
        // with the ic_type_long icon. Both branches set all three views because a recycled row
        // still holds the previous route's values.
        if (route.isWorkRoute()) {
            holder.routeType.setBackgroundResource(R.drawable.ic_type_work);
            holder.departPlace.setText(route.getDepartAddrs());
            holder.destPlace.setText(route.getDestAddrs());
        } else {
            holder.routeType.setBackgroundResource(R.drawable.ic_type_long);
            holder.departPlace.setText(route.getDepartCity());
            holder.destPlace.setText(route.getDestCity());
        }

        holder.departTime.setText(route.getUIDepartTime());

        return convertView;
    }

    private static class ViewHolder {
        public ImageView routeType;
        public TextView departPlace;
        public TextView destPlace;
        public TextView departTime;

    }
}
