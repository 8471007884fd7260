/*
 * Wraps location rows (id, time, longitude, latitude, map type and an express string) and provides
 * static helpers for the table: save, delete up to a time, count, and load in time order. Each
 * helper builds a new DAO session on Frame's writable database. load copies each row into a
 * Locations and skips a row equal to the last one kept, judged by id, latitude and longitude, so
 * consecutive duplicates collapse into one. toJson writes the express field under the key
 * "source".
 */
package com.galnemex.frame.model;

import android.database.sqlite.SQLiteDatabase;

import com.galnemex.frame.Frame;
import com.galnemex.frame.dao.DaoMaster;
import com.galnemex.frame.dao.DaoSession;
import com.galnemex.frame.dao.DbLocations;
import com.galnemex.frame.dao.DbLocationsDao;

import de.greenrobot.dao.query.CloseableListIterator;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Locations extends DbLocations{
	
	public Locations(){
		super();
	}
	
	public Locations(Long id, long time, Double lon, Double lat,
					 Integer mapType, String express) {
		this.setId(id);
		this.setTime(time);
		this.setLon(lon);
		this.setLat(lat);
		this.setMapType(mapType);
		this.setExpress(express);
	}

	public Locations(Long id, long time, Double lon, Double lat,
					 Integer mapType) {
		// Without an express value the row gets an empty string rather than null.
		this(id, time, lon, lat, mapType, "");
	}
	
	public Locations(DbLocations l){
		this(l.getId(), l.getTime(), l.getLon(), l.getLat(), l.getMapType(), l.getExpress());
	}
	
	public static int save(Locations locs){
		Frame frame = Frame.getInstance();
		SQLiteDatabase db = frame.getDbHelp().getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbLocationsDao locsDao = daoSession.getDbLocationsDao();
		// The count is read before the insert, so size + 1 is the new total only for a new id.
		// Replacing an existing id leaves the table size unchanged, but the returned number is
		// still one higher.
		int size = (int) locsDao.queryBuilder().count();
		locsDao.insertOrReplace(new DbLocations(locs.getId(), locs.getTime(), locs.getLon(), locs.getLat(), 
				locs.getMapType(),locs.getExpress()));
		return size + 1;
	}
	
	public static void deletedFromLast(long delFromTime){
		Frame frame = Frame.getInstance();
		SQLiteDatabase db = frame.getDbHelp().getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbLocationsDao locsDao = daoSession.getDbLocationsDao();
		QueryBuilder<DbLocations> qb = locsDao.queryBuilder();
		DeleteQuery<DbLocations> bd = qb.where(DbLocationsDao.Properties.Time.le(delFromTime)).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
	}
	
	public static long getDbSize(){
		Frame frame = Frame.getInstance();
		SQLiteDatabase db = frame.getDbHelp().getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbLocationsDao locsDao = daoSession.getDbLocationsDao();
		return locsDao.queryBuilder().count();
	}
	
	public static ArrayList<Locations> getDataBySize(int size){
		return load(size);
	}
	
	public static ArrayList<Locations> getAllData(){
		// Passing 0 makes load skip the limit; any size of 0 or less does the same through
		// getDataBySize.
		return load(0);
	}
	
	private static ArrayList<Locations> load(int size){
		Frame frame = Frame.getInstance();
		SQLiteDatabase db = frame.getDbHelp().getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbLocationsDao locsDao = daoSession.getDbLocationsDao();
		QueryBuilder<DbLocations> qb = locsDao.queryBuilder();
		LazyList<DbLocations> users;
		// Only a positive size adds a limit; both branches sort by time ascending.
		if(size > 0){
			users = qb.limit(size).orderAsc(DbLocationsDao.Properties.Time).listLazyUncached();
		}else{
			users = qb.orderAsc(DbLocationsDao.Properties.Time).listLazyUncached();
		}
		// The lazy uncached list reads from an open cursor, and this iterator closes that cursor
		// once the last element has been read.
		CloseableListIterator<DbLocations> iterator = users.listIteratorAutoClose();
		ArrayList<Locations> list = new ArrayList<>();
		Locations entity = null;
		while (iterator.hasNext()) {
			DbLocations next = iterator.next();
			// Only the previous kept entry is checked, so duplicates separated by another row
			// survive: rows A, A, B, A give A, B, A.
			if(entity != null && entity.equals(next)){
				continue;
			}
			entity = new Locations(next);
			list.add(entity);
		}
		
		return list;
	}
	
	public JSONObject toJson() throws JSONException{
		JSONObject jo = new JSONObject();
		jo.put("mapType", this.getMapType());
		jo.put("time", this.getTime());
		jo.put("lon", this.getLon());
		jo.put("lat", this.getLat());
		jo.put("source", this.getExpress());
		
		return jo;
	}
	
	@Override
	public String toString() {
		return "Locations [id=" + getId() + ", time=" + getTime() + ", lon=" + getLon() + ", lat="
				+ getLat() + ", mapType=" + getMapType() + ", express=" + getExpress() + "]";
	}
	
	@Override
	public boolean equals(Object o) {
		// Two locations are equal when id, latitude and longitude match; time, map type and
		// express are not compared.
		DbLocations l = (DbLocations) o;
		return same(l.getId(), getId()) && same(l.getLat(), getLat()) && same(this.getLon(), l.getLon());
	}
	
	private static boolean same(Object a, Object b) {
		// Two nulls count as equal, and a null never equals a value.
		return a == null ? b == null : a.equals(b);
	}
}
