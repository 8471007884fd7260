/*
 * Shows the current user's personal center: avatar, name, age, sex, rating, driver tier, credit
 * text, ID check state and number of common routes, with rows that open detail screens. onCreate
 * draws first from the user cached in GlobalInfo, with an empty Account and zero routes. Each
 * onResume then fetches fresh data, stores the user back in GlobalInfo and redraws through
 * showUserInfo. showUserInfo also keeps the account and route count. The push-time object from the
 * latest fetch goes to the settings screen when the action-bar button is tapped.
 */
package com.galnemex.shareCar.ui.commom.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.Account;
import com.galnemex.frame.beanMode.PushTime;
import com.galnemex.frame.beanRes.UserInfoRes;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.author.ShowAuthor;
import com.galnemex.shareCar.ui.commom.profile.credit.UserCreditActivity;
import com.galnemex.shareCar.ui.commom.profile.setting.SetingControlPanel;
import com.galnemex.shareCar.ui.commom.route.AddDriverCommonRoutes;
import com.galnemex.shareCar.ui.passenger.profile.PassagerAuthor;
import com.galnemex.shareCar.utils.ImageDisplayOptions;

/**
 * <pre>
 * 功能说明: 主页个人中心
 * </pre>
 */
public class UserCenterActivity extends ShowAuthor {
	private ImageView ivUserHeard;

	private TextView tvUserName;

	private TextView tvUserAge;

	private ImageView ivUserSex;

	private TextView tvUserType;

	private TextView tvDriverIdenty;

	private TextView userCredit;
	private TextView tvComentPath;
	private TextView tvShareText;
	private RatingBar ratingBar;
	/**
	 * routeCount and account are overwritten by showUserInfo, so initData redraws with the last
	 * values it stored.
	 */
	private int routeCount = 0;
	private Account account;

	/**
	 * Read once when the activity object is built and replaced after each successful fetch; the
	 * route row checks it for null before use.
	 */
	private User userInfo = GlobalInfo.getInstance().getUser();
	/**
	 * Starts as an empty PushTime so the settings button has something to pass before the first
	 * fetch returns.
	 */
	private PushTime driverPushTime = new PushTime();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_user_center);
		initUI();
		initData();

		setTitle("个人中心");
	}

	@Override
	protected void initUI() {
		super.initUI();
		nextListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SetingControlPanel.class);
				// Settings receive whatever push time the last completed fetch assigned.
				intent.putExtra("driverPushTime", driverPushTime);
				startActivity(intent);
			}
		};
		super.initActionBar();

		setNextBackground(R.drawable.bg_setting);

		ivUserHeard = (ImageView) findViewById(R.id.iv_ower_avatar);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);

		tvUserName = (TextView) findViewById(R.id.tv_user_name);
		tvUserAge = (TextView) findViewById(R.id.tv_user_age);
		ivUserSex = (ImageView) findViewById(R.id.iv_user_sex);

		tvUserType = (TextView) findViewById(R.id.tv_user_author_p);

		tvDriverIdenty = (TextView) findViewById(R.id.tv_user_driver_identy);

		userCredit = (TextView) findViewById(R.id.tv_user_credit);

		tvComentPath = (TextView) findViewById(R.id.tv_common_used_path);

		tvShareText = (TextView) findViewById(R.id.tv_share_text);

		setViewClickListener(viewListener, R.id.linear_user,
				R.id.linear_user_credit, R.id.linear_user_honor,
				R.id.linear_user_author_p, R.id.linear_used_path,
				R.id.linear_share_bar);
	}

	private View.OnClickListener viewListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.linear_user:
				Intent intent = new Intent(getActivity(),
						UserProfileEditActivity.class);
				startActivity(intent);
				break;
			case R.id.linear_user_honor: // 荣誉信息
				intent = new Intent(getActivity(), UserHonorActivity.class);
				intent.putExtra("user", userInfo);
				startActivity(intent);
				break;
			case R.id.linear_user_credit: // 信用信息
				intent = new Intent(getActivity(), UserCreditActivity.class);
				intent.putExtra("user", userInfo);
				startActivity(intent);
				break;
			case R.id.linear_user_author_p:
				intent = new Intent(getActivity(), PassagerAuthor.class);
				intent.putExtra("isAuthorResufse", true);
				startActivity(intent);
				break;
			case R.id.linear_used_path:
				if (userInfo == null) {
					showToast("数据加载失败");
					return;
				}
				// Common routes are open only to an authorized driver; other users get the auth
				// status prompt from ShowAuthor.
				if (!isDriverHasAuthored(userInfo)) {
					showAuthorStatu();
					return;
				}
				intent = new Intent(getActivity(), AddDriverCommonRoutes.class);
				startActivity(intent);
				break;

			case R.id.linear_share_bar:
				intent = new Intent(getActivity(), UserShareActivity.class);
				intent.putExtra("user", userInfo);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void initData() {
		super.initData();

		// Before any fetch, account is null, so an empty Account stands in.
		showUserInfo(account == null ? new Account() : account, userInfo,
				routeCount);
	}

	@Override
	protected void onResume() {
		// Fetching on every resume refreshes the screen after the user returns from the edit or
		// auth screens.
		loadData();
		super.onResume();
	}

	private void loadData() {
		// Without a network the fetch is skipped silently and the screen keeps its current data.
		if (!isNetWorkAvailable())
			return;
		NetHTTPClient.getInstance().getUserInfo(getActivity(), false, "",
				GlobalInfo.getInstance().getUserId(), new INetCallBack() {

					@Override
					public void onFinish(ResponseData response) {
						if (response.isSuccess()) {
							if (response instanceof UserInfoRes) {
								UserInfoRes res = (UserInfoRes) response;
								User user = res.getUsr();
								// The push time is updated even when the response carries no user.
								driverPushTime = res.getNopush();
								if (user != null) {
									// Copies top-level response fields into the user object, so
									// screens that receive the user as an extra can read them.
									user.setShareUrl(res.getShareUrl());
									user.setUsrScore(res.getUserScore());
									user.setRegDirverDesc(res.getRegDriverDesc());
									user.setCreditDesc(res.getCreditDesc());
									// The green value is carried over from the user already cached
									// in GlobalInfo, not taken from the response.
									user.setGreen(GlobalInfo.getInstance()
											.getUser().getGreen());
									userInfo = user;
									GlobalInfo.getInstance().setUser(user);
									GlobalInfo.getInstance().setInvitaCode(
											user.getInvatiCode());

									// res.getUsr() is the same object as user, so the merged
									// fields appear on screen.
									showUserInfo(res.getAccount(),
											res.getUsr(),
											res.getCommonRouteCount());
								}
							}
						} else {
							// Errors are shown only while isOnCreate, inherited from the base
							// class, is true; otherwise a failed refresh stays silent.
							if (isOnCreate) {
								showToast(response.getRspDesc());
							}
						}
					}
				});
	}

	private void showUserInfo(Account account, User userInfo, int routeCount) {
		this.account = account;
		this.routeCount = routeCount;

		dispalyImage(userInfo.getThumbAvatarUrl(), ivUserHeard,
				ImageDisplayOptions.getAvatarRoundOption());

		tvUserName.setText(userInfo.getName());
		tvUserAge.setText(userInfo.getAge());
		setUserSexIco(userInfo.isMan(), ivUserSex);
		ratingBar.setProgress(userInfo.getUserScore());

		// Hidden first so a badge from an earlier render does not stay; the core check runs first,
		// so a user who is both core and general shows the core badge.
		tvDriverIdenty.setVisibility(View.INVISIBLE);
		if (isCoreDriver(userInfo)) {
			tvDriverIdenty.setVisibility(View.VISIBLE);
			tvDriverIdenty.setText("核心车主");
			tvDriverIdenty.setBackgroundResource(R.drawable.d_round_4_red);
		} else if (isGenneralDriver(userInfo)) {
			tvDriverIdenty.setVisibility(View.VISIBLE);
			tvDriverIdenty.setText("普通车主");
			tvDriverIdenty.setBackgroundResource(R.drawable.d_round_4_orange);
		}

		userCredit.setText(userInfo.getCreditDesc());
		// The verification row stays clickable in every state except authored, which disables it
		// so a verified user cannot resubmit.
		boolean isEnable = true;
		switch (userInfo.getAuthStatus(userInfo.getIdAuth())) {
		case eTypeNoSubmit:
			isEnable = true;
			tvUserType.setText("未验证");
			break;
		case eTypeAuthoring:
			tvUserType.setText("审核中");
			isEnable = true;
			break;
		case eTypeAuthored:
			tvUserType.setText("已验证");
			isEnable = false;
			break;
		case eTypeRefused:
			isEnable = true;
			tvUserType.setText("审核未通过");
			break;
		default:
			break;
		}
		((View)tvUserType.getParent()).setEnabled(isEnable);;
		tvShareText.setText("");
		// Zero routes shows "未设置(无推送)"; a count of 3 shows "3".
		if (routeCount == 0) {
			tvComentPath.setText("未设置(无推送)");
		} else {
			tvComentPath.setText(new StringBuilder().append(routeCount)
					.toString());
		}

	}

}
