package com.galnemex.frame.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserCommonAddrs implements Serializable  {

	private ArrayList<CommonRoute> commonPath; // 常用路线

	private ArrayList<CommonAddress> commonPlace; // 常用地点

	/**
	 * Keeps data's lists by reference, so both objects share them and later changes show in both.
	 */
	public void copyJsonFileds(UserCommonAddrs data) throws NullPointerException{
		if (data == null){
			throw new NullPointerException();
		}

		this.commonPath = data.commonPath;
		this.commonPlace = data.commonPlace;
	}

	public ArrayList<CommonRoute> getCommonPathList(){
		return this.commonPath == null ? new ArrayList<CommonRoute>() : this.commonPath;
	}
	public ArrayList<CommonAddress> getCommonPlaceList(){
		return this.commonPlace == null ? new ArrayList<CommonAddress>() : this.commonPlace;
	}
	/**
	 * Needs at least one valid place, two valid work routes and one valid long route. For example,
	 * 1, 2 and 1 passes, while 1 place, 3 work and 0 long does not.
	 */
	public boolean isSetDone(){
		boolean bResult = false;

		if (getPlaceValidCount() >= 1 && getWorkValidCount() >=2 && getLongValidCount() >= 1){
			bResult = true;
		}else{
			bResult = false;
		}
		return bResult;
	}
	//获取有用地址个数
	public int getPlaceValidCount(){
		int iCount = 0;
		if (this.commonPlace != null){
			CommonAddress address;
			// A null element throws on the isValidData call.
			for (int i = 0; i<commonPlace.size();i++){
				address = this.commonPlace.get(i);
				if (address.isValidData()){
					iCount ++;
				}
			}
		}
		return  iCount;
	}

	/**
	 * 获取 有用的长途路线的个数
	 */
	public int getLongValidCount(){
		int iCount = 0;

		if (this.commonPath != null){
			CommonRoute route;
			for (int i = 0; i<commonPath.size();i++){
				route = this.commonPath.get(i);
				// Every route that is not a work route counts here as long distance.
				if (!route.isWorkRoute()){
					if (route.isValidRoute()){
						iCount ++ ;
					}
				}
			}
		}
		return  iCount;
	}

	/**
	 * 获取工作有用路线的数目
	 */
	public int getWorkValidCount(){
		int iCount = 0;
		if (this.commonPath != null){
			CommonRoute route;
			for (int i = 0; i<commonPath.size();i++){
				route = this.commonPath.get(i);
				if (route.isWorkRoute()){
					//判断路线是否有效
					if (route.isValidRoute()){
						iCount ++ ;
					}
				}
			}
		}
		return  iCount;
	}

}
