/*
 * Feeds a list of DriverBriefOrder entries to a list view in three row styles: a subject banner, a
 * grabbable order and an empty placeholder, chosen per item by its isEmpty and isSubject flags.
 * getItemViewType picks the style and getViewTypeCount declares three, so the list recycles a row
 * only into an item of the same style. getView inflates or reuses a row whose tag holds the
 * matching inner holder, then binds the item through it. Each holder knows its layout id, looks up
 * its child views once and sets values on every bind, with images loaded through the overridden
 * setViewImage.
 */
package com.galnemex.shareCar.ui.owner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.beanMode.BaseRoute;
import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.OrderSubject;
import com.galnemex.frame.beanType.LicenseAuthStatus;
import com.galnemex.frame.model.User;
import com.galnemex.frame.utils.FrameHelp;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;
import com.galnemex.shareCar.utils.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GrabOrderAdapter extends MyBaseAdapter {
    private LayoutInflater inflater;
    private List<DriverBriefOrder> mListDatas;

    /**
     * Must equal the number of style constants below, which must stay within 0 to 2, because a
     * list view requires every view type to be below the type count.
     */
    private final int    styleCount = 3;
    private final int    styleSubject = 0;//专题
    private final int    styleOrder   = 1;//订单
    private final int    styleEmpty   = 2;//空数据
    Context context;

    public GrabOrderAdapter(Context context, List<DriverBriefOrder> datas) {
        super(context,null,0,null,null);
        this.context=context;
        this.mListDatas = datas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // The base result is discarded; the style comes only from the item.
        super.getItemViewType(position);
        DriverBriefOrder order = getItem(position);
        // Empty wins over subject: isEmpty true gives style 2 whatever isSubject says; otherwise a
        // subject gives 0 and anything else gives 1.
        return order.isEmpty() ? styleEmpty : (order.isSubject() ?  styleSubject : styleOrder);
    }

    @Override
    public int getViewTypeCount() {
        super.getViewTypeCount();
        return styleCount;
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
    public void setViewImage(ImageView v, String uri) {
        // Every image in this adapter, subject banners included, is loaded with the rounded avatar
        // option and the base adapter's first-display listener.
        ImageLoader.getInstance().displayImage(uri, v, ImageDisplayOptions.getAvatarRoundOption(), animateFirstListener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DriverBriefOrder data = getItem(position);
        ViewOrderHolder viewHodler=null;
        ViewSubjectHolder viewTopicHolder=null;
        ViewEmptyHolder viewEmpty=null;
        // The style is computed once and drives inflation, holder lookup and binding, so the three
        // switches below always agree.
        int styleType=getItemViewType(position);
        if (convertView == null) {
            switch (styleType) {
                case styleSubject:
                    viewTopicHolder=new ViewSubjectHolder();
                    convertView = inflater.inflate(viewTopicHolder.viewResid, null, false);
                    viewTopicHolder.findView(convertView);
                    convertView.setTag(viewTopicHolder);
                    break;
                case styleOrder:
                    viewHodler = new ViewOrderHolder();
                    convertView = inflater.inflate(viewHodler.viewResid, null, false);
                    viewHodler.findView(convertView);
                    convertView.setTag(viewHodler);
                    break;
                case styleEmpty:
                    viewEmpty = new ViewEmptyHolder();
                    convertView = inflater.inflate(viewEmpty.viewResid, null, false);
                    viewEmpty.findView(convertView);
                    convertView.setTag(viewEmpty);
                    break;
                default:break;
            }
        } else {
            // The list hands back only a view of the same type, so the tag cast matches the holder
            // class of this style.
            switch (styleType) {
                case styleSubject:
                    viewTopicHolder=(ViewSubjectHolder)convertView.getTag();
                    break;
                case styleOrder:
                    viewHodler=(ViewOrderHolder)convertView.getTag();
                    break;
                case styleEmpty:
                    viewEmpty = (ViewEmptyHolder) convertView.getTag();
                    break;
            }
        }

        switch (styleType) {
            case styleSubject:
                viewTopicHolder.setValue(data);
                break;
            case styleOrder:
                viewHodler.setValue(data);
                break;
            case styleEmpty:
                viewEmpty.setValue(data);
                break;
        }
        return convertView;
    }

    /**
     * Binds one order row: owner avatar and auth badge, both route ends, the amount split into
     * integer and fractional text, the departure time, the distance and the system-added price
     * marker.
     */
    private class ViewOrderHolder {
        public int viewResid = R.layout.listitem_grab_order;

        ImageView iv_ower_avatar;
        ImageView iv_author;
        TextView tv_depart_addr;
        TextView tv_dest_addr;
        TextView tv_time_near_3;
        TextView tv_time;
        TextView tv_miles;
        TextView tv_money;
        TextView tv_money_float;

        ImageView iv_sys_price_added;

        public void findView(View v) {
            iv_ower_avatar = (ImageView) v.findViewById(R.id.iv_ower_avatar);
            iv_author = (ImageView) v.findViewById(R.id.iv_author);
            tv_depart_addr = (TextView) v.findViewById(R.id.tv_depart_addr);
            tv_dest_addr = (TextView) v.findViewById(R.id.tv_dest_addr);
            tv_time_near_3 = (TextView) v.findViewById(R.id.tv_time_near_3);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_miles = (TextView) v.findViewById(R.id.tv_miles);
            tv_money = (TextView) v.findViewById(R.id.tv_money);
            tv_money_float = (TextView) v.findViewById(R.id.tv_money_float);

            iv_sys_price_added = (ImageView) v.findViewById(R.id.iv_sys_price_added);
        }

        public void setValue(DriverBriefOrder data) {
            // User info and route info are used without null checks, so every order row needs
            // both.
            User flowUser = data.getUserInfo();
            BaseRoute r = data.getRouteInfo();
            setViewImage(iv_ower_avatar, flowUser.getThumbAvatarUrl());
            // The badge depends on the status returned for the user's id auth value and shows only
            // when that status is eTypeAuthored.
            LicenseAuthStatus drivingLicenceAuth = flowUser.getAuthStatus(flowUser.getIdAuth());
            setUserAuthored(drivingLicenceAuth);
            setViewText(tv_depart_addr, r.getDepartAddr());
            setViewText(tv_dest_addr, r.getDestAddr());
            setViewText(tv_money, data.getUIOrderAmount2Int());
            setViewText(tv_money_float, data.getUIOrderAmount2Float());

            showTime(r);
            showDistance(data);
            setGrabStatus(data.isCarCanBeGrabed());
            showSysPriceAdded(data.isSysAddedPrice());
        }

        /**
         * When the formatted time starts with 今天 the word moves into its own label: "今天 08:30"
         * shows 今天 in tv_time_near_3 and "08:30" in tv_time; any other text goes whole into
         * tv_time and the label is hidden.
         */
        private void showTime(BaseRoute r) {
            String departTime = r.getUIDepartTimeNear3Day();
            if (departTime.startsWith("今天")) {
                setViewText(tv_time_near_3, "今天");
                // Only 今天 followed by a space is stripped; without the space tv_time keeps the
                // full text.
                setViewText(tv_time, departTime.replace("今天 ", ""));
                tv_time_near_3.setVisibility(View.VISIBLE);
            } else {
                setViewText(tv_time, departTime);
                tv_time_near_3.setVisibility(View.GONE);
            }
        }

        private void setUserAuthored(LicenseAuthStatus type) {
            if (type == LicenseAuthStatus.eTypeAuthored) {
                iv_author.setVisibility(View.VISIBLE);
            } else {
                iv_author.setVisibility(View.GONE);
            }
        }

        /**
         * Distance is in metres: -1 or less hides the label, below 1000 shows whole metres such as
         * 850m, and otherwise 2345 becomes 2.345 before getDouble1 formats it and km is appended.
         */
        private void showDistance(DriverBriefOrder data) {
            int s = data.getDistance();
            if (s<=-1){
                tv_miles.setVisibility(View.GONE);
            } else {
                tv_miles.setVisibility(View.VISIBLE);
                if (s<1000) {
                    tv_miles.setText(s+"m");
                } else {
                    tv_miles.setText(FrameHelp.getDouble1(s/1000.0)+"km");
                }
            }

        }

        private void setGrabStatus(boolean isCanGraber) {
        }

        /**
         * Visibility is set in both branches so a recycled row never keeps the marker of an
         * earlier order.
         */
        private void showSysPriceAdded(boolean isSysPriceAdded) {
            if (isSysPriceAdded) {
                iv_sys_price_added.setVisibility(View.VISIBLE);
            } else {
                iv_sys_price_added.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Subject rows show only a background image taken from the item's OrderSubject picture, so
     * such items must carry a subject.
     */
    private class ViewSubjectHolder {
        public int viewResid = R.layout.listitem_grab_order_topic;
        ImageView ivBg;

        public void findView(View v) {
            ivBg = (ImageView) v.findViewById(R.id.iv_Bg);
        }

        public void setValue(DriverBriefOrder data) {
            OrderSubject mSubject = data.getSubjects();
            setViewImage(ivBg, mSubject.getSubPic());
        }
    }

    /**
     * Placeholder rows only inflate their layout; there are no child views to find and nothing to
     * bind.
     */
    private class ViewEmptyHolder{
        public int viewResid = R.layout.listitem_grab_order_empty;

        public void findView(View v) {
        }

        public void setValue(DriverBriefOrder data) {
        }
    }

}
