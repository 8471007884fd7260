/*
 * Turns an AMap reverse-geocoding result into short address text: the formatted address is cut
 * after the most specific region name it contains, and the street and number are put in front when
 * they are missing. getAddr returns just that string, while getGPSInfo also fills a DbGPSInfo with
 * city, district, title, description and the street's coordinates, converted through
 * LocationPointUtil. Both return null when the result or its address is null.
 */
package com.galnemex.shareCar.vendor.lbs;

import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.galnemex.frame.dao.DbGPSInfo;

/**
 * 地址数据管理分析类
 *
 */
public final class AddrUtil {

    /**
     * 获取地址
     *
     * @param result
     * @return
     */
    public static String getAddr(RegeocodeResult result) {
        if (result == null) {
            return null;
        }
        RegeocodeAddress address = result.getRegeocodeAddress();
        if (address == null) {
            return null;
        }
        String city = address.getCity();
        String district = address.getDistrict();
        String township = address.getTownship();
        String addr = address.getFormatAddress();

        // An empty name yields -1, so it can never be chosen as the cut point below.
        int indexCity = TextUtils.isEmpty(city) ? -1 : addr.indexOf(city);
        int indexDistrict = TextUtils.isEmpty(district) ? -1 : addr.indexOf(district);
        int indexTownShip = TextUtils.isEmpty(township) ? -1 : addr.indexOf(township);

        // Township wins over district, which wins over city; e.g. "A市B区C街道D路5号" with township
        // "C街道" leaves "D路5号".
        if (indexTownShip != -1) {
            addr = addr.substring(indexTownShip + township.length());
        } else if (indexDistrict != -1) {
            addr = addr.substring(indexDistrict + district.length());
        } else if (indexCity != -1) {
            addr = addr.substring(indexCity + city.length());
        }

        StreetNumber streetNumber = address.getStreetNumber();
        String streetNumberFormatted = null;
        if (streetNumber != null) {
            // Street followed by the number plus "号", or the street alone when the number is
            // empty; e.g. "D路" and "5" give "D路5号".
            streetNumberFormatted = String.format("%s%s", streetNumber.getStreet(),
                    TextUtils.isEmpty(streetNumber.getNumber()) ? "" : streetNumber.getNumber() + "号");
        }

        // Prepended only when the trimmed text does not already contain it, so "D路5号" is not
        // doubled.
        if (streetNumberFormatted != null && addr.indexOf(streetNumberFormatted) == -1) {
            addr = streetNumberFormatted + addr;
        }

        return addr;
    }

    public static DbGPSInfo getGPSInfo(RegeocodeResult result) {
        if (result == null) {
            return null;
        }
        RegeocodeAddress address = result.getRegeocodeAddress();
        if (address == null) {
            return null;
        }

        String province = address.getProvince();
        String city = address.getCity();
        String district = address.getDistrict();
        String township = address.getTownship();
        String addr = address.getFormatAddress();
        // Each lookup is wrapped because indexOf throws on a null name; a failed lookup leaves the
        // index at -1.
        int indexProvice = -1;
        try{
            indexProvice = addr.indexOf(province);
        }catch(Exception e){

        }
        int indexCity = -1;
        try{
            indexCity = addr.indexOf(city);
        }catch(Exception e){

        }

        int indexDistrict = -1;
        try{
            indexDistrict = addr.indexOf(district);
        }catch(Exception e){

        }

        int indexTownShip = -1;
        try{
            indexTownShip = TextUtils.isEmpty(township) ? -1 : addr.indexOf(township);
        }catch(Exception e){

        }


        // Same precedence as getAddr, with the province as the last resort.
        if (indexTownShip != -1) {
            addr = addr.substring(indexTownShip + township.length());
        } else if (indexDistrict != -1) {
            addr = addr.substring(indexDistrict + district.length());
        } else if (indexCity != -1) {
            addr = addr.substring(indexCity + city.length());
        }else if (indexProvice != -1) {
            addr = addr.substring(indexProvice + province.length());
        }

        // The title keeps the trimmed text from before any street prefix is added.
        String title = addr;

        StreetNumber streetNumber = address.getStreetNumber();
        LatLng latlng = null;
        String streetNumberFormatted = null;
        if (streetNumber != null) {
            streetNumberFormatted = String.format("%s%s", streetNumber.getStreet(),
                    TextUtils.isEmpty(streetNumber.getNumber()) ? "" : streetNumber.getNumber() + "号");
            latlng = LocationPointUtil.getLatLng(streetNumber.getLatLonPoint());
        }

        if (streetNumberFormatted != null && addr.indexOf(streetNumberFormatted) == -1) {
            addr = streetNumberFormatted + addr;
        }

        // With street text the description is that text; otherwise it is the township followed by
        // the address.
        String desription = TextUtils.isEmpty(streetNumberFormatted) ? (township + addr) : streetNumberFormatted;

        DbGPSInfo info = new DbGPSInfo();

        // Falls back to the province when the city is empty.
        if (!TextUtils.isEmpty(city)) {
            info.setCity(city);
        } else {
            info.setCity(address.getProvince());
        }
        info.setDistrict(district);
        info.setAddr(addr);
        info.setTitle(title);
        if (TextUtils.isEmpty(desription)) {
            info.setDescription(addr);
        } else {
            info.setDescription(desription);
        }
        // Coordinates are set only when the street number carried a point.
        if (latlng != null) {
            info.setLatitude(latlng.latitude);
            info.setLongitude(latlng.longitude);
        }
        return info;
    }
}
