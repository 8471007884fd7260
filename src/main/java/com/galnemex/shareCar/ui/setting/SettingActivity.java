/*
 * Settings screen for switching between the passenger and car-owner roles, logging out, and
 * opening the safety, strategy, circle-info and About screens. initData reads the current User
 * from GlobalInfo, marks the current role, and wires up the row for the other role. Every tap goes
 * through one listener, which logs a Lotuseed event chosen by role and then acts. A role switch or
 * logout shows a non-cancellable progress dialog around a NetHTTPClient call. On completion it
 * starts the target activity and has ActivityStackManager finish every other tracked activity.
 */
package com.galnemex.shareCar.ui.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.widget.ProgressDialogFragment;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.ui.commom.login.LoginLastUserActivity;
import com.galnemex.shareCar.ui.owner.MainCarOwnerActivity;
import com.galnemex.shareCar.ui.passenger.MainPassengerActivity;
import com.galnemex.shareCar.uiframe.ActivityStackManager;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;
import com.lotuseed.android.Lotuseed;

public class SettingActivity extends BaseActivity {

	/**
	 * Set once in initData and read by every click branch, so initData must run before any tap
	 * reaches the listener.
	 */
	User user;
	private TextView test;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		initActionBar();
		setTitle(R.string.title_setting);
		test=(TextView) findViewById(R.id.tv_test);
	}

	@Override
	protected void initData() {
		super.initData();

		/**
		 * 获取用户信息,已判断用户身份
		 */
		user = GlobalInfo.getInstance().getUser();

		// Each role registers a listener only on the opposite role's row, so the already-selected
		// role row gets no listener here.
		if (!user.isCarOwner()) // 乘客身份
		{
			Lotuseed.onEvent(AppLotuseed.lotuseed[37],
					AppLotuseed.lotuseed[37], true);

			findViewById(R.id.rl_select_owner).setOnClickListener(listener);
			showPassengerChecked();// 显示乘客身份点击效果
		} else {
			Lotuseed.onEvent(AppLotuseed.lotuseed[71],
					AppLotuseed.lotuseed[71], true);

			findViewById(R.id.rl_select_passenger).setOnClickListener(listener);
			showCarOwnerChecked();// 显示车主身份点击效果
		}

		findViewById(R.id.tv_about).setOnClickListener(listener);
		findViewById(R.id.btn_exit).setOnClickListener(listener);
		findViewById(R.id.tv_safe).setOnClickListener(listener);
		findViewById(R.id.tv_strategy).setOnClickListener(listener);
		findViewById(R.id.tv_round_info).setOnClickListener(listener);

		test.setVisibility(View.GONE);
	}

	/**
	 * The two check marks are kept mutually exclusive: one image is hidden and the other is shown.
	 */
	private void showPassengerChecked() {
		findViewById(R.id.image_owner_checked).setVisibility(View.GONE);
		findViewById(R.id.image_passenger_checked).setVisibility(View.VISIBLE);
	}

	private void showCarOwnerChecked() {
		findViewById(R.id.image_passenger_checked).setVisibility(View.GONE);
		findViewById(R.id.image_owner_checked).setVisibility(View.VISIBLE);
	}

	@SuppressLint("NewApi")
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 乘客身份
			case R.id.rl_select_passenger:
				Lotuseed.onEvent(AppLotuseed.lotuseed[74],
						AppLotuseed.lotuseed[74], true);

				// The switch runs only when the stored user is a car owner. Otherwise this tap
				// just logs the event.
				if (user.isCarOwner()) {
					// 按钮设置为切换身份的线程状态
					if (!Utility.isNetWorkOffAndNotify()) {
						// Non-cancellable, so the user cannot dismiss it and start a second switch
						// while the request is pending.
						final DialogFragment dialogFragment = new ProgressDialogFragment(
								R.string.summit);
						dialogFragment.setCancelable(false);
						dialogFragment.show(getSupportFragmentManager(), "");

						// This call differs from the owner branch below only in the fourth
						// argument, which is false here and true there.
						NetHTTPClient.getInstance().doSwitchRole(
								SettingActivity.this, false,
								getResources().getString(R.string.submit),
								false, new INetCallBack() {

									@Override
									public void onFinish(ResponseData resp) {
										// dismissAllowingStateLoss is used because the callback
										// can arrive after the activity has saved its state, when
										// a plain dismiss would throw.
										dialogFragment
												.dismissAllowingStateLoss();
										if (resp.isSuccess()) {
											// 显示切换乘客点击状态
											showPassengerChecked();

											Intent intent = new Intent(
													SettingActivity.this,
													MainPassengerActivity.class);
											startActivity(intent);
											// After the passenger home starts,
											// ActivityStackManager finishes every tracked activity
											// except MainPassengerActivity.
											ActivityStackManager
													.getInstance()
													.finishAllActivityExcept(
															MainPassengerActivity.class);
										} else {
											showToast(resp.getErrorText());
										}
									}
								});
					}
				}
				break;

			// 车主身份
			case R.id.rl_select_owner:
				if (!user.isCarOwner()) {
					Lotuseed.onEvent(AppLotuseed.lotuseed[40],
							AppLotuseed.lotuseed[40], true);
				} else {
					Lotuseed.onEvent(AppLotuseed.lotuseed[75],
							AppLotuseed.lotuseed[75], true);
				}

				// A user who is already a car owner skips the request entirely, so this tap only
				// logs the event.
				if (!user.isCarOwner()) {
					// 按钮设置为切换身份的线程状态
					if (!Utility.isNetWorkOffAndNotify()) {
						final DialogFragment dialogFragment = new ProgressDialogFragment(
								R.string.summit);
						dialogFragment.setCancelable(false);
						dialogFragment.show(getSupportFragmentManager(), "");

						NetHTTPClient.getInstance().doSwitchRole(
								SettingActivity.this, false,
								getResources().getString(R.string.submit),
								true, new INetCallBack() {

									@Override
									public void onFinish(ResponseData resp) {
										dialogFragment
												.dismissAllowingStateLoss();
										if (resp.isSuccess()) {
											// 显示切换车主点击状态
											showCarOwnerChecked();

											Intent intent = new Intent();
											intent.setClass(SettingActivity.this,MainCarOwnerActivity.class);
											// The owner home receives shouldAuth=true, and only
											// this switch path sets that extra.
											intent.putExtra("shouldAuth", true);
											startActivity(intent);
											ActivityStackManager
													.getInstance()
													.finishAllActivityExcept(
															MainCarOwnerActivity.class);
										} else {
											showToast(resp.getErrorText());
										}
									}
								});
					}
				}
				break;

			// 关于我们
			case R.id.tv_about:
				// About, circle info, exit, safety and strategy each log one of two events chosen
				// by the current role before acting.
				if (!user.isCarOwner()) {
					Lotuseed.onEvent(AppLotuseed.lotuseed[42],
							AppLotuseed.lotuseed[42], true);
				} else {
					Lotuseed.onEvent(AppLotuseed.lotuseed[77],
							AppLotuseed.lotuseed[77], true);
				}

				Intent intent1 = new Intent(SettingActivity.this,
						AboutUsActivity.class);
				startActivity(intent1);
				break;

			// 圈子信息
			case R.id.tv_round_info:
				if (!user.isCarOwner()) {
					Lotuseed.onEvent(AppLotuseed.lotuseed[41],
							AppLotuseed.lotuseed[41], true);
				} else {
					Lotuseed.onEvent(AppLotuseed.lotuseed[76],
							AppLotuseed.lotuseed[76], true);
				}

				Intent intent_round_info = new Intent(SettingActivity.this,
						WebActivity.class);
				String args = GlobalInfo.getInstance().getActiveUrlArgs();
				// The address is the fixed page, a question mark, then GlobalInfo's active URL
				// args taken verbatim. Args "a=1&b=2" give "page?a=1&b=2", and empty args leave a
				// trailing "?".
				String url = String.format("%s?%s", "http://bo.carshare.example/boo/mobilecarlist.htm", args);
				intent_round_info.putExtra("url", url);
				startActivity(intent_round_info);
				break;

			// 退出应用
			case R.id.btn_exit:
				if (!user.isCarOwner()) {
					Lotuseed.onEvent(AppLotuseed.lotuseed[43],
							AppLotuseed.lotuseed[43], true);
				} else {
					Lotuseed.onEvent(AppLotuseed.lotuseed[78],
							AppLotuseed.lotuseed[78], true);
				}

				// When isNetWorkOffAndNotify reports no network, no logout request is sent and
				// this screen stays open.
				if (!Utility.isNetWorkOffAndNotify())// 网络可用
				{
					final DialogFragment dialogFragment = new ProgressDialogFragment(
							R.string.summit);
					dialogFragment.setCancelable(false);
					dialogFragment.show(getSupportFragmentManager(), "");

					NetHTTPClient.getInstance().doLogout(SettingActivity.this,
							false, getResources().getString(R.string.submit),
							new INetCallBack() {

								@Override
								public void onFinish(ResponseData resp) {
									// resp is never read, so success and failure both lead to
									// LoginLastUserActivity, with every other tracked activity
									// finished.
									dialogFragment.dismissAllowingStateLoss();
									// 注销失败也执行注销
									Intent intent = new Intent(SettingActivity.this,LoginLastUserActivity.class);
									startActivity(intent);
									ActivityStackManager.getInstance().finishAllActivityExcept(LoginLastUserActivity.class);
								}
							});
				}
				break;

			// 安全保障
			case R.id.tv_safe:
				if (!user.isCarOwner()) {
					Lotuseed.onEvent(AppLotuseed.lotuseed[38],
							AppLotuseed.lotuseed[38], true);
				} else {
					Lotuseed.onEvent(AppLotuseed.lotuseed[72],
							AppLotuseed.lotuseed[72], true);
				}
				
				Intent intent_driverlicence = new Intent(SettingActivity.this,ShareSafeActivity.class);
				startActivity(intent_driverlicence);
				break;

			// 入圈策略
			case R.id.tv_strategy:
				if (!user.isCarOwner()) {
					Lotuseed.onEvent(AppLotuseed.lotuseed[39],
							AppLotuseed.lotuseed[39], true);
				} else {
					Lotuseed.onEvent(AppLotuseed.lotuseed[73],
							AppLotuseed.lotuseed[73], true);
				}

				Intent intent6 = new Intent(SettingActivity.this,ShareStrategyActivity.class);
				startActivity(intent6);
				break;

			default:
				break;
			}
		}
	};

}
