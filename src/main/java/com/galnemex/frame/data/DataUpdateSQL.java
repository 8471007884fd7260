/*
 * Runs migration scripts stored as assets when the database version changes, stepping from the old
 * version up to the new one.
 */
package com.galnemex.frame.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.galnemex.frame.Logger;

import de.greenrobot.dao.DbUtils;

import java.io.IOException;

public final class DataUpdateSQL {

	/**
	 * 升级数据库
	 * 
	 * @param context
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	public final static void exeUpgradeDB(Context context, SQLiteDatabase db,
			int oldVersion, int newVersion) {
		if (db == null) {
			return;
		}

		// The bound is inclusive, so old 3 and new 5 run the scripts named 3_5, 4_5 and 5_5, each
		// keyed to the target version.
		for (int i = oldVersion; i <= newVersion; i++) {
			Logger.d("oldVersion = " + oldVersion + ", newVersion = "
					+ newVersion);
			String assetsName = "";
			try {
				assetsName = String.format("alert_table_%d_%d.sql", i,
						newVersion);
				DbUtils.executeSqlScript(context, db, assetsName, true);
			} catch (IOException e) {
				// A missing or failing script is only printed, so the loop goes on to the next
				// file.
				e.printStackTrace();
			}

			try {
				// SDK level 14 and above picks the _h data script, lower levels pick the _l one.
				if (Build.VERSION.SDK_INT >= 14) {
					assetsName = String.format("data_sql_%d_%d_h.sql", i,
							newVersion);
				} else {
					assetsName = String.format("data_sql_%d_%d_l.sql", i,
							newVersion);
				}

				DbUtils.executeSqlScript(context, db, assetsName, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
