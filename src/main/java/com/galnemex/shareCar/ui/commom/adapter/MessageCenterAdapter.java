/*
 * Binds message entries to rows showing avatar, title, content, and either a new-message marker or
 * a time. Read state decides which of the marker and the time is shown. Each bind sets both
 * visibilities, which clears what a recycled row showed before.
 */
package com.galnemex.shareCar.ui.commom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.model.Message;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MessageCenterAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<Message> msgList;

    private ImageLoader imageLoader = ImageLoader.getInstance();


    public MessageCenterAdapter(Context context, ArrayList<Message> msgList) {

        this.mContext = context;
        this.msgList = msgList;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Child views are looked up once per inflated row and cached in the tag.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.listitem_message_center, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.newMsg = (TextView) convertView.findViewById(R.id.tv_new_msg);
            holder.title = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.time = (TextView) convertView.findViewById(R.id.tv_msg_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_msg_content);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Message msg = msgList.get(position);

        // Utility.getListItem is given the isMale flag, so the display options passed to
        // ImageLoader vary with it.
        imageLoader.displayImage(msg.getThumbAvatarURL(), holder.avatar, Utility.getListItem(msg.isMale()));
        holder.title.setText(msg.getTitle());

        // Unread messages show the marker and hide the time, while read messages hide the marker
        // and show getUICreateTime. The time text is only set in the read branch, so a hidden time
        // view may still hold an earlier row's text.
        if (!msg.isRead()) {
            holder.newMsg.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.GONE);
        } else {
            holder.newMsg.setVisibility(View.GONE);
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(msg.getUICreateTime());
        }

        holder.content.setText(msg.getContent());

        return convertView;
    }

    /**
     * Holds the five views of one message row and is stored as that row's tag.
     */
    static class ViewHolder {
        public ImageView avatar;
        public TextView newMsg;
        public TextView title;
        public TextView time;
        public TextView content;
    }
}
