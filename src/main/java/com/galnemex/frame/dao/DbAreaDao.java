/*
 * Maps DbArea entities to the DB_AREA table, keyed by a text code that the caller supplies rather
 * than by a row id. createTable and dropTable manage the table and its three indexes. bindValues
 * writes an entity into a statement in column order, and both readEntity methods read a cursor
 * back in that same order. The Properties ordinals record that order, so the table definition, the
 * binding positions and the cursor offsets must change together.
 */
package com.galnemex.frame.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table 'DB_AREA'.
 */
public class DbAreaDao extends AbstractDao<DbArea, String> {

    public static final String TABLENAME = "DB_AREA";

    public DbAreaDao(DaoConfig config) {
        super(config);
    }

    public DbAreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on the table and on all three indexes, so with ifNotExists true a
        // repeat call on an existing schema succeeds; with false it fails at the existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here is the order used for reading and binding: code at cursor offset 0 is
        // parameter 1, and is_hot at offset 10 is parameter 11. CODE may not be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'DB_AREA' (" +
                "'CODE' TEXT PRIMARY KEY NOT NULL ," + // 0: code
                "'PROVINCE' TEXT," + // 1: province
                "'CITY' TEXT," + // 2: city
                "'DISTRICT' TEXT," + // 3: district
                "'LON' REAL," + // 4: lon
                "'LAT' REAL," + // 5: lat
                "'TYPE_CODE' TEXT," + // 6: type_code
                "'RATE' REAL," + // 7: rate
                "'LIST_FLAG' INTEGER," + // 8: list_flag
                "'HEADER' TEXT," + // 9: header
                "'IS_HOT' INTEGER);"); // 10: is_hot
        // These indexes cover the list flag, header and hot-flag columns so filters on them avoid
        // a full table scan.
        db.execSQL("CREATE INDEX " + constraint + "idx_list_flag ON DB_AREA (LIST_FLAG);");
        db.execSQL("CREATE INDEX " + constraint + "idx_header ON DB_AREA (HEADER);");
        db.execSQL("CREATE INDEX " + constraint + "idx_is_hot ON DB_AREA (IS_HOT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table in SQLite also removes its indexes, so no separate index drops are
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_AREA'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbArea entity) {
        // The compiled statement can serve many entities, so bindings are cleared first; a null
        // field then stays unbound and SQLite stores NULL instead of the previous entity's value.
        stmt.clearBindings();

        // A null code leaves parameter 1 as NULL, which the NOT NULL primary key rejects on
        // insert.
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(2, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }

        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(4, district);
        }

        Double lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(5, lon);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(6, lat);
        }

        String type_code = entity.getType_code();
        if (type_code != null) {
            stmt.bindString(7, type_code);
        }

        // The Float is widened to double for binding, and readEntity narrows it back with
        // getFloat, so only float precision survives the round trip.
        Float rate = entity.getRate();
        if (rate != null) {
            stmt.bindDouble(8, rate);
        }

        Integer list_flag = entity.getList_flag();
        if (list_flag != null) {
            stmt.bindLong(9, list_flag);
        }

        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(10, header);
        }

        // Stored as an integer: true becomes 1 and false becomes 0, while null leaves the column
        // NULL.
        Boolean is_hot = entity.getIs_hot();
        if (is_hot != null) {
            stmt.bindLong(11, is_hot ? 1l : 0l);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this table's first column: 0 for a plain query, and
        // larger when these columns follow others in the same cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DbArea readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so SQL NULL becomes a Java null in the boxed
        // fields; is_hot is read as a short and compared with 0, so a stored 1 yields true.
        DbArea entity = new DbArea(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // code
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // province
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // district
                cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // lon
                cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // lat
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type_code
                cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // rate
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // list_flag
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // header
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0 // is_hot
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DbArea entity, int offset) {
        // Refills an existing entity in place, with the same offsets and null handling as above,
        // overwriting every field including the key.
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProvince(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDistrict(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLon(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLat(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setType_code(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRate(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setList_flag(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setHeader(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIs_hot(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(DbArea entity, long rowId) {
        // The key is the caller's code, so the SQLite rowId is ignored and the entity is left as
        // it was.
        return entity.getCode();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DbArea entity) {
        // Returns null both for a null entity and for one whose code was never set.
        return entity != null ? entity.getCode() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Ordinals match the column positions used by bindValues and readEntity, and Code is the only
     * property flagged as primary key.
     */
    public static class Properties {
        public static final Property Code = new Property(0, String.class, "code", true, "CODE", "DB_AREA");
        public static final Property Province = new Property(1, String.class, "province", false, "PROVINCE", "DB_AREA");
        public static final Property City = new Property(2, String.class, "city", false, "CITY", "DB_AREA");
        public static final Property District = new Property(3, String.class, "district", false, "DISTRICT", "DB_AREA");
        public static final Property Lon = new Property(4, Double.class, "lon", false, "LON", "DB_AREA");
        public static final Property Lat = new Property(5, Double.class, "lat", false, "LAT", "DB_AREA");
        public static final Property Type_code = new Property(6, String.class, "type_code", false, "TYPE_CODE",
                "DB_AREA");
        public static final Property Rate = new Property(7, Float.class, "rate", false, "RATE", "DB_AREA");
        public static final Property List_flag = new Property(8, Integer.class, "list_flag", false, "LIST_FLAG",
                "DB_AREA");
        public static final Property Header = new Property(9, String.class, "header", false, "HEADER", "DB_AREA");
        public static final Property Is_hot = new Property(10, Boolean.class, "is_hot", false, "IS_HOT", "DB_AREA");
    }

}
