/*
 * Routes the signed-in user through owner verification and refreshes their verification statuses.
 * showAuthorStatu compares the cached user's getDriverAuth and getDrivingAuth statuses and opens
 * the upload, re-upload, old-owner or waiting screen that fits the pair. Re-upload screens get the
 * isAuthorResufse extra, and initAuthorStatus on those screens then queries the server, writes the
 * returned statuses into the shared GlobalInfo user, shows any refusal reasons and sets
 * isWaitUtillLoadAuthorOk. The isDriver field, set by setIsDriver or initAuthorStatus, picks the
 * refresh method and whether the waiting screen treats the user as a passenger. The static checks
 * need login, both statuses authored, and a matching carer role.
 */
package com.galnemex.shareCar.ui.commom.author;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.DriverAuthors;
import com.galnemex.frame.beanType.AuthorType;
import com.galnemex.frame.beanType.DriverRoleType;
import com.galnemex.frame.beanType.LicenseAuthStatus;
import com.galnemex.frame.beanType.UserLoginStatus;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.HttpResponse;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.ui.commom.login.LoginFromOldDriver;
import com.galnemex.shareCar.ui.owner.steup.MainToBeOwerActivity;
import com.galnemex.shareCar.ui.owner.steup.ToBeOwerUploadDriver;
import com.galnemex.shareCar.ui.owner.steup.ToBeOwerUploadDrivring;
import com.galnemex.shareCar.ui.owner.steup.TobeOwerNormalFirst;
import com.galnemex.shareCar.uiframe.BaseActivity;

import java.util.List;

public class ShowAuthor  extends BaseActivity{
	/**
	 * Public flag that loadAuthorOk sets to true after a successful query has been parsed; nothing
	 * here resets it.
	 */
	public boolean isWaitUtillLoadAuthorOk=false;
	/**
	 * Defaults to false, so waitAuth marks the user as a passenger unless setIsDriver or
	 * initAuthorStatus ran first.
	 */
	private boolean isDriver;
	/**
	 * 第一次判断,针对私有变量进行判断
	 */
	public void showAuthorStatu()
	{
		// Only the first branch uses this instance; every other branch replaces it with an
		// explicit-target intent.
		Intent intent= new Intent();
		User u=GlobalInfo.getInstance().getUser();
		// With no cached user no screen is opened.
		if (u!=null) {
			
			//认证全部未提交的时候，成为车主页面
			if (u.getAuthStatus(u.getDriverAuth())==LicenseAuthStatus.eTypeNoSubmit
					&&
				u.getAuthStatus(u.getDrivingAuth())==LicenseAuthStatus.eTypeNoSubmit) {
				
				// Both statuses are still NoSubmit, so the user starts the whole become-owner
				// flow.
				intent.setClass(this, MainToBeOwerActivity.class);
				startActivity(intent);
				showToast("成为车主才可以抢单和设置常用路线哦~");
			}else
			if (u.getAuthStatus(u.getDriverAuth())==LicenseAuthStatus.eTypeAuthoring
				||
				u.getAuthStatus(u.getDrivingAuth())==LicenseAuthStatus.eTypeAuthoring)
			{
				//存在一个审核中：另一个被拒绝则重新上传，否则跳转到审核中页面
				if (u.getAuthStatus(u.getDriverAuth())==LicenseAuthStatus.eTypeAuthoring
				&&
				u.getAuthStatus(u.getDrivingAuth())==LicenseAuthStatus.eTypeRefused) {
					// Example: driver status Authoring and driving status Refused opens the
					// driving re-upload screen; the isAuthorResufse extra makes that screen fetch
					// and show the refusal reasons.
					intent =new Intent(this,ToBeOwerUploadDrivring.class);
					intent.putExtra("isAuthorResufse", true);
					startActivity(intent);
				}
				else if (u.getAuthStatus(u.getDrivingAuth())==LicenseAuthStatus.eTypeAuthoring
				&&
				u.getAuthStatus(u.getDriverAuth())==LicenseAuthStatus.eTypeRefused) {
					intent =new Intent(this,ToBeOwerUploadDriver.class);
					intent.putExtra("isAuthorResufse", true);
					startActivity(intent);
				} else {
					// Both Authoring, or one Authoring with the other Authored or NoSubmit, lands
					// on the waiting screen.
					initAuthoring(u);
				}
				
			}
			else if (u.getAuthStatus(u.getDriverAuth())==LicenseAuthStatus.eTypeRefused
			&&
			u.getAuthStatus(u.getDrivingAuth())==LicenseAuthStatus.eTypeRefused)
			{
				//老车主重新认证
				if (u.getUIUsrVersion()==UserLoginStatus.eOldDriver) {
					// Both statuses refused; the user's UI version decides between the old-owner
					// re-login screen and the new-owner first step.
					intent =new Intent(this,LoginFromOldDriver.class);
					intent.putExtra("isAuthorResufse", true);
					startActivity(intent);
					
				}else
				{
					//新用户车主进行跳转
					intent =new Intent(this,TobeOwerNormalFirst.class);
					intent.putExtra("isAuthorResufse", true);
					startActivity(intent);
				}
			} else
			if (u.getAuthStatus(u.getDriverAuth())==LicenseAuthStatus.eTypeRefused
			&&
			u.getAuthStatus(u.getDrivingAuth())!=LicenseAuthStatus.eTypeAuthoring)
			{
				//驾驶证重新认证
				intent =new Intent(this,ToBeOwerUploadDriver.class);
				intent.putExtra("isAuthorResufse", true);
				startActivity(intent);
				
			}else if (u.getAuthStatus(u.getDrivingAuth())==LicenseAuthStatus.eTypeRefused
					&&
					u.getAuthStatus(u.getDriverAuth())!=LicenseAuthStatus.eTypeAuthoring)
			{
				//行驶证重新认证
				intent =new Intent(this,ToBeOwerUploadDrivring.class);
				intent.putExtra("isAuthorResufse", true);
				// If no branch matches, for example both statuses Authored, nothing is started.
				startActivity(intent);
				
			}		
		}
		
	}
	public void setIsDriver(boolean isDriver)
	{
		this.isDriver=isDriver;
	}
	/**
	 * 1:初始化认证中状态 
	 * @param u
	 */
	public void initAuthoring(User u)
	{
		// The user argument is not read; the outcome depends only on the isDriver field.
		waitAuth(isDriver);
	}
	
	private void waitAuth(boolean isDriver)
	{
		Intent intent=new Intent(this, ShowAuthorWait.class);
		intent.putExtra("authorReason", "亲,您的资料已提交!\n我们的客服妹子正在加班加点审核中\n\n 请耐心等待...");
		intent.putExtra("Authoring", true);
		// The waiting screen uses isPassenger to choose which easy-access check and target to use.
		intent.putExtra("isPassenger", !isDriver);
		startActivity(intent);
	}
	/**
	 * 3:提示已经认证完成
	 */
	public void initAuthored()
	{
		showToast("恭喜,您的信息已通过审核!");
	}
	/**
	 * 2:初始化认证中状态 
	 * @param isDriver
	 */
	public void initAuthorStatus(boolean isDriver)
	{
		// Stored before loading so any later waitAuth call sees the same role.
		this.isDriver=isDriver;
		Bundle b=getIntent().getExtras();
		if (b!=null) {
			// A missing key reads as false, so no request is made.
			boolean isAuthorRefuse=b.getBoolean("isAuthorResufse");
			if (isAuthorRefuse) {
				if (isDriver) {
					loadDirverAuthor(true);
				}else
				{
					loadPassagerAuthor(true);
				}
			} 
		}
		
	}
	/**
	 * 重新认证初始化
	 * @param authorType
	 */
	public void initAuthorStatusAgain(AuthorType authorType)
	{
		
		User u=GlobalInfo.getInstance().getUser();
		// Any other AuthorType leaves status null, so neither check below fires and the activity
		// stays open.
		LicenseAuthStatus status=null;
		String textType="";
		switch (authorType) {
		case eTypeUserIdCard:
			textType="身份证";
			status=u.getAuthStatus(u.getIdAuth());
			break;
		case eTypeDriverAndHeard:
			textType="驾驶证";
			status=u.getAuthStatus(u.getDriverAuth());
			break;
		case eTypeDriveringCarPic:
			textType="行驶证";
			status=u.getAuthStatus(u.getDrivingAuth());
			break;
		case eTypeOldDriver:
			textType="老车主";
			status=u.getAuthStatus(u.getDriverAuth());
			break;

		default:
			break;
		}
		if (status!=null&&status==LicenseAuthStatus.eTypeAuthoring) {
			initAuthoring(u);
			// The waiting screen is started before this activity finishes, so going back skips
			// this screen.
			finish();
		}
		if (status!=null&&status==LicenseAuthStatus.eTypeAuthored)
		{
			// NoSubmit and Refused fall through both checks and keep the activity open for
			// re-upload.
			showToast("恭喜,您已通过"+textType+"审核!");
			finish();
		}
	}
	public void loadDirverAuthor(final boolean isShowText)
	{
		// Without a network no request is made and isWaitUtillLoadAuthorOk stays false.
		if (isNetWorkAvailable()) {
			NetHTTPClient.getInstance().queryDriverAuthor(this, true, "", GlobalInfo.getInstance().getUserId(), new INetCallBack() {
				
				@Override
				public void onFinish(ResponseData ret) {
				 // Failed responses and responses of other types are dropped silently.
				 if (ret.isSuccess()) {
						
					 if (ret instanceof HttpResponse.DriverAuthorRes) {
						HttpResponse.DriverAuthorRes p=(HttpResponse.DriverAuthorRes) ret;
						// Parsing comes first so the flag is set only after the cached user has
						// been updated.
						parserDriverAuthorText(p, isShowText);
						loadAuthorOk(p);
					}
					
				} 
				}
			});
		}
	}
	
	public void loadPassagerAuthor(final boolean isShowText)
	{
		if (isNetWorkAvailable()) {
			NetHTTPClient.getInstance().queryDriverAuthor(this, true, "", GlobalInfo.getInstance().getUserId(), new INetCallBack() {
				
				@Override
				public void onFinish(ResponseData ret) {
				 if (ret.isSuccess()) {
						
					 if (ret instanceof HttpResponse.DriverAuthorRes) {
						HttpResponse.DriverAuthorRes p=(HttpResponse.DriverAuthorRes) ret;
						parserPassagerAuthorText(p, isShowText);
						loadAuthorOk(p);
					}
					
				} 
				}
			});
		}
	}
	
	private void parserDriverAuthorText(HttpResponse.DriverAuthorRes p,boolean isShowText)
	{
		List<DriverAuthors> authoes=p.getDriverAuthorRes();
		StringBuilder authorReason=new StringBuilder();
		User usr=GlobalInfo.getInstance().getUser();
		for (DriverAuthors driverAuths : authoes)
		{
			switch (driverAuths.getAuthType()) {
			case eTypeDriverAndHeard:
				
				// The status is written whether or not text is shown, so a silent refresh still
				// updates the cached user.
				usr.setDriverAuth(driverAuths.getAuthStatusInteger());
				if (isShowText) {
					if (driverAuths.getAuthStatus()==LicenseAuthStatus.eTypeRefused) {
						String text=driverAuths.getReason();
						if (!TextUtils.isEmpty(text)) {
							authorReason.append(text+"\n");
						}
					}
				}
				break;
			case eTypeDriveringCarPic:
				
				usr.setDrivingAuth(driverAuths.getAuthStatusInteger());
				if (isShowText) {
					if (driverAuths.getAuthStatus()==LicenseAuthStatus.eTypeRefused) {
						String text=driverAuths.getReason();
						if (!TextUtils.isEmpty(text)) {
							authorReason.append(text+"\n");
						}
					}
				}
				break;
			// Old-owner entries only add refusal reasons; they change no status on the user.
			case eTypeOldDriver:
				if (isShowText) {
					if (driverAuths.getAuthStatus()==LicenseAuthStatus.eTypeRefused) {
						String text=driverAuths.getReason();
						if (!TextUtils.isEmpty(text)) {
							authorReason.append(text+"\n");
						}
					}
				}
				break;
			default:
				break;
			}
		}
		// The same user object fetched above is written back after the loop.
		GlobalInfo.getInstance().setUser(usr);
		// Each non-empty reason is followed by a newline, e.g. refused entries with reasons A and
		// B give "A\nB\n"; nothing is shown when no reason was collected.
		if (!TextUtils.isEmpty(authorReason)&&!TextUtils.isEmpty(authorReason.toString())) {
			this.showRefuseReason(authorReason.toString());
		}
		
	}
	
	private void parserPassagerAuthorText(HttpResponse.DriverAuthorRes p,boolean isShowText)
	{
		List<DriverAuthors> authoes=p.getDriverAuthorRes();
		StringBuilder authorReason=new StringBuilder();
		User usr=GlobalInfo.getInstance().getUser();
		for (DriverAuthors driverAuths : authoes)
		{
			switch (driverAuths.getAuthType()) {
			// Only the identity-card entry updates the user; all other types are ignored in this
			// parser.
			case eTypeUserIdCard:
				usr.setIdAuth(driverAuths.getAuthStatusInteger());
				if (isShowText) {
					if (driverAuths.getAuthStatus()==LicenseAuthStatus.eTypeRefused) {
						String text=driverAuths.getReason();
						if (!TextUtils.isEmpty(text)) {
							authorReason.append(text+"\n");
						}
					}
				}
				break;
			default:
				break;
			}
		}
		GlobalInfo.getInstance().setUser(usr);
		if (!TextUtils.isEmpty(authorReason)&&!TextUtils.isEmpty(authorReason.toString())) {
			this.showRefuseReason(authorReason.toString());
		}
		
	}
	
	/**
	 * The response argument is not read here.
	 */
	public void loadAuthorOk(HttpResponse.DriverAuthorRes p)
	{
		isWaitUtillLoadAuthorOk=true;
	}
	
	/**车主认证最彻底的地方*/
	public static boolean isDriverHasAuthored(User userInfo)
	{
		if (userInfo==null) {
			return false;
		}
		// A logged-out user gives false even if both cached statuses are Authored.
		if (GlobalInfo.getInstance().isLogin()) {
			//最彻底的车主认证验证
			if (userInfo.getAuthStatus(userInfo.getDriverAuth())==LicenseAuthStatus.eTypeAuthored
				&&
				userInfo.getAuthStatus(userInfo.getDrivingAuth())==LicenseAuthStatus.eTypeAuthored) {
				return true;
			}
		
		}
		return false;
	}
	
	public static boolean isLowDriver(User userInfo)
	{
		if (userInfo==null) {
			return false;
		}
		// Full verification is required first; the role's int value is then compared with the
		// enum's value.
		if (isDriverHasAuthored(userInfo)&&userInfo.getCarerRole().intValue()==DriverRoleType.eTypeLowDriver.getValue()) {
			return true;
		}else {
			return false;
		}
	}
	public static boolean isGenneralDriver(User userInfo)
	{
		if (userInfo==null) {
			return false;
		}
		if (isDriverHasAuthored(userInfo)&&userInfo.getCarerRole().intValue()==DriverRoleType.eTypeGeneralDriver.getValue()) {
			return true;
		}else {
			return false;
		}
	}
	
	public static boolean isCoreDriver(User userInfo)
	{
		if (userInfo==null) {
			return false;
		}
		// Either core role, online or offline, counts.
		if (isDriverHasAuthored(userInfo)&&(userInfo.getCarerRole().intValue()==DriverRoleType.eTypeCoreOnlineDriver.getValue()
				||userInfo.getCarerRole().intValue()==DriverRoleType.eTypeCoreOfflineDriver.getValue())) {
			return true;
		}else {
			return false;
		}
	}
}
