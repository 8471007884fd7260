/*
 * Lets greenDAO's AbstractDao store DbDict objects in a three-column SQLite table and load them
 * back. createTable and dropTable manage the schema. bindValues writes id, category and caption to
 * statement parameters 1 to 3, and readEntity reads them from cursor columns offset to offset+2,
 * the same ordinals Properties declares. After an insert, updateKeyAfterInsert puts the new rowid
 * into the entity.
 */
package com.galnemex.frame.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table 'DB_DICT'. Dictionary items grouped by category.
 */
public class DbDictDao extends AbstractDao<DbDict, Long> {

    public static final String TABLENAME = "DB_DICT";

    public DbDictDao(DaoConfig config) {
        super(config);
    }

    public DbDictDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call harmless; without it, a second call fails with an
        // SQLException from execSQL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DB_DICT' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CATEGORY' TEXT," + // 1: category
                "'CAPTION' TEXT);"); // 2: caption
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent throws instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_DICT'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbDict entity) {
        // Clearing first matters because a reused statement keeps its earlier bindings; a null
        // category would otherwise be saved with the last entity's category.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }

        String caption = entity.getCaption();
        if (caption != null) {
            stmt.bindString(3, caption);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DbDict readEntity(Cursor cursor, int offset) {
        // Argument order must follow the DbDict constructor (id, category, caption); category and
        // caption are both Strings, so swapping them would still compile but store each value in
        // the other field.
        DbDict entity = new DbDict(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // caption
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DbDict entity, int offset) {
        // This overload refills an existing object from the same columns; each NULL column sets
        // its field to null rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCaption(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(DbDict entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DbDict entity) {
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
        public static final Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        public static final Property Caption = new Property(2, String.class, "caption", false, "CAPTION");
    }

}
