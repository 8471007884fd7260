/*
 * Shows an owner's profile, car details and received reviews from the base detail screen's loaded
 * data.
 */
package com.galnemex.shareCar.ui.owner.profile;

import com.galnemex.shareCar.ui.commom.details.UserDetailBaseActivity;

/**
 * 车主详情：车主、车辆信息（intent 的 "user"、"carInfo"）和收到的评价
 */
public class DriverInfoActivity extends UserDetailBaseActivity {

    @Override
    protected void initData() {
        super.initData();
        // When no user was supplied nothing is rendered.
        if (userInfo != null) {
            showDirverInfo(userInfo, carInfo);
        }
    }
}
