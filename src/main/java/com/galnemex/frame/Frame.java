/*
 * Keeps one process-wide Frame holding the application context and a lazily built SQLiteOpenHelper
 * for data.db at DaoMaster.SCHEMA_VERSION. init must run before other parts use the context: it
 * stores the context, sets up ImageLoader once, runs DBMigrate, and then opens the database so
 * that creation or upgrade happens right away. GlobalInfo reads its preferences through
 * getAppContext. exit closes and drops the helper and GlobalInfo's cached instance, so a later
 * getDB builds a fresh helper.
 */
package com.galnemex.frame;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnemex.frame.compatible.DBMigrate;
import com.galnemex.frame.dao.DaoMaster;
import com.galnemex.frame.data.DataUpdateSQL;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 框架入口：持有应用Context与数据库(data.db)
 */
public final class Frame {

	private static final String DB_NAME = "data.db";

	private static Frame instance;

	private Context appContext;
	private SQLiteOpenHelper dbHelp;

	private Frame() {
	}

	public static synchronized Frame getInstance() {
		if (instance == null) {
			instance = new Frame();
		}
		return instance;
	}

	public Context getAppContext() {
		return appContext;
	}

	public void setAppContext(Context context) {
		appContext = context;
	}

	/**
	 * 初始化：准备数据库文件并打开
	 */
	public boolean init(Context context) {
		if (appContext == null) {
			// Only the first context is kept, and it is stored as its application context, so a
			// later init from another Activity does not replace it.
			appContext = context.getApplicationContext();
		}
		try {
			if (!ImageLoader.getInstance().isInited())
				ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appContext));
			new DBMigrate(appContext).run();
			// getWritableDatabase creates or upgrades the file here, so a failing schema step
			// lands in the catch and init returns false.
			return getDB() != null;
		} catch (Exception e) {
			Logger.e("Frame init: " + e.getMessage());
			return false;
		}
	}

	public synchronized void initDb() {
		// The method lock makes concurrent first calls build a single helper.
		if (dbHelp == null) {
			dbHelp = new DbOpenHelper(appContext);
		}
	}

	public SQLiteOpenHelper getDbHelp() {
		initDb();
		return dbHelp;
	}

	public SQLiteDatabase getDB() {
		return getDbHelp().getWritableDatabase();
	}

	public String getAppPackageVersion() {
		try {
			String name = appContext.getPackageManager().getPackageInfo(
					appContext.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	public static synchronized void exit() {
		if (instance != null && instance.dbHelp != null) {
			instance.dbHelp.close();
			instance.dbHelp = null;
		}
		GlobalInfo.release();
	}

	private static class DbOpenHelper extends SQLiteOpenHelper {

		private Context context;

		DbOpenHelper(Context context) {
			super(context, DB_NAME, null, DaoMaster.SCHEMA_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			DaoMaster.createAllTables(db, true);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			DataUpdateSQL.exeUpgradeDB(context, db, oldVersion, newVersion);
			DaoMaster.createAllTables(db, true);
		}
	}
}
