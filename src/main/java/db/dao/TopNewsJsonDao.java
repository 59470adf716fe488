/*
 * Maps TopNewsJson objects to the TOP_NEWS_JSON table for greenDAO. createTable and dropTable
 * manage the table, bindValues fills a prepared statement from an entity, and the read methods
 * rebuild entities from a cursor. The text ID column is the key, so the library tracks entities by
 * getKey and readKey rather than by SQLite row ids.
 */
package db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import db.bean.TopNewsJson;

/**
 * DAO for table "TOP_NEWS_JSON".
 */
public class TopNewsJsonDao extends AbstractDao<TopNewsJson, String> {

    public static final String TABLENAME = "TOP_NEWS_JSON";

    /** Properties of entity TopNewsJson, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Indices 0 and 1 must match the column order in createTable and the offsets used below;
         * the true flag marks id as the key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
    }

    public TopNewsJsonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is NOT NULL and the primary key, so each category id holds at most one stored JSON
        // text.
        db.execSQL("CREATE TABLE " + constraint + "\"TOP_NEWS_JSON\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"JSON\" TEXT);"); // 1: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOP_NEWS_JSON\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TopNewsJson entity) {
        // Clears bindings from an earlier entity so that a null field here is not sent with an old
        // value.
        stmt.clearBindings();
        String id = entity.getId();
        // A null id is left unbound, and the NOT NULL key then rejects the insert.
        if (id != null) {
            stmt.bindString(1, id);
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // ID is the first column, so the key is read at offset + 0, where offset is the row's
        // first column in a possibly wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TopNewsJson readEntity(Cursor cursor, int offset) {
        return new TopNewsJson(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, TopNewsJson entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Fills an existing object in place, which lets a cached entity be refreshed without
        // making a new one.
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(TopNewsJson entity, long rowId) {
        // The key is the entity's own id, so the SQLite rowId is not used.
        return entity.getId();
    }

    @Override
    public String getKey(TopNewsJson entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
