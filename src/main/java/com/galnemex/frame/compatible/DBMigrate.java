/*
 * Makes sure the bundled SQLite file is in place before the framework opens its database. run
 * deletes a data.db left in the app data directory root, or else deletes the copy under databases
 * when its version is 2 or lower or cannot be read. It then copies data.db from the APK assets if
 * no copy remains and calls Frame initDb. getDB and getFullDB share one cached handle.
 */
package com.galnemex.frame.compatible;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import com.galnemex.frame.Frame;
import com.galnemex.frame.Logger;
import com.galnemex.frame.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DBMigrate {
    // APk中assets目录下的db文件名
    private static final String DB_FILE_NAME = "data.db";
    
    // 数据库数据目录
    private String dataPath;  
    private String oldDbPath;  
    
    private Context context;
    
    /**
     * Single handle shared by getDB, getFullDB, closeOldDb and the version check; it may point at
     * either database file.
     */
    private SQLiteDatabase db = null;
    
    public DBMigrate(Context ctx) {
    	context = ctx;
    }
    
    /**
     * When an old-location file exists the schema check is skipped, so an outdated copy under
     * databases is only examined on a later run.
     */
    public void run() {
        if (isOldDbExists()) {
        	closeOldDb();
        	
        	// delete old db file
            FileUtil.deleteFile(getOldDbFullPath());
        }
        else if (isDbExists() && isNeedUpdateSchmaVersion()) {
        	// isNeedUpdateSchmaVersion leaves the handle open when it returns true, so it is
        	// closed here before the file is deleted.
        	closeOldDb();
           
            // delete old db file
            FileUtil.deleteFile(getDbFullPath());
        }
        
        // generate db file when not exists.
        if (!isDbExists()) {
            // A failed copy is logged and its partial file removed; initDb still runs.
            if (!generateDBFile()) {
                Logger.e("error : copy db fail");
                FileUtil.deleteFile(getDbFullPath());
            }
        }
        
        Frame.getInstance().initDb();
    }
    
	/**
	 * Passes the temp-directory data.db path and the path of the database opened through Frame's
	 * helper to FileUtil.fileCopy.
	 */
	public static void CopyDb() {//备份data.db
        String old = new StringBuilder(String.valueOf(FileUtil.getTmpDir())).append(File.separator).append("data.db").toString();
        FileUtil.fileCopy(old,Frame.getInstance().getDbHelp().getReadableDatabase().getPath());
    }
	
    private void closeOldDb() {
    	if(db != null && db.isOpen()){
    		db.close();
    		db = null;
    	}
    }

    /**
     * Returns the app data directory, cached after the first success; a null context falls back to
     * Frame's app context, and a failed package lookup is logged and gives null.
     */
    private String getOldDataPath(Context ctx) {  
        String path = null;  
        
        if (oldDbPath != null) {
            path = oldDbPath;           
        } else {       	
        	if (ctx == null) {
        		ctx = Frame.getInstance().getAppContext();
        	}
        	
        	PackageManager pm = ctx.getPackageManager();
        	String strPackName = ctx.getPackageName();
        	try {            	
        		PackageInfo p = pm.getPackageInfo(strPackName, 0);
        		oldDbPath = p.applicationInfo.dataDir;
                path = oldDbPath;
        	} catch (PackageManager.NameNotFoundException e) {
                if (e.getMessage() != null) {
                    Logger.e("getDataPath exception: " + e.getMessage());
                }
    		}        	
        } 
        
        return path;  
    }  
    
    /**
     * Same lookup as getOldDataPath, but appends the databases subdirectory and caches the result
     * in dataPath.
     */
    private String getDataPath(Context ctx) {  
        String path = null;  
    	
        if (dataPath != null) {
            path = dataPath;           
        } else {       	
        	if (ctx == null){
        		ctx = Frame.getInstance().getAppContext();
        	}
        	
        	PackageManager pm = ctx.getPackageManager();
        	String strPackName = ctx.getPackageName();
        	try {            	
        		PackageInfo p = pm.getPackageInfo(strPackName, 0);
        		dataPath = p.applicationInfo.dataDir + File.separator + "databases";
                path = dataPath;
        	} catch (PackageManager.NameNotFoundException e) {
                if (e.getMessage() != null) {
                    Logger.e("getDataPath exception: " + e.getMessage());
                }
        	}        	
        } 

        return path;  
    }  
    
    private String getOldDbFullPath() {
        return new StringBuilder(String.valueOf(getOldDataPath(context))).
                append(File.separator).
                append(DB_FILE_NAME).toString();      
    }
    
    private String getDbFullPath() {
        return new StringBuilder(String.valueOf(getDataPath(context))).
                append(File.separator).
                append(DB_FILE_NAME).toString();         
    }
    
    /**
     * Reads the version through getFullDB: 3 or more closes the handle and returns false, while 2
     * or lower returns true with the handle still open. If the open failed, getFullDB returns null
     * and getVersion throws, which also returns true and forces a fresh copy.
     */
    private boolean isNeedUpdateSchmaVersion(){
    	// 获取Database是否需要更新
        try {                	
        	if (getFullDB().getVersion() > 2){
        		closeOldDb();
        		return false;
        	}
        }catch (Exception e) {
        	e.printStackTrace();
		}
    	return true;
    }
    
    private boolean isOldDbExists() {
		File dbFile = new File (getOldDbFullPath());
		return dbFile.exists();
	}

    private boolean isDbExists() {
		File dbFile = new File (getDbFullPath());
		return dbFile.exists();
	}
    
    /**
     * Copies the assets data.db over the databases path in 1024-byte chunks, returning false on
     * any exception; both streams are closed in finally whether or not the copy worked.
     */
    private boolean generateDBFile() {
        InputStream is = null;
        FileOutputStream fos = null;
        boolean success = true;
               
        try {
        	String strDBPath = getDbFullPath();
        	File file = new File(strDBPath);

        	// An existing file is deleted and an absent one gets its parent directories and an
        	// empty file; either way the FileOutputStream below creates or truncates it.
        	if(file.exists()){
        		file.delete();
        	}else{
        		File dir = file.getParentFile();
        		if(!dir.exists()){
        			dir.mkdirs();
        		}        		        		
        		file.createNewFile();
        	}
            is = context.getAssets().open(DB_FILE_NAME);
            fos = new FileOutputStream(strDBPath);
            int readLen = 0;
            byte[] buf = new byte[1024];
            while (readLen != -1) {
                readLen = is.read(buf, 0, buf.length);
                if (readLen > 0) {
                    fos.write(buf, 0, readLen);
                }
            } 
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Logger.e("GenerateDB e=" + e.getMessage());
            }
            success = false;
        } finally {
        	if (fos != null) {
        		try {
        			fos.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        	
        	if (is != null) {
        		try {
        			is.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
            }
        }
        
        return success;
    }
        
	/**
	 * Opens the old-location file read-write without creating it, so a missing file throws to the
	 * caller.
	 */
	private SQLiteDatabase openDB() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(getOldDbFullPath(),null, SQLiteDatabase.OPEN_READWRITE);
		return db;
	}
	
	/**
	 * Reuses db while it is open, even if getFullDB opened it on the other path; an open failure
	 * is logged and the previous null or closed handle is returned.
	 */
	synchronized public SQLiteDatabase getDB() {
        if (db == null || !db.isOpen()) {
        	try {
        		db = openDB();
        	} catch (Exception e) {
                if(e.getMessage() != null) {
                    Logger.e("Frame Open DB: error = " + e.getMessage());
                }
           }        	
        } 
        
        return db;
	}
	
	private SQLiteDatabase openFullDB() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(getDbFullPath(),null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		return db;
	}
	
	synchronized public SQLiteDatabase getFullDB() {
        if (db == null || !db.isOpen()) {
        	try {
        		db = openFullDB();
        	} catch (Exception e) {
                if(e.getMessage() != null) {
                    Logger.e("Frame Open DB: error = " + e.getMessage());
                }
           }        	
        } 
        
        return db;
	}
}
