/*
 * Lists route orders as rows showing the other party's avatar and nickname, the departure and
 * destination, and the departure time. Long routes are shown by city and every other route type by
 * address, so the route type picks which pair of getters fills the two place fields.
 */
package com.galnemex.shareCar.ui.commom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.model.RouteOrderSnippet;
import com.galnemex.frame.types.RouteType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyReachOrderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Backing list held by reference; getCount and getView read it on each call, so changes appear
     * once the owner notifies the adapter.
     */
    private ArrayList<RouteOrderSnippet> orderList;

    private ImageLoader imageLoader = ImageLoader.getInstance();


    public MyReachOrderAdapter(Context context, ArrayList<RouteOrderSnippet> sources) {

        this.context = context;
        this.orderList = sources;
        this.mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Rows are inflated with a null parent, and a holder with all six views is tagged for
        // reuse.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.listitem_promise_msg, null);

            holder.departplace = (TextView) convertView.findViewById(R.id.tv_departplace);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.desplace = (TextView) convertView.findViewById(R.id.tv_desplace);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RouteOrderSnippet order = orderList.get(position);

        holder.nickname.setText(order.getNickName());

        imageLoader.displayImage(order.getThumbAvatar(), holder.avatar, Utility.getListItem(order.isMale()));

        // eRouteLong shows the departure and destination cities; any other type shows the full
        // addresses.
        if(order.getRouteType() == RouteType.eRouteLong) {

            holder.departplace.setText(order.getDepartCity());
            holder.desplace.setText(order.getDestCity());
        }
        else {

            holder.departplace.setText(order.getDepartAddrs());
            holder.desplace.setText(order.getDestAddrs());
        }

        // The time is wrapped as 出发时间： + time + 左右; for example, "08:30" gives "出发时间：08:30左右".
        holder.time.setText("出发时间：" + order.getUIDepartTime() + "左右");

        return convertView;
    }

    /**
     * Holds the views of one order row and is cached as the row's tag.
     */
    static class ViewHolder {
        public TextView departplace;
        public TextView nickname;
        public TextView desplace;
        public TextView time;
        public TextView status;
        public ImageView avatar;
    }
}
