/*
 * Holds the views of a coupon row built from one shared layout, which has an amount block and an
 * event block. findView must run first to fill the fields. setValue then shows a coupon with its
 * amount, title and validity period, and colors these by usability. setValueEvent instead shows an
 * event's name and period with a status image. Each bind sets the visibility of both blocks, so a
 * row shows the right block whichever mode it was last used in.
 */
package com.galnemex.shareCar.ui.commom.account.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.beanMode.Coupon;
import com.galnemex.frame.beanMode.CouponEvent;
import com.galnemex.shareCar.R;

public class CouponViewHoler {
    /**
     * Layout id the adapters inflate for this holder. It is set in the constructor so callers know
     * what to inflate before findView.
     */
    public int viewResId;

    private LinearLayout linear_amount;
    private LinearLayout linear_event;

    TextView tv_coupon_amount_single;
    TextView tv_coupon_amount;
    TextView tv_coupon_title;
    TextView tv_exprier_time;
    ImageView status;

    public CouponViewHoler() {
        viewResId = R.layout.listitem_coupon_details;
    }

    public void findView(View convertView) {
        linear_amount = (LinearLayout) convertView.findViewById(R.id.linear_amount);
        linear_event = (LinearLayout) convertView.findViewById(R.id.linear_event);

        this.tv_coupon_amount_single = (TextView) convertView.findViewById(R.id.tv_coupon_amount_single);
        this.tv_coupon_amount = (TextView) convertView.findViewById(R.id.tv_coupon_amount);
        this.tv_coupon_title = (TextView) convertView.findViewById(R.id.tv_coupon_title);
        this.tv_exprier_time = (TextView) convertView.findViewById(R.id.tv_exprier_time);
        // The status image is searched only inside the event block, so the layout must place it
        // within linear_event.
        this.status = (ImageView) linear_event.findViewById(R.id.image_coupon_status);
    }

    /**
     * Looks up only the four text views. The amount block, the event block and the status image
     * keep their earlier values, and both bind methods use them.
     */
    public void findViewEvent(View convertView) {
        this.tv_coupon_amount_single = (TextView) convertView.findViewById(R.id.tv_coupon_amount_single);
        this.tv_coupon_amount = (TextView) convertView.findViewById(R.id.tv_coupon_amount);
        this.tv_coupon_title = (TextView) convertView.findViewById(R.id.tv_coupon_title);
        this.tv_exprier_time = (TextView) convertView.findViewById(R.id.tv_exprier_time);
    }

    public void setValue(Coupon object) {
        // Delegates with the coupon's own usable flag. Adapters that already know the row type
        // call the two-argument form directly.
        setValue(object, object.isCanUse());
    }

    public void setValue(Coupon coupon, boolean isCanUse) {
        // 	显示优惠金额
        tv_coupon_amount.setText(coupon.getUIAmount());

        // 优惠券的title
        tv_coupon_title.setText(coupon.getTitle());

        // 优惠券的有效期
        String exptime = "有效期:" + coupon.getUIStartTime() + " — " + coupon.getUIExpireTime();
        tv_exprier_time.setText(exptime);

        // Both blocks are reset on every bind, because a recycled row may last have shown an event
        // with the amount block hidden.
        linear_amount.setVisibility(View.VISIBLE);
        linear_event.setVisibility(View.GONE);

        // 优惠券可不可用
        if (isCanUse) {
            tv_coupon_amount_single.setTextColor(Color.parseColor("#FFA201"));
            tv_coupon_amount.setTextColor(Color.parseColor("#FFA201"));
            tv_coupon_title.setTextColor(Color.parseColor("#333333"));
            tv_exprier_time.setTextColor(Color.parseColor("#666666"));

        } else {
            tv_coupon_amount_single.setTextColor(Color.parseColor("#999999"));
            tv_coupon_amount.setTextColor(Color.parseColor("#999999"));
            tv_coupon_title.setTextColor(Color.parseColor("#999999"));
            tv_exprier_time.setTextColor(Color.parseColor("#999999"));

        }
    }

    public void setValueEvent(CouponEvent coupon) {
        // 优惠券的有效期
        String exptime = "有效期: " + coupon.getUIStartTime() + "—" + coupon.getUIExpireTime();
        tv_coupon_title.setText(coupon.getName());
        tv_exprier_time.setText(exptime);

        // 优惠券可不可用
        linear_amount.setVisibility(View.GONE);
        linear_event.setVisibility(View.VISIBLE);
        // The status image follows the event's own isCanUse, with one drawable for each state.
        if (coupon.isCanUse()) {
            status.setImageResource(R.drawable.ic_coupon_n);
        } else {
            status.setImageResource(R.drawable.ic_coupon_p);
        }
    }

}
