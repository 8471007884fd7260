/*
 * Persistent string key-value store kept in the app's SQLite database through the generated DbReg
 * DAO. Each read or write opens a fresh DaoMaster and session on the Frame database helper. The
 * typed getters and putters all store text via String.valueOf and parse it back. Empty keys,
 * missing entries and read or parse errors yield the caller's default. Write errors are dropped
 * silently.
 */
package com.galnemex.frame.utils;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galnemex.frame.Frame;
import com.galnemex.frame.dao.DaoMaster;
import com.galnemex.frame.dao.DaoSession;
import com.galnemex.frame.dao.DbReg;
import com.galnemex.frame.dao.DbRegDao;

/**
 * 工作台键值对保存
 *
 */
public final class RegUtils 
{	
	/**
	 * 获取指定键值对信息，键为空或不存在时返回Null
	 * @param key
	 * @return
	 */
	private static DbReg getReg(String key)
	{ 
		DbReg suggestion = null;  

		if(TextUtils.isEmpty(key) == true)  
		{
			return suggestion; 
		}

		// A readable database is enough here because this path only loads.
		SQLiteDatabase db = Frame.getInstance().getDbHelp().getReadableDatabase();  
		DaoMaster daoMaster = new DaoMaster(db);  
		DaoSession daoSession = daoMaster.newSession();        
		DbRegDao suggestionDao = daoSession.getDbRegDao();    

		try
		{
			// The lookup is by key, and a missing key gives null, which callers treat like an
			// absent entry.
			suggestion = suggestionDao.load(key);
		}
		catch(Exception ex)
		{
			// On a load error null is returned, so callers fall back to their default.
			suggestion = null;
		}

		return suggestion;
	}
	
	/**
	 * 存储键值对
	 * @param key
	 * @param value
	 */
	private static void setReg(String key, String value)
	{
		// Null values are refused, so a key can never be set to null; an existing key is
		// overwritten by insertOrReplace.
		if(TextUtils.isEmpty(key) == true || value == null)
		{
			return;
		}
		
		SQLiteDatabase db = Frame.getInstance().getDbHelp().getWritableDatabase();  
        DaoMaster daoMaster = new DaoMaster(db);  
        DaoSession daoSession = daoMaster.newSession();        
        DbRegDao suggestionDao = daoSession.getDbRegDao();	

        DbReg suggestion = new DbReg(key, value);  
        try
        {
        	suggestionDao.insertOrReplace(suggestion);
        }
        catch(Exception ex)
        {
        	// 写入失败，忽略
        }
	}
	
	public static String getString(String key)
	{
		return getString(key, null);
	}
	
	public static String getString(String key, String defaultValue)
	{
		DbReg suggestion = getReg(key);
		if(suggestion != null)
		{
			return suggestion.getRegValue();
		}
		else
		{
			return defaultValue;
		}
	}
	
	public static void putString(String key, String value)
	{
		setReg(key, value);
	}
	
	public static int getInt(String key)
	{
		return getInt(key, 0);
	}
	
	public static int getInt(String key, int defaultVlaue)
	{
		int nResultValue = defaultVlaue;
		DbReg suggestion = getReg(key);
		if(suggestion != null)
		{
			try
			{
				// Non-numeric or out-of-range stored text keeps the default.
				nResultValue = Integer.parseInt(suggestion.getRegValue());
			}
			catch(Exception ex)
			{
				// 转化错误用默认值
			}
		}
		
		return nResultValue;
	}
	
	public static void putInt(String key, int value)
	{
		setReg(key, String.valueOf(value));
	}
	
	public static long getLong(String key, long defaultValue)
	{
		long nResultValue = defaultValue;
		DbReg suggestion = getReg(key);
		if(suggestion != null)
		{
			try
			{
				// Non-numeric or out-of-range stored text keeps the default.
				nResultValue = Long.parseLong(suggestion.getRegValue());
			}
			catch(Exception ex)
			{
				// 转化错误用默认值
			}
		}
		
		return nResultValue;
	}
	
	public static void putLong(String key, long value)
	{
		setReg(key, String.valueOf(value));
	}
	
	public static double getDouble(String key, double defaultValue)
	{
		double dbResultValue = defaultValue;
		DbReg suggestion = getReg(key);
		if(suggestion != null)
		{
			try
			{
				dbResultValue = Double.parseDouble(suggestion.getRegValue());
			}
			catch(Exception ex)
			{
				// 转化错误用默认值
			}
		}
		
		return dbResultValue;
	}
	
	public static void putDouble(String key, double value)
	{
		setReg(key, String.valueOf(value));
	}
	
	public static boolean getBoolean(String key, boolean defaultValue)
	{
		boolean bResultValue = defaultValue;
		DbReg suggestion = getReg(key);
		if(suggestion != null)
		{
			try
			{
				// parseBoolean never throws: any stored text other than "true" (ignoring case)
				// gives false, not defaultValue, so the default applies only when the key is
				// absent.
				bResultValue = Boolean.parseBoolean(suggestion.getRegValue());
			}
			catch(Exception ex)
			{
				// 转化错误用默认值
			}
		}
		
		return bResultValue;
	}
	
	public static void putBoolean(String key, boolean value)
	{
		setReg(key, String.valueOf(value));
	}
}
