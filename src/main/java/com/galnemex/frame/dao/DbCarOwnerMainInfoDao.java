/*
 * Maps DbCarOwnerMainInfo beans to the DB_CAR_OWNER_MAIN_INFO SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the table, and bindValues writes an entity into an
 * insert or update statement. The two readEntity overloads and readKey turn a cursor row back into
 * an entity or a key. Column order is fixed in three places that must agree: the Properties
 * ordinals, the bind indexes (ordinal plus one) and the cursor offsets. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity.
 */
package com.galnemex.frame.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DB_CAR_OWNER_MAIN_INFO.
 */
public class DbCarOwnerMainInfoDao extends AbstractDao<DbCarOwnerMainInfo, Long> {

	public static final String TABLENAME = "DB_CAR_OWNER_MAIN_INFO";

	/**
	 * Properties of entity DbCarOwnerMainInfo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 is the key column _id; each other ordinal gives that column's position in the
		 * table and in the cursor.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property OrderCount = new Property(1, Integer.class, "orderCount",
				false, "ORDER_COUNT");
		public final static Property FollowUserCount = new Property(2, Integer.class,
				"followUserCount", false, "FOLLOW_USER_COUNT");
		public final static Property CollectRouteCount = new Property(3, Integer.class,
				"collectRouteCount", false, "COLLECT_ROUTE_COUNT");
		public final static Property MessageCount = new Property(4, Integer.class, "messageCount",
				false, "MESSAGE_COUNT");
		public final static Property NewMessageCount = new Property(5, Integer.class,
				"newMessageCount", false, "NEW_MESSAGE_COUNT");
		public final static Property OrderMessageUnReadCount = new Property(6, Integer.class,
				"orderMessageUnReadCount", false, "ORDER_MESSAGE_UN_READ_COUNT");
		public final static Property RouteMessageUnReadCount = new Property(7, Integer.class,
				"routeMessageUnReadCount", false, "ROUTE_MESSAGE_UN_READ_COUNT");
		public final static Property SysMessageUnReadCount = new Property(8, Integer.class,
				"sysMessageUnReadCount", false, "SYS_MESSAGE_UN_READ_COUNT");
	};

	public DbCarOwnerMainInfoDao(DaoConfig config) {
		super(config);
	}

	public DbCarOwnerMainInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, an existing table is left untouched instead of raising an error.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid, so an insert
		// with a null id gets a fresh id assigned.
		db.execSQL("CREATE TABLE " + constraint + "'DB_CAR_OWNER_MAIN_INFO' ("
				+ "'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'ORDER_COUNT' INTEGER," + // 1: orderCount
				"'FOLLOW_USER_COUNT' INTEGER," + // 2: followUserCount
				"'COLLECT_ROUTE_COUNT' INTEGER," + // 3: collectRouteCount
				"'MESSAGE_COUNT' INTEGER," + // 4: messageCount
				"'NEW_MESSAGE_COUNT' INTEGER," + // 5: newMessageCount
				"'ORDER_MESSAGE_UN_READ_COUNT' INTEGER," + // 6:
															// orderMessageUnReadCount
				"'ROUTE_MESSAGE_UN_READ_COUNT' INTEGER," + // 7:
															// routeMessageUnReadCount
				"'SYS_MESSAGE_UN_READ_COUNT' INTEGER);"); // 8:
															// sysMessageUnReadCount
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a table that does not exist makes execSQL throw.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_CAR_OWNER_MAIN_INFO'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, DbCarOwnerMainInfo entity) {
		// A null field is simply not bound, so if the statement is reused, clearing first is what
		// turns it into NULL instead of the previous entity's value.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		Integer orderCount = entity.getOrderCount();
		if (orderCount != null) {
			// The Integer is widened to long for bindLong; index 2 is ordinal 1 plus one, because
			// SQLite parameters count from 1.
			stmt.bindLong(2, orderCount);
		}

		Integer followUserCount = entity.getFollowUserCount();
		if (followUserCount != null) {
			stmt.bindLong(3, followUserCount);
		}

		Integer collectRouteCount = entity.getCollectRouteCount();
		if (collectRouteCount != null) {
			stmt.bindLong(4, collectRouteCount);
		}

		Integer messageCount = entity.getMessageCount();
		if (messageCount != null) {
			stmt.bindLong(5, messageCount);
		}

		Integer newMessageCount = entity.getNewMessageCount();
		if (newMessageCount != null) {
			stmt.bindLong(6, newMessageCount);
		}

		Integer orderMessageUnReadCount = entity.getOrderMessageUnReadCount();
		if (orderMessageUnReadCount != null) {
			stmt.bindLong(7, orderMessageUnReadCount);
		}

		Integer routeMessageUnReadCount = entity.getRouteMessageUnReadCount();
		if (routeMessageUnReadCount != null) {
			stmt.bindLong(8, routeMessageUnReadCount);
		}

		Integer sysMessageUnReadCount = entity.getSysMessageUnReadCount();
		if (sysMessageUnReadCount != null) {
			stmt.bindLong(9, sysMessageUnReadCount);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns start in the row, so with offset 3 the key is read
		// from column 3. A NULL key comes back as null.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public DbCarOwnerMainInfo readEntity(Cursor cursor, int offset) {
		// Each column is checked with isNull so that a NULL reaches the entity as null rather than
		// as whatever getInt returns for NULL.
		DbCarOwnerMainInfo entity = new DbCarOwnerMainInfo( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // orderCount
				cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // followUserCount
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // collectRouteCount
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // messageCount
				cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // newMessageCount
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // orderMessageUnReadCount
				cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // routeMessageUnReadCount
				cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // sysMessageUnReadCount
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, DbCarOwnerMainInfo entity, int offset) {
		// Fills an existing entity in place with the same column mapping as the constructing
		// overload. It overwrites every field, setting it to null where the column is NULL.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setOrderCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setFollowUserCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setCollectRouteCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setMessageCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setNewMessageCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
		entity.setOrderMessageUnReadCount(cursor.isNull(offset + 6) ? null : cursor
				.getInt(offset + 6));
		entity.setRouteMessageUnReadCount(cursor.isNull(offset + 7) ? null : cursor
				.getInt(offset + 7));
		entity.setSysMessageUnReadCount(cursor.isNull(offset + 8) ? null : cursor
				.getInt(offset + 8));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(DbCarOwnerMainInfo entity, long rowId) {
		// rowId is the id SQLite gave the new row; storing it lets later update or delete calls
		// find that row.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(DbCarOwnerMainInfo entity) {
		// A null entity gives a null key instead of throwing.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

}
