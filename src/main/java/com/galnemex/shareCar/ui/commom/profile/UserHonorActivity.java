/*
 * Shows the current user's own reviews through UserDetailBaseActivity. isSelfComment returns true,
 * and after the base initData runs, showMineInfo displays the inherited userInfo.
 */
package com.galnemex.shareCar.ui.commom.profile;

import android.os.Bundle;

import com.galnemex.shareCar.ui.commom.details.UserDetailBaseActivity;

/**
 * <pre>
 * 功能说明: 我的评价
 * </pre>
 */
public class UserHonorActivity extends UserDetailBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("我的评价");
	}
	
	@Override
	protected boolean isSelfComment() {
		return true;
	}

	@Override
	protected void initData() {
		super.initData();
		showMineInfo(userInfo);
	}

}
