package com.galnemex.frame.model;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galnemex.frame.Frame;
import com.galnemex.frame.beanType.LicenseAuthStatus;
import com.galnemex.frame.beanType.UserLoginStatus;
import com.galnemex.frame.dao.DaoMaster;
import com.galnemex.frame.dao.DaoSession;
import com.galnemex.frame.dao.DbUser;
import com.galnemex.frame.dao.DbUserDao;
import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.utils.FrameHelp;

public class User extends DbUser {

	private String veriCode;// 注册时，验证码。

	private String password; // 用户密码。 注册时的原始密码。

	private String passwd;// 用户密码。

	private Integer driverAge;// 驾龄

	private String inviteDesc;// 邀请说明

	private String shareDesc;
	private String shareUrl;
	private String inviteCode; // 邀请码
	private String regDirverDesc;// 认证车主单词
	private String creditDesc;// 信用

	private Integer isReject;// 是否在黑名单里面。

	private Integer carerRole; // -1 为免费用户，没有义务； 1 为车友

	private int green;//1为家长在其他设备登录过  2为家庭成员在其他设备登录 成为司机 状态      3为 双向申请过

	public boolean canDriverEasyAccess() {
		return green == 1 || green == 3 ? false : true;
	}

	public boolean canPassengerEasyAccess() {
		return green == 2 || green == 3 ? false : true;
	}

	public void setGreen(int green) {
		this.green = green;
	}

	public int getGreen() {
		return green;
	}

	public User() {
		super();
	}

	public User(User data) {
		this();
		this.fullCopyFrom(data);
	}

	public User(long userid) {
		super();
		SQLiteDatabase db = Frame.getInstance().getDbHelp()
				.getReadableDatabase();
		DaoMaster mDaoMaster = new DaoMaster(db);
		DaoSession mDaoSession = mDaoMaster.newSession();

		DbUserDao mdbUserDao = mDaoSession.getDbUserDao();
		DbUser user = mdbUserDao.load(userid);
		if (user != null) {
			this.setAge(user.getAge());
			this.setBirthday(user.getBirthday());
			this.setUsrVersion(user.getUsrVersion());
			this.setUsrType(user.getUsrType());
			this.setUsrScore(user.getUsrScore());
			this.setUsrId(user.getUsrId());
			this.setSex(user.getSex());
			this.setRealName(user.getRealName());
			this.setName(user.getName());
			this.setMobile(user.getMobile());
			this.setImgUsr(user.getImgUsr());
			this.setImgDriving(user.getImgDriving());
			this.setImgDriver(user.getImgDriver());
			this.setImgCar(user.getImgCar());
			this.setIdAuth(user.getIdAuth());
			this.setId(user.getId());
			this.setHomeAddr(user.getHomeAddr());
			this.setEmail(user.getEmail());
			this.setDrivingAuth(user.getDrivingAuth());
			this.setDriverAuth(user.getDriverAuth());
			this.setCompany(user.getCompany());

		}
	}

	public String getUserRealName() {

		return getRealName() != null ? getRealName()
				: getName() != null ? getName() : "";

	}

	public boolean isDefriend() {

		return null != isReject && isReject == 1;
	}

	public boolean setIsDefriend(boolean isDefriend) {
		isReject = isDefriend ? 1 : 0;
		return isDefriend;
	}

	@Override
	public String getAge() {

		return null == super.getAge() ? "80" : super.getAge();
	}

	public String getPasswd() {
		return passwd;
	}

	/**
	 * 属性全部拷贝，包括私有成员。
	 * 
	 * @param data
	 *            为 null 时抛出 NullPointerException
	 */
	private void fullCopyFrom(User data) {
		// 拷贝父类属性
		this.copyFrom(data);

		// 拷贝自有属性。
		password = data.password;
	}

	private void copyFrom(User jsonUser) {
	}

	// 拷贝JSON 字段到UI对象，便于界面显示。详见User类的成员定义。
	public void copyJsonFileds(User user) throws NullPointerException {

		if (user == null) {
			throw new NullPointerException();
		}

		copyFrom(user);

		reset();
	}

	private void reset() {

	}

	public boolean isUpLoadCarPics() {
		return getCarPics() != null && !TextUtils.isEmpty(getCarPics());
	}

	/**
	 * 保存用户到数据库
	 */
	public void save() {

		// 登录用户持久化保存。
		SQLiteDatabase db = Frame.getInstance().getDbHelp()
				.getWritableDatabase();
		DaoMaster mDaoMaster = new DaoMaster(db);
		DaoSession mDaoSession = mDaoMaster.newSession();
		DbUserDao mdbUserDao = mDaoSession.getDbUserDao();
		mdbUserDao.insertOrReplace(this);
	}

	public boolean isMan() {
		return getSex() == -1 || getSex() == 1;
	}

	public String getUIUserSex() {
		return isMan() ? "男" : "女";
	}

	@Override
	public Integer getSex() {
		Integer mIntegersex = super.getSex();
		return mIntegersex == null ? -1 : mIntegersex;
	}

	public void setUserSex(boolean isMan) {
		setSex(isMan ? 1 : 0);
	}

	public int getUserScore() {
		return super.getUsrScore() == null ? 0 : super.getUsrScore();
	}

	// thumb avatar url
	public String getThumbAvatarUrl() {
		return FrameHelp.getURL(getImgUsr(),
				ImageQuality.eQualityThumb160x160);
	}

	// original avatar url
	public String getOriginalUrl() {
		return FrameHelp.getURL(getImgUsr(), ImageQuality.eQualityOrignal);
	}

	public LicenseAuthStatus getAuthStatus(Integer value) {

		if (value == null) {
			return LicenseAuthStatus.eTypeError;
		}
		switch (value) {
		case -1:
			return LicenseAuthStatus.eTypeNoSubmit;
		case 0:
			return LicenseAuthStatus.eTypeAuthoring;
		case 1:
			return LicenseAuthStatus.eTypeAuthored;
		case 2:
			return LicenseAuthStatus.eTypeRefused;
		}

		return LicenseAuthStatus.eTypeError;
	}

	public Integer setAuthStatus(LicenseAuthStatus status) {

		switch (status) {
		case eTypeNoSubmit:

			return -1;
		case eTypeAuthoring:
			return 0;

		case eTypeAuthored:
			return 1;

		case eTypeRefused:
			return 2;
		}

		return -2;
	}

	// original avatar url
	public String getOriginalAvatarUrl() {

		return FrameHelp.getURL(getImgUsr(), ImageQuality.eQualityOrignal);
	}

	public boolean isUserAuthSuc() {

		return getUIIdAuth() == LicenseAuthStatus.eTypeAuthored;
	}

	public String getThumbAvatarURL() {
		return FrameHelp.getURL(getImgUsr(),
				ImageQuality.eQualityThumb160x160);
	}

	public String getOriginalCarPicUrl() {
		return FrameHelp.getURL(getImgCar(), ImageQuality.eQualityOrignal);
	}

	public String getThumbCarPicURL() {
		return FrameHelp
				.getURL(getImgCar(), ImageQuality.eQualityThumb160x160);
	}

	public String getVeriCode() {

		return veriCode;
	}

	public void setVeriCode(String veriCode) {

		this.veriCode = veriCode;
	}

	public String getPassword() {

		return password;
	}

	public void setPassword(String password) {

		this.password = password;
	}

	public String getRefreshToken() {
		return null;
	}

	public boolean isCarOwner() {
		return false;
	}

	public UserLoginStatus getUIUsrVersion() {
		if (null == getUsrVersion()) {
			this.setUsrVersion(1);
		}
		switch (getUsrVersion()) {
		case 0:
			return UserLoginStatus.eOldDriver;
		case 1:
			return UserLoginStatus.eNewUser;
		default:
			return UserLoginStatus.eNewUser;
		}
	}

	public LicenseAuthStatus getUIIdAuth() {
		int UserIdauthstatus = getIdAuth() == null ? -1 : getIdAuth();
		switch (UserIdauthstatus) {
		case -1:
			return LicenseAuthStatus.eTypeNoSubmit;// default
		case 0:
			return LicenseAuthStatus.eTypeAuthoring;
		case 1:
			return LicenseAuthStatus.eTypeAuthored;
		case 2:
			return LicenseAuthStatus.eTypeRefused;
		default:
			return LicenseAuthStatus.eTypeNoSubmit;// default
		}

	}

	public LicenseAuthStatus getUIUsrType() {
		int driverAuthStatus = getIdAuth() == null ? -1 : getIdAuth();// default
		// 0：正在申请
		// 1：申请成功
		// 2：申请被拒绝
		// -1：没提交
		switch (driverAuthStatus) {
		case -1:
			return LicenseAuthStatus.eTypeNoSubmit;
		case 0:
			return LicenseAuthStatus.eTypeAuthoring;
		case 1:
			return LicenseAuthStatus.eTypeAuthored;
		case 2:
			return LicenseAuthStatus.eTypeRefused;

		default:
			return LicenseAuthStatus.eTypeNoSubmit;// default
		}

	}

	public long getUserId() {
		return this.getUsrId() == null ? 0 : this.getUsrId();
	}

	public void setCarOwner(boolean isCarOwner) {

	}

	public Integer getDirverAge() {
		return null == driverAge ? 0 : driverAge;
	}

	public void setDirverAge(Integer dirverAge) {
		this.driverAge = dirverAge;
	}

	public String getInvatiCode() {
		return inviteCode;
	}

	public void setInvatiCode(String invatiCode) {
		this.inviteCode = invatiCode;
	}

	public String getInviteDesc() {
		return inviteDesc;
	}

	public String getInviteShareText() {
		return shareDesc;
	}

	public void setInviteShareText(String inviteShare) {
		this.shareDesc = inviteShare;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setCarerRole(Integer carerRole) {
		this.carerRole = carerRole;
	}

	public Integer getCarerRole() {
		return null == carerRole ? -1 : carerRole;
	}

	public String getRegDirverDesc() {
		return null == regDirverDesc ? "" : regDirverDesc;
	}

	public void setRegDirverDesc(String regDirverDesc) {
		this.regDirverDesc = regDirverDesc;
	}

	public String getCreditDesc() {
		return null == creditDesc ? "" : creditDesc;
	}

	public void setCreditDesc(String creditDesc) {
		this.creditDesc = creditDesc;
	}
}
