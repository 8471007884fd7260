/*
 * Turns an AMap reverse-geocoding result into shorter address strings and DbGPSInfo records. Each
 * method reads the formatted address and its province, city, district and township parts, cuts the
 * administrative prefix off, and puts a street-and-number label in front when the shortened text
 * doesn't already contain it. The two record builders fill the same fields and differ only in
 * where the coordinates come from: the street number's point or the query point. All methods are
 * static and share no state.
 */
package com.galnemex.shareCar.vendor.location.utils;

import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.galnemex.frame.dao.DbGPSInfo;

/**
 * Holds only static helpers and no fields, so calls are independent of each other.
 */
public final class AddrUtil {

    /* 获得去掉省、市、区县、乡镇前缀后的地址 */
    public static String getFormatAddr(RegeocodeResult result) {
        // Expects a non-null result whose address is non-null; unlike the other methods this one
        // checks neither.
        String addr = result.getRegeocodeAddress().getFormatAddress();
        String province = result.getRegeocodeAddress().getProvince();
        String city = result.getRegeocodeAddress().getCity();
        String district = result.getRegeocodeAddress().getDistrict();
        String township = result.getRegeocodeAddress().getTownship();
        // A null or empty formatted address is returned unchanged.
        if (!TextUtils.isEmpty(addr)) {
            if (!TextUtils.isEmpty(province)) {

                // The order matters: each strip exposes the next level as the new prefix. For
                // example, "P省C市D区X路" becomes "X路". Only the leading occurrence of each name
                // is removed.
                if (addr.startsWith(province))
                    addr = addr.substring(province.length());
            }
            // Each check compares against whatever the text starts with at that moment, so a
            // missing level is simply skipped: with province "P省", the text "C市D区X路" still becomes
            // "X路".
            if (!TextUtils.isEmpty(city)) {

                if (addr.startsWith(city))
                    addr = addr.substring(city.length());
            }

            if (!TextUtils.isEmpty(district)) {
                if (addr.startsWith(district))
                    addr = addr.substring(district.length());
            }

            if (!TextUtils.isEmpty(township)) {
                if (addr.startsWith(township))
                    addr = addr.substring(township.length());
            }
        }
        // Names that are not at the front when their turn comes stay in place; "D区C市X路" keeps
        // "D区".
        return addr;
    }

    /**
     * 获取地址， 仅仅提取地址， 不把城市，区县包括在内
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
        // The city, district and formatted address must be non-null here, because indexOf is
        // called on and with them without guards.
        int indexCity = addr.indexOf(city);
        int indexDistrict = addr.indexOf(district);
        int indexTownShip = TextUtils.isEmpty(township) ? -1 : addr.indexOf(township);
        // Cuts after the most specific level that is found, so anything before it, such as the
        // province, is dropped too. An empty township is treated as not found.
        if (indexTownShip != -1) {
            // With township "X镇", "P省C市D区X镇Y路" becomes "Y路"; the first occurrence of the name
            // decides the cut.
            addr = addr.substring(indexTownShip + township.length());
        } else if (indexDistrict != -1) {
            addr = addr.substring(indexDistrict + district.length());
        } else if (indexCity != -1) {
            addr = addr.substring(indexCity + city.length());
        }

        String subName = null;
        StreetNumber number = address.getStreetNumber(); // 获取门牌号
        if (number != null) {
            // Street "Y路" with number "12" gives "Y路12号"; an empty number gives just "Y路".
            subName = String.format("%s%s", number.getStreet(),
                    TextUtils.isEmpty(number.getNumber()) ? "" : number.getNumber() + "号"); // 如果没有门牌号
                                                                                            // ，就不显示
        }
        if (subName != null) {
            // The label is put in front only when it is not already present, so "Z大厦" becomes
            // "Y路12号Z大厦", while "Y路12号Z大厦" is left alone.
            if (addr.indexOf(subName) == -1) {
                addr = subName + addr;
            }
        }

        return addr;
    }

    /**
     * 获取GPS数据
     */
    public static DbGPSInfo getGPSInfo(RegeocodeResult regeocodeResult) {
        if (regeocodeResult == null) {
            return null;
        }
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        if (address == null) {
            return null;
        }
        String province = address.getProvince();
        String city = address.getCity();
        String district = address.getDistrict();
        String township = address.getTownship();
        String addr = address.getFormatAddress();
        int indexProvice = -1;
        // Each lookup is wrapped so that a null part or a null formatted address leaves that index
        // at -1 instead of throwing.
        try {
            indexProvice = addr.indexOf(province);
        } catch (Exception e) {

        }

        int indexCity = -1;
        try {
            indexCity = addr.indexOf(city);
        } catch (Exception e) {

        }

        int indexDistrict = -1;
        try {
            indexDistrict = addr.indexOf(district);
        } catch (Exception e) {

        }

        int indexTownShip = -1;
        try {
            indexTownShip = TextUtils.isEmpty(township) ? -1 : addr.indexOf(township);
        } catch (Exception e) {

        }

        // Same most-specific-first cut as getAddr, with the province added as the last fallback.
        if (indexTownShip != -1) {
            addr = addr.substring(indexTownShip + township.length());
        } else if (indexDistrict != -1) {
            addr = addr.substring(indexDistrict + district.length());
        } else if (indexCity != -1) {
            addr = addr.substring(indexCity + city.length());
        } else if (indexProvice != -1) {
            addr = addr.substring(indexProvice + province.length());
        }

        // The title keeps the shortened address as it is before the street label is added.
        String title = addr;

        String subName = null;
        LatLng latlng = null;
        StreetNumber number = address.getStreetNumber(); // 获取门牌号，采用门牌号做为描述， 如果没有门牌号， 则使用乡镇
        if (number != null) {
            // The format step and the coordinate step share one try, so a missing street point
            // leaves latlng null even though subName may already be set.
            try {
                subName = String.format("%s%s", number.getStreet(),
                        TextUtils.isEmpty(number.getNumber()) ? "" : number.getNumber() + "号"); // 如果没有门牌号
                                                                                                // ，就不显示

                latlng = new LatLng(number.getLatLonPoint().getLatitude(), number.getLatLonPoint().getLongitude());

            } catch (Exception e) {

            }
        }

        // From here on addr is the display address, with the street label in front when it was
        // missing.
        if (subName != null) {
            if (addr.indexOf(subName) == -1) {
                addr = subName + addr;
            }
        }

        // The street label is the preferred description; without one, the township is joined to
        // the address instead.
        String description = subName;
        if (TextUtils.isEmpty(subName)) {
            description = township + addr;
        }

        DbGPSInfo record = new DbGPSInfo();
        // When the city is empty the province stands in for it in the record.
        if (!TextUtils.isEmpty(city)) {
            record.setCity(city);
        } else {
            record.setCity(address.getProvince());
        }
        record.setDistrict(district);
        record.setAddr(addr);
        record.setTitle(title);
        // An empty description falls back to the display address.
        if (TextUtils.isEmpty(description)) {
            record.setDescription(addr);
        } else {
            record.setDescription(description);
        }

        // Latitude and longitude are set only when the street point could be read; otherwise the
        // record keeps whatever defaults DbGPSInfo has.
        if (latlng != null) {
            record.setLatitude(latlng.latitude);
            record.setLongitude(latlng.longitude);
        }

        return record;

    }
    
    
    /**
     * 获取GPS数据
     */
    public static DbGPSInfo getGPSLocationInfo(RegeocodeResult regeocodeResult) {
        // Runs the same steps as getGPSInfo, but builds the street label outside a try and takes
        // the coordinates from the query rather than from the street number.
        if (regeocodeResult == null) {
            return null;
        }
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        if (address == null) {
            return null;
        }
        String province = address.getProvince();
        String city = address.getCity();
        String district = address.getDistrict();
        String township = address.getTownship();
        String addr = address.getFormatAddress();
        int indexProvice = -1;
        try {
            indexProvice = addr.indexOf(province);
        } catch (Exception e) {

        }

        int indexCity = -1;
        try {
            indexCity = addr.indexOf(city);
        } catch (Exception e) {

        }

        int indexDistrict = -1;
        try {
            indexDistrict = addr.indexOf(district);
        } catch (Exception e) {

        }

        int indexTownShip = -1;
        try {
            indexTownShip = TextUtils.isEmpty(township) ? -1 : addr.indexOf(township);
        } catch (Exception e) {

        }

        // Cuts after the township, district, city or province, whichever is the most specific one
        // found.
        if (indexTownShip != -1) {
            addr = addr.substring(indexTownShip + township.length());
        } else if (indexDistrict != -1) {
            addr = addr.substring(indexDistrict + district.length());
        } else if (indexCity != -1) {
            addr = addr.substring(indexCity + city.length());
        } else if (indexProvice != -1) {
            addr = addr.substring(indexProvice + province.length());
        }

        // As in getGPSInfo, the title is the shortened address before the street label is put in
        // front.
        String title = addr;

        String subName = null;
        StreetNumber number = address.getStreetNumber(); // 获取门牌号，采用门牌号做为描述， 如果没有门牌号， 则使用乡镇
        if (number != null) {
            // Same label as above, street plus number followed by "号", or the street alone when
            // the number is empty.
            subName = String.format("%s%s", number.getStreet(),
                    TextUtils.isEmpty(number.getNumber()) ? "" : number.getNumber() + "号"); // 如果没有门牌号
                                                                                            // ，就不显示

        }

        if (subName != null) {
            if (addr.indexOf(subName) == -1) {
                addr = subName + addr;
            }
        }

        // Falls back to township plus address only when the street label is empty.
        String description = subName;
        if (TextUtils.isEmpty(subName)) {
            description = township + addr;
        }

        DbGPSInfo record = new DbGPSInfo();
        // Province stands in for an empty city.
        if (!TextUtils.isEmpty(city)) {
            record.setCity(city);
        } else {
            record.setCity(address.getProvince());
        }
        record.setDistrict(district);
        record.setAddr(addr);
        record.setTitle(title);
        if (TextUtils.isEmpty(description)) {
            record.setDescription(addr);
        } else {
            record.setDescription(description);
        }
        
        // The coordinates are those of the point that was queried, not the street number's
        // position; getRegeocodeQuery() is used without a null check.
        LatLonPoint latLonPoint = regeocodeResult.getRegeocodeQuery().getPoint();
        if (latLonPoint != null) {
            record.setLatitude(latLonPoint.getLatitude());
            record.setLongitude(latLonPoint.getLongitude());
        }
        

        return record;

    }
    
    

}
