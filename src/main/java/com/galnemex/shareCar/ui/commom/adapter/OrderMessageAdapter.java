/*
 * Shows one row per order conversation with avatar, unread count badge, route endpoints, latest
 * time and latest message text. The unread count decides whether the badge is visible. Every other
 * field is rebound on each call, so recycled rows show the current order.
 */
package com.galnemex.shareCar.ui.commom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.model.OrderMessage;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderMessageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OrderMessage> orderList;
    private LayoutInflater mInflater;
    /**
     * Obtained once in the constructor from the ImageLoader singleton.
     */
    private ImageLoader imageLoader;

    public OrderMessageAdapter(Context context, ArrayList<OrderMessage> orderList) {
        this.context = context;
        this.orderList = orderList;
        this.mInflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    /**
     * Returns OrderMessage rather than Object, so getView needs no cast.
     */
    @Override
    public OrderMessage getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // View lookups happen once per inflated row, and the holder then stays on the tag.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.listitem_order_message, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.newMsgCount = (TextView) convertView.findViewById(R.id.tv_new_msg_count);
            holder.newMsg = (TextView) convertView.findViewById(R.id.tv_new_msg);
            holder.time = (TextView) convertView.findViewById(R.id.tv_msg_time);
            holder.msgContent = (TextView) convertView.findViewById(R.id.tv_msg_content);
            holder.departAddrs = (TextView) convertView.findViewById(R.id.tv_depart_addrs);
            holder.destAddrs = (TextView) convertView.findViewById(R.id.tv_dest_addrs);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderMessage orderMessage = getItem(position);

        // The avatar loads asynchronously through ImageLoader, with options chosen by
        // Utility.getListItem from the gender flag.
        imageLoader.displayImage(orderMessage.getThumbAvatarURL(), holder.avatar, Utility.getListItem(orderMessage.isMale()));

        // Zero or negative counts hide the badge; a positive count such as 3 shows "3".
        if(orderMessage.getUnReadCount() <= 0 ) {
            holder.newMsgCount.setVisibility(View.GONE);
        }else {
            holder.newMsgCount.setVisibility(View.VISIBLE);
            holder.newMsgCount.setText(String.valueOf(orderMessage.getUnReadCount()));
        }

        // Both endpoints use the UI-formatted address getters.
        holder.departAddrs.setText(orderMessage.getUIDepartAddrs());
        holder.destAddrs.setText(orderMessage.getUIDestAddrs());

        holder.time.setText(orderMessage.getUILatestTime());

        holder.msgContent.setText(orderMessage.getMessage());

        return convertView;
    }

    /**
     * Holds the views of one order row and is stored as the row's tag.
     */
    static class ViewHolder {
        public ImageView avatar;
        public TextView newMsg;
        public TextView newMsgCount;
        public TextView time;
        public TextView departAddrs;
        public TextView destAddrs;
        public TextView msgContent;
    }
}
