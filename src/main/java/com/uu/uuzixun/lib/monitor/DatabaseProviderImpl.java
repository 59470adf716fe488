/*
 * Persists and loads entities through per-class DAOs obtained from a DatabaseOpenHelper built for
 * the given path, forwarding createOrUpdate, delete, update and query calls to those DAOs. Each
 * method catches failures and prints their stack trace instead of throwing, so callers see a null,
 * empty or unchanged result rather than an error. Call close to release the helper.
 */
package com.uu.uuzixun.lib.monitor;

import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DatabaseProviderImpl implements DatabaseProvider {
    private DatabaseOpenHelper helper;

    public DatabaseProviderImpl(String dbPath) {
        // Opens the helper at construction, so helper is set before any other method runs.
        init(dbPath);
    }

    @Override
    public void init(String dbPath) {
        // Calling init again points all later operations at the database at this path.
        helper = new DatabaseOpenHelper(dbPath);
    }

    @Override
    public <T, ID> void save(T entity) {
        // A null entity is ignored without any error.
        if (entity != null) {
            try {
                // The DAO is chosen by the entity's runtime class, so a subclass instance goes to
                // the subclass's DAO; createOrUpdate inserts a new row or overwrites the row with
                // the same id.
                helper.getDao((Class<T>) entity.getClass()).createOrUpdate(entity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void close() {
        try {
            helper.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T, ID> void delete(T entity) {
        if (entity != null) {
            try {
                helper.getDao((Class<T>) entity.getClass()).delete(entity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T, ID> void update(T entity) {
        if (entity != null) {
            try {
                helper.getDao((Class<T>) entity.getClass()).update(entity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T, ID> List<T> queryAll(Class<T> type) {
        List<T> ret = null;
        try {
            ret = helper.getDao(type).queryForAll();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Null, not an empty list, when the lookup fails.
        return ret;
    }

    @Override
    public <T, ID> T query(Class<T> type, ID id) {
        T ret = null;
        try {
            ret = helper.getDao(type).queryForId(id);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Null both when no row has this id and when the query fails.
        return ret;
    }

    @Override
    public <T, ID> List<T> queryForEq(Class<T> type, String fieldName, Object value) {
        // Starts as an empty list so a failed query returns empty rather than null, unlike
        // queryAll.
        List<T> ret = new ArrayList<T>();

        try {
            ret = helper.getDao(type).queryForEq(fieldName, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Gives a QueryBuilder for queries the interface can't express; null if the DAO can't be
     * obtained.
     */
    public <T, ID> QueryBuilder<T, ID> queryBuilder(Class<T> type) {
        QueryBuilder<T, ID> ret = null;

        try {
            ret = helper.<T, ID>getDao(type).queryBuilder();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ret;
    }
}
