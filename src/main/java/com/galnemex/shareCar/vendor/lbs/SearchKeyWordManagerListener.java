/*
 * Receives the filtered keyword hits, or an empty list on failure.
 */
package com.galnemex.shareCar.vendor.lbs;

import com.galnemex.frame.dao.DbGPSInfo;

import java.util.ArrayList;

public interface SearchKeyWordManagerListener {

    public void onKeyWordSearched(ArrayList<DbGPSInfo> list);

}
