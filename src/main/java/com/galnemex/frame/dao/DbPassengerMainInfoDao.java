/*
 * Maps DbPassengerMainInfo entities to rows of the DB_PASSENGER_MAIN_INFO SQLite table through
 * greenDAO's AbstractDao, keyed by a Long id. createTable and dropTable manage the schema.
 * bindValues writes an entity into a prepared statement for insert or update. readKey and the two
 * readEntity methods rebuild keys and entities from cursor columns, and updateKeyAfterInsert
 * copies the generated row id back into the entity. Four places must keep the same column order:
 * Properties ordinals, the CREATE TABLE column list, the bind indexes and the cursor offsets.
 */
package com.galnemex.frame.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DbPassengerMainInfoDao extends AbstractDao<DbPassengerMainInfo, Long> {

    public static final String TABLENAME = "DB_PASSENGER_MAIN_INFO";

    public static class Properties {
        /**
         * The ordinal is the column's position, which readEntity adds to its offset; bindValues
         * uses ordinal plus one because SQLite statement parameters start at 1, so Id (ordinal 0)
         * binds at 1 and SysMessageUnReadCount (ordinal 6) binds at 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderCount = new Property(1, Integer.class, "orderCount", false, "ORDER_COUNT");
        public final static Property RouteCount = new Property(2, Integer.class, "routeCount", false, "ROUTE_COUNT");
        public final static Property MessageCount = new Property(3, Integer.class, "messageCount", false, "MESSAGE_COUNT");
        public final static Property NewMessageCount = new Property(4, Integer.class, "newMessageCount", false, "NEW_MESSAGE_COUNT");
        public final static Property OrderMessageUnReadCount = new Property(5, Integer.class, "orderMessageUnReadCount", false, "ORDER_MESSAGE_UN_READ_COUNT");
        public final static Property SysMessageUnReadCount = new Property(6, Integer.class, "sysMessageUnReadCount", false, "SYS_MESSAGE_UN_READ_COUNT");
    };


    public DbPassengerMainInfoDao(DaoConfig config) {
        super(config);
    }

    public DbPassengerMainInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so an insert
        // with a null id gets an id assigned by SQLite, which updateKeyAfterInsert then stores on
        // the entity.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ORDER_COUNT' INTEGER," + // 1: orderCount
                "'ROUTE_COUNT' INTEGER," + // 2: routeCount
                "'MESSAGE_COUNT' INTEGER," + // 3: messageCount
                "'NEW_MESSAGE_COUNT' INTEGER," + // 4: newMessageCount
                "'ORDER_MESSAGE_UN_READ_COUNT' INTEGER," + // 5: orderMessageUnReadCount
                "'SYS_MESSAGE_UN_READ_COUNT' INTEGER);"); // 6: sysMessageUnReadCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DbPassengerMainInfo entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound. Only this reset makes a skipped parameter go in as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer orderCount = entity.getOrderCount();
        if (orderCount != null) {
            // The Integer is unboxed and widened to long, because SQLiteStatement binds every
            // integer as a long.
            stmt.bindLong(2, orderCount);
        }

        Integer routeCount = entity.getRouteCount();
        if (routeCount != null) {
            stmt.bindLong(3, routeCount);
        }

        Integer messageCount = entity.getMessageCount();
        if (messageCount != null) {
            stmt.bindLong(4, messageCount);
        }

        Integer newMessageCount = entity.getNewMessageCount();
        if (newMessageCount != null) {
            stmt.bindLong(5, newMessageCount);
        }

        Integer orderMessageUnReadCount = entity.getOrderMessageUnReadCount();
        if (orderMessageUnReadCount != null) {
            stmt.bindLong(6, orderMessageUnReadCount);
        }

        Integer sysMessageUnReadCount = entity.getSysMessageUnReadCount();
        if (sysMessageUnReadCount != null) {
            stmt.bindLong(7, sysMessageUnReadCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the index of this entity's first column in the cursor row; for example, an
        // offset of 3 reads the key from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DbPassengerMainInfo readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL count becomes a null field and not
        // whatever getInt returns for NULL.
        DbPassengerMainInfo entity = new DbPassengerMainInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // orderCount
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // routeCount
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // messageCount
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // newMessageCount
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // orderMessageUnReadCount
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // sysMessageUnReadCount
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbPassengerMainInfo entity, int offset) {
        // Refills an existing entity in place, using the same column-to-field mapping as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRouteCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMessageCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNewMessageCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOrderMessageUnReadCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSysMessageUnReadCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbPassengerMainInfo entity, long rowId) {
        // rowId is the rowid SQLite assigned on insert, which equals _id because of the INTEGER
        // PRIMARY KEY declaration.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DbPassengerMainInfo entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity may be updated in place.
        return true;
    }

}
