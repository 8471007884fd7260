/*
 * Shows the user's credit in two tabs, passenger and driver, each backed by its own fragment, and
 * adds a rules button that opens a web page.
 */
package com.galnemex.shareCar.ui.commom.profile.credit;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galnemex.shareCar.ui.commom.activitys.WebViewActivity;
import com.galnemex.shareCar.ui.commom.profile.credit.frames.UserCreditAsDriver;
import com.galnemex.shareCar.ui.commom.profile.credit.frames.UserCreditAsPassager;
import com.galnemex.shareCar.uiframe.MyFragmentManagers;

/**
 * 展示信用
 */
public class UserCreditActivity  extends MyFragmentManagers {

    @Override
    protected void initIndicator(String barTitle, String[] litteTitles, Fragment[] fragments) {
        String[] subTitles = { "作为乘客", "作为车主"};
        Fragment[] subFragments = { new UserCreditAsPassager(), new UserCreditAsDriver() };
        super.initIndicator("我的信用", subTitles, subFragments);
    }

    @Override
    protected void initActionBar() {
        // Assigned before super.initActionBar() so the listener already exists when the base setup
        // runs; the button text is set only after that call.
        nextListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "http://act.carpool.example/doc/CreditPoint.html");
                startActivity(intent);
            }
        };

        super.initActionBar();
        next.setText("规则");
    }
}
