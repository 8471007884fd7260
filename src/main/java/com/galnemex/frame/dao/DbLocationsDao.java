/*
 * Stores DbLocations objects in a six-column SQLite table through greenDAO's AbstractDao.
 * bindValues writes the entity into statement parameters 1 to 6, the readEntity overloads rebuild
 * it from cursor columns offset to offset+5, and updateKeyAfterInsert records the generated id.
 * These positions, the CREATE statement and Properties share one column order. Only TIME is NOT
 * NULL, matching the entity's primitive long field.
 */
package com.galnemex.frame.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table 'DB_LOCATIONS'. Recorded location points waiting for upload.
 */
public class DbLocationsDao extends AbstractDao<DbLocations, Long> {

    public static final String TABLENAME = "DB_LOCATIONS";

    public DbLocationsDao(DaoConfig config) {
        super(config);
    }

    public DbLocationsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here is what readEntity's offsets and the Properties ordinals rely on.
        db.execSQL("CREATE TABLE " + constraint + "'DB_LOCATIONS' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TIME' INTEGER NOT NULL ," + // 1: time
                "'LON' REAL," + // 2: lon
                "'LAT' REAL," + // 3: lat
                "'MAP_TYPE' INTEGER," + // 4: mapType
                "'EXPRESS' TEXT);"); // 5: express
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_LOCATIONS'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbLocations entity) {
        // The reset is needed because the statement may be reused; a null lat, lon, mapType or
        // express would otherwise inherit the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // time is a primitive long, so it is always bound, even when it is still 0 on a new
        // object.
        stmt.bindLong(2, entity.getTime());

        Double lon = entity.getLon();
        if (lon != null) {
            // lon goes to parameter 3 and lat to parameter 4, so longitude precedes latitude in
            // the row, just as in the entity constructor.
            stmt.bindDouble(3, lon);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(4, lat);
        }

        Integer mapType = entity.getMapType();
        if (mapType != null) {
            // The Integer is widened to long here; it is read back with getInt.
            stmt.bindLong(5, mapType);
        }

        String express = entity.getExpress();
        if (express != null) {
            stmt.bindString(6, express);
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
    public DbLocations readEntity(Cursor cursor, int offset) {
        // getLong for time needs no null check because the TIME column is NOT NULL.
        DbLocations entity = new DbLocations(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // time
                cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // lon
                cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // lat
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // mapType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // express
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DbLocations entity, int offset) {
        // Refills an existing object; a nullable column that is NULL sets the matching field to
        // null instead of keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setLon(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLat(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setMapType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setExpress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(DbLocations entity, long rowId) {
        // Writes the SQLite rowid into the entity so later updates and deletes by key target this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DbLocations entity) {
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
        /**
         * long.class matches the primitive time field rather than a nullable Long.
         */
        public static final Property Time = new Property(1, long.class, "time", false, "TIME");
        public static final Property Lon = new Property(2, Double.class, "lon", false, "LON");
        public static final Property Lat = new Property(3, Double.class, "lat", false, "LAT");
        public static final Property MapType = new Property(4, Integer.class, "mapType", false, "MAP_TYPE");
        public static final Property Express = new Property(5, String.class, "express", false, "EXPRESS");
    }

}
