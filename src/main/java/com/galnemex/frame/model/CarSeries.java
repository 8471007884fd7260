/*
 * Stores car series rows tied to a brand and reads back the valid series of one brand. Saving
 * copies each CarSeries into a DbCarSer and writes the batch in one transaction. Each call opens
 * its own DaoSession.
 */
package com.galnemex.frame.model;

import android.database.sqlite.SQLiteDatabase;

import com.galnemex.frame.Frame;
import com.galnemex.frame.dao.DaoMaster;
import com.galnemex.frame.dao.DaoSession;
import com.galnemex.frame.dao.DbCarSer;
import com.galnemex.frame.dao.DbCarSerDao;

import de.greenrobot.dao.query.CloseableListIterator;
import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

/**
 * 汽车车系
 * 
 */
public class CarSeries extends DbCarSer {

	/* 车系名的品牌id，如大众 宝马等 */
	private Long brandId;

	/**
	 * 批量保存或者更新数据到DB
	 */
	public static void saveOrUpdateSerList(ArrayList<CarSeries> list) {
		if (list == null || list.isEmpty()) return;
		ArrayList<DbCarSer> serList = new ArrayList<DbCarSer>();
		for (CarSeries carSeries : list) {
			// The private brandId is stored as the row's parent id, which getCarSerList later
			// filters on.
			serList.add(new DbCarSer(carSeries.getId(), carSeries.brandId, carSeries
					.getIsValid(), carSeries.getName()));
		}
		update(serList);
	}

	/**
	 * 更新
	 */
	private static void update(ArrayList<DbCarSer> list) {
		if (list == null || list.isEmpty())
			return;
		SQLiteDatabase db = Frame.getInstance().getDbHelp().getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbCarSerDao carSer = daoSession.getDbCarSerDao();
		// Rows whose id already exists are replaced and new ids are inserted, all in a single
		// transaction.
		carSer.insertOrReplaceInTx(list);
	}

	public static ArrayList<DbCarSer> getCarSerList(long parentId) {
		SQLiteDatabase db = Frame.getInstance().getDbHelp().getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbCarSerDao dbAreaDao = daoSession.getDbCarSerDao();
		QueryBuilder<DbCarSer> qb = dbAreaDao.queryBuilder();
		// Both conditions must hold: the series belongs to parentId and has IsValid 1. No ordering
		// is applied, so the list order is whatever the query returns.
		LazyList<DbCarSer> lazyList = qb.where(DbCarSerDao.Properties.Pid.eq(parentId),
				DbCarSerDao.Properties.IsValid.eq(1)).listLazyUncached();
		// Copies the lazy results into an ArrayList; the cursor closes when iteration ends, and an
		// empty result gives an empty list.
		CloseableListIterator<DbCarSer> iterator = lazyList.listIteratorAutoClose();
		ArrayList<DbCarSer> list = new ArrayList<DbCarSer>();
		while (iterator.hasNext()) {
			DbCarSer area = iterator.next();
			list.add(area);
		}
		return list;
	}
}
