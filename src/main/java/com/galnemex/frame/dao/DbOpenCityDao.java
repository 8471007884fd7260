/*
 * Maps DbOpenCity entities to DB_OPEN_CITY, whose key is the SQLite row id held in the _id column.
 * An insert can leave the id null so that SQLite picks one, and updateKeyAfterInsert then writes
 * it back into the entity. IS_VALID is a required integer that every write binds and every read
 * takes without a null test. The remaining methods follow the column order given by the Properties
 * ordinals.
 */
package com.galnemex.frame.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table 'DB_OPEN_CITY'.
 */
public class DbOpenCityDao extends AbstractDao<DbOpenCity, Long> {

    public static final String TABLENAME = "DB_OPEN_CITY";

    public DbOpenCityDao(DaoConfig config) {
        super(config);
    }

    public DbOpenCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // One prefix serves the table and its three indexes, so repeat calls succeed only when
        // ifNotExists is true.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is an alias of the SQLite rowid, so a NULL id on insert
        // gets a new row id; IS_VALID is the only column declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "'DB_OPEN_CITY' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'PY' TEXT," + // 2: py
                "'CENTER_LON' REAL," + // 3: centerLon
                "'CENTER_LAT' REAL," + // 4: centerLat
                "'IS_VALID' INTEGER NOT NULL );"); // 5: isValid
        db.execSQL("CREATE INDEX " + constraint + "idx_name_open_city ON DB_OPEN_CITY (NAME);");
        db.execSQL("CREATE INDEX " + constraint + "idx_py_open_city ON DB_OPEN_CITY (PY);");
        db.execSQL("CREATE INDEX " + constraint + "idx_is_valid_open_city ON DB_OPEN_CITY (IS_VALID);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_OPEN_CITY'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbOpenCity entity) {
        // Clearing first keeps values from an earlier entity out of this one's unbound, null
        // fields.
        stmt.clearBindings();

        // A null id stays unbound so SQLite assigns the row id; an id that is set is written as
        // given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String py = entity.getPy();
        if (py != null) {
            stmt.bindString(3, py);
        }

        Double centerLon = entity.getCenterLon();
        if (centerLon != null) {
            stmt.bindDouble(4, centerLon);
        }

        Double centerLat = entity.getCenterLat();
        if (centerLat != null) {
            stmt.bindDouble(5, centerLat);
        }
        // Bound with no null check, unlike the other fields, to match the NOT NULL column.
        stmt.bindLong(6, entity.getIsValid());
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
    public DbOpenCity readEntity(Cursor cursor, int offset) {
        // Only isValid skips the isNull test, because its column cannot hold NULL.
        DbOpenCity entity = new DbOpenCity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // py
                cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // centerLon
                cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // centerLat
                cursor.getInt(offset + 5) // isValid
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DbOpenCity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPy(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCenterLon(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setCenterLat(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setIsValid(cursor.getInt(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(DbOpenCity entity, long rowId) {
        // rowId is the id SQLite used, either the one bound or a new one; copying it into the
        // entity lets later updates and deletes by key find the row, e.g. an insert with id null
        // into a table whose largest id is 41 normally sets the entity's id to 42.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DbOpenCity entity) {
        // Null for a null entity, and also for an entity whose id has not yet been assigned by an
        // insert.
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
     * IsValid is typed int rather than a boxed type, matching its NOT NULL column, and Id is
     * mapped to the _id column.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id", "DB_OPEN_CITY");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME", "DB_OPEN_CITY");
        public static final Property Py = new Property(2, String.class, "py", false, "PY", "DB_OPEN_CITY");
        public static final Property CenterLon = new Property(3, Double.class, "centerLon", false, "CENTER_LON",
                "DB_OPEN_CITY");
        public static final Property CenterLat = new Property(4, Double.class, "centerLat", false, "CENTER_LAT",
                "DB_OPEN_CITY");
        public static final Property IsValid = new Property(5, int.class, "isValid", false, "IS_VALID", "DB_OPEN_CITY");
    }

}
