/*
 * Passenger order history screen with two tabs, "未完成" and "已完成", shown by
 * MainPassagerOrderListIngFrames and MainPassagerOrderListFinishFrames. initIndicator ignores its
 * arguments and passes its own title, tab labels and fragments to MyFragmentManagers.
 */
package com.galnemex.shareCar.ui.passenger.main;

import android.support.v4.app.Fragment;

import com.galnemex.shareCar.ui.passenger.main.frames.MainPassagerOrderListFinishFrames;
import com.galnemex.shareCar.ui.passenger.main.frames.MainPassagerOrderListIngFrames;
import com.galnemex.shareCar.uiframe.MyFragmentManagers;

public class MainPassagerOrderFragmentManager extends MyFragmentManagers {

    @Override
    protected void initIndicator(String barTitle, String[] litteTitles, Fragment[] fragments) {
        super.initIndicator("拼车记录", new String[] { "未完成", "已完成" }, new Fragment[] {
                new MainPassagerOrderListIngFrames(), new MainPassagerOrderListFinishFrames() });
    }


}
