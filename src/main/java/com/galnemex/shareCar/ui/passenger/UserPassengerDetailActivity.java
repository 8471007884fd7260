/*
 * Shows another user's profile. onCreate lays out the screen, then initUI binds the views and the
 * action-bar listeners, and initData reads the user id from the intent and asks the server to fill
 * the shared user object. When that request succeeds, setValue copies the profile into the views,
 * and modiyNext sets the action-bar button to follow or unfollow, recording the choice in
 * isDoFollow. Pressing that button calls next, which sends the matching request and flips the
 * label and flag only on success.
 */
package com.galnemex.shareCar.ui.passenger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.AuthStatus;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.ui.commom.activitys.PhotoActivity;
import com.galnemex.shareCar.ui.owner.route.RouteListActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.DisplayOption;
import com.galnemex.shareCar.utils.Utility;
import com.lotuseed.android.Lotuseed;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserPassengerDetailActivity extends BaseActivity {
	/**
	 * Filled in place by the getUserInfo request in initData. setValue and the avatar click both
	 * read this same object, so it is never replaced.
	 */
	private final User user = new User();
	/**
	 * Id of the profile being shown, taken from the intent extra "id", or 0 when the extra is
	 * absent. Used for the profile request, the follow calls and the route list.
	 */
	private long userId;
	private TextView nickName;
	private ImageView avatar;
	private ImageView background;
	private FrameLayout personGender;
	private TextView personAge;
	private ImageView isAuth;
	private TextView routeCount;
	private TextView reachCount;
	private TextView living;
	private TextView company;
	private TextView business;
	private TextView hobby;
	/**
	 * True when a tap on the action-bar button should follow, false when it should unfollow. It
	 * keeps its default false until modiyNext sets it.
	 */
	private boolean isDoFollow; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_passenger_detail);
		Lotuseed.onEvent(AppLotuseed.lotuseed[137], AppLotuseed.lotuseed[137], true);
		// initUI must run first: initData attaches a listener to avatar, which is null until
		// initUI looks it up.
		this.initUI();
		this.initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		this.initActionBar();
		preListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		};
		// userId is read when the button is tapped, so this uses the id that initData stores later
		// rather than the 0 present now.
		nextListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next(userId);
			}
		};
		this.initActionBar();
		this.nickName = (TextView) this.findViewById(R.id.tv_nickname);
		this.avatar = (ImageView) this.findViewById(R.id.avatar);
		this.background = (ImageView) this.findViewById(R.id.background);
		this.personGender = (FrameLayout)findViewById(R.id.fl_person_gender);
		this.personAge =(TextView)findViewById(R.id.tv_person_age);
		this.isAuth = (ImageView) this.findViewById(R.id.image_idcard_auth);
		this.routeCount = (TextView) this.findViewById(R.id.tv_route_count);
		this.reachCount = (TextView) this.findViewById(R.id.tv_reach_count);
		this.living = (TextView) this.findViewById(R.id.tv_living);
		this.company = (TextView) this.findViewById(R.id.tv_company);
		this.business = (TextView) this.findViewById(R.id.tv_business);
		this.hobby = (TextView) this.findViewById(R.id.tv_hobby);
	}
	@Override
	protected void initData() {
		super.initData();
		userId = getIntent().getLongExtra("id", 0);
		this.setTitle(R.string.title_passenger_detail);
		this.findViewById(R.id.ll_publish_route).setOnClickListener(clickListener);
		this.findViewById(R.id.ll_reach_route).setOnClickListener(clickListener);
		this.avatar.setOnClickListener(clickListener);
		// The profile is requested only when isNetWorkOffAndNotify returns false. Otherwise the
		// views keep their layout defaults and the follow label is never set.
		if (!Utility.isNetWorkOffAndNotify()) {
			// getUserInfo writes into the user field passed here, so the callback hands that same
			// object to setValue instead of reading the response.
			NetHTTPClient.getInstance().getUserInfo(this, false, "", userId, this.user, new INetCallBack() {
				@Override
				public void onFinish(ResponseData response) {
					if (response.isSuccess()) {
						setValue(user);
					} else {
						showToast(response.getErrorText());
					}
				}
			});
		}
	}
	
	private void modiyNext(User user){
		// The follow button is labelled only for someone else's profile while logged in. The
		// server's isFollowed value picks both the label and the action that a tap performs.
		if(!GlobalInfo.getInstance().getUserId().equals(user.getId()) && GlobalInfo.getInstance().isLogin()){
			if (!user.isFollowed()) {
				Lotuseed.onEvent(AppLotuseed.lotuseed[138], AppLotuseed.lotuseed[138], true);
				this.setNextTitle(R.string.follow);
				isDoFollow=true;
			} else {
				Lotuseed.onEvent(AppLotuseed.lotuseed[139], AppLotuseed.lotuseed[139], true);
				this.setNextTitle(R.string.un_follow);
				isDoFollow =false;
			}
		}
		
	}

	private void setValue(User user) {
		this.modiyNext(user);
		this.nickName.setText(user.getNickName());
		if (user.isMale()) {
			this.personGender.setBackgroundResource(R.drawable.man);
		} else {
			this.personGender.setBackgroundResource(R.drawable.woman);
		}
		if (!TextUtils.isEmpty(user.getAge())){
			this.personAge.setText(String.valueOf(user.getAge()));
		}else{
			this.personAge.setText("");
		}
		
		// Only the authed status shows the badge. Any other status hides the view altogether.
		if (user.getIdcardAuthStatus() == AuthStatus.eStatusAuthed) {
			this.isAuth.setBackgroundResource(R.drawable.ic_idcard_auth_p);
		} else {
			this.isAuth.setVisibility(View.GONE);
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(user.getThumbAvatarURL(), this.avatar, Utility.getDetailAvatar(user.isMale()));
		imageLoader.displayImage(user.getOrignalBackgroundURL(), this.background, DisplayOption.getFullBackGroundOption());
		this.routeCount.setText(String.valueOf(user.getPublishRouteCount()));
		this.reachCount.setText(String.valueOf(user.getReachRouteCount()));
		this.living.setText(user.getHomeAddress());
		this.company.setText(user.getCompanyAddress());
		this.business.setText(user.getUIBusiness());
		this.hobby.setText(user.getHobby());
	}
	private void next(long id){
		if (!Utility.isNetWorkOffAndNotify()) {
			// isDoFollow picks the request and flips only in a successful callback, so after a
			// failure the next tap repeats the same action. Example: for a user not followed, the
			// first tap sends doFollowUser; success relabels the button as unfollow and sets the
			// flag to false, so the next tap sends delFollowUser.
			if(isDoFollow){
				NetHTTPClient.getInstance().doFollowUser(this, true, getResources().getString(R.string.loading), id, new INetCallBack() {
					@Override
					public void onFinish(ResponseData response) {
						if (response.isSuccess()) {
							setNextTitle(R.string.un_follow);
							showToast(R.string.tip_follow_user_suc);
							isDoFollow = false;
						} else {
							showToast(response.getErrorText());
						}
					}
				});
			}else{
				NetHTTPClient.getInstance().delFollowUser(this, true, getResources().getString(R.string.loading), id, new INetCallBack() {
					@Override
					public void onFinish(ResponseData response) {
						if (response.isSuccess()) {
							setNextTitle(R.string.follow);
							showToast(R.string.tip_unfollow_user_suc);
							isDoFollow = true;
						} else {
							showToast(response.getErrorText());
						}
					}
				});
			}
			}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.ll_publish_route:
				Lotuseed.onEvent(AppLotuseed.lotuseed[140], AppLotuseed.lotuseed[140], true);
				Intent routeListIntent=new Intent(UserPassengerDetailActivity.this,RouteListActivity.class);
				routeListIntent.putExtra("id", userId);
                startActivity(routeListIntent);
				break;
			// The photo screen opens only when a full-size avatar URL exists, and it receives the
			// whole user object.
			case R.id.avatar:
				Lotuseed.onEvent(AppLotuseed.lotuseed[141], AppLotuseed.lotuseed[141], true);
				if (!TextUtils.isEmpty(user.getOrignalAvatarURL())) {
					 Intent intent=new Intent(UserPassengerDetailActivity.this,PhotoActivity.class);
					 intent.putExtra("user", user);
					 startActivity(intent);
				}
				break;
			}
		}
	};
}
