/*
 * Draws each message row from a list it shares with its caller and reuses row views through a
 * holder stored in each view's tag.
 */
package com.galnemex.shareCar.ui.commom.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.beanMode.BriefMessage;
import com.galnemex.frame.beanType.RedirectType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

import java.util.List;

public class MessageAdapter extends MyBaseAdapter {

    private LayoutInflater inflater;
    private List<BriefMessage> mListDatas;

    public MessageAdapter(Context context, List<BriefMessage> listDatas) {
        super(context, null, 0, null, null);
        // The caller's list is kept by reference, so getCount and getItem follow its changes after
        // notifyDataSetChanged.
        this.mListDatas = listDatas;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mListDatas.size();
    }

    @Override
    public BriefMessage getItem(int position) {
        return mListDatas.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        BriefMessage order = getItem(position);

        ViewHolder viewHodler;
        // A new row is inflated and given a holder. A recycled row reuses its tagged holder and
        // skips the findViewById lookups.
        if (convertView == null) {
            viewHodler = new ViewHolder();
            convertView = inflater.inflate(viewHodler.viewResId, null, false);
            viewHodler.findView(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }

        viewHodler.setValue(order);
        return convertView;
    }

    private class ViewHolder {

        public int viewResId = R.layout.listitem_message_center;
        private ImageView ico;
        private TextView title;
        private TextView content;
        private TextView time;

        public void findView(View convertView) {
            ico = (ImageView)convertView.findViewById(R.id.iv_ower_avatar);
            title = (TextView) convertView.findViewById(R.id.tv_title);
            time = (TextView) convertView.findViewById(R.id.tv_msg_time);
            content = (TextView) convertView.findViewById(R.id.tv_msg_content);
        }

        public void setValue(BriefMessage msg) {

            // Both branches set an icon, so a recycled row never keeps the read state of the
            // previous message it showed.
            if (msg.isUnReaded()) {
                ico.setImageResource(R.drawable.ic_sys_msg_read_no);
            }else {
                ico.setImageResource(R.drawable.ic_sys_msg_read);
            }

            // The title comes from the group type: order detail and path detail get their own
            // labels, and every other type gets a fixed default title.
            if (msg.getMsgGtype() == RedirectType.eTypeOrderDetail) {
                setViewText(title, "订单通知");
            } else if (msg.getMsgGtype() == RedirectType.eTypePathDetail) {
                setViewText(title, "线路详情");
            } else {
                setViewText(title, "爱拼车");
            }

            setViewText(time, msg.getUIMsgTime());
            setViewText(content, msg.getMsgContent());
        }

    }

}
