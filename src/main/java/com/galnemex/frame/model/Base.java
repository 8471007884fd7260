/*
 * Common base for table-backed models. It provides an id that starts at -1 to mark unsaved data,
 * nullable flag fields read back through getters with defaults, and static helpers that run raw
 * SQL through Frame's database. equals and hashCode depend on id alone, so two instances of any
 * Base subclass with the same id compare equal.
 */
package com.galnemex.frame.model;

import android.database.Cursor;

import com.galnemex.frame.Frame;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 针对于表的基类
 */
public abstract class Base implements Serializable {

	protected Long id = new Long(-1);

	protected Integer isDelete;
	protected Integer isDefault;
	protected boolean isUpdated;
	protected Integer listOrder;

	public static final String FILED_ID = "id";
	public static final String FILED_IS_DELETE = "is_delete";

	public Base() {
	}

	public Base(int id) {
	}

	/**
	 * 保存数据
	 */
	public void save() {

	}

	/**
	 * @return true: id 不大于0，即尚未有主键id的新数据;
	 */
	public boolean isNewData() {
		try {
			// A null id makes the unboxing throw; the catch swallows the exception and the method
			// returns false.
			if (id <= 0) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public boolean isItemExist(String tableName) {
		if (isNewData()) {
			return false;
		} else {
			// The table name is formatted straight into the SQL. Any returned row counts as
			// existing, and the finally block closes the cursor on every path.
			String sql = String.format("select * from %s where  id = %d",
					tableName, getId());
			Cursor cursor = null;
			try {
				cursor = Frame.getInstance().getDB().rawQuery(sql, null);
				if (cursor != null && cursor.moveToFirst()) {
					return true;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		}

		return false;
	}

	/**
	 * @param params 多个参数总有一个为空即返回false
	 */
	public boolean isElementsNotEmpty(Object... params) {
		// Fails on the first null, empty string or number whose intValue is 0, and lets other
		// types pass. ("a", 5) is true, while ("a", 0.5) is false because 0.5 truncates to 0.
		for (Object string : params) {
			if (string == null) {
				return false;
			}
			if (string instanceof String) {
				if (((String) string).length() == 0) {
					return false;
				}
			} else if(string instanceof Number){
				if (((Number)string).intValue() == 0) {
					return false;
				}
			}
		}
		return true;
	}

	public static long GetRowID(String tableName) {
		if (tableName != null && tableName.length() > 0) {
			Cursor cursor = null;
			// Returns the largest id in the table, cast to int before it widens back to long; a
			// null or empty table name gives -1.
			String sql = "select max(id) from " + tableName;
			try {
				cursor = Frame.getInstance().getDB().rawQuery(sql, null);
				if (cursor != null && cursor.moveToNext()) {
					int id = (int) cursor.getLong(0);
					return id;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return -1;
	}

	/**
	 * 安全的替换'号
	 * 
	 * @param strSrcString
	 * @return
	 */
	public static String safeSQLString(String strSrcString) {
		if (strSrcString != null && strSrcString.length() > 0) {
			// Doubles each single quote so the text can sit inside a quoted SQL literal: it's
			// becomes it''s. Null or empty input gives an empty string.
			return strSrcString.replace("'", "''");
		} else {
			return "";
		}
	}

	/**
	 * 生成JSON对象
	 * 
	 * @return
	 */
	public JSONObject genJSON() {
		return null;

	}

	public long getId() {
		// The getters turn null fields into defaults: -1 for id, and 0 for the flags and
		// listOrder.
		return id == null ? -1 : id.longValue();
	}

	public void setId(long id) {
		this.id = new Long(id);
	}

	public int getIsDefault() {
		return isDefault == null ? 0 : isDefault.intValue();
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = new Integer(isDefault);
	}

	/**
	 * @return true: 表示内容有被更新; false: 内容没有被更新。
	 */
	public boolean isUpdated() {
		return isUpdated;
	}

	public void setUpdated(boolean updated) {
		this.isUpdated = updated;
	}

	public int getIsDelete() {
		return isDelete == null ? 0 : isDelete.intValue();
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = new Integer(isDelete);
	}

	public int getListOrder() {
		return listOrder == null ? 0 : listOrder;
	}

	public void setListOrder(int listOrder) {
		this.listOrder = new Integer(listOrder);
	}

	@Override
	public String toString() {
		return "Base [id=" + id + ", isDelete=" + isDelete + ", isDefault="
				+ isDefault + ", isUpdated=" + isUpdated + ", listOrder="
				+ listOrder + ", toString()=" + super.toString() + "]";
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof Base) && (this.id == null ? ((Base) o).id == null
				: this.id.equals(((Base) o).id));
	}

	@Override
	public int hashCode() {
		return String.valueOf(id).hashCode();
	}

}
