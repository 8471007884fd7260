/*
 * Maps DbGPSInfo objects to a thirteen-column SQLite table through greenDAO's AbstractDao.
 * createTable defines the columns in ordinal order 0 to 12, and bindValues fills statement
 * parameters 1 to 13 in that same order. Both readEntity overloads read cursor columns offset+0 to
 * offset+12, so all three must change together with Properties. Nullable fields map to nullable
 * columns, while selectCount is a primitive kept in a NOT NULL column and lastModifyDate is stored
 * as a millisecond count.
 */
package com.galnemex.frame.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table 'DB_GPSINFO'. Holds the places a user has picked, with how often and when last.
 */
public class DbGPSInfoDao extends AbstractDao<DbGPSInfo, Long> {

    /**
     * Kept equal to the table name spelled out in createTable and dropTable, which do not use this
     * constant.
     */
    public static final String TABLENAME = "DB_GPSINFO";

    public DbGPSInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form ties the DAO to a DaoSession; the one-argument form builds a DAO without one.
     */
    public DbGPSInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS keeps an existing table as it is, so a column added to this statement
        // would not appear in a table created earlier.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes the ordinals used by readEntity and Properties; adding a
        // column in the middle shifts every later index.
        db.execSQL("CREATE TABLE " + constraint + "'DB_GPSINFO' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'TITLE' TEXT," + // 2: title
                "'DESCRIPTION' TEXT," + // 3: description
                "'ADDR' TEXT," + // 4: addr
                "'CITY' TEXT," + // 5: city
                "'CITY_ID' TEXT," + // 6: cityId
                "'DISTRICT' TEXT," + // 7: district
                "'AD_CODE' TEXT," + // 8: adCode
                "'LATITUDE' REAL," + // 9: latitude
                "'LONGITUDE' REAL," + // 10: longitude
                "'SELECT_COUNT' INTEGER NOT NULL ," + // 11: selectCount
                "'LAST_MODIFY_DATE' INTEGER);"); // 12: lastModifyDate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_GPSINFO'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbGPSInfo entity) {
        // A reused statement would otherwise keep the previous entity's parameters in every slot
        // this entity leaves null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving id unbound inserts NULL into the INTEGER PRIMARY KEY column, so SQLite picks
            // the rowid, which updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(5, addr);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }

        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(7, cityId);
        }

        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(8, district);
        }

        String adCode = entity.getAdCode();
        if (adCode != null) {
            stmt.bindString(9, adCode);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            // Coordinates default to 0 in the entity, so this branch normally binds 0.0; NULL is
            // stored only when a setter was given null.
            stmt.bindDouble(10, latitude);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(11, longitude);
        }
        // Bound without a null check because the getter returns a primitive int, which also
        // satisfies the NOT NULL constraint.
        stmt.bindLong(12, entity.getSelectCount());

        java.util.Date lastModifyDate = entity.getLastModifyDate();
        if (lastModifyDate != null) {
            // Stored as milliseconds since the epoch; for example, a Date one second after the
            // epoch is saved as 1000 and read back as new Date(1000).
            stmt.bindLong(13, lastModifyDate.getTime());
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
    public DbGPSInfo readEntity(Cursor cursor, int offset) {
        // Arguments must follow the order of the 13-parameter DbGPSInfo constructor. The seven
        // String columns sit next to each other, so a swap there still compiles but moves data
        // between fields.
        DbGPSInfo entity = new DbGPSInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // addr
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // city
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cityId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // district
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // adCode
                cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // latitude
                cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // longitude
                cursor.getInt(offset + 11), // selectCount
                cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // lastModifyDate
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DbGPSInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCityId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDistrict(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAdCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLatitude(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setLongitude(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        // No isNull check is made for selectCount because its column is NOT NULL.
        entity.setSelectCount(cursor.getInt(offset + 11));
        // A NULL column clears any earlier lastModifyDate on a reused entity rather than keeping
        // it.
        entity.setLastModifyDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(DbGPSInfo entity, long rowId) {
        // Runs after an insert; rowId is the value SQLite assigned, or the id the entity already
        // carried.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DbGPSInfo entity) {
        // Returns null both for a null entity and for one not yet inserted, whose id is still
        // null.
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
        public static final Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public static final Property Title = new Property(2, String.class, "title", false, "TITLE");
        public static final Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public static final Property Addr = new Property(4, String.class, "addr", false, "ADDR");
        public static final Property City = new Property(5, String.class, "city", false, "CITY");
        public static final Property CityId = new Property(6, String.class, "cityId", false, "CITY_ID");
        public static final Property District = new Property(7, String.class, "district", false, "DISTRICT");
        public static final Property AdCode = new Property(8, String.class, "adCode", false, "AD_CODE");
        public static final Property Latitude = new Property(9, Double.class, "latitude", false, "LATITUDE");
        public static final Property Longitude = new Property(10, Double.class, "longitude", false, "LONGITUDE");
        /**
         * Uses int.class, not Integer.class, matching the primitive field and the NOT NULL column.
         */
        public static final Property SelectCount = new Property(11, int.class, "selectCount", false, "SELECT_COUNT");
        public static final Property LastModifyDate = new Property(12, java.util.Date.class, "lastModifyDate", false, "LAST_MODIFY_DATE");
    }

}
