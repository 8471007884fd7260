/*
 * Maps car brand records onto the greenDAO table behind DbCarBrand. Incoming brands are copied
 * into plain DbCarBrand rows and written in one transaction. Single brands are loaded by key, and
 * valid brands are read back grouped by their header. Every method opens a fresh DaoSession on the
 * app's shared database helper, so no state is kept between calls.
 */
package com.galnemex.frame.model;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galnemex.frame.Frame;
import com.galnemex.frame.dao.DaoMaster;
import com.galnemex.frame.dao.DaoSession;
import com.galnemex.frame.dao.DbCarBrand;
import com.galnemex.frame.dao.DbCarBrandDao;

import de.greenrobot.dao.query.CloseableListIterator;
import de.greenrobot.dao.query.LazyList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 汽车品牌
 * 
 */
public class CarBrand extends DbCarBrand {

	/**
	 * 头部
	 */
	private String head;

	/**
	 * 批量保存或者更新数据到DB
	 */
	public static void saveOrUpdateCarBrandList(ArrayList<CarBrand> list) {
		if(list == null || list.isEmpty()) return;
		// Copies into DbCarBrand so the DAO stores base entities; the private head field becomes
		// the stored header column.
		ArrayList<DbCarBrand> serList = new ArrayList<DbCarBrand>();
		for(CarBrand car : list) {
			serList.add(new DbCarBrand(car.getId(), car.getName(), car.head, car.getIsValid()));
		}
		update(serList);
	}

	/**
	 * 是否有效
	 */
	public boolean isValid() {
		return getIsValid() == 1;
	}

	/**
	 * 是否有效的数据
	 * @return
	 */
	public boolean isValidData() {
		// Requires a name, a header, an id and a validity flag to be present; unlike isValid, the
		// flag's value is not checked here.
		return !TextUtils.isEmpty(getName()) && !TextUtils.isEmpty(getHeader())
				&& getId() != null && getIsValid() != null;
	}

	/**
	 * 更新
	 */
	private static void update(ArrayList<DbCarBrand> list) {
		if (list == null || list.isEmpty()) return;
		SQLiteDatabase db = Frame.getInstance().getDbHelp().getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbCarBrandDao carBrand = daoSession.getDbCarBrandDao();
		// insertOrReplace keys on id, so a brand already stored is overwritten and a new one is
		// added, all within one transaction.
		carBrand.insertOrReplaceInTx(list);
	}
	
	public static DbCarBrand getById(Long carBrandId){
		SQLiteDatabase db = Frame.getInstance().getDbHelp().getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbCarBrandDao dbCarBrandDao = daoSession.getDbCarBrandDao();
		DbCarBrand carBrand = dbCarBrandDao.load(carBrandId);
		return carBrand;
	}
	
	/**
	 * 按拼音首字母获取品牌
	 */
	public static HashMap<String, ArrayList<DbCarBrand>> getCarBrandGroupsByPinyin() {
		SQLiteDatabase db = Frame.getInstance().getDbHelp().getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbCarBrandDao carBrandDao = daoSession.getDbCarBrandDao();
		// Only brands with IsValid 1 are read, sorted by header so that equal headers arrive next
		// to each other; the grouping loop below depends on that order.
		LazyList<DbCarBrand> lazyList = carBrandDao.queryBuilder()
				.orderAsc(DbCarBrandDao.Properties.Header)
				.where(DbCarBrandDao.Properties.IsValid.eq(1))
				.listLazyUncached();
		// The auto-close iterator releases the underlying cursor once it has been read to the end.
		CloseableListIterator<DbCarBrand> iterator = lazyList.listIteratorAutoClose();
		String header = "";
		ArrayList<DbCarBrand> carList = new ArrayList<DbCarBrand>();
		HashMap<String, ArrayList<DbCarBrand>> carLists = new HashMap<String, ArrayList<DbCarBrand>>();
		while(iterator.hasNext()) {
			DbCarBrand car = iterator.next();
			String newHeader = car.getHeader();
			// A changed header starts a fresh list registered under that header, so headers A, A,
			// B give the map {A: [first, second], B: [third]}.
			if(newHeader.equalsIgnoreCase(header)){
				carList.add(car);
			} else {
				carList = new ArrayList<DbCarBrand>();
				header = newHeader;
				carLists.put(header, carList);
				carList.add(car);
			}
		}
		return carLists;
	}
}
