/*
 * Holds driver display data: name, avatar, car image, plate, car type, user type and coordinates.
 * The five-argument constructor is the only one declared, so Java code cannot create an instance
 * without arguments. Unlike CarInfo, getImgCar returns a thumbnail URL built by FrameHelp.getURL
 * instead of the stored key, while getImgUsr returns its stored value unchanged.
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.model.Base;
import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.utils.FrameHelp;

public class CarerInfo extends Base {
	/**
	 * 车主名称
	 */
	private String name;
	
	/**
	 * 车辆图片
	 */
	private String imgCar;
	
	/**
	 * 车牌号
	 */
	private String carNo;
	
	/**
	 * 经度
	 */
	private double lon;
	
	/**
	 * 纬度
	 */
	private double lat;
	
	/**
	 * 头像图片
	 */
	private String imgUsr;
	
	private String usrId;
	
	private String carType;
	
	private String usrType;
	
	private String carName;
	
	
	public CarerInfo copyFrom(CarerInfo carerInfo){
		
		return this;
	}

	/**
	 * The carPlate argument is stored in carNo; usrId, carType, usrType, carName and imgUsr stay
	 * null until they are set.
	 */
	public CarerInfo(String name, String imgCar, String carPlate, double lon, double lat) {
		super();
		this.name = name;
		this.imgCar = imgCar;
		this.carNo = carPlate;
		this.lon = lon;
		this.lat = lat;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Always yields the 160x160 thumbnail URL, so setImgCar takes a key while this getter returns
	 * a URL, not the same value back.
	 */
	public String getImgCar() {
		return FrameHelp.getURL(imgCar, ImageQuality.eQualityThumb160x160) ;
	}
	public void setImgCar(String imgCar) {
		this.imgCar = imgCar;
	}
	/**
	 * The plate accessors use the carNo field.
	 */
	public String getCarPlate() {
		return carNo;
	}
	public void setCarPlate(String carPlate) {
		this.carNo = carPlate;
	}
	public double getLon() {
		return lon;
	}
	public void setLon(double lon) {
		this.lon = lon;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getUsrId() {
		return usrId;
	}

	public void setUsrId(String usrId) {
		this.usrId = usrId;
	}

	public String getImgUsr() {
		return imgUsr;
	}

	public void setImgUsr(String imgUsr) {
		this.imgUsr = imgUsr;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getUsrType() {
		return usrType;
	}

	public void setUsrType(String usrType) {
		this.usrType = usrType;
	}
	public String getCarName() {
		return carName;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}
	
}
