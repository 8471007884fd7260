/*
 * Maps DbUser objects to a 23-column SQLite table for greenDAO's AbstractDao. The static
 * createTable and dropTable manage the schema. bindValues writes an entity into statement
 * parameters 1 to 23, and readKey and the two readEntity overloads read cursor columns offset+0 to
 * offset+22. updateKeyAfterInsert stores the generated key. All of these and Properties follow one
 * column order, in which parameter n carries ordinal n-1. Every field is a nullable object and is
 * stored as NULL when null, so no column is declared NOT NULL.
 */
package com.galnemex.frame.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table 'DB_USER'. The id is the user's usrId. usrScoreCount is not stored.
 */
public class DbUserDao extends AbstractDao<DbUser, Long> {

    /**
     * Must match the literal table name in createTable and dropTable, which do not reference this
     * constant.
     */
    public static final String TABLENAME = "DB_USER";

    public DbUserDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession; the one-argument constructor leaves it without
     * one.
     */
    public DbUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS skips creation entirely when DB_USER exists, even if that table has fewer
        // columns than listed here, so a new column added to this statement would not reach an
        // existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Birthday and age are TEXT, not date or number columns, so they are stored exactly as the
        // entity's strings with no parsing. The column order fixes the ordinals the rest of the
        // class uses.
        db.execSQL("CREATE TABLE " + constraint + "'DB_USER' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USR_ID' INTEGER," + // 1: usrId
                "'EMAIL' TEXT," + // 2: email
                "'IMG_USR' TEXT," + // 3: imgUsr
                "'BIRTHDAY' TEXT," + // 4: birthday
                "'MOBILE' TEXT," + // 5: mobile
                "'NAME' TEXT," + // 6: name
                "'REAL_NAME' TEXT," + // 7: realName
                "'AGE' TEXT," + // 8: age
                "'HOME_ADDR' TEXT," + // 9: homeAddr
                "'CAR_PICS' TEXT," + // 10: carPics
                "'IMG_CAR' TEXT," + // 11: imgCar
                "'IMG_DRIVING' TEXT," + // 12: imgDriving
                "'IMG_DRIVER' TEXT," + // 13: imgDriver
                "'CAR_TYPE' TEXT," + // 14: carType
                "'USR_TYPE' INTEGER," + // 15: usrType
                "'SEX' INTEGER," + // 16: sex
                "'COMPANY' TEXT," + // 17: company
                "'ID_AUTH' INTEGER," + // 18: idAuth
                "'DRIVER_AUTH' INTEGER," + // 19: driverAuth
                "'DRIVING_AUTH' INTEGER," + // 20: drivingAuth
                "'USR_VERSION' INTEGER," + // 21: usrVersion
                "'USR_SCORE' INTEGER);"); // 22: usrScore
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws when DB_USER does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_USER'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbUser entity) {
        // Old parameters are cleared because the statement may be reused. Each null field below is
        // skipped, and only this reset makes it NULL instead of the previous user's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the primary key NULL, so SQLite assigns a new rowid on insert.
            stmt.bindLong(1, id);
        }

        Long usrId = entity.getUsrId();
        if (usrId != null) {
            // usrId has its own column apart from _id, so the two can hold different values.
            stmt.bindLong(2, usrId);
        }

        String email = entity.getEmail();
        if (email != null) {
            // From here on, strings use bindString and Integer fields use bindLong, each at its
            // ordinal plus one; for example, email, at ordinal 2, goes to parameter 3.
            stmt.bindString(3, email);
        }

        String imgUsr = entity.getImgUsr();
        if (imgUsr != null) {
            stmt.bindString(4, imgUsr);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }

        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(8, realName);
        }

        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(9, age);
        }

        String homeAddr = entity.getHomeAddr();
        if (homeAddr != null) {
            stmt.bindString(10, homeAddr);
        }

        String carPics = entity.getCarPics();
        // carPics is a single TEXT column, so the entity supplies it as one string.
        if (carPics != null) {
            stmt.bindString(11, carPics);
        }

        String imgCar = entity.getImgCar();
        if (imgCar != null) {
            stmt.bindString(12, imgCar);
        }

        String imgDriving = entity.getImgDriving();
        if (imgDriving != null) {
            stmt.bindString(13, imgDriving);
        }

        String imgDriver = entity.getImgDriver();
        if (imgDriver != null) {
            stmt.bindString(14, imgDriver);
        }

        String carType = entity.getCarType();
        if (carType != null) {
            stmt.bindString(15, carType);
        }

        Integer usrType = entity.getUsrType();
        if (usrType != null) {
            // The Integer is widened to long for binding and read back with getInt, so values
            // outside the int range cannot come from this entity.
            stmt.bindLong(16, usrType);
        }

        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(17, sex);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(18, company);
        }

        Integer idAuth = entity.getIdAuth();
        if (idAuth != null) {
            // idAuth, driverAuth and drivingAuth are three separate Integer columns at parameters
            // 19, 20 and 21. Their names differ by one word, so check each index when editing.
            stmt.bindLong(19, idAuth);
        }

        Integer driverAuth = entity.getDriverAuth();
        if (driverAuth != null) {
            stmt.bindLong(20, driverAuth);
        }

        Integer drivingAuth = entity.getDrivingAuth();
        if (drivingAuth != null) {
            stmt.bindLong(21, drivingAuth);
        }

        Integer usrVersion = entity.getUsrVersion();
        if (usrVersion != null) {
            stmt.bindLong(22, usrVersion);
        }

        Integer usrScore = entity.getUsrScore();
        if (usrScore != null) {
            // usrScore is the last column, at ordinal 22, so it takes parameter 23; a new column
            // would follow it at parameter 24.
            stmt.bindLong(23, usrScore);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; offset lets the cursor hold other
        // columns before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DbUser readEntity(Cursor cursor, int offset) {
        // Arguments must keep the order of the 23-argument DbUser constructor. Many neighbouring
        // arguments are Strings or Integers, so a swapped pair, such as mobile and name, compiles
        // but silently stores each value in the other field.
        DbUser entity = new DbUser(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // usrId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgUsr
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // birthday
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobile
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // realName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // age
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // homeAddr
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // carPics
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imgCar
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imgDriving
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // imgDriver
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // carType
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // usrType
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // sex
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // company
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // idAuth
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // driverAuth
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // drivingAuth
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // usrVersion
                cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22) // usrScore
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DbUser entity, int offset) {
        // Refills an existing DbUser from the cursor. It must read the same columns as the
        // constructor call above, and a NULL column sets the field to null rather than keeping the
        // old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // usrId is read with getLong from its own column, independent of the key read into id
        // above.
        entity.setUsrId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgUsr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBirthday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRealName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAge(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHomeAddr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCarPics(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImgCar(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImgDriving(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImgDriver(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCarType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Integer fields are read through getInt only when the column is not NULL, so a missing
        // usrType stays null instead of becoming 0.
        entity.setUsrType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setSex(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setCompany(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIdAuth(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setDriverAuth(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setDrivingAuth(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setUsrVersion(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        // usrScore comes from offset+22, the last of the 23 columns this DAO reads from the row.
        entity.setUsrScore(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(DbUser entity, long rowId) {
        // Copies the SQLite-assigned rowid into the entity so later updates or deletes by key find
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DbUser entity) {
        // Returns null for a null entity and for one that has not been inserted and still lacks an
        // id.
        return entity != null ? entity.getId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true marks DbUser objects as modifiable, which AbstractDao checks before
        // writing the new key back through updateKeyAfterInsert.
        return true;
    }

    /**
     * Ordinals must match the column positions in createTable.
     */
    public static class Properties {
        /**
         * Each ordinal here must equal the column's position in createTable and its cursor offset
         * in readEntity; only Id is marked as the primary key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property UsrId = new Property(1, Long.class, "usrId", false, "USR_ID");
        public static final Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public static final Property ImgUsr = new Property(3, String.class, "imgUsr", false, "IMG_USR");
        public static final Property Birthday = new Property(4, String.class, "birthday", false, "BIRTHDAY");
        public static final Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        public static final Property Name = new Property(6, String.class, "name", false, "NAME");
        public static final Property RealName = new Property(7, String.class, "realName", false, "REAL_NAME");
        public static final Property Age = new Property(8, String.class, "age", false, "AGE");
        public static final Property HomeAddr = new Property(9, String.class, "homeAddr", false, "HOME_ADDR");
        public static final Property CarPics = new Property(10, String.class, "carPics", false, "CAR_PICS");
        public static final Property ImgCar = new Property(11, String.class, "imgCar", false, "IMG_CAR");
        public static final Property ImgDriving = new Property(12, String.class, "imgDriving", false, "IMG_DRIVING");
        public static final Property ImgDriver = new Property(13, String.class, "imgDriver", false, "IMG_DRIVER");
        public static final Property CarType = new Property(14, String.class, "carType", false, "CAR_TYPE");
        public static final Property UsrType = new Property(15, Integer.class, "usrType", false, "USR_TYPE");
        public static final Property Sex = new Property(16, Integer.class, "sex", false, "SEX");
        public static final Property Company = new Property(17, String.class, "company", false, "COMPANY");
        public static final Property IdAuth = new Property(18, Integer.class, "idAuth", false, "ID_AUTH");
        public static final Property DriverAuth = new Property(19, Integer.class, "driverAuth", false, "DRIVER_AUTH");
        public static final Property DrivingAuth = new Property(20, Integer.class, "drivingAuth", false, "DRIVING_AUTH");
        public static final Property UsrVersion = new Property(21, Integer.class, "usrVersion", false, "USR_VERSION");
        /**
         * The last ordinal, 22, matches the final column USR_SCORE; a new property would take 23.
         */
        public static final Property UsrScore = new Property(22, Integer.class, "usrScore", false, "USR_SCORE");
    }

}
