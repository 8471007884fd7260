/*
 * A DbLocations subclass whose instance methods write and read the location table: insert or
 * replace one row, delete rows up to a time, and read the oldest rows. Each call builds its own
 * DaoMaster and DaoSession on Frame's writable database, so calls share no session or entity
 * cache. Locations offers static versions of the same operations.
 */
package com.galnemex.frame.model;

import android.database.sqlite.SQLiteDatabase;

import com.galnemex.frame.Frame;
import com.galnemex.frame.dao.DaoMaster;
import com.galnemex.frame.dao.DaoSession;
import com.galnemex.frame.dao.DbLocations;
import com.galnemex.frame.dao.DbLocationsDao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class Location extends DbLocations{
	
	public Location(){
		
	}
	
	public void save(DbLocations locs){
		Frame frame = Frame.getInstance();
		SQLiteDatabase db = frame.getDbHelp().getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbLocationsDao locsDao = daoSession.getDbLocationsDao();
		locsDao.insertOrReplace(locs);
	}
	
	/***
	 * 删除小于等于标记时间的
	 */
	public void deletedFromLast(long delFromTime){
		Frame frame = Frame.getInstance();
		SQLiteDatabase db = frame.getDbHelp().getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbLocationsDao locsDao = daoSession.getDbLocationsDao();
		QueryBuilder<DbLocations> qb = locsDao.queryBuilder();
		// le makes the cutoff inclusive: with delFromTime 1000, rows at time 1000 are deleted
		// along with older ones. The delete runs as SQL, and the session was created just above,
		// so it holds no cached entities to detach.
		DeleteQuery<DbLocations> bd = qb.where(DbLocationsDao.Properties.Time.le(delFromTime)).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
	}
	
	/**
	 * 
	 * @param size  要获取的行程数据长度
	 */
	public List<DbLocations> getDataBySize(int size){
		Frame frame = Frame.getInstance();
		SQLiteDatabase db = frame.getDbHelp().getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbLocationsDao locsDao = daoSession.getDbLocationsDao();
		// The sort is by time ascending, so size 5 returns the five oldest rows.
		return locsDao.queryBuilder().limit(size).orderAsc(DbLocationsDao.Properties.Time).build().list();
	}
}
