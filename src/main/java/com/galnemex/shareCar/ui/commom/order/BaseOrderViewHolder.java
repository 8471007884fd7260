/*
 * Fills one order row in a list: findView caches the row's child views, then setDriverValue or
 * setPassagerValue writes one order into them. Both paths set the avatar through the shared
 * MyBaseAdapter, call setValue for the route, amount, time and status text, and then set the red
 * dot and the status text color. Only the driver path also shows or hides the authentication
 * badge.
 */
package com.galnemex.shareCar.ui.commom.order;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.beanMode.BaseBriefOrder;
import com.galnemex.frame.beanMode.BaseRoute;
import com.galnemex.frame.beanMode.CarInfo;
import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.PassengerBriefOrder;
import com.galnemex.frame.beanType.LicenseAuthStatus;
import com.galnemex.frame.model.User;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

/***
 * BaseOrder Views Holder
 *
 */
public class BaseOrderViewHolder {

  /**
   * Layout resource for the row this holder fills; findView expects each view id it looks up to
   * exist in the inflated row.
   */
  public int viewId = R.layout.listitem_order_base;
  public MyBaseAdapter adapter;

  /**
   * These fields stay null until findView has run on the row view, so findView must come before
   * any set method.
   */
  protected ImageView iv_ower_avatar, iv_author, iv_red;
  protected TextView tv_depart_addr;
  protected TextView tv_dest_addr;
  protected TextView tv_money;
  protected TextView tv_money_float;
  protected TextView tv_time;
  protected TextView tv_status;

  /**
   * The adapter is kept for its setViewImage and setViewText helpers, which every value setter
   * goes through.
   */
  public BaseOrderViewHolder(MyBaseAdapter adapter) {
    super();
    this.adapter = adapter;
  }

  /**
   * 对基本类型的view进行赋值操作.
   * 
   * @param convertView
   */
  public void findView(View convertView) {
    // 头像,和认证标签
    iv_ower_avatar = (ImageView) convertView.findViewById(R.id.iv_ower_avatar);
    iv_author = (ImageView) convertView.findViewById(R.id.iv_author);
    iv_red = (ImageView) convertView.findViewById(R.id.iv_red);

    // 路线信息
    tv_depart_addr = (TextView) convertView.findViewById(R.id.tv_depart_addr);
    tv_dest_addr = (TextView) convertView.findViewById(R.id.tv_dest_addr);

    // 金额
    tv_money = (TextView) convertView.findViewById(R.id.tv_money);
    tv_money_float = (TextView) convertView.findViewById(R.id.tv_money_float);
    // 时间
    tv_time = (TextView) convertView.findViewById(R.id.tv_time);
    // 状态
    tv_status = (TextView) convertView.findViewById(R.id.tv_status);
  }

  /***
   * 对abstract BaseBriefOrder 进行常用属性的赋值操作
   * 
   * @param value
   * @param isShow_DepartTimeOriginal_Status true: 行程已结束, 状态文字显示为灰色.
   *        false: 状态文字显示为蓝色。
   */
  public void setDriverValue(
          DriverBriefOrder value, boolean isShow_DepartTimeOriginal_Status) {
    User user = value.getUserInfo();

    // Driver rows show the order owner's thumbnail avatar.
    adapter.setViewImage(iv_ower_avatar, user.getThumbAvatarUrl());
    setValue(value);
    // The badge state comes from the user's id authentication status.
    setUserAuthored(user.getAuthStatus(user.getIdAuth()));
    setRedPoint(value.isNewForDriver());
    setRedText(isShow_DepartTimeOriginal_Status);
  }

  /***
   * 对abstract BaseBriefOrder 进行常用属性的赋值操作
   * 
   * @param value
   * @param isShow_DepartTimeOriginal_Status true: 行程已结束, 状态文字显示为灰色.
   *        false: 状态文字显示为蓝色。
   */
  public void setPassagerValue(
          PassengerBriefOrder value, boolean isShow_DepartTimeOriginal_Status) {
    CarInfo car = value.getCarInfo();
    if (value.isMineRoute()) {
      adapter.setViewImage(iv_ower_avatar, "drawable://" + R.drawable.default_car_plus);
    } else {
      adapter.setViewImage(iv_ower_avatar, car.getCarPicUrl(true));
    }
    setValue(value);
    setRedPoint(value.isNewForPassager());
    setRedText(isShow_DepartTimeOriginal_Status);
  }

  /** 基本赋值操作 */
  public void setValue(BaseBriefOrder value) {
    BaseRoute route = value.getRouteInfo();
    adapter.setViewText(tv_depart_addr, route.getDepartAddr());
    adapter.setViewText(tv_dest_addr, route.getDestAddr());
    // The amount is split over two TextViews, one for the integer part and one for the fractional
    // part.
    adapter.setViewText(tv_money, value.getUIOrderAmount2Int());
    adapter.setViewText(tv_money_float, value.getUIOrderAmount2Float());
    adapter.setViewText(tv_time, route.getUIDepartTimeNear3Day());
    adapter.setViewText(tv_status, value.getStatusDesc());
  }

  private void setUserAuthored(LicenseAuthStatus type) {
    // Only eTypeAuthored shows the badge; every other status hides it with GONE, so it takes no
    // space.
    if (type == LicenseAuthStatus.eTypeAuthored)
      iv_author.setVisibility(View.VISIBLE);
    else
      iv_author.setVisibility(View.GONE);
  }

  public void setRedPoint(boolean isShow) {
    // GONE, not INVISIBLE, so a hidden dot leaves no gap in the row.
    if (isShow) {
      iv_red.setVisibility(View.VISIBLE);
    } else {
      iv_red.setVisibility(View.GONE);
    }
  }

  /**
   * The color is set on every call, so a recycled row never keeps the previous order's status
   * color.
   */
  public void setRedText(boolean isFinish) {
    if (isFinish) {// 行程已经结束
      tv_status.setTextColor(Color.parseColor("#666666"));
    } else {
      tv_status.setTextColor(Color.parseColor("#00a0e8"));
    }
  }
}
