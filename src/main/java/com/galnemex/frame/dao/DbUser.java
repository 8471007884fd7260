/*
 * A serializable, mutable record of a user profile: identity numbers, contact data, display and
 * real names, several image and car fields held as strings, the passenger/driver type, gender,
 * verification states and rating. It holds values only and does no lookups or validation. Every
 * field is nullable and is filled either by the 23-argument constructor or field by field through
 * the setters. The only derived value is getUsrScoreCount, which turns a missing count into 0, and
 * toString prints every field except that count.
 */
package com.galnemex.frame.dao;

import java.io.Serializable;

public class DbUser implements Serializable {

	private Long id;
	private Long usrId;
	private String email;
	private String imgUsr;
	/**
	 * Birthday is kept as a raw string; nothing here parses it or checks its format.
	 */
	private String birthday;
	private String mobile;
	private String name;//用来展示的名字，可以是昵称，也可以是真名
	private String realName; //真名
	/**
	 * Age is also a string rather than a number, so callers must parse it themselves before doing
	 * any arithmetic.
	 */
	private String age;
	private String homeAddr;//home address
	private String carPics;
	private String imgCar;//插入的车辆图片
	private String imgDriving;//行驶证图片
	private String imgDriver;//驾驶证图片
	private String carType;
	
	private Integer usrType;//0为乘客，1为司机
	private Integer sex;//1男 2女 0未填写
	private String company;//公司
	private Integer idAuth;//用户是否验证 0：未验证，1;待审核，2已验证
	private Integer driverAuth; //司机身份是否验证
	private Integer drivingAuth; //行驶证是否认证
	private Integer usrVersion; //用户头像更新时，需要更新这个值
	private Integer usrScore; //好评=1 差评=2 未评论=0
	/**
	 * Nullable counter that has no constructor parameter; it stays null until setUsrScoreCount is
	 * called, and getUsrScoreCount reads null as 0.
	 */
	private Integer usrScoreCount;
	
	public DbUser() {
	}

	/**
	 * Sets only id; every other field, including the Integer flags, stays null.
	 */
	public DbUser(Long id) {
		this.id = id;
	}

	/**
	 * Assigns the 23 arguments to the matching fields in order. Position matters because many
	 * neighbouring parameters share a type, so swapping two String or Integer arguments compiles
	 * without error and fills the wrong fields. usrScoreCount is not among the parameters and
	 * stays null.
	 */
	public DbUser(Long id, Long usrId, String email, String imgUsr,
			String birthday, String mobile, String name, String realName,
			String age, String homeAddr, String carPics, String imgCar,
			String imgDriving, String imgDriver, String carType,
			Integer usrType, Integer sex, String company, Integer idAuth,
			Integer driverAuth, Integer drivingAuth, Integer usrVersion,
			Integer usrScore) {
		super();
		this.id = id;
		this.usrId = usrId;
		this.email = email;
		this.imgUsr = imgUsr;
		this.birthday = birthday;
		this.mobile = mobile;
		this.name = name;
		this.realName = realName;
		this.age = age;
		this.homeAddr = homeAddr;
		this.carPics = carPics;
		this.imgCar = imgCar;
		this.imgDriving = imgDriving;
		this.imgDriver = imgDriver;
		this.carType = carType;
		this.usrType = usrType;
		this.sex = sex;
		this.company = company;
		this.idAuth = idAuth;
		this.driverAuth = driverAuth;
		this.drivingAuth = drivingAuth;
		this.usrVersion = usrVersion;
		this.usrScore = usrScore;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUsrId() {
		return usrId;
	}

	public void setUsrId(Long usrId) {
		this.usrId = usrId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getImgUsr() {
		return imgUsr;
	}

	public void setImgUsr(String imgUsr) {
		this.imgUsr = imgUsr;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getHomeAddr() {
		return homeAddr;
	}

	public void setHomeAddr(String homeAddr) {
		this.homeAddr = homeAddr;
	}

	public String getCarPics() {
		return carPics;
	}

	public void setCarPics(String carPics) {
		this.carPics = carPics;
	}

	public String getImgCar() {
		return imgCar;
	}

	public void setImgCar(String imgCar) {
		this.imgCar = imgCar;
	}

	public String getImgDriving() {
		return imgDriving;
	}

	public void setImgDriving(String imgDriving) {
		this.imgDriving = imgDriving;
	}

	public String getImgDriver() {
		return imgDriver;
	}

	public void setImgDriver(String imgDriver) {
		this.imgDriver = imgDriver;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public Integer getUsrType() {
		return usrType;
	}

	public void setUsrType(Integer usrType) {
		this.usrType = usrType;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public Integer getIdAuth() {
		return idAuth;
	}

	public void setIdAuth(Integer idAuth) {
		this.idAuth = idAuth;
	}

	public Integer getDriverAuth() {
		return driverAuth;
	}

	public void setDriverAuth(Integer driverAuth) {
		this.driverAuth = driverAuth;
	}

	public Integer getDrivingAuth() {
		return drivingAuth;
	}

	public void setDrivingAuth(Integer drivingAuth) {
		this.drivingAuth = drivingAuth;
	}

	public Integer getUsrVersion() {
		return usrVersion;
	}

	public void setUsrVersion(Integer usrVersion) {
		this.usrVersion = usrVersion;
	}

	public Integer getUsrScore() {
		return usrScore;
	}

	public void setUsrScore(Integer usrScore) {
		this.usrScore = usrScore;
	}

	/**
	 * Returns a primitive int while the field and the setter use Integer. Null maps to 0, so a
	 * caller cannot tell an unset count from an explicit zero; after new DbUser(5L), for example,
	 * this returns 0.
	 */
	public int getUsrScoreCount() {
		return usrScoreCount == null ? 0 : usrScoreCount.intValue();
	}

	public void setUsrScoreCount(Integer usrScoreCount) {
		this.usrScoreCount = usrScoreCount;
	}

	@Override
	public String toString() {
		// String concatenation prints null fields as the text null, and usrScoreCount is left out
		// of the output.
		return "DbUser [id=" + id + ", usrId=" + usrId + ", email=" + email
				+ ", imgUsr=" + imgUsr + ", birthday=" + birthday + ", mobile="
				+ mobile + ", name=" + name + ", realName=" + realName
				+ ", age=" + age + ", homeAddr=" + homeAddr + ", carPics="
				+ carPics + ", imgCar=" + imgCar + ", imgDriving="
				+ imgDriving + ", imgDriver=" + imgDriver + ", carType="
				+ carType + ", usrType=" + usrType + ", sex=" + sex
				+ ", company=" + company + ", idAuth=" + idAuth
				+ ", driverAuth=" + driverAuth + ", drivingAuth="
				+ drivingAuth + ", usrVersion=" + usrVersion + ", usrScore="
				+ usrScore + "]";
	}

}
