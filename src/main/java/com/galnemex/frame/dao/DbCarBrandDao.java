/*
 * greenDAO mapping between DbCarBrand and the table DB_CAR_BRAND. bindValues writes an entity into
 * a prepared statement using 1-based indexes. The read methods take columns back by 0-based
 * position plus offset, and the Properties ordinals name those same positions. Column order must
 * therefore agree across createTable, bindValues, readEntity and Properties. The session kept by
 * the two-argument constructor is handed to each attached brand so that getSeries can query its
 * series.
 */
package com.galnemex.frame.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table 'DB_CAR_BRAND'. Series of a brand are read through DbCarBrand.getSeries().
 */
public class DbCarBrandDao extends AbstractDao<DbCarBrand, Long> {

    public static final String TABLENAME = "DB_CAR_BRAND";

    private DaoSession daoSession;

    public DbCarBrandDao(DaoConfig config) {
        super(config);
    }

    public DbCarBrandDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY is SQLite's rowid alias, so inserting a brand with a null id
        // gives it a new id.
        db.execSQL("CREATE TABLE " + constraint + "'DB_CAR_BRAND' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'HEADER' TEXT," + // 2: header
                "'IS_VALID' INTEGER);"); // 3: isValid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_CAR_BRAND'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbCarBrand entity) {
        // Statements are reused across entities, so clearing first makes each null field below
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(3, header);
        }

        Integer isValid = entity.getIsValid();
        if (isValid != null) {
            // Bind index 4 is the fourth column, IS_VALID, which is read back at offset + 3.
            stmt.bindLong(4, isValid);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is 0 for a plain
        // query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DbCarBrand readEntity(Cursor cursor, int offset) {
        DbCarBrand entity = new DbCarBrand(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // header
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // isValid
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DbCarBrand entity, int offset) {
        // Refills an existing object in place, using the same positions as the constructor-based
        // read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeader(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsValid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(DbCarBrand entity, long rowId) {
        // Because _id aliases the rowid, the insert's rowId is the brand's key and is written back
        // into the entity.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DbCarBrand entity) {
        // A null entity, or one that was never inserted, gives a null key.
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
     * Gives loaded brands the session, so getSeries can read their series.
     */
    @Override
    protected void attachEntity(DbCarBrand entity) {
        super.attachEntity(entity);
        // Runs after the identity-scope attach in super for every entity this DAO attaches; the
        // one-argument constructor leaves daoSession null, and getSeries then throws.
        entity.__setDaoSession(daoSession);
    }

    /**
     * Ordinals must match the column positions in createTable.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Header = new Property(2, String.class, "header", false, "HEADER");
        public static final Property IsValid = new Property(3, Integer.class, "isValid", false, "IS_VALID");
    }

}
