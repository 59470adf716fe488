/*
 * Wraps a DatabaseProviderImpl opened on a file in the app's database directory and forwards each
 * DatabaseProvider call to it. Every call is skipped when its argument or the delegate is null.
 * Any Throwable is caught and printed rather than passed on, so callers never see an exception,
 * and queries report a failure by returning null.
 */
package com.uu.uuzixun.module.database;

import android.content.Context;

import com.uu.uuzixun.lib.monitor.DatabaseProvider;
import com.uu.uuzixun.lib.monitor.DatabaseProviderImpl;

import java.util.List;

/**
 * 数据库封装类
 */
public class UserDatabaseProvider implements DatabaseProvider {

    private String dbPath;

    private DatabaseProviderImpl provider;

    public static final  String DB_NAME = "news_user_db";

    /**
     * Resolves dbName to an absolute path with Context.getDatabasePath, so the delegate is given a
     * full file path and not a bare name.
     */
    public UserDatabaseProvider(Context context, String dbName) {
        dbPath = context.getDatabasePath(dbName).getAbsolutePath();
        this.provider = new DatabaseProviderImpl(dbPath);
    }

    @Override
    public <T, ID> void save(T t) {
        // A null entity is ignored silently rather than handed to the delegate.
        try {
            if (t != null && this.provider != null) {
                this.provider.save(t);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T, ID> void delete(T t) {
        try {
            if (t != null && this.provider != null) {
                this.provider.delete(t);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T, ID> void update(T t) {
        try {
            if (t != null && this.provider != null) {
                this.provider.update(t);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T, ID> List<T> queryAll(Class<T> clazz) {
        try {
            if (this.provider != null) {
                return this.provider.queryAll(clazz);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Null here means the delegate was missing or threw; otherwise the caller gets whatever
        // list the delegate returned.
        return null;
    }

    @Override
    public void init(String dbPath) {

    }

    @Override
    public void close(){
        try {
            if (this.provider != null) {
                this.provider.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T, ID> T query(Class<T> clazz, ID id) {
        try {
            if (this.provider != null) {
                return this.provider.query(clazz, id);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Filters on one named field equal to value; a thrown error yields null, as with the other
     * queries.
     */
    @Override
    public <T, ID> List<T> queryForEq(Class<T> clazz, String fieldName, Object value) {
        try {
            if (this.provider != null) {
                return this.provider.queryForEq(clazz, fieldName, value);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
