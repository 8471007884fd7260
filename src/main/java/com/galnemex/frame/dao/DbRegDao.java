/*
 * Stores string values under unique string keys in DB_REG, a two-column table whose REG_KEY is the
 * primary key. bindValues and both readEntity methods move the two fields in key-then-value order,
 * which matches the Properties ordinals. Because the key comes from the entity, an insert never
 * changes it.
 */
package com.galnemex.frame.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table 'DB_REG'.
 */
public class DbRegDao extends AbstractDao<DbReg, String> {

    public static final String TABLENAME = "DB_REG";

    public DbRegDao(DaoConfig config) {
        super(config);
    }

    public DbRegDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // There is no secondary index; lookups by REG_KEY use the index SQLite keeps for the
        // primary key.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DB_REG' (" +
                "'REG_KEY' TEXT PRIMARY KEY NOT NULL ," + // 0: regKey
                "'REG_VALUE' TEXT);"); // 1: regValue
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_REG'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbReg entity) {
        // Cleared so that a null field is stored as NULL rather than as the value left from an
        // earlier entity.
        stmt.clearBindings();

        // A null regKey leaves parameter 1 as NULL, and the NOT NULL primary key then rejects the
        // insert.
        String regKey = entity.getRegKey();
        if (regKey != null) {
            stmt.bindString(1, regKey);
        }

        // A null regValue is stored as NULL and read back as null.
        String regValue = entity.getRegValue();
        if (regValue != null) {
            stmt.bindString(2, regValue);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column at offset, null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DbReg readEntity(Cursor cursor, int offset) {
        DbReg entity = new DbReg(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // regKey
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // regValue
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DbReg entity, int offset) {
        entity.setRegKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRegValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(DbReg entity, long rowId) {
        // The key is the entity's own regKey, so rowId is ignored and the entity is unchanged.
        return entity.getRegKey();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DbReg entity) {
        // Null for a null entity as well as for one without a key.
        return entity != null ? entity.getRegKey() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * RegKey is ordinal 0 and the primary key, and RegValue is ordinal 1, the same order as the
     * columns.
     */
    public static class Properties {
        public static final Property RegKey = new Property(0, String.class, "regKey", true, "REG_KEY", "DB_REG");
        public static final Property RegValue = new Property(1, String.class, "regValue", false, "REG_VALUE", "DB_REG");
    }

}
