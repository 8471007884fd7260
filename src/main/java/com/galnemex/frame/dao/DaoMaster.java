/*
 * greenDAO master for the app schema. It lists the same eleven entity DAOs in three places (table
 * creation, table dropping and DAO registration) and builds DaoSession objects on the database it
 * was given. A new table needs its DAO added to all three lists. The nested helpers open a
 * database at SCHEMA_VERSION; Frame opens data.db with its own helper but calls createAllTables
 * from it.
 */
package com.galnemex.frame.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3): knows all DAOs and creates sessions on an open database.
 * DBMigrate throws away a data.db whose version is 2 or lower.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade the next time an older file is
     * opened, both here and in Frame's helper.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database tables in all DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes execSQL throw; with true, such tables
        // are skipped, so one call can add only the missing tables.
        DbRegDao.createTable(db, ifNotExists);
        DbAreaDao.createTable(db, ifNotExists);
        DbUserDao.createTable(db, ifNotExists);
        DbCarBrandDao.createTable(db, ifNotExists);
        DbCarSerDao.createTable(db, ifNotExists);
        DbGPSInfoDao.createTable(db, ifNotExists);
        DbOpenCityDao.createTable(db, ifNotExists);
        DbLocationsDao.createTable(db, ifNotExists);
        DbDictDao.createTable(db, ifNotExists);
        DbPassengerMainInfoDao.createTable(db, ifNotExists);
        DbCarOwnerMainInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database tables in all DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        DbRegDao.dropTable(db, ifExists);
        DbAreaDao.dropTable(db, ifExists);
        DbUserDao.dropTable(db, ifExists);
        DbCarBrandDao.dropTable(db, ifExists);
        DbCarSerDao.dropTable(db, ifExists);
        DbGPSInfoDao.dropTable(db, ifExists);
        DbOpenCityDao.dropTable(db, ifExists);
        DbLocationsDao.dropTable(db, ifExists);
        DbDictDao.dropTable(db, ifExists);
        DbPassengerMainInfoDao.dropTable(db, ifExists);
        DbCarOwnerMainInfoDao.dropTable(db, ifExists);
    }

    /**
     * Opens the database at SCHEMA_VERSION and creates all tables in a new database. Subclasses
     * decide how to upgrade.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate only runs for a new, empty file, so the strict form cannot meet an existing
            // table.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // All rows in every table are lost; onCreate then rebuilds the tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap, and newSession passes that map to
        // DaoSession, so sessions see only the DAOs registered here.
        registerDaoClass(DbRegDao.class);
        registerDaoClass(DbAreaDao.class);
        registerDaoClass(DbUserDao.class);
        registerDaoClass(DbCarBrandDao.class);
        registerDaoClass(DbCarSerDao.class);
        registerDaoClass(DbGPSInfoDao.class);
        registerDaoClass(DbOpenCityDao.class);
        registerDaoClass(DbLocationsDao.class);
        registerDaoClass(DbDictDao.class);
        registerDaoClass(DbPassengerMainInfoDao.class);
        registerDaoClass(DbCarOwnerMainInfoDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so two loads of one row through this
        // session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
