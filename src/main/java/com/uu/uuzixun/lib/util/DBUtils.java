/*
 * Lazily opens the writable "news_db" greenDAO database once per process and hands out the DAOs of
 * its single shared session. getInstance must be called before any DAO getter, because the getters
 * read the static session that only initGreenDao sets. Every getter returns its DAO from that same
 * session.
 */
package com.uu.uuzixun.lib.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import db.dao.DaoMaster;
import db.dao.DaoSession;
import db.dao.MyColDao;
import db.dao.NewsJsonDao;
import db.dao.ReadNewsDao;
import db.dao.SearchHistoryDao;
import db.dao.ToolBarJsonDao;
import db.dao.TopNewsJsonDao;
import db.dao.UDDao;
import db.dao.VideoToolBarJsonDao;

public class DBUtils
{
    /**
     * Volatile so that the unlocked first check in getInstance sees an instance that another
     * thread has fully published.
     */
    private static volatile DBUtils instance;
    private static DaoSession daoSession;
    
    private DBUtils() {
    }
    
    public static DBUtils getInstance(final Context context) {
        if (DBUtils.instance == null) {
            synchronized (String.class) {
                if (DBUtils.instance == null) {
                    // The session is built before the instance is published, so any thread that
                    // sees a non-null instance finds the session ready. Only the context passed on
                    // the first call is used.
                    initGreenDao(context);
                    DBUtils.instance = new DBUtils();
                }
            }
        }
        return DBUtils.instance;
    }
    
    private static void initGreenDao(final Context context) {
        final SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, "news_db", null).getWritableDatabase();
        DBUtils.daoSession = new DaoMaster(db).newSession();
    }
    
    public VideoToolBarJsonDao getViedoToolBarJsonDao() {
        return DBUtils.daoSession.getVideoToolBarJsonDao();
    }
    
    public ToolBarJsonDao getToolBarJsonDao() {
        return DBUtils.daoSession.getToolBarJsonDao();
    }
    
    public NewsJsonDao getNewsJsonDao() {
        return DBUtils.daoSession.getNewsJsonDao();
    }
    
    public MyColDao getMyColDao() {
        return DBUtils.daoSession.getMyColDao();
    }
    
    public UDDao getUDDao() {
        return DBUtils.daoSession.getUDDao();
    }
    
    public ReadNewsDao getReadNewsDao() {
        return DBUtils.daoSession.getReadNewsDao();
    }
    
    public SearchHistoryDao getSearchHistoryDao() {
        return DBUtils.daoSession.getSearchHistoryDao();
    }
    
    public TopNewsJsonDao getTopNewsJsonDao() {
    	return DBUtils.daoSession.getTopNewsJsonDao();
    }
}
