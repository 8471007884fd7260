/*
 * Reads and writes the open-city table, whose rows hold an id, name, py, centre latitude and
 * longitude, and a validity flag. Instance methods save one city, delete one, or delete a list.
 * Static methods do batch insert or replace, batch update, and list valid cities sorted by py.
 * Each call builds a new DAO session on Frame's database, and the copy constructor turns query
 * results into OpenCity objects.
 */
package com.galnemex.frame.model;

import android.database.sqlite.SQLiteDatabase;

import com.galnemex.frame.Frame;
import com.galnemex.frame.dao.DaoMaster;
import com.galnemex.frame.dao.DaoSession;
import com.galnemex.frame.dao.DbOpenCity;
import com.galnemex.frame.dao.DbOpenCityDao;

import de.greenrobot.dao.query.CloseableListIterator;
import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

public class OpenCity extends DbOpenCity {
	
	public OpenCity() {
		super();
	}
	
	public OpenCity(DbOpenCity d) {
		this.setId(d.getId());
		this.setName(d.getName());
		this.setPy(d.getPy());
		this.setCenterLat(d.getCenterLat());
		this.setCenterLon(d.getCenterLon());
		this.setIsValid(d.getIsValid());
	}
	
	public void saveOrUpdateCity(DbOpenCity city){
		Frame frame = Frame.getInstance();
		SQLiteDatabase db = frame.getDbHelp().getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbOpenCityDao cityDao = daoSession.getDbOpenCityDao();
		cityDao.insertOrReplace(city);
	}
	
	public void deleteCity(DbOpenCity city){
		Frame frame = Frame.getInstance();
		SQLiteDatabase db = frame.getDbHelp().getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbOpenCityDao cityDao = daoSession.getDbOpenCityDao();
		cityDao.delete(city);
	}
	
	public void deleteCitys(ArrayList<DbOpenCity> citys){
		Frame frame = Frame.getInstance();
		SQLiteDatabase db = frame.getDbHelp().getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbOpenCityDao cityDao = daoSession.getDbOpenCityDao();
		// All deletes run in one transaction, and the list is not checked for null or emptiness
		// the way the static list methods check theirs.
		cityDao.deleteInTx(citys);
	}
	
	public static void saveOrUpdateCityList(ArrayList<DbOpenCity> citys){
		// A null or empty list returns before any database or session is opened.
		if(citys == null || citys.isEmpty()){
			return;
		}
		Frame frame = Frame.getInstance();
		SQLiteDatabase db = frame.getDbHelp().getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbOpenCityDao cityDao = daoSession.getDbOpenCityDao();
		cityDao.insertOrReplaceInTx(citys);
	}
	
	public static void updateCityList(ArrayList<DbOpenCity> citys){
		if(citys == null || citys.isEmpty()){
			return;
		}
		Frame frame = Frame.getInstance();
		SQLiteDatabase db = frame.getDbHelp().getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbOpenCityDao cityDao = daoSession.getDbOpenCityDao();
		// updateInTx only changes rows whose key already exists; unlike saveOrUpdateCityList, it
		// never inserts new cities.
		cityDao.updateInTx(citys);
	}
	
	public static ArrayList<OpenCity> getOpenedCityList(){
		Frame frame = Frame.getInstance();
		// Uses the readable database because this method only queries.
		SQLiteDatabase db = frame.getDbHelp().getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbOpenCityDao dbAreaDao = daoSession.getDbOpenCityDao();
		QueryBuilder<DbOpenCity> qb = dbAreaDao.queryBuilder();
		// Only rows whose IsValid equals 1 are returned, sorted by py ascending; rows with any
		// other value, including null, are left out.
		LazyList<DbOpenCity> openedCitys = qb.orderAsc(DbOpenCityDao.Properties.Py).
				where(DbOpenCityDao.Properties.IsValid.eq(1)).listLazyUncached();
		// The cursor behind the lazy list is closed automatically after the last element is read.
		CloseableListIterator<DbOpenCity> iterator = openedCitys.listIteratorAutoClose();
		ArrayList<OpenCity> list = new ArrayList<>();
		OpenCity entity;
		while (iterator.hasNext()) {
			DbOpenCity next = iterator.next();
			entity = new OpenCity(next);
			list.add(entity);
		}
		return list;
	}
	
}
