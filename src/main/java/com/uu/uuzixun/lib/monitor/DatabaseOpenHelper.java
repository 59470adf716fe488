/*
 * Opens or creates an SQLite file, wraps it in an ORMLite connection source, and hands out DAOs
 * whose tables are created if they are missing. release closes both in the reverse order of
 * opening.
 */
package com.uu.uuzixun.lib.monitor;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;

/**
 * ORMLite access to the database file at dbPath; an entity's table is created on first use.
 */
public class DatabaseOpenHelper {
    private final SQLiteDatabase database;
    private final AndroidConnectionSource connectionSource;

    public DatabaseOpenHelper(String dbPath) {
        // Missing parent folders are created first, because opening the database file fails when
        // its folder does not exist.
        new File(dbPath).getParentFile().mkdirs();
        database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        connectionSource = new AndroidConnectionSource(database);
    }

    public <T, ID> Dao<T, ID> getDao(Class<T> clazz) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, clazz);
        return DaoManager.createDao(connectionSource, clazz);
    }

    public void release() {
        connectionSource.closeQuietly();
        database.close();
    }
}
