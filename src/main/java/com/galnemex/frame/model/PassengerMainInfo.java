/*
 * Adds a published-path count to the shared main-info counters. It copies that count from another
 * parsed instance and writes all the counters to the local SQLite store through the generated DAO
 * classes. Rows are keyed by the id of the user currently held in GlobalInfo.
 */
package com.galnemex.frame.model;

import android.database.sqlite.SQLiteDatabase;

import com.galnemex.frame.Frame;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DaoMaster;
import com.galnemex.frame.dao.DaoSession;
import com.galnemex.frame.dao.DbPassengerMainInfo;
import com.galnemex.frame.dao.DbPassengerMainInfoDao;

public class PassengerMainInfo extends BaseMainInfo {
	private Integer pathCount;
	
	public void copyJsonFileds(PassengerMainInfo mainInfo) throws NullPointerException{
		super.copyJsonFileds(mainInfo);
		if(mainInfo == null) throw new NullPointerException();
		// pathCount is copied as is, including null, which getPublishCount later reports as 0.
		pathCount = mainInfo.pathCount;
	}
	
	public int getPublishCount(){
		return pathCount == null ? 0 : pathCount;
	}
	
	
	/**
	 * Opens a new DaoMaster and session on each call. insertOrReplace overwrites any existing row
	 * for the current user's id, so only the latest counters are kept. A user must be present in
	 * GlobalInfo.
	 */
	public void save(){
		SQLiteDatabase db = Frame.getInstance().getDbHelp().getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbPassengerMainInfoDao mainInfoDao = daoSession.getDbPassengerMainInfoDao();
		DbPassengerMainInfo dbPassengerMainInfo = new DbPassengerMainInfo(GlobalInfo.getInstance().getUser().getId());
		dbPassengerMainInfo.setRouteCount(getPublishCount());
		dbPassengerMainInfo.setOrderCount(getOrderCount());
		dbPassengerMainInfo.setMessageCount(getMessageCount());
		dbPassengerMainInfo.setNewMessageCount(getNewMessageCount());
		dbPassengerMainInfo.setOrderMessageUnReadCount(getOrderMesageCount());
		dbPassengerMainInfo.setSysMessageUnReadCount(getSysMessageCount());
		mainInfoDao.insertOrReplace(dbPassengerMainInfo);
	}
	
}
