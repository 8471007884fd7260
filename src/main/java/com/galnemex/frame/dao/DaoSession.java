/*
 * Builds one session over a single SQLite database that owns one DAO per table, each on its own
 * copy of a shared configuration. The constructor clones each table's DaoConfig from the supplied
 * map and gives the clone an identity scope of the requested type. It then builds the DAO on that
 * clone with this session as owner, and registers the DAO under its entity class so the base
 * session can route entity-level calls to it. The configs are kept as fields because clear()
 * reaches their identity scopes.
 */
package com.galnemex.frame.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * 管理数据库操作对象,对外开放各个表Dao
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * Each DAO is created once in the constructor and shared by every caller of the matching
     * getter.
     */
    private final DbRegDao dbRegDao;
    private final DbAreaDao dbAreaDao;
    private final DbUserDao dbUserDao;
    private final DbCarBrandDao dbCarBrandDao;
    private final DbCarSerDao dbCarSerDao;
    private final DbGPSInfoDao dbGPSInfoDao;
    private final DbOpenCityDao dbOpenCityDao;
    private final DbLocationsDao dbLocationsDao;
    private final DbDictDao dbDictDao;
    private final DbPassengerMainInfoDao dbPassengerMainInfoDao;
    private final DbCarOwnerMainInfoDao dbCarOwnerMainInfoDao;
    /**
     * Per-session clones of the map's configs; each holds the identity scope that clear() empties,
     * so every DAO field has a matching config field.
     */
    private final DaoConfig dbRegDaoConfig;
    private final DaoConfig dbAreaDaoConfig;
    private final DaoConfig dbUserDaoConfig;
    private final DaoConfig dbCarBrandDaoConfig;
    private final DaoConfig dbCarSerDaoConfig;
    private final DaoConfig dbGPSInfoDaoConfig;
    private final DaoConfig dbOpenCityDaoConfig;
    private final DaoConfig dbLocationsDaoConfig;
    private final DaoConfig dbDictDaoConfig;
    private final DaoConfig dbPassengerMainInfoDaoConfig;
    private final DaoConfig dbCarOwnerMainInfoDaoConfig;


    /**
     * The map needs an entry for each of the eleven DAO classes below; a missing one makes get
     * return null, and the clone call then throws NullPointerException before any DAO is built.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set up here private to this session, so two sessions
        // built from the same map do not share cached entities; the scope exists before the DAO
        // below receives this config.
        dbRegDaoConfig = daoConfigMap.get(DbRegDao.class).clone();
        dbRegDaoConfig.initIdentityScope(type);
        dbAreaDaoConfig = daoConfigMap.get(DbAreaDao.class).clone();
        dbAreaDaoConfig.initIdentityScope(type);
        dbUserDaoConfig = daoConfigMap.get(DbUserDao.class).clone();
        dbUserDaoConfig.initIdentityScope(type);
        dbCarBrandDaoConfig = daoConfigMap.get(DbCarBrandDao.class).clone();
        dbCarBrandDaoConfig.initIdentityScope(type);
        dbCarSerDaoConfig = daoConfigMap.get(DbCarSerDao.class).clone();
        dbCarSerDaoConfig.initIdentityScope(type);
        dbGPSInfoDaoConfig = daoConfigMap.get(DbGPSInfoDao.class).clone();
        dbGPSInfoDaoConfig.initIdentityScope(type);
        dbOpenCityDaoConfig = daoConfigMap.get(DbOpenCityDao.class).clone();
        dbOpenCityDaoConfig.initIdentityScope(type);
        dbLocationsDaoConfig = daoConfigMap.get(DbLocationsDao.class).clone();
        dbLocationsDaoConfig.initIdentityScope(type);
        dbDictDaoConfig = daoConfigMap.get(DbDictDao.class).clone();
        dbDictDaoConfig.initIdentityScope(type);
        dbPassengerMainInfoDaoConfig = daoConfigMap.get(DbPassengerMainInfoDao.class).clone();
        dbPassengerMainInfoDaoConfig.initIdentityScope(type);
        dbCarOwnerMainInfoDaoConfig = daoConfigMap.get(DbCarOwnerMainInfoDao.class).clone();
        dbCarOwnerMainInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, and each is given this session
        // as its owner.
        dbRegDao = new DbRegDao(dbRegDaoConfig, this);
        dbAreaDao = new DbAreaDao(dbAreaDaoConfig, this);
        dbUserDao = new DbUserDao(dbUserDaoConfig, this);
        dbCarBrandDao = new DbCarBrandDao(dbCarBrandDaoConfig, this);
        dbCarSerDao = new DbCarSerDao(dbCarSerDaoConfig, this);
        dbGPSInfoDao = new DbGPSInfoDao(dbGPSInfoDaoConfig, this);
        dbOpenCityDao = new DbOpenCityDao(dbOpenCityDaoConfig, this);
        dbLocationsDao = new DbLocationsDao(dbLocationsDaoConfig, this);
        dbDictDao = new DbDictDao(dbDictDaoConfig, this);
        dbPassengerMainInfoDao = new DbPassengerMainInfoDao(dbPassengerMainInfoDaoConfig, this);
        dbCarOwnerMainInfoDao = new DbCarOwnerMainInfoDao(dbCarOwnerMainInfoDaoConfig, this);

        // Registering by entity class lets the base session's generic calls, such as inserting an
        // entity object, find the DAO from the object's class; an entity class not registered here
        // has no DAO in this session.
        registerDao(DbReg.class, dbRegDao);
        registerDao(DbArea.class, dbAreaDao);
        registerDao(DbUser.class, dbUserDao);
        registerDao(DbCarBrand.class, dbCarBrandDao);
        registerDao(DbCarSer.class, dbCarSerDao);
        registerDao(DbGPSInfo.class, dbGPSInfoDao);
        registerDao(DbOpenCity.class, dbOpenCityDao);
        registerDao(DbLocations.class, dbLocationsDao);
        registerDao(DbDict.class, dbDictDao);
        registerDao(DbPassengerMainInfo.class, dbPassengerMainInfoDao);
        registerDao(DbCarOwnerMainInfo.class, dbCarOwnerMainInfoDao);
    }

    /**
     * Empties each table's identity scope, so later loads build entities from the database instead
     * of returning cached objects; the rows themselves are untouched.
     */
    public void clear() {
        dbRegDaoConfig.getIdentityScope().clear();
        dbAreaDaoConfig.getIdentityScope().clear();
        dbUserDaoConfig.getIdentityScope().clear();
        dbCarBrandDaoConfig.getIdentityScope().clear();
        dbCarSerDaoConfig.getIdentityScope().clear();
        dbGPSInfoDaoConfig.getIdentityScope().clear();
        dbOpenCityDaoConfig.getIdentityScope().clear();
        dbLocationsDaoConfig.getIdentityScope().clear();
        dbDictDaoConfig.getIdentityScope().clear();
        dbPassengerMainInfoDaoConfig.getIdentityScope().clear();
        dbCarOwnerMainInfoDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the instance built in the constructor, so repeated calls share one DAO
     * and one identity scope.
     */
    public DbRegDao getDbRegDao() {
        return dbRegDao;
    }

    public DbAreaDao getDbAreaDao() {
        return dbAreaDao;
    }

    public DbUserDao getDbUserDao() {
        return dbUserDao;
    }

    public DbCarBrandDao getDbCarBrandDao() {
        return dbCarBrandDao;
    }

    public DbCarSerDao getDbCarSerDao() {
        return dbCarSerDao;
    }

    public DbGPSInfoDao getDbGPSInfoDao() {
        return dbGPSInfoDao;
    }

    public DbOpenCityDao getDbOpenCityDao() {
        return dbOpenCityDao;
    }

    public DbLocationsDao getDbLocationsDao() {
        return dbLocationsDao;
    }

    public DbDictDao getDbDictDao() {
        return dbDictDao;
    }

    public DbPassengerMainInfoDao getDbPassengerMainInfoDao() {
        return dbPassengerMainInfoDao;
    }

    public DbCarOwnerMainInfoDao getDbCarOwnerMainInfoDao() {
        return dbCarOwnerMainInfoDao;
    }
}
