/*
 * Keeps a per-user history of map places the user picks, counting how often each place is chosen.
 * save merges a pick into the existing row with the same title, description and user. The list and
 * delete methods select rows by area code, matching a county-level area exactly or a city by code
 * prefix, and always filter by user. Each call opens its own DaoSession on the shared database
 * helper.
 */
package com.galnemex.frame.model;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galnemex.frame.Frame;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DaoMaster;
import com.galnemex.frame.dao.DaoSession;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.dao.DbGPSInfoDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 保存和获取地图地点选择记录
 * 
 */
public final class GPSInfo {

	/**
	 * 保存dbGPSInfo
	 * 
	 * @param dbGPSInfo
	 */
	public static void save(DbGPSInfo dbGPSInfo) {
		if (dbGPSInfo != null) {
			// The user id is set before the lookup below, so the match uses the current user.
			dbGPSInfo.setUserId(GlobalInfo.getInstance().getUserId());
			SQLiteDatabase db = Frame.getInstance().getDbHelp().getReadableDatabase();
			DaoMaster daoMaster = new DaoMaster(db);
			DaoSession daoSession = daoMaster.newSession();
			DbGPSInfoDao dbGPSInfoDao = daoSession.getDbGPSInfoDao();

			DbGPSInfo info = null;
			QueryBuilder<DbGPSInfo> qb = dbGPSInfoDao.queryBuilder();
			// The existing record is found by title and description. The user id is also part
			// of the match.
			List<DbGPSInfo> infos = qb.where(
					DbGPSInfoDao.Properties.Title.eq(dbGPSInfo.getTitle()),
					DbGPSInfoDao.Properties.Description.eq(dbGPSInfo.getDescription()),
					DbGPSInfoDao.Properties.UserId.eq(dbGPSInfo.getUserId()))
					.limit(1).list();
			if (infos != null && infos.size() >= 1) {
				info = infos.get(0);
			}
			// Reusing the stored id makes insertOrReplace overwrite that row; a place picked twice
			// before becomes count 3 under the same id.
			if (info != null) {
				// 把选择次数加1，并更新数据
				dbGPSInfo.setSelectCount(info.getSelectCount() + 1);
				dbGPSInfo.setId(info.getId());
			} else {
				// 插入数据,选择次数为1
				dbGPSInfo.setSelectCount(1);
			}
			// The pick time feeds the LastModifyDate ordering used when listing.
			dbGPSInfo.setLastModifyDate(new Date());
			dbGPSInfoDao.insertOrReplace(dbGPSInfo);
		}
	}
	
	private static List<DbGPSInfo> getDbGPSInfoList(Long userId, String param,
			boolean isCountyLevelCity, final int count) {
		//通过区域（区县级别与城市级别不同）
		String adcode = Area.getCityAdCode(param);
		// An empty result from Area.getCityAdCode returns null, even in the county case where
		// param itself is then used.
		if (TextUtils.isEmpty(adcode)) {
			return null;
		}
		// County-level areas match their own code exactly; otherwise every code starting with the
		// city code matches, through LIKE city%.
		if (isCountyLevelCity) {
			adcode = param;
		}
		SQLiteDatabase db = Frame.getInstance().getDbHelp().getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbGPSInfoDao dbGPSInfoDao = daoSession.getDbGPSInfoDao();
		QueryBuilder<DbGPSInfo> queryBuilder = dbGPSInfoDao.queryBuilder();
		if (isCountyLevelCity) {
			// Results come most-picked first, with the latest pick breaking ties.
			queryBuilder = queryBuilder.where(DbGPSInfoDao.Properties.AdCode.eq(adcode),DbGPSInfoDao.Properties.UserId.eq(userId))
					.orderDesc(DbGPSInfoDao.Properties.SelectCount,
							DbGPSInfoDao.Properties.LastModifyDate);
		} else {
			queryBuilder = queryBuilder.where(DbGPSInfoDao.Properties.AdCode.like(adcode + "%"),DbGPSInfoDao.Properties.UserId.eq(userId)).orderDesc(
					DbGPSInfoDao.Properties.SelectCount,
					DbGPSInfoDao.Properties.LastModifyDate);
		}
		// A count of zero or less means no limit.
		if (count > 0) {
			queryBuilder = queryBuilder.limit(count);
		}
		List<DbGPSInfo> list = queryBuilder.list();
		// An empty result is turned into null, which the public overload maps back to an empty
		// list.
		if (list == null || list.size() < 1) {
			return null;
		}
		
		return list;
	}
	
	/**
	 * 获取用户的历史记录
	 * 
	 * @param usrId
	 * @param adcode 
	 * @param isCountyLevelCity 
	 * @return
	 */
	public static ArrayList<DbGPSInfo> getDbGPSInfoList(long usrId, String adcode, boolean isCountyLevelCity) {
		// Returns at most 20 entries and never null.
		List<DbGPSInfo> infos = getDbGPSInfoList(usrId, adcode, isCountyLevelCity, 20);
		if (infos != null) {
			return new ArrayList<DbGPSInfo>(infos);
		}
		return new ArrayList<DbGPSInfo>();
	}
	
	public static void deleteDbGPSInfo(String param, boolean isCountyLevelCity) {
		//通过区域（区县级别与城市级别不同）
		String adcode = Area.getCityAdCode(param);
		// Uses the same area selection as the listing, but restricted to the user held in
		// GlobalInfo rather than a passed id.
		if (TextUtils.isEmpty(adcode)) {
			return;
		}
		if (isCountyLevelCity) {
			adcode = param;
		}
		SQLiteDatabase db = Frame.getInstance().getDbHelp().getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbGPSInfoDao dbGPSInfoDao = daoSession.getDbGPSInfoDao();
		QueryBuilder<DbGPSInfo> queryBuilder = dbGPSInfoDao.queryBuilder();
		if (isCountyLevelCity) {
			// This delete is filtered by the current user, so only that user's records in the area
			// are removed.
			queryBuilder = queryBuilder.where(DbGPSInfoDao.Properties.AdCode.eq(adcode),
					DbGPSInfoDao.Properties.UserId.eq(GlobalInfo.getInstance().getUserId()))
					.orderDesc(DbGPSInfoDao.Properties.SelectCount,
							DbGPSInfoDao.Properties.LastModifyDate);
		} else {
			queryBuilder = queryBuilder.where(DbGPSInfoDao.Properties.AdCode.like(adcode + "%"),
					DbGPSInfoDao.Properties.UserId.eq(GlobalInfo.getInstance().getUserId())).orderDesc(
					DbGPSInfoDao.Properties.SelectCount,
					DbGPSInfoDao.Properties.LastModifyDate);
		}
		// Deletes all matching rows in one statement, without detaching cached entities from the
		// session.
		queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
	}
	
}
