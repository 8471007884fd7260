/*
 * Maps DbCarSer entities to rows of a four-column SQLite table through greenDAO's AbstractDao. The
 * static createTable and dropTable build the schema. bindValues turns an entity into insert or
 * update parameters, while readKey and the two readEntity overloads turn cursor rows back into
 * objects. updateKeyAfterInsert writes the generated row id into the entity. Column ordinals 0 to
 * 3 are shared by the CREATE statement, the cursor offsets and Properties, while statement
 * parameters run from 1 to 4.
 */
package com.galnemex.frame.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table 'DB_CAR_SER'. PID is the id of the brand (DB_CAR_BRAND).
 */
public class DbCarSerDao extends AbstractDao<DbCarSer, Long> {

    /**
     * Must stay equal to the table name written literally in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "DB_CAR_SER";

    public DbCarSerDao(DaoConfig config) {
        super(config);
    }

    public DbCarSerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched even if its columns differ;
        // with false, execSQL throws when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DB_CAR_SER' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PID' INTEGER," + // 1: pid
                "'IS_VALID' INTEGER," + // 2: isValid
                "'NAME' TEXT);"); // 3: name
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_CAR_SER'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbCarSer entity) {
        // The statement can be reused between entities, so old values are cleared first; otherwise
        // a null field would keep the previous entity's parameter instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, which makes SQLite assign the next rowid for the
            // INTEGER PRIMARY KEY column.
            stmt.bindLong(1, id);
        }

        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(2, pid);
        }

        Integer isValid = entity.getIsValid();
        if (isValid != null) {
            stmt.bindLong(3, isValid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so this also works when the
        // row holds other columns before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DbCarSer readEntity(Cursor cursor, int offset) {
        DbCarSer entity = new DbCarSer(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pid
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // isValid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DbCarSer entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIsValid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(DbCarSer entity, long rowId) {
        // Copies the SQLite-generated rowid into the entity so a later update or delete by key
        // finds this row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DbCarSer entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Ordinals must match the column positions in createTable.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Pid = new Property(1, Long.class, "pid", false, "PID");
        public static final Property IsValid = new Property(2, Integer.class, "isValid", false, "IS_VALID");
        public static final Property Name = new Property(3, String.class, "name", false, "NAME");
    }

}
