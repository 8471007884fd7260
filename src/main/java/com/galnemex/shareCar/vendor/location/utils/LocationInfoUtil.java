/*
 * Turns geocoder results and location fixes into DbGPSInfo records, and keeps the app's current
 * position both in GlobalInfo and in the RegUtils store. The getters build fresh records from a
 * RegeocodeResult, or from the values stored under the keys "longitude", "latitude",
 * "currentCity", "currentCityId", "currentDistrict" and "currentAddr". The public setGPSInfo
 * overloads turn Baidu, AMap or DbGPSInfo input into one private writer, which fills those same
 * keys. So getGpsInfo reads back what the last setGPSInfo call stored.
 */
package com.galnemex.shareCar.vendor.location.utils;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.baidu.location.BDLocation;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.utils.RegUtils;
import com.galnemex.shareCar.vendor.location.MyAppLocation;

public final class LocationInfoUtil {

	/**
	 * Cuts the leading province, city, district and township from the formatted address, in that
	 * order, and each one only if it is still at the start. For example, a formatted address of
	 * province+city+district+"Road 1" gives "Road 1". If the township does not follow the
	 * district, the township prefix stays. An empty address is returned unchanged.
	 */
	public static String getFormatAddr(RegeocodeResult result) {
		String addr = result.getRegeocodeAddress().getFormatAddress();
		String province = result.getRegeocodeAddress().getProvince();
		String cityName = result.getRegeocodeAddress().getCity();
		String distric = result.getRegeocodeAddress().getDistrict();
		String street = result.getRegeocodeAddress().getTownship();
		if (!TextUtils.isEmpty(addr)) {
			if (!TextUtils.isEmpty(province) && addr.startsWith(province)) {
				addr = addr.substring(province.length());
			}
			if (!TextUtils.isEmpty(cityName) && addr.startsWith(cityName)) {
				addr = addr.substring(cityName.length());
			}
			if (!TextUtils.isEmpty(distric) && addr.startsWith(distric)) {
				addr = addr.substring(distric.length());
			}
			if (!TextUtils.isEmpty(street) && addr.startsWith(street)) {
				addr = addr.substring(street.length());
			}
		}
		return addr;
	}
	
	/**
	 * Builds a record whose title is the part of the formatted address after the most specific
	 * region name found. The address adds the street and number in front. The description prefers
	 * the street text. Coordinates come from the street-number point when it has one.
	 */
	public static DbGPSInfo getGPSInfoFromRegeo(RegeocodeResult result) {
		if(result==null){
			return null;
		}
		RegeocodeAddress regeocodeAddress=result.getRegeocodeAddress();
		if(regeocodeAddress==null){
			return null;
		}
		String province = regeocodeAddress.getProvince();
		String city=regeocodeAddress.getCity();
		String cityId=regeocodeAddress.getCityCode();
		String district=regeocodeAddress.getDistrict();
		String township=regeocodeAddress.getTownship();
		String address = regeocodeAddress.getFormatAddress();
		
		// Each index starts at -1 and stays there if its name is empty or if indexOf throws (for
		// example on a null formatted address), so a missing part never blocks the others.
		int indexProvice=-1,indexCity=-1,indexDistrict=-1,indexTownShip=-1;
		try {
			if(!TextUtils.isEmpty(province)) indexProvice=address.indexOf(province);
		} catch (Exception e) {}
		try {
			if(!TextUtils.isEmpty(city)) indexCity=address.indexOf(city);
		} catch (Exception e) {}
		try {
			if(!TextUtils.isEmpty(district)) indexDistrict=address.indexOf(district);
		} catch (Exception e) {}
		try {
			if(!TextUtils.isEmpty(township)) indexTownShip=address.indexOf(township);
		} catch (Exception e) {}
		// The cut is made after the most specific part that was found, anywhere in the string, not
		// only at its start. If township is missing but district is at index 6 with length 3, the
		// address keeps the text from index 9 onward.
		if(indexTownShip!=-1){
			address=address.substring(indexTownShip+township.length());
		}else if(indexDistrict!=-1){
			address=address.substring(indexDistrict+district.length());
		}else if(indexCity!=-1){
			address=address.substring(indexCity+city.length());
		}else if(indexProvice!=-1){
			address=address.substring(indexProvice+province.length());
		}
		String title=address;
		
		StreetNumber streetNumber=regeocodeAddress.getStreetNumber();
		String streetStr=null;
		LatLng latLng = null;
		if(streetNumber!=null){
			try {
				// The number gets a suffix only when it is non-empty. Any exception while reading
				// the street or its point leaves streetStr and latLng null, which the steps below
				// check for.
				streetStr = String.format("%s%s", streetNumber.getStreet(),
						!TextUtils.isEmpty(streetNumber.getNumber())?(streetNumber.getNumber()+"号"):"");
				latLng = new LatLng(streetNumber.getLatLonPoint().getLatitude(), streetNumber.getLatLonPoint().getLongitude());
			} catch (Exception e) {}
		}
		// The street is put in front only when it does not already appear in the trimmed address,
		// so it is never written twice.
		if (streetStr!=null&&address.indexOf(streetStr)==-1) {
			address = streetStr + address;
		} 
		String description=null;
		// With no street text, the description joins township and address. Otherwise it is the
		// street text alone. An empty result falls back to the address below.
		if(TextUtils.isEmpty(streetStr)){
			description=township+address;
		}else{
			description=streetStr;
		}
		
		DbGPSInfo dbGpsInfo = new DbGPSInfo();
		
		// When the geocoder gives no city, the province is stored as the city.
		if(!TextUtils.isEmpty(city)){
			dbGpsInfo.setCity(city);
		}else{
			dbGpsInfo.setCity(regeocodeAddress.getProvince());
		}
		dbGpsInfo.setCityId(cityId);
		dbGpsInfo.setDistrict(district);
		dbGpsInfo.setAddr(address);
		dbGpsInfo.setTitle(title);
		if(TextUtils.isEmpty(description)){
			dbGpsInfo.setDescription(address);
		}else{
			dbGpsInfo.setDescription(description);
		}
		if(latLng!=null){
			dbGpsInfo.setLatitude(latLng.latitude);
			dbGpsInfo.setLongitude(latLng.longitude);
		}
		return dbGpsInfo;
	}

	public static DbGPSInfo getGPSInfo(RegeocodeResult result) {
		if(result==null){
			return null;
		}
		RegeocodeAddress regeocodeAddress=result.getRegeocodeAddress();
		if(regeocodeAddress==null){
			return null;
		}
		String province = regeocodeAddress.getProvince();
		String city=regeocodeAddress.getCity();
		String cityId=regeocodeAddress.getCityCode();
		String district=regeocodeAddress.getDistrict();
		String address = regeocodeAddress.getFormatAddress();
		
		DbGPSInfo dbGpsInfo = new DbGPSInfo();
		
		if(!TextUtils.isEmpty(city)){
			dbGpsInfo.setCity(city);
		}else{
			dbGpsInfo.setCity(province);
		}
		dbGpsInfo.setCityId(cityId);
		dbGpsInfo.setDistrict(district);
		dbGpsInfo.setAddr(address);
		RegeocodeQuery regeocodeQuery=result.getRegeocodeQuery();
		
		LatLonPoint point=null;
		// Coordinates come from the query point. Without a query, they come from MyAppLocation's
		// last known location, read as [latitude, longitude].
		if(regeocodeQuery!=null){
			point=regeocodeQuery.getPoint();
		}else{
			double[] lanLon=MyAppLocation.getInstance().getLastKnowLocation();
			point = new LatLonPoint(lanLon[0], lanLon[1]);
		}
		dbGpsInfo.setLatitude(point.getLatitude());
		dbGpsInfo.setLongitude(point.getLongitude());
		return dbGpsInfo;
	}
	/**
	 * Reads back the values persisted by the private setGPSInfo. Defaults are 0.0 for the
	 * coordinates, "0" for the city id and "" for the text fields, used before anything has been
	 * stored.
	 */
	public static DbGPSInfo getGpsInfo(){
		
		DbGPSInfo dbGpsInfo=new DbGPSInfo();

		double longitude = RegUtils.getDouble("longitude", 0.0);
		dbGpsInfo.setLongitude(longitude);
		double latitude = RegUtils.getDouble("latitude", 0.0);
		dbGpsInfo.setLatitude(latitude);

		String city=RegUtils.getString("currentCity", "");
		dbGpsInfo.setCity(city);
		String cityId=RegUtils.getString("currentCityId","0");
		dbGpsInfo.setCityId(cityId);
		String district=RegUtils.getString("currentDistrict", "");
		dbGpsInfo.setDistrict(district);
		String addr=RegUtils.getString("currentAddr", "");
		dbGpsInfo.setAddr(addr);
		return dbGpsInfo;
	}
	
	public static void setGPSInfo(BDLocation location){
		if(location!=null){
			// Baidu coordinates are converted to the AMap frame first, so the stored coordinates
			// are always AMap ones, whichever source set them.
			double[] lanLon=LocationPointUtil.getAmapLocationFormBD(location.getLatitude(), location.getLongitude());
			setGPSInfo(lanLon[0],lanLon[1], location.getCity(), location.getCityCode(),
					location.getDistrict(), location.getAddrStr());
		}
	}	

	public static void setGPSInfo(AMapLocation location) {
		if (location != null) {
			String city=location.getCity();
			// An empty city falls back to the province, as in the geocoder paths.
			if(TextUtils.isEmpty(city)){
				city=location.getProvince();
			}
			setGPSInfo(location.getLatitude(),location.getLongitude(), city,
					location.getCityCode(), location.getDistrict(),
					location.getAddress());
		}
	}
	
	public static void setGPSInfo(DbGPSInfo gpsInfo) {
		if (gpsInfo != null) {
			setGPSInfo(gpsInfo.getLatitude(),gpsInfo.getLongitude(), gpsInfo.getCity(),
					gpsInfo.getCityId(), gpsInfo.getDistrict(),
					gpsInfo.getAddr());
		}
	}
	/**
	 * Coordinates are always written, both to the shared GlobalInfo record and to RegUtils, before
	 * any check on the text fields.
	 */
	private static void setGPSInfo(double laitude,double longitude, String city, String cityId,
			String district, String addr) {
		DbGPSInfo gpsInfo=GlobalInfo.getInstance().getGpsInfo();
		
		gpsInfo.setLongitude(longitude);
		gpsInfo.setLatitude(laitude);
		RegUtils.putDouble("longitude", longitude);
		RegUtils.putDouble("latitude", laitude);
		GlobalInfo.getInstance().setGpsInfo(gpsInfo);
		
		// Text fields are written only when all four are non-null. Each one is then stored only if
		// it is non-empty, so an empty district keeps the one stored earlier instead of wiping it.
		if(city!=null&&cityId!=null&&district!=null&&addr!=null){
			if(!TextUtils.isEmpty(city)){
				gpsInfo.setCity(city);
				RegUtils.putString("currentCity", city);
			}
			if(!TextUtils.isEmpty(cityId)){
				gpsInfo.setCityId(cityId);
				RegUtils.putString("currentCityId", cityId);
			}
			if(!TextUtils.isEmpty(district)){
				gpsInfo.setDistrict(district);
				RegUtils.putString("currentDistrict", district);
			}
			if(!TextUtils.isEmpty(addr)){
				gpsInfo.setAddr(addr);
				RegUtils.putString("currentAddr", addr);
			}
			GlobalInfo.getInstance().setGpsInfo(gpsInfo);
		}
	}



}
