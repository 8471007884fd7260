/*
 * Looks up dictionary entries stored in the local SQLite database through greenDAO, by id, by
 * category and caption, or by category alone. Each lookup takes a readable database from the Frame
 * singleton's helper and builds a fresh DaoMaster and DaoSession, so no session or cache is shared
 * between calls. The CATEGORY_ constants are values of the Category column, for use as the
 * category parameters.
 */
package com.galnemex.frame.model;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galnemex.frame.Frame;
import com.galnemex.frame.dao.DaoMaster;
import com.galnemex.frame.dao.DaoSession;
import com.galnemex.frame.dao.DbDict;
import com.galnemex.frame.dao.DbDictDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 字典项类, 该类只有查找方法
 */
public class Dict {

    /**
     * 获取字典项
     * @param id : 字典项 ID
     */
    public static DbDict getDbDict(long id){
        // greenDAO's load returns null when no row has this key.
        SQLiteDatabase db = Frame.getInstance().getDbHelp().getReadableDatabase();
        final DaoMaster master = new DaoMaster(db);
        final DaoSession daoSession = master.newSession();
        return  daoSession.getDbDictDao().load(id);
    }

    /**
     * 获取字典项
     * @param category : 字典分类
     * @param name : 字典项的名称
     */
    public static DbDict getDbDict(String category, String name) {

        // A null or empty category or name returns null without opening the database.
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(name)) {
            return null;
        }

        SQLiteDatabase db = Frame.getInstance().getDbHelp().getReadableDatabase();
        final DaoMaster master = new DaoMaster(db);
        final DaoSession daoSession = master.newSession();
        final DbDictDao dbDictDao = daoSession.getDbDictDao();

        QueryBuilder<DbDict> builder = dbDictDao.queryBuilder();
        // The name is matched against the Caption column. limit(1) returns at most one row even if
        // a caption repeats within a category.
        List<DbDict> dictList = builder.where(
                DbDictDao.Properties.Category.eq(category),
                DbDictDao.Properties.Caption.eq(name)
        ).limit(1).list();

        return dictList != null && dictList.size() >= 1 ? dictList.get(0) : null;
    }

    /**
     * 根据分类获取字典项列表
     * @param category : 分类
     */
    public static List<DbDict> getDataListFromCategory(String category) {

        if (TextUtils.isEmpty(category)) {
            return null;
        }

        SQLiteDatabase db = Frame.getInstance().getDbHelp().getReadableDatabase();
        final DaoMaster master = new DaoMaster(db);
        final DaoSession daoSession = master.newSession();
        final DbDictDao dbDictDao = daoSession.getDbDictDao();
        QueryBuilder<DbDict> builder = dbDictDao.queryBuilder();
        // Returns every row of the category, or an empty list when none match.
        return builder.where(DbDictDao.Properties.Category.eq(category)).list();
    }

    // 字典项的类型...
    public static final String CATEGORY_HOBBIES = "兴趣爱好";
    public static final String CATEGORY_CARCOLOR = "车身颜色";
    public static final String CATEGORY_CITY = "城市";
    public static final String CATEGORY_INDUSTRY = "行业";
    public static final String CATEGORY_PREFERENCE = "拼车偏好";
}
