/*
 * Holds one private route: start and end points, departure time, seat counts, remarks, the
 * poster's profile and verification codes, and the inputs for pricing. copyJsonFileds fills it
 * from another parsed instance, and genJSON sends back only the trip fields. The id also acts as a
 * mode flag: -1 means a new route, PUBLISH_AGAIN_ID (-2) a republish, and 0 or more an edit. Most
 * getters turn nulls and raw integer codes into defaults or enums. The price getters round the
 * stored metres up to whole kilometres before handing them to FrameHelp.
 */
package com.galnemex.frame.model;

import android.text.TextUtils;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.types.AuthStatus;
import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.types.PersonType;
import com.galnemex.frame.types.RouteStatus;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.EnumHelp;
import com.galnemex.frame.utils.FrameHelp;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 私家路线数据基类
 * 
 */
public abstract class BaseRoute extends Base {
	// 再次发布路线的标识ID
	public static final int PUBLISH_AGAIN_ID = -2;
	// 行程发布时，座位需求默认值
	public static final int SEAT_WANTED_COUNT = 1;
	/**
	 * Starting value of emptyCount; setEmptyCount can raise the count above it, up to 6.
	 */
	@Deprecated
	public static final int SEAT_EMPTY_COUNT = 4;

	/*========================Base================ */
	// 经纬度
	protected double departLon;
	protected double departLat;
	// 地址
	protected String departAddrs;
	protected String departDistrict;
	protected String departCity;

	protected double destLon;
	protected double destLat;
	protected String destAddrs;
	protected String destDistrict;
	protected String destCity;

	// 说明
	protected String remarks;

	/**
	 * Kept as text; getUIDepartTime parses it with the pattern yyyy-MM-dd HH:mm:ss, and genJSON
	 * sends it only when non-empty.
	 */
	protected String departTime;

	// 里程数,单位米
	protected Long mileAge;

	/**
	 * Raw status code; getRouteStatus maps it through EnumHelp and reads null as eRouteNormal.
	 */
	protected Integer status;

	// 行程类型
	@Deprecated
	protected int tradeType;
	// 同路载客处理：空位处理
	@Deprecated
	protected int emptyCount = SEAT_EMPTY_COUNT;

	/** UserInfo */
	// id
	protected Long memberId;

	@Deprecated
	protected Integer isFounder;

	protected String mobile;

	protected Integer gender;

	protected String nickName;

	protected String avatar;

	protected String birthday;

	protected Integer carLicenceAuthentication;//车辆认证

	protected Integer drivingLicenceAuthentication;//驾驶证认证

	protected Integer idcardAuthentication;//身份证认证

	protected Integer mobileAuthentication;//手机认证

	protected Integer source;//路线来源(2表示来自系统)

	protected String carPics;//车辆照片(URL 多个用逗号(,)分隔)

	protected Integer isCollected;//是否已收藏(Int:0表示否,1表示是)

	protected String carModel;//车型

	protected String carColor;//车的颜色

	protected String backgroundImg;//背景图

	/** 需求人数 */
	protected Integer wantedCount = SEAT_WANTED_COUNT;

	// 行程价格系数
	protected Double priceFactor;

	// 确认中订单的数量
	protected Integer orderStatusRelation;

	//同城出行地行政区域码

	protected String adCode;

	/**
	 * 交换出发地和目的地信息
	 */
	public void swapDepartDest() {
		// Swaps only the coordinates, address, city and district of the two ends; time, seats,
		// remarks, mileage and the poster's data stay as they are.
		double tempDouble = departLon;
		departLon = destLon;
		destLon = tempDouble;
		tempDouble = departLat;
		departLat = destLat;
		destLat = tempDouble;

		String tempString = departAddrs;
		departAddrs = destAddrs;
		destAddrs = tempString;

		tempString = departCity;
		departCity = destCity;
		destCity = tempString;

		tempString = departDistrict;
		departDistrict = destDistrict;
		destDistrict = tempString;
	}

	/**
	 * Builds the request body from location, seat and time fields. id is written only when
	 * positive, so publish (-1) and republish (-2) requests carry no id. Coordinates and
	 * wantedCount are always written. Text fields are left out when null or empty, except remarks,
	 * which falls back to "" so its key is always present.
	 */
	@Override
	public JSONObject genJSON() {
		JSONObject ret = new JSONObject();
		try {
			if (id > 0) {
				ret.put("id", id);
			}
			ret.put("departLon", departLon);
			ret.put("departLat", departLat);
			if (!TextUtils.isEmpty(departAddrs)) {
				ret.put("departAddrs", departAddrs);
			}
			if (!TextUtils.isEmpty(departDistrict)) {
				ret.put("departDistrict", departDistrict);
			}
			if (!TextUtils.isEmpty(departCity)) {
				ret.put("departCity", departCity);
			}

			ret.put("destLon", destLon);
			ret.put("destLat", destLat);
			if (!TextUtils.isEmpty(destAddrs)) {
				ret.put("destAddrs", destAddrs);
			}
			if (!TextUtils.isEmpty(destDistrict)) {
				ret.put("destDistrict", destDistrict);
			}
			if (!TextUtils.isEmpty(destCity)) {
				ret.put("destCity", destCity);
			}

			ret.put("wantedCount", wantedCount);

			if (!TextUtils.isEmpty(remarks)) {
				ret.put("remarks", remarks);
			} else {
				ret.put("remarks", "");
			}

			if (!TextUtils.isEmpty(departTime)) {
				ret.put("departTime", departTime);
			}

		} catch (Exception e) {
			// Any exception is only printed, and the object is returned with whatever keys were
			// put before it.
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 判断是否是修改路线
	 * 
	 * @return
	 */
	public boolean isModifyRoute() {
		boolean ret = false;
		try {
			// 修改行程信息 id >= 0
			if (this.id >= 0) {
				ret = true;
			}
		} catch (Exception e) {

		}

		return ret;
	}

	/**
	 * 判断发布路线和修改路线
	 * 
	 * @return
	 */
	public boolean isPublishRoute() {
		boolean ret = false;
		try {
			// 发布的id为-1
			if (this.id == -1) {
				ret = true;
			}
		} catch (Exception e) {

		}

		return ret;
	}

	/**
	 * 判断发布路线和再次发布
	 * 
	 * @return
	 */
	public boolean isRepublishRoute() {
		boolean ret = false;
		try {
			// 再次发布的id为-2
			if (this.id == PUBLISH_AGAIN_ID) {
				ret = true;
			}
		} catch (Exception e) {

		}

		return ret;
	}

	/**
	 * JSON数据填充
	 * 
	 * @param data
	 * @throws NullPointerException
	 */
	public void copyJsonFileds(BaseRoute data) throws NullPointerException{
		if(data == null){
			throw new NullPointerException();
		}
		// Copies every field from the source, including the deprecated seat and trade-type fields;
		// adCode is not among them and keeps this object's current value.
		this.id = data.id;
		this.departLon = data.departLon;
		this.departLat = data.departLat;
		this.departAddrs = data.departAddrs;
		this.departDistrict = data.departDistrict;
		this.departCity = data.departCity;

		this.destLon = data.destLon;
		this.destLat = data.destLat;
		this.destAddrs = data.destAddrs;
		this.destDistrict = data.destDistrict;
		this.destCity = data.destCity;

		this.tradeType = data.tradeType;
		this.emptyCount = data.emptyCount;
		this.wantedCount = data.wantedCount;
		this.remarks = data.remarks;
		this.departTime = data.departTime;

		this.carModel = data.carModel;
		this.carColor = data.carColor;

		this.memberId = data.memberId;
		this.gender = data.gender;
		this.isFounder = data.isFounder;
		// The personal fields are read through the source's getters, while the other fields are
		// read directly.
		this.mobile = data.getMobile();
		this.nickName = data.getNickName();
		this.avatar = data.getAvatar();
		this.birthday = data.getBirthday();
		this.carLicenceAuthentication = data.carLicenceAuthentication;
		this.drivingLicenceAuthentication = data.drivingLicenceAuthentication;
		this.idcardAuthentication = data.idcardAuthentication;
		this.mobileAuthentication = data.mobileAuthentication;

		this.source = data.source;
		this.carPics  = data.carPics;
		this.isCollected = data.isCollected;
		this.backgroundImg = data.backgroundImg;

		this.status = data.status;
		this.mileAge = data.mileAge;
		this.priceFactor = data.priceFactor;
		this.orderStatusRelation = data.orderStatusRelation;
		reset();
	}

	private void reset() {
	}

	/**
	 * 获取路线的状态
	 * 
	 * @return
	 */
	public RouteStatus getRouteStatus() {
		// A missing status is treated as a normal route; any other code is mapped by EnumHelp.
		return this.status == null ? RouteStatus.eRouteNormal : EnumHelp.getRouteStatus(this.status);
	}

	public String getThumbBackgroundURL() {
		// Both background URLs pass the same stored image value to FrameHelp and differ only in
		// the requested quality.
		return FrameHelp.getURL(this.backgroundImg, ImageQuality.eQualityThumb160x160);
	}

	public String getOrignalBackgroundURL() {
		return FrameHelp.getURL(this.backgroundImg, ImageQuality.eQualityOrignal);
	}

	public void setBackgroundUrl(String backgroundImg) {
		this.backgroundImg = backgroundImg;
	}

	/**
	 * 出发点经度
	 * 
	 * @return
	 */
	public double getDepartLon() {
		return departLon;
	}

	public void setDepartLon(double departLon) {
		this.departLon = departLon;
	}

	/**
	 * 是否已经同路订阅
	 * 
	 * @return
	 */
	public boolean isFollowed() {
		boolean ret = true;
		try {
			// Only the code 1 means followed; a null isCollected throws on unboxing, which is
			// caught and gives false.
			ret = (isCollected == 1);
		} catch (Exception e) {
			ret = false;
		}

		return ret;
	}

	/**
	 * 出发点纬度
	 * 
	 * @return
	 */
	public double getDepartLat() {
		return departLat;
	}

	public void setDepartLat(double departLat) {
		this.departLat = departLat;
	}

	/**
	 * 出发地址
	 * 
	 * @return
	 */
	public String getDepartAddrs() {
		return departAddrs;
	}

	public void setDepartAddrs(String departAddrs) {
		this.departAddrs = departAddrs;
	}

	/**
	 * 出发点区县
	 * 
	 * @return
	 */
	public String getDepartDistrict() {
		return departDistrict;
	}

	public void setDepartDistrict(String departDistrict) {
		this.departDistrict = departDistrict;
	}

	/**
	 * 出发点城市
	 * 
	 * @return
	 */
	public String getDepartCity() {
		return departCity;
	}

	public String getUIDepartCity() {
		// The shown city text is chosen by Area from the city and the district together.
		return Area.getShowCity(departCity, departDistrict);
	}

	public void setDepartCity(String departCity) {
		this.departCity = departCity;
	}

	/**
	 * 目的地经度
	 * 
	 * @return
	 */
	public double getDestLon() {
		return destLon;
	}

	public void setDestLon(double destLon) {
		this.destLon = destLon;
	}

	/**
	 * 目的地纬度
	 * 
	 * @return
	 */
	public double getDestLat() {
		return destLat;
	}

	public void setDestLat(double destLat) {
		this.destLat = destLat;
	}

	/**
	 * 目的地址
	 * 
	 * @return
	 */
	public String getDestAddrs() {
		return destAddrs;
	}

	public void setDestAddrs(String destAddrs) {
		this.destAddrs = destAddrs;
	}

	/**
	 * 目的地区县
	 * 
	 * @return
	 */
	public String getDestDistrict() {
		return destDistrict;
	}

	public void setDestDistrict(String destDistrict) {
		this.destDistrict = destDistrict;
	}

	/**
	 * 目的地城市
	 * 
	 * @return
	 */
	public String getDestCity() {
		return destCity;
	}

	public String getUIDestCity() {
		return Area.getShowCity(destCity, destDistrict);
	}

	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}

	/**
	 * 获取空位数量
	 * 
	 * @return
	 */
	public int getEmptyCount() {
		return emptyCount;
	}

	private int setSeats(int newValue, int maxValue) {
		// Clamps a seat count: zero or negative becomes SEAT_WANTED_COUNT (1), and anything at or
		// above maxValue becomes maxValue. Example: setSeats(9, 6) returns 6, setSeats(0, 4)
		// returns 1, setSeats(3, 4) returns 3.
		if (newValue <= 0) {
			newValue = SEAT_WANTED_COUNT;
		} else if (newValue >= maxValue) {
			newValue = maxValue;
		}

		return newValue;
	}

	/**
	 * 再次发布空位，范围1~6
	 * 
	 * @param emptyCount
	 */
	public void setEmptyCount(int emptyCount) {
		// Example: 0 is stored as 1 and 7 as 6.
		this.emptyCount = setSeats(emptyCount, 6);
	}

	/**
	 * 获取发布的需求人数，乘客时为座位数，车主时为空位数
	 * 
	 * @return
	 */
	public int getWantedCount() {
		// A null count reads as 0, although the field starts at SEAT_WANTED_COUNT.
		int wantedCount = 0;
		if (this.wantedCount != null) {
			wantedCount = this.wantedCount;
		}
		return wantedCount;
	}

	/**
	 * 再次发布需求人数，范围1~4
	 * 
	 * @param wantedCount
	 */
	public void setWantedCount(int wantedCount) {
		// Example: 5 is stored as 4 and -1 as 1.
		this.wantedCount = setSeats(wantedCount, 4);
	}

	/**
	 * 座位数
	 * 
	 * @return
	 */
	public int getSeatCount() {
		// Passenger routes report the wanted count; car owner routes report the deprecated
		// emptyCount, which starts at SEAT_EMPTY_COUNT (4).
		return isPassenger() ? getWantedCount() : this.emptyCount;
	}

	/**
	 * 行程的备注
	 * 
	 * @return
	 */
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * 行程的出发时间
	 * 
	 * @return
	 */
	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	/**
	 * 获取路线订单是否已经被确认，是否显示编辑按钮
	 * 
	 * @return orderStatusRelation 为 2 时显示编辑按钮
	 */
	public boolean isShowEditor() {
		boolean ret = false;
		try {
			// Only the code 2 shows the editor; a null count throws on unboxing and is caught,
			// leaving false.
			if (this.orderStatusRelation == 2) {
				ret = true;
			}
		} catch (Exception e) {

		}

		return ret;
	}

	public long getUserId() {
		// Returns -1 when memberId is null, so the null is never unboxed.
		return (memberId != null) ? memberId : -1;
	}

	public void setMemberId(long memberId) {
		this.memberId = new Long(memberId);
	}

	/**
	 * 用户性别
	 * 
	 * @return 是否是男性
	 */
	public boolean isMale() {
		boolean ret = true;
		try {
			// A null gender throws on unboxing and is caught, so the result stays true and an
			// unknown gender reads as male; any code other than 1 reads as female.
			ret = (this.gender == 1);
		} catch (Exception e) {

		}

		return ret;
	}

	public void setIsMale(boolean isMale) {
		// Writes 1 for male and 2 for female, matching the check in isMale.
		if (isMale) {
			this.gender = 1;
		} else {
			this.gender = 2;
		}
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * 昵称
	 * 
	 * @return
	 */
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * 头像地址
	 * 
	 * @return
	 */
	public String getAvatar() {
		return avatar;
	}

	public String getThumbAvatarURL() {
		return FrameHelp.getURL(this.avatar, ImageQuality.eQualityThumb160x160);
	}

	public String getOrignalAvatarURL() {
		return FrameHelp.getURL(this.avatar, ImageQuality.eQualityOrignal);
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * 生日时间
	 * 
	 * @return
	 */
	public String getBirthday() {
		return birthday;
	}

	public int getAge() {
		// The age is computed by FrameHelp from the stored birthday text.
		return FrameHelp.getAge(this.birthday);
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	private AuthStatus getAuthStatus(int authentication) {
		// Maps the server's authentication code: 1 is submitted and 2 is authenticated; 0 and any
		// unknown code fall back to not submitted.
		AuthStatus nowAuth = AuthStatus.eStatusUnSubmit;

		switch (authentication) {
		case 1:
			nowAuth = AuthStatus.eStatusSubmit;
			break;
		case 2:
			nowAuth = AuthStatus.eStatusAuthed;
			break;
		case 0:
		default:
			nowAuth = AuthStatus.eStatusUnSubmit;
			break;
		}

		return nowAuth;
	}

	/**
	 * 手机认证
	 * 
	 * @return
	 */
	public AuthStatus getMobileAuthentication() {
		// A null field counts as not submitted without calling the mapper; the three getters below
		// follow the same rule.
		return (this.mobileAuthentication != null) ? getAuthStatus(this.mobileAuthentication) : AuthStatus.eStatusUnSubmit;
	}

	public void setMobileAuthentication(int mobileAuthentication) {
		this.mobileAuthentication = mobileAuthentication;
	}

	/**
	 * 车辆认证
	 * 
	 * @return
	 */
	public AuthStatus getCarLicenceAuthentication() {
		return (this.carLicenceAuthentication != null) ? getAuthStatus(this.carLicenceAuthentication) : AuthStatus.eStatusUnSubmit;
	}

	public void setCarLicenceAuthentication(int carLicenceAuthentication) {
		this.carLicenceAuthentication = carLicenceAuthentication;
	}

	/**
	 * 驾驶证认证
	 * 
	 * @return
	 */
	public AuthStatus getDrivingLicenceAuthentication() {
		return (this.drivingLicenceAuthentication != null) ? getAuthStatus(this.drivingLicenceAuthentication) : AuthStatus.eStatusUnSubmit;
	}

	public void setDrivingLicenceAuthentication(int drivingLicenceAuthentication) {
		this.drivingLicenceAuthentication = drivingLicenceAuthentication;
	}

	/**
	 * 身份证认证
	 * 
	 * @return
	 */
	public AuthStatus getIdcardAuthentication() {
		return (this.idcardAuthentication != null) ? getAuthStatus(this.idcardAuthentication) : AuthStatus.eStatusUnSubmit;
	}

	public void setIdcardAuthentication(int idcardAuthentication) {
		this.idcardAuthentication = idcardAuthentication;
	}

	@Deprecated
	public boolean isPassenger() {
		// 2 marks a passenger trip and 1 a car owner trip, as written by setIsPassenger; any other
		// value, including the default 0, reads as a car owner.
		return tradeType == 2;
	}

	@Deprecated
	public void setIsPassenger(boolean isPassenger) {
		if (isPassenger) {
			tradeType = 2; // 乘客
		} else {
			tradeType = 1; // 车主
		}
	}

	@Deprecated
	public boolean isFounder() {
		boolean ret = true;
		try {
			// Only 1 means founder; a null isFounder throws on unboxing and is caught, giving
			// false.
			ret = (isFounder == 1);
		} catch (Exception e) {
			ret = false;
		}

		return ret;
	}

	/**
	 * 获取车的颜色
	 * 
	 * @return
	 */
	public String getCarColor() {
		return carColor;
	}

	/**
	 * 获取车型
	 * 
	 * @return
	 */
	public String getCarModel() {
		return carModel;
	}

	public String getCarPics() {
		return carPics;
	}

	public String getUIDepartTime() {
		// Parses the stored time, which includes seconds, and formats it again without the
		// seconds.
		DateTime dateTime = new DateTime(this.departTime, "yyyy-MM-dd HH:mm:ss");
		return dateTime.getStringDate("yyyy-MM-dd HH:mm");
	}

	private ArrayList<String> getCarUrls() {
		// Splits carPics on commas and drops empty pieces, so "a,,b" gives [a, b]. A null carPics
		// throws inside the try, and the result is an empty list. Each call builds a new list, so
		// callers can overwrite its entries without changing the field.
		ArrayList<String> urlList = new ArrayList<String>();
		try {
			String split = ",";
			String[] lists = carPics.split(split);
			for (int i = 0; i < lists.length; i++) {
				if (!TextUtils.isEmpty(lists[i])) {
					urlList.add(lists[i]);
				}
			}
		} catch (Exception e) {
		}
		return urlList;
	}

	/**
	 * 获取列表里面的图片控制在160*160
	 * 
	 * @return
	 */
	public ArrayList<String> getUICarThumbUrls() {
		ArrayList<String> list = getCarUrls();
		for (int i = 0; i < list.size(); i++) {
			// Each path is replaced by its 160x160 URL; when FrameHelp returns an empty result,
			// the raw path is kept.
			String url = FrameHelp.getURL(list.get(i), ImageQuality.eQualityThumb160x160);
			if (!TextUtils.isEmpty(url)) {
				list.set(i, url);
			}
		}

		return list;
	}

	/**
	 * 获取原图
	 * 
	 * @return
	 */
	public ArrayList<String> getUICarOrignalUrls() {
		ArrayList<String> list = getCarUrls();
		for (int i = 0; i < list.size(); i++) {
			// Same rule as the thumbnails, but with the original-quality URL.
			String url = FrameHelp.getURL(list.get(i), ImageQuality.eQualityOrignal);
			if (!TextUtils.isEmpty(url)) {
				list.set(i, url);
			}
		}

		return list;
	}

	@Deprecated
	public PersonType getPersonType() {
		// Car owners are never split by gender; passengers are split by isMale, so an unknown
		// gender gives eMalePassenger.
		return isPassenger() ? (isMale() ? PersonType.eMalePassenger : PersonType.eFemalePassenger) : PersonType.eCarOwner;
	}

	/**
	 * 验证是否是自己的行程
	 * 
	 * @return
	 */
	public boolean isSelfRoute() {
		boolean ret = false;
		try {
			// Compares against the logged-in user id from GlobalInfo; a null memberId, or any
			// exception during the lookup, leaves the result false.
			ret = (memberId.longValue() == GlobalInfo.getInstance().getUserId());
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * 数据是否来自系统
	 * 
	 * @return
	 */
	public boolean isDataSourceFromSystem() {
		boolean ret = true;
		try {
			// Code 2 means system data; a null source is caught on unboxing and leaves the result
			// true.
			ret = (source == 2);
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * 获取行程的成本价
	 * 
	 * @return
	 */
	protected double getPrimeCost() {
		// The cost is computed by FrameHelp from whole kilometres (getKiloMeter) and the price
		// factor, which reads as 0 when null.
		return FrameHelp.getPrimeCost(getKiloMeter(), getPriceFactor());
	}

	/**
	 * 获取建议的上限价格
	 * 
	 * @return
	 */
	public int getMaxPrice() {
		return FrameHelp.getWorkMaxPrice(getPrimeCost());
	}

	/**
	 * 获取建议价格
	 * 
	 * @return
	 */
	public int getSuggestPrice() {
		// The suggested price also depends on the wanted count, so it changes with setWantedCount,
		// while getMaxPrice does not.
		return FrameHelp.getWorkSuggestPrice(getPrimeCost(), getWantedCount());
	}

	/**
	 * 获取行程的里程数, 单位米
	 * 
	 * @return 行程的里程数
	 */
	public long getMileage() {
		// A null mileage and a zero mileage both return Long.MIN_VALUE, whereas getKiloMeter gives
		// 0 for null.
		return (mileAge != null && (mileAge != 0)) ? mileAge : Long.MIN_VALUE;
	}

	/**
	 * 获取行程的价格系数
	 * 
	 * @return
	 */
	public double getPriceFactor() {
		return (priceFactor != null) ? priceFactor : 0;
	}

	/**
	 * 获取路线的公里数
	 * 
	 * @return
	 */
	public long getKiloMeter() {
		// Rounds metres up to whole kilometres: 1500 gives 2, 1000 gives 1, 1 gives 1, and null
		// gives 0.
		return (mileAge != null) ? (long) Math.ceil((double) mileAge * 1.0 / 1000) : 0;
	}

	public void setMileage(long value) {
		this.mileAge = value;
	}

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

}
