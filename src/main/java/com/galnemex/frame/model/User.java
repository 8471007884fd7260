/*
 * Wraps the stored user row with the extra profile, invite, car and request data the app uses, and
 * turns its stored integer codes into display values. A user is read from the local SQLite
 * database by id, or filled from another User by reflection over every instance field. save()
 * writes it back with insert-or-replace. Getters supply defaults for unset values (sex -1, score
 * 0, user id 0) and map status integers to LicenseAuthStatus, AuthStatus or UserLoginStatus. Other
 * methods build image URLs through FrameHelp, compute profile completeness percentages, and build
 * the JSON bodies for registration, switching to car owner, addresses and profile edits.
 */
package com.galnemex.frame.model;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galnemex.frame.Frame;
import com.galnemex.frame.beanType.LicenseAuthStatus;
import com.galnemex.frame.beanType.UserLoginStatus;
import com.galnemex.frame.dao.DaoMaster;
import com.galnemex.frame.dao.DaoSession;
import com.galnemex.frame.dao.DbUser;
import com.galnemex.frame.dao.DbCarOwnerMainInfo;
import com.galnemex.frame.dao.DbDict;
import com.galnemex.frame.dao.DbPassengerMainInfo;
import com.galnemex.frame.dao.DbUserDao;
import com.galnemex.frame.types.AuthStatus;
import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.utils.EnumHelp;
import com.galnemex.frame.utils.FrameHelp;
import com.galnemex.frame.utils.MD5;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class User extends DbUser {

	/**
	 * Shared with getUiVerCode and setUiVerCode, which read and write this same field; genJSON
	 * sends it as verCode.
	 */
	private String veriCode;// 注册时，验证码。

	/**
	 * Never sent as is: genJSON sends only its MD5 hash. fullCopyFrom copies it explicitly after
	 * the reflective copy.
	 */
	private String password; // 用户密码。 注册时的原始密码。

	private String passwd;// 用户密码。

	private Integer driverAge;// 驾龄

	private String inviteDesc;// 邀请说明

	private String shareDesc;
	private String shareUrl;
	private String inviteCode; // 邀请码
	private String regDirverDesc;// 认证车主单词
	private String creditDesc;// 信用

	/**
	 * Only the value 1 counts as blacklisted in isDefriend; null and every other value do not.
	 */
	private Integer isReject;// 是否在黑名单里面。

	private Integer carerRole; // -1 为免费用户，没有义务； 1 为车友

	private int green;//1为家长在其他设备登录过  2为家庭成员在其他设备登录 成为司机 状态      3为 双向申请过

	/**
	 * Driver easy access is refused when green is 1 or 3 and allowed for every other value,
	 * including the default 0.
	 */
	public boolean canDriverEasyAccess() {
		return green == 1 || green == 3 ? false : true;
	}

	/**
	 * Passenger easy access is refused when green is 2 or 3, so 3 blocks both roles and 0 allows
	 * both.
	 */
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

	/**
	 * Loads the row whose key is userid through a fresh DAO session on the readable database; when
	 * no row exists the object stays empty. Only the profile, image and auth fields set below are
	 * copied, so the other DbUser columns and this class's own fields keep their defaults.
	 */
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

	/**
	 * Prefers the real name, falls back to the nickname, and returns an empty string when both are
	 * null, so callers never get null.
	 */
	public String getUserRealName() {

		return getRealName() != null ? getRealName()
				: getName() != null ? getName() : "";

	}

	public boolean isDefriend() {

		return null != isReject && isReject == 1;
	}

	/**
	 * Stores 1 or 0 so that isDefriend reads the same value back, and returns the argument
	 * unchanged.
	 */
	public boolean setIsDefriend(boolean isDefriend) {
		isReject = isDefriend ? 1 : 0;
		return isDefriend;
	}

	@Override
	public String getAge() {

		// Returns the fixed string "80" whenever no age is stored, so callers never see null.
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

	/**
	 * Walks the class chain from User up to Object, so fields of DbUser and any higher superclass
	 * are included. It copies every non-static field, private ones too, by reflection. Values are
	 * assigned as references, which makes this a shallow copy, and a null source makes field.get
	 * throw NullPointerException.
	 */
	private void copyFrom(User jsonUser) {
		// 拷贝 DbUser 与 User 的全部字段
		for (Class<?> type = User.class; type != Object.class; type = type.getSuperclass()) {
			for (java.lang.reflect.Field field : type.getDeclaredFields()) {
				if (java.lang.reflect.Modifier.isStatic(field.getModifiers()))
					continue;
				field.setAccessible(true);
				try {
					field.set(this, field.get(jsonUser));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	// 拷贝JSON 字段到UI对象，便于界面显示。详见User类的成员定义。
	public void copyJsonFileds(User user) throws NullPointerException {

		// Rejects null explicitly before the reflective copy runs.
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
		// Uses the writable database; insertOrReplace overwrites an existing row with the same key
		// instead of failing on a duplicate.
		DaoMaster mDaoMaster = new DaoMaster(db);
		DaoSession mDaoSession = mDaoMaster.newSession();
		DbUserDao mdbUserDao = mDaoSession.getDbUserDao();
		mdbUserDao.insertOrReplace(this);
	}

	/**
	 * An unset sex reads as -1 through getSex, so a user with no stored sex counts as male. Only
	 * 0, or a value other than -1 and 1, counts as female.
	 */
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

	/**
	 * Writes 1 for male and 0 for female, the values isMan tests.
	 */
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

	/**
	 * Null and codes outside -1..2 map to eTypeError, unlike getUIIdAuth, which maps them to
	 * eTypeNoSubmit.
	 */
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

	/**
	 * Inverse of getAuthStatus. eTypeError or any other constant yields -2, and a null status
	 * throws NullPointerException from the switch.
	 */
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

		// Based on idAuth through getUIIdAuth, so only a stored 1 counts as success.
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
		// Has a side effect: a missing usrVersion is written back as 1 before mapping, so later
		// getUsrVersion calls also see 1.
		if (null == getUsrVersion()) {
			this.setUsrVersion(1);
		}
		switch (getUsrVersion()) {
		// Only 0 maps to eOldDriver; 1 and every other value give eNewUser.
		case 0:
			return UserLoginStatus.eOldDriver;
		case 1:
			return UserLoginStatus.eNewUser;
		default:
			return UserLoginStatus.eNewUser;
		}
	}

	public LicenseAuthStatus getUIIdAuth() {
		// Null is treated as -1, and unknown codes also fall to eTypeNoSubmit, so this never
		// returns eTypeError.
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
		// Reads driverAuth, not usrType, and maps it the same way getUIIdAuth maps idAuth.
		int driverAuthStatus = getDriverAuth() == null ? -1 : getDriverAuth();// default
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
		// Returns 0 when no usrId is set, so callers get a primitive without a null check.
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
		// Defaults to -1 when unset, so callers need no null check.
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

	// ### 旧版接口使用的资料 ###

	private String hobby;// 兴趣爱好
	private String mycarColor;// 车身颜色
	private String carFilePath;// 待提交的行驶证图片(本地)
	private String diverFilePath;// 待提交的驾驶证图片(本地)
	private String backgroundUrl;// 个人主页背景
	private String mainBkFilePath;// 主界面背景(本地)
	private Integer isFollowed;
	private Integer publishRouteCount;
	private Integer reachRouteCount;
	private Long business;// 行业(字典项id)

	public String getNickName() {
		return getName();
	}

	public void setNickName(String nickName) {
		setName(nickName);
	}

	public String getAvatar() {
		return getImgUsr();
	}

	public void setAvatar(String avatar) {
		setImgUsr(avatar);
	}

	public Integer getGender() {
		return getSex();
	}

	public boolean isMale() {
		return isMan();
	}

	public void setIsMale(boolean isMale) {
		setUserSex(isMale);
	}

	public String getOrignalAvatarURL() {
		return getOriginalAvatarUrl();
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getHomeAddress() {
		return getHomeAddr();
	}

	public void setHomeAddress(String address) {
		setHomeAddr(address);
	}

	public String getCompanyAddress() {
		return getCompany();
	}

	public void setCompanyAddress(String address) {
		setCompany(address);
	}

	public String getUIBusiness() {
		// Looks up the business dictionary id through Dict.getDbDict and shows its caption.
		// Returns an empty string when the id is unset or no entry is found.
		DbDict dict = business == null ? null : Dict.getDbDict(business);
		return dict == null ? "" : dict.getCaption();
	}

	public String getMycarModel() {
		return getCarType();
	}

	public void setMycarModel(String model) {
		setCarType(model);
	}

	public String getUIMycarModel() {
		return getCarType() == null ? "" : getCarType();
	}

	public String getMycarColor() {
		return mycarColor;
	}

	public void setMycarColor(String color) {
		this.mycarColor = color;
	}

	public boolean isCarSetDone() {
		// Needs both a car model (stored as carType) and a colour, and neither may be empty.
		return !TextUtils.isEmpty(getCarType()) && !TextUtils.isEmpty(mycarColor);
	}

	/** 车辆照片缩略图，至少两项(未上传的为null) */
	public ArrayList<String> getUICarThumbUrls() {
		// Always returns at least two entries because getCarPicList pads with null. The URL for a
		// null entry is whatever FrameHelp.getURL returns for null.
		ArrayList<String> urls = new ArrayList<String>();
		for (String pic : getCarPicList()) {
			urls.add(FrameHelp.getURL(pic, ImageQuality.eQualityThumb160x160));
		}
		return urls;
	}

	/** 用新上传的图片替换第一或第二张车辆照片，返回逗号分隔的列表 */
	public String getUploadCarUrl(String url, boolean isFirst) {
		// Example: carPics "a.jpg" gives [a.jpg, null], and with url "b.jpg" and isFirst false the
		// result is "a.jpg,b.jpg". A null slot is written as an empty string, and entries past the
		// second are left out of the returned string.
		ArrayList<String> pics = getCarPicList();
		pics.set(isFirst ? 0 : 1, url);
		return (pics.get(0) == null ? "" : pics.get(0)) + "," + (pics.get(1) == null ? "" : pics.get(1));
	}

	private ArrayList<String> getCarPicList() {
		// Copies the split parts into a fresh ArrayList so that set() and add() work on it. It
		// then pads with nulls to two entries, so indexes 0 and 1 never go out of range.
		ArrayList<String> pics = new ArrayList<String>();
		if (!TextUtils.isEmpty(getCarPics())) {
			pics.addAll(Arrays.asList(getCarPics().split(",")));
		}
		while (pics.size() < 2) {
			pics.add(null);
		}
		return pics;
	}

	public String getCarFilePath() {
		return carFilePath;
	}

	public void setCarFilePath(String path) {
		this.carFilePath = path;
	}

	public String getDiverFilePath() {
		return diverFilePath;
	}

	public void setDiverFilePath(String path) {
		this.diverFilePath = path;
	}

	// 认证状态：身份证=idAuth，行驶证=drivingAuth，驾驶证=driverAuth

	public AuthStatus getMobileAuthStatus() {
		// Mobile counts as authenticated as soon as a mobile number is present; there is no
		// pending state.
		return TextUtils.isEmpty(getMobile()) ? AuthStatus.eStatusUnSubmit : AuthStatus.eStatusAuthed;
	}

	public AuthStatus getIdcardAuthStatus() {
		return EnumHelp.getAuthStatus(getIdAuth());
	}

	public void setIdcardAuthStatus(AuthStatus status) {
		setIdAuth(status.getValue());
	}

	public AuthStatus getCarLicenceAuthStatus() {
		return EnumHelp.getAuthStatus(getDrivingAuth());
	}

	public void setCarLicenceAuthStatus(AuthStatus status) {
		setDrivingAuth(status.getValue());
	}

	public void setCarLicenceAuthentication(int value) {
		setDrivingAuth(value);
	}

	public AuthStatus getDrivingLicenceAuthStatus() {
		return EnumHelp.getAuthStatus(getDriverAuth());
	}

	public void setDrivingLicenceAuthStatus(AuthStatus status) {
		setDriverAuth(status.getValue());
	}

	public void setDrivingLicenceAuthentication(Integer value) {
		setDriverAuth(value);
	}

	/** 行驶证与驾驶证都已认证 */
	public boolean isDoCarOwnerAuthSuc() {
		return getCarLicenceAuthStatus() == AuthStatus.eStatusAuthed
				&& getDrivingLicenceAuthStatus() == AuthStatus.eStatusAuthed;
	}

	public boolean isAuthedCarOwner() {
		return isDoCarOwnerAuthSuc();
	}

	/** 行驶证与驾驶证都已提交 */
	public boolean isSubmitAuthInfo() {
		return getCarLicenceAuthStatus() != AuthStatus.eStatusUnSubmit
				&& getDrivingLicenceAuthStatus() != AuthStatus.eStatusUnSubmit;
	}

	public String getUiVerCode() {
		return veriCode;
	}

	public void setUiVerCode(String code) {
		this.veriCode = code;
	}

	public boolean isFollowed() {
		// Only 1 counts as followed; null and every other value do not.
		return isFollowed != null && isFollowed == 1;
	}

	public int getPublishRouteCount() {
		return publishRouteCount == null ? 0 : publishRouteCount;
	}

	public int getReachRouteCount() {
		return reachRouteCount == null ? 0 : reachRouteCount;
	}

	public void setBackgroundUrl(String url) {
		this.backgroundUrl = url;
	}

	public String getOrignalBackgroundURL() {
		return FrameHelp.getURL(backgroundUrl, ImageQuality.eQualityOrignal);
	}

	public String getMainBkFilePath() {
		return mainBkFilePath;
	}

	public void setMainBkFilePath(String path) {
		this.mainBkFilePath = path;
	}

	/** 乘客资料完整度(百分比) */
	public int getPassengerProgress() {
		// Counts six fields, and integer division truncates. For example, three filled fields give
		// 100*3/6 = 50.
		return 100 * countFilled(getImgUsr(), getName(), getBirthday(), getHomeAddr(), getCompany(), hobby) / 6;
	}

	/** 车主资料完整度(百分比)，含车辆与证件 */
	public int getCarOwnerProgress() {
		// Counts eight fields, including the two licence auth codes, which count once they hold
		// anything but the unsubmitted value. Five filled fields give 500/8 = 62 after truncation.
		return 100 * countFilled(getImgUsr(), getName(), getBirthday(), getCarType(), mycarColor, getCarPics(),
				getDrivingAuth(), getDriverAuth()) / 8;
	}

	/**
	 * Integer values count as filled when they differ from the unsubmitted status value. Other
	 * values count when they are non-null and their string form is non-empty. A null Integer is
	 * not an instance of Integer, so it takes the second test and is not counted.
	 */
	private static int countFilled(Object... values) {
		int n = 0;
		for (Object v : values) {
			if (v instanceof Integer ? (Integer) v != AuthStatus.eStatusUnSubmit.getValue()
					: v != null && !TextUtils.isEmpty(v.toString())) {
				n++;
			}
		}
		return n;
	}

	public DbPassengerMainInfo getDbPassengerMainInfo() {
		// Opens a fresh DAO session on each call and loads the row keyed by this user's id, not
		// usrId.
		return new DaoMaster(Frame.getInstance().getDbHelp().getReadableDatabase()).newSession()
				.getDbPassengerMainInfoDao().load(getId());
	}

	public DbCarOwnerMainInfo getDbCarOwnerMainInfo() {
		return new DaoMaster(Frame.getInstance().getDbHelp().getReadableDatabase()).newSession()
				.getDbCarOwnerMainInfoDao().load(getId());
	}

	// ### 旧版接口的请求参数 ###

	private static JSONObject json(Object... keyValues) throws JSONException {
		// Takes alternating key and value arguments. An odd count throws
		// ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException. With
		// org.json, putting a null value removes the key, so unset fields are left out of the
		// body.
		JSONObject json = new JSONObject();
		for (int i = 0; i < keyValues.length; i += 2) {
			json.put((String) keyValues[i], keyValues[i + 1]);
		}
		return json;
	}

	/** 注册 */
	public JSONObject genJSON() throws JSONException {
		// Hashes the raw password with MD5.toMD5 before sending; a null password stays null and is
		// therefore omitted.
		return json("mobile", getMobile(), "pwd", password == null ? null : MD5.toMD5(password),
				"verCode", veriCode, "nickName", getName(), "gender", getSex(), "birthday", getBirthday());
	}

	/** 车主注册 */
	public JSONObject genCarOwnerJSON() throws JSONException {
		// Extends the registration body with car model and colour by chaining put on the returned
		// object.
		return genJSON().put("carModel", getCarType()).put("carColor", mycarColor);
	}

	/** 切换为车主 */
	public JSONObject genSwitchCarJSON() throws JSONException {
		// Sends the local file paths of the two pending licence images as plain string values, not
		// the files themselves.
		return json("carModel", getCarType(), "carColor", mycarColor, "carLicence", carFilePath,
				"drivingLicence", diverFilePath);
	}

	/** 常用地址 */
	public JSONObject genCommonAddrsJSON() throws JSONException {
		return json("homeAddress", getHomeAddr(), "companyAddress", getCompany());
	}

	/** 修改资料 */
	public JSONObject genModifyJSON() throws JSONException {
		return json("nickName", getName(), "gender", getSex(), "birthday", getBirthday(), "hobbies", hobby,
				"homeAddress", getHomeAddr(), "companyAddress", getCompany(), "businessID", business);
	}
}
