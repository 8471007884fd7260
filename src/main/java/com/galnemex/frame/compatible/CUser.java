/*
 * Loads one user's profile row from the local user table into a serializable object and exposes it
 * through read-only getters. The constructor queries by id and hands the first matching row to
 * updateFromCursor. That method copies columns into fields in four independent groups, so a column
 * missing from the table only drops the rest of its own group. When no row matches, every field
 * keeps its default and getId returns -1. isAddressInfoSet then reports whether any of the home,
 * common or company location fields was filled in.
 */
package com.galnemex.frame.compatible;

import android.database.Cursor;
import android.text.TextUtils;

import com.galnemex.frame.Frame;

import java.io.Serializable;

/**
 * 整理用户相关信息
 */
public class CUser implements Serializable {

	/**
	 * Stays -1 when no row matches or the cursor is null, because updateFromCursor is then never
	 * called.
	 */
	private long id = -1;
	private String nickName;
	private String email;
	private String avatar;
	private String mobile;
	private Integer gender;
	/**
	 * Read from the businessID column.
	 */
	private long business;
	private Integer carLicenceAuthentication;
	private Integer drivingLicenceAuthentication;
	private Integer idcardAuthentication;
	private Integer mobileAuthentication;
	private String mycarModel;
	private String mycarColor;
	private String backgroundImg;
	private String birthday;
	private String homeAddress;
	private String companyAddress;
	/**
	 * True only when the isCarOwner column holds exactly 1; 0, 2 or any other value gives false.
	 */
	private boolean isCarOwner;

	/**
	 * Filled from the carUrls column and kept as the stored string, with no splitting.
	 */
	private String carPics;
	private String hobby;

	/**
	 * Read from publishRouteCount and reachRouteCount, which share one try block: newRideCount
	 * stays null if either column is absent, newRouteCount only if its own column is.
	 */
	private Integer newRouteCount;
	private Integer newRideCount;

	/**
	 * Coordinates default to 0, which isAddressInfoSet treats as not set, so a location stored at
	 * exactly 0 latitude and 0 longitude counts as absent.
	 */
	private double homeLat;
	private double homeLon;
	private String homeCity;
	private String homeDistrict;
	private String homeAddrs;
	private double companyLon;
	private double companyLat;
	private String companyCity;
	private String companyDistrict;
	private String companyAddrs;

	private double commonLat;
	private double commonLon;
	private String commonCity;
	private String commonDistrict;
	private String commonAddrs;

	/**
	 * The cursor is closed in finally, so it is released even if the query or the row reading
	 * throws.
	 */
	public CUser(long userId) {
		// 从本地数据库读取用户资料
		Cursor cursor = null;
		try {
			String sql = "select * from user where id = " + userId;
			cursor = Frame.getInstance().getDB().rawQuery(sql, null);
			// Only the first row is read; moveToFirst is false for an empty result, which leaves
			// every field at its default.
			if(cursor != null && cursor.moveToFirst()) {
				updateFromCursor(cursor);
			}
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Each try block stops at the first column it cannot find, because getColumnIndexOrThrow
	 * throws IllegalArgumentException. Fields earlier in that block keep what they read, and later
	 * ones keep their defaults.
	 */
	private void updateFromCursor(Cursor cursor) {
		if(cursor != null) {
			try {
				// id is read first. If, for example, the gender column is missing, id is still
				// set, while gender, business, the authentication flags and every string in this
				// block stay null or 0.
				this.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
				this.gender = cursor.getInt(cursor.getColumnIndexOrThrow("gender"));
				this.business = cursor.getLong(cursor.getColumnIndexOrThrow("businessID"));
				this.carLicenceAuthentication = cursor.getInt(cursor
						.getColumnIndexOrThrow("carLicenceAuthentication"));
				this.drivingLicenceAuthentication = cursor.getInt(cursor
						.getColumnIndexOrThrow("drivingLicenceAuthentication"));
				this.idcardAuthentication = cursor.getInt(cursor
						.getColumnIndexOrThrow("idcardAuthentication"));
				this.mobileAuthentication = cursor.getInt(cursor
						.getColumnIndexOrThrow("mobileAuthentication"));
				this.nickName = cursor.getString(cursor.getColumnIndexOrThrow("nickName"));
				this.email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
				this.avatar = cursor.getString(cursor.getColumnIndexOrThrow("avatar"));
				// Column names differ from field names here: hobby comes from hobbies and
				// mycarModel from carMode.
				this.hobby = cursor.getString(cursor.getColumnIndexOrThrow("hobbies"));
				this.mobile = cursor.getString(cursor.getColumnIndexOrThrow("mobile"));
				this.mycarModel = cursor.getString(cursor.getColumnIndexOrThrow("carMode"));
				this.mycarColor = cursor.getString(cursor.getColumnIndexOrThrow("carColor"));
				this.birthday = cursor.getString(cursor.getColumnIndexOrThrow("birthday"));
			} catch (Exception e) {
				// 避免找不到对应字段时，导致无法读取以后的数据
			}
			try {
				this.newRouteCount = cursor.getInt(cursor
						.getColumnIndexOrThrow("publishRouteCount"));
				this.newRideCount = cursor.getInt(cursor
						.getColumnIndexOrThrow("reachRouteCount"));
			} catch (Exception e) {
				// 避免找不到对应字段时，导致无法读取以后的数据
			}

			// carUrls sits in a block of its own, so its absence affects no other field.
			try {
				this.carPics = cursor.getString(cursor.getColumnIndexOrThrow("carUrls"));

			} catch (Exception e) {
				// 避免找不到对应字段时，导致无法读取以后的数据
			}

			// The home, common and company location fields share one block. A missing column such
			// as commonLat therefore leaves every later location field, plus homeAddress and
			// companyAddress, at its default.
			try {
				this.isCarOwner = cursor.getInt(cursor.getColumnIndexOrThrow("isCarOwner")) == 1 ? true
						: false;
				this.backgroundImg = cursor.getString(cursor
						.getColumnIndexOrThrow("backgroundImg"));

				this.homeLat = cursor.getDouble(cursor.getColumnIndexOrThrow("homeLat"));
				this.homeLon = cursor.getDouble(cursor.getColumnIndexOrThrow("homeLon"));
				this.homeCity = cursor.getString(cursor.getColumnIndexOrThrow("homeCity"));
				this.homeDistrict = cursor.getString(cursor.getColumnIndexOrThrow("homeDistrict"));
				this.homeAddrs = cursor.getString(cursor.getColumnIndexOrThrow("homeAddrs"));

				this.commonLat = cursor.getDouble(cursor.getColumnIndexOrThrow("commonLat"));
				this.commonLon = cursor.getDouble(cursor.getColumnIndexOrThrow("commonLon"));
				this.commonAddrs = cursor.getString(cursor.getColumnIndexOrThrow("commonAddrs"));
				this.commonCity = cursor.getString(cursor.getColumnIndexOrThrow("commonCity"));
				this.commonDistrict = cursor.getString(cursor
						.getColumnIndexOrThrow("commonDistrict"));

				this.companyLat = cursor.getDouble(cursor.getColumnIndexOrThrow("companyLat"));
				this.companyLon = cursor.getDouble(cursor.getColumnIndexOrThrow("companyLon"));
				this.companyAddrs = cursor.getString(cursor.getColumnIndexOrThrow("companyAddrs"));
				this.companyCity = cursor.getString(cursor.getColumnIndexOrThrow("companyCity"));
				this.companyDistrict = cursor.getString(cursor
						.getColumnIndexOrThrow("companyDistrict"));
				this.homeAddress = cursor.getString(cursor.getColumnIndexOrThrow("homeAddress"));
				this.companyAddress = cursor
						.getString(cursor.getColumnIndexOrThrow("companyAddress"));

			} catch (Exception e) {
				// 避免找不到对应字段时，导致无法读取以后的数据
			}
		}

	}

	public long getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public String getHobby() {
		return hobby;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public String getMycarModel() {
		return mycarModel;
	}

	public String getMycarColor() {
		return mycarColor;
	}

	public String getCarPics() {
		return carPics;
	}

	public long getBusiness() {
		return business;
	}

	public Integer getCarLicenceAuthentication() {
		return carLicenceAuthentication;
	}

	public Integer getDrivingLicenceAuthentication() {
		return drivingLicenceAuthentication;
	}

	public Integer getIdcardAuthentication() {
		return idcardAuthentication;
	}

	public Integer getMobileAuthentication() {
		return mobileAuthentication;
	}

	public Integer getGender() {
		return gender;
	}

	public double getHomeLat() {
		return homeLat;
	}

	public double getHomeLon() {
		return homeLon;
	}

	public String getHomeCity() {
		return homeCity;
	}

	public String getHomeDistrict() {
		return homeDistrict;
	}

	public String getHomeAddrs() {
		return homeAddrs;
	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public double getCompanyLon() {
		return companyLon;
	}

	public double getCompanyLat() {
		return companyLat;
	}

	public String getCompanyCity() {
		return companyCity;
	}

	public String getCompanyDistrict() {
		return companyDistrict;
	}

	public String getCompanyAddrs() {
		return companyAddrs;
	}

	public double getCommonLon() {
		return commonLon;
	}

	public double getCommonLat() {
		return commonLat;
	}

	public String getCommonCity() {
		return commonCity;
	}

	public String getCommonDistrict() {
		return commonDistrict;
	}

	public String getCommonAddrs() {
		return commonAddrs;
	}

	public Integer getNewRouteCount() {
		return newRouteCount;
	}

	public Integer getNewRideCount() {
		return newRideCount;
	}

	public String getBackgroundImg() {
		return backgroundImg;
	}

	public boolean isCarOwner() {
		return isCarOwner;
	}

	/**
	 * 验证地址信息是否已经完善
	 * 
	 * @return true : 地址信息已经设置 false : 地址信息从来没有设置
	 */
	public boolean isAddressInfoSet() {
		// Returns true as soon as any one of the fifteen home, common or company fields is
		// non-zero or non-empty. For example, only commonCity set gives true, while all defaults
		// (0 and null) give false. TextUtils.isEmpty counts both null and "" as empty, and
		// homeAddress and companyAddress are not checked.
		return homeLat != 0 || homeLon != 0 || !TextUtils.isEmpty(homeCity)
				|| !TextUtils.isEmpty(homeDistrict) || !TextUtils.isEmpty(homeAddrs) ||

				commonLat != 0 || commonLon != 0 || !TextUtils.isEmpty(commonCity)
				|| !TextUtils.isEmpty(commonDistrict) || !TextUtils.isEmpty(commonAddrs) ||

				companyLat != 0 || companyLon != 0 || !TextUtils.isEmpty(companyCity)
				|| !TextUtils.isEmpty(companyDistrict) || !TextUtils.isEmpty(companyAddrs);
	}
}
