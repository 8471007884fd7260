/*
 * Reuses the passenger detail screen unchanged for a car owner, only replacing its title.
 */
package com.galnemex.shareCar.ui.owner;

import com.galnemex.shareCar.ui.passenger.UserPassengerDetailActivity;

/**
 * 车主详情（intent 的 "id"）：与乘客详情相同的资料页，标题为车主详情
 */
public class UserCarOwnerDetailActivity extends UserPassengerDetailActivity {

    @Override
    protected void initData() {
        super.initData();
        // Set after the parent's initData so it overrides any title set there.
        setTitle("车主详情");
    }
}
