/*
 * Maps NewsJson objects to the NEWS_JSON table for greenDAO. createTable and dropTable manage the
 * table, bindValues fills a prepared statement from an entity, and the read methods rebuild
 * entities from a cursor. The text ID column is the key, so the library tracks entities through
 * getKey and readKey rather than by row ids.
 */
package db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import db.bean.NewsJson;

/**
 * DAO for table "NEWS_JSON".
 */
public class NewsJsonDao extends AbstractDao<NewsJson, String> {

    public static final String TABLENAME = "NEWS_JSON";

    /** Properties of entity NewsJson, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Indices 0 and 1 must match the column order in createTable and the offsets used below;
         * the true flag marks id as the key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
    }

    public NewsJsonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is NOT NULL and the primary key, so a second plain insert with the same id fails with
        // a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_JSON\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"JSON\" TEXT);"); // 1: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_JSON\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NewsJson entity) {
        // Clears bindings from an earlier entity so that a null field here is not sent with an old
        // value.
        stmt.clearBindings();
        String id = entity.getId();
        // A null id is left unbound; because ID is NOT NULL, inserting such an entity fails.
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
    public NewsJson readEntity(Cursor cursor, int offset) {
        return new NewsJson(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, NewsJson entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Fills an existing object in place, which lets the identity scope refresh a cached entity
        // without making a new one.
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(NewsJson entity, long rowId) {
        // The key is the entity's own id, so the SQLite rowId is not used.
        return entity.getId();
    }

    @Override
    public String getKey(NewsJson entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
