/*
 * Base for files kept on disk whose location and media type are recorded in the message table,
 * keyed by URL. A new instance gets a random file name. saveToDB inserts or updates the row for
 * its URL, and refreshFileLastGetTime stamps that row's lastModTime. Once a thousand rows of one
 * media type are reached, checkCache trims the oldest quarter of that type, deleting both files
 * and rows. Subclasses supply saveFileAttached, and the path helpers combine filePath and
 * fileName.
 */
package com.galnemex.frame.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galnemex.frame.Frame;
import com.galnemex.frame.Logger;
import com.galnemex.frame.types.MediaType;
import com.galnemex.frame.utils.FileUtil;

import java.io.File;
import java.util.UUID;

/**
 * 文件存储基类
 * 
 */
public abstract class FileStorage extends Base {

	/** 基URL **/
	protected String URL;

	/** 文件路径 **/
	protected String filePath;

	/** 文件名 **/
	protected String fileName;

	/** 媒体文件类型 **/
	protected MediaType mediaType;

	/** 默认缓存大小 **/
	private static final int MAX_CACHE_SIZE = 1000;

	/** 存放文件表名 **/
	protected static final String tableName = "message";
	
	protected static final String DIR_TMP = "tmp";

	protected FileStorage() {
		// The default name is a random UUID plus the current milliseconds with a jpg extension, in
		// the form <uuid>_<millis>.jpg, and the media type starts as none.
		this.fileName = newFileNameWithExt("jpg");
		this.mediaType = MediaType.eMedia_None;
	}

	protected FileStorage(String url, String filePath) {
		// Chaining to the default constructor first keeps the generated file name and the none
		// media type.
		this();
		this.URL = url;
		this.filePath = filePath;
	}

	protected FileStorage(String url, String filePath, String fileName) {
		// Here the generated name is then replaced by the given fileName.
		this();
		this.URL = url;
		this.filePath = filePath;
		this.fileName = fileName;
	}

	/**
	 * 获取完整地址
	 * 
	 * @return
	 */
	public String getAbsolutePath() {
		String ret = null;
		// With no file name, null is returned; otherwise filePath and fileName are joined with the
		// platform separator.
		if (!TextUtils.isEmpty(fileName)) {
			ret = this.filePath + File.separator + fileName;
		}
		return ret;
	}

	/**
	 * 判断记录是否存在
	 * 
	 * @return true | false
	 */
	private boolean isItemExist() {
		boolean ret = false;
		String sql = String.format("select * from %s where  url = ?", tableName);
		Cursor c = null;
		try {
			// URL is bound as a parameter; String.valueOf turns a null URL into the text null
			// rather than failing.
			c = Frame.getInstance().getDB().rawQuery(sql, new String[] { String.valueOf(URL) });
			if (c == null)
				return false;
			if (!c.moveToFirst()) {
				return false;
			}
			ret = true;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ret;
	}

	/**
	 * 保存文件属性值对数据库
	 */
	protected void saveToDB() {
		// The existence check decides between UPDATE and INSERT, so a URL already present is
		// updated in place rather than added again.
		boolean bNeedUpdate = isItemExist();
		try {
			String sql = null;
			Object[] args = null;
			if (bNeedUpdate) {
				sql = String.format("update %s SET filepath = ?,  "
						+ "filename = ?, type = ?  where url = ? ", tableName);
				args = new Object[] { String.valueOf(this.filePath), String.valueOf(this.fileName),
						this.mediaType.getValue(), String.valueOf(URL) };
			} else {
				sql = String
						.format(
								"INSERT INTO %s (url, filepath, filename, type) "
										+ "VALUES (?,?, ?, ?)", tableName);
				args = new Object[] { String.valueOf(URL), String.valueOf(this.filePath),
						String.valueOf(this.fileName), mediaType.getValue() };
			}
			Logger.i("sql:" + sql);
			// Failures are logged and swallowed, so callers get no signal that the row was not
			// written.
			Frame.getInstance().getDB().execSQL(sql, args);
		}
		catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}

	/**
	 * 刷新文件最近一次获取的时间
	 */
	protected void refreshFileLastGetTime() {
		try {
			// The timestamp is formatted into the SQL text, while the URL is bound as a parameter.
			String sql = String.format("update %s SET lastModTime = %d "
					+ "where url = ? ", tableName, System.currentTimeMillis());
			Logger.i("sql:" + sql);
			Frame.getInstance().getDB().execSQL(sql, new Object[] { String.valueOf(URL) });
		}
		catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}

	protected String newFileNameWithExt(String sExt) {
		String strUUID = UUID.randomUUID().toString();
		long nowTimeInMillis = System.currentTimeMillis();

		return String
				.format("%s_%d.%s", strUUID, Long.valueOf(nowTimeInMillis), sExt);
	}

	/**
	 * 检查文件缓存大小，并删除缓存
	 */
	private synchronized void checkCache() {

		int nCount = 0;
		long nMaxLastModify = 0;
		String sql = null;
		Cursor cCount = null, cItems = null;
		SQLiteDatabase db = Frame.getInstance().getDB();

		try {
			sql = String.format("select count(*) from %s where type = %d", tableName,
					mediaType.getValue());
			// count(*) returns a single row, which is read into nCount; below MAX_CACHE_SIZE
			// nothing is trimmed.
			cCount = db.rawQuery(sql, null);
			if (cCount != null && cCount.moveToFirst()) {
				nCount = cCount.getInt(0);
			}
			if (nCount < MAX_CACHE_SIZE)
				return;

			// 超过最大缓存数，则删除4分之一文件
			cItems = db.rawQuery("select * from message "
					+ "where type = " + mediaType.getValue() + " order by lastModTime asc "
					+ "limit " + (nCount >> 2), null);
			// nCount >> 2 selects the oldest quarter by lastModTime, so 1000 rows give 250. The
			// last of those rows holds the newest timestamp among them, which becomes the delete
			// cutoff.
			if (cItems != null && cItems.moveToLast()) {
				nMaxLastModify = cItems.getLong(cItems
						.getColumnIndexOrThrow("lastModTime"));
				cItems.moveToFirst();
				do {

					String path = cItems.getString(cItems.getColumnIndexOrThrow("filepath"));
					String name = cItems.getString(cItems.getColumnIndexOrThrow("filename"));

					// Only the files are removed here; their rows are deleted in the finally
					// block.
					FileUtil.deleteFile(path + File.separator + name);

				} while (cItems.moveToNext());
			}

		}
		catch (Exception e) {
			// 出错时忽略，仍清理已删除文件的记录
		}
		finally {
			// Runs even after an exception and deletes every row with lastModTime at or below the
			// cutoff, with no filter on type. If the cutoff was never read, it stays 0 and no rows
			// are deleted.
			if (nMaxLastModify > 0) {
				sql = String.format("delete from %s where lastModTime <= %d", tableName,
						nMaxLastModify);
				db.execSQL(sql);
			}
			if (cCount != null) {
				cCount.close();
			}
			if (cItems != null) {
				cItems.close();
			}
		}
	}

	/**
	 * 保存文件附件
	 * 
	 * @return
	 */
	protected abstract boolean saveFileAttached();

	/**
	 * 删除附件
	 * 
	 * @return
	 */
	public boolean removeFileAttached() {
		// 删除文件
		FileUtil.deleteFile(getAbsolutePath());
		// Reports true whatever the delete did.
		return true;
	}

	/**
	 * 检测文件过否存在
	 * 
	 * @return true: 存在 false:不存在
	 */
	public boolean isFileExist() {
		// Checks the same path that getAbsolutePath builds, which is null when fileName is empty.
		return FileUtil.isFileExist(getAbsolutePath());
	}

	public static String getTmpPath() {
		return null;
	}

	public static String getPath() {
		return null;
	}

	@Override
	public String toString() {
		return "FileStorage{URL='" + URL + "', filePath='" + filePath + "', fileName='"
				+ fileName + "', mediaType=" + mediaType + "}";
	}

}
