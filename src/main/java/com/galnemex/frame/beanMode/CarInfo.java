/*
 * Holds car display data: brand name, plate number and an image key. FrameHelp.getURL turns the
 * image key into a URL at either original or 160x160 thumbnail quality.
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.model.Base;
import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.utils.FrameHelp;

public class CarInfo  extends Base{

	/**
	 * 车品牌
	 */
	private String carName;
	
	/**
	 * 车牌号
	 */
	private String carNo;
	
	/**
	 * 车图
	 */
	private String imgCar;

	
	public String getCarName() {
		return carName;
	}

	public String getImgCar() {
		return imgCar;
	}
	
	public String getCarPlate(){
		return  carNo;
	}

	/**
	 * true selects eQualityOrignal and false selects eQualityThumb160x160.
	 */
	public String getCarPicUrl(boolean isOrignal){
		return FrameHelp.getURL(imgCar, isOrignal?ImageQuality.eQualityOrignal:ImageQuality.eQualityThumb160x160);
	}
	
	
	/**
	 * The plate accessors read and write carNo.
	 */
	public void setCarPlate(String carPlate){
		this.carNo = carPlate;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}

	public void setImgCar(String imgCar) {
		this.imgCar = imgCar;
	}

	
}
