/*
 * Caches other users' profiles in the DbUser table. They are read back by id, by mobile number, or
 * all at once as a map keyed by mobile. Each call opens its own DaoSession on the shared database
 * helper.
 */
package com.galnemex.frame.model;

import android.database.sqlite.SQLiteDatabase;

import com.galnemex.frame.Frame;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DaoMaster;
import com.galnemex.frame.dao.DaoSession;
import com.galnemex.frame.dao.DbUser;
import com.galnemex.frame.dao.DbUserDao;

import java.util.HashMap;
import java.util.List;

/**
 * 用户
 * 
 */
public final class ImUser {


	/**
	 * 保存用户信息
	 * 
	 * @param user
	 *            用户信息
	 */
	public static void save(User user) {
		// Skips a null user, a user without usrId and the logged-in user, so the signed-in account
		// is never stored here.
		if (user != null && user.getUsrId() != null && user.getUsrId().longValue() != GlobalInfo.getInstance().getUserId()) {
			// usrId becomes the primary key, so insertOrReplace overwrites any earlier copy of the
			// same user.
			user.setId(user.getUsrId());
			SQLiteDatabase db = Frame.getInstance().getDbHelp().getWritableDatabase();
			DaoMaster daoMaster = new DaoMaster(db);
			DaoSession daoSession = daoMaster.newSession();
			DbUserDao dbUserDao = daoSession.getDbUserDao();
			dbUserDao.insertOrReplace(user);
		}
		
	}

	/**
	 * 根据id获取用户
	 * 
	 * @param id
	 *            用户id
	 * @return 用户
	 */
	public static DbUser getUserById(long id) {
		SQLiteDatabase db = Frame.getInstance().getDbHelp().getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbUserDao dbUserDao = daoSession.getDbUserDao();
		// load returns null when no row has this id.
		DbUser data = dbUserDao.load(id);
		return data;
	}
	
	/**
	 * 根据手机号获取用户
	 * @param mobile 手机号
	 * @return
	 */
	public static DbUser getUser(String mobile) {
		SQLiteDatabase db = Frame.getInstance().getDbHelp().getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbUserDao dbUserDao = daoSession.getDbUserDao();
		// unique returns null when nothing matches and throws if several rows share the mobile
		// number.
		DbUser data = dbUserDao.queryBuilder().where(DbUserDao.Properties.Mobile.eq(mobile)).unique();
		return data;
	}
	
	/**
	 * 获取所有用户
	 * @return
	 */
	public static HashMap<String, DbUser> getUsers() {
		SQLiteDatabase db = Frame.getInstance().getDbHelp().getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		DbUserDao dbUserDao = daoSession.getDbUserDao();
		List<DbUser> data = dbUserDao.loadAll();
		HashMap<String, DbUser> map = new HashMap<String, DbUser>();
		// With no rows, an empty map is returned rather than null.
		if (data == null || data.isEmpty()) {
			return map;
		}
		for (DbUser user : data) {
			// A later user with the same mobile replaces the earlier one in the map.
			map.put(user.getMobile(), user);
		}
		return map;
	}
	
}
