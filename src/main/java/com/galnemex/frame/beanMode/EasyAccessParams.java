package com.galnemex.frame.beanMode;

import com.galnemex.frame.types.DriverLicenseType;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;

/**
 * 便捷登录
 *
 */
public class EasyAccessParams implements Serializable {
//	driverName:驾驶员姓名	 有数据争议|唯一
//	sex:        			 性别	 有数据争议
//	driverNo:				 身份证号	   |唯一
//	licenseType:  	   		 驾驶证类型	   
//	driverCode:  	  	 	 驾驶证档案编号   |唯一
//	driverDate:  	   		 初次领证日期	 有数据争议
//	drivingName:  	  		 驾驶证所有人 有数据争议 |唯一
//	carNo:  	    		 车牌号码	|唯一		
//	regTime:  	   		 车辆类型	||唯一	 有数据争议
//	carCode:  	 				 发证机关 有数据争议	 
//	carId:  				 载客汽车车辆识别码(车架号)	( 无) 	
	private static final long serialVersionUID = 1L;
	
	private String driverName;// 驾驶员姓名	
	private int sex;// 性别	
	private String driverNo;// 身份证号
	/**
	 * Defaults to the C1 license value until setLicenseType is called.
	 */
	private int licenseId = DriverLicenseType.C1.getValue();	// 驾驶证类型 
	private String driverCode;// 驾驶证档案编号
	private long driverDate;// 初次领证日期
	private String drivingName;// 驾驶证所有人 
	private String carNo;// 车牌号码
	private long regTime;// 车辆类型
	private String carCode;// 发证机关
	private String carId;// 载客汽车车辆识别码(车架号)
	
	//传参
	public RequestParams getParams(){
		// Any exception while building yields null instead of params, so callers must check for
		// null.
		try {
			// The license is sent under the key licenseId, although its accessors are named
			// getLicenseType and setLicenseType.
			RequestParams map = new RequestParams();
			//driverName:驾驶员姓名	 有数据争议|唯一
			map.put("driverName", driverName);
//			sex:        			 性别	 有数据争议
			map.put("sex", sex);
//			driverNo:				 身份证号	   |唯一
			map.put("driverNo", driverNo);
//			licenseType:  	   		 驾驶证类型
			map.put("licenseId", licenseId);
//			driverCode			驾驶证档案编号   |唯一
			map.put("driverCode", driverCode);
//			driverDate  	 	 	 初次领证日期	 有数据争议
			map.put("driverDate", driverDate);
//			drivingName  	 		 驾驶证所有人 有数据争议 |唯一
			map.put("drivingName", drivingName);
//			carNo  	 	    		 车牌号码	|唯一		
			map.put("carNo", carNo);
//			regTime  	 				 车辆类型	||唯一	 有数据争议
			map.put("regTime", regTime);
//			carCode  	 			 发证机关 有数据争议	 
			map.put("carCode", carCode);
//			carId  					 载客汽车车辆识别码(车架号)	( 无) 			
			map.put("carId", carId);
			return map;
		} catch (Exception e) {
			return null;
		}
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(boolean isMan) {
		// Sent as 1 for male and 0 otherwise; an unset sex is also 0.
		this.sex = isMan ? 1 : 0;
	}

	public String getDriverNo() {
		return driverNo;
	}

	public void setDriverNo(String driverNo) {
		this.driverNo = driverNo;
	}

	public int getLicenseType() {
		return licenseId;
	}

	public void setLicenseType(int licenseId) {
		this.licenseId = licenseId;
	}

	public String getDriverCode() {
		return driverCode;
	}

	public void setDriverCode(String driverCode) {
		this.driverCode = driverCode;
	}

	/**
	 * driverDate and regTime have no getters; they leave the object only through getParams and
	 * toString.
	 */
	public void setDriverDate(long driverDate) {
		this.driverDate = driverDate;
	}

	public String getDrivingName() {
		return drivingName;
	}

	public void setDrivingName(String drivingName) {
		this.drivingName = drivingName;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public void setRegTime(long regTime) {
		this.regTime = regTime;
	}

	public String getCarCode() {
		return carCode;
	}

	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	@Override
	public String toString() {
		return "EasyAccessParams [driverName=" + driverName + ", sex=" + sex
				+ ", driverNo=" + driverNo + ", licenseId=" + licenseId
				+ ", driverCode=" + driverCode + ", driverDate=" + driverDate
				+ ", drivingName=" + drivingName + ", carNo=" + carNo
				+ ", regTime=" + regTime + ", carCode=" + carCode + ", carId="
				+ carId + "]";
	}
	
}
