/*
 * Same list behaviour as its parent, with empty-state texts for timed carpool demands.
 */
package com.galnemex.shareCar.ui.owner.main.frames;

/**
 *
 * 计时拼车
 *
 */
public class DriverShortTimeListFragment extends DriverGrabSuiteListFragment {

	@Override
	protected void initUI() {
		super.initUI();
		noDataTitle.setText("哎呀呀,拼车需求都被抢光了");
		noDataContent.setText("下次下手一定要快哟");
	}
	
}
