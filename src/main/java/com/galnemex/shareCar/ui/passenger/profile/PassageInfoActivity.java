/*
 * Passenger-side user details: isDriverInfo answers false, and initData passes userInfo to
 * showPassagerInfo with false after the base setup.
 */
package com.galnemex.shareCar.ui.passenger.profile;

import com.galnemex.shareCar.ui.commom.details.UserDetailBaseActivity;

/**
 * 乘客详情：乘客信息和收到的评价（intent 的 "user"），可以匿名举报
 */
public class PassageInfoActivity extends UserDetailBaseActivity {

    @Override
    protected boolean isDriverInfo() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        // Nothing is shown when userInfo is still null after super.initData().
        if (userInfo != null) {
            showPassagerInfo(userInfo, false);
        }
    }
}
