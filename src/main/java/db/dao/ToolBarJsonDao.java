/*
 * Maps ToolBarJson objects to the TOOL_BAR_JSON table for greenDAO. It is the only DAO here with a
 * numeric, database-assigned key. bindValues leaves the id unbound when it is null so that SQLite
 * picks one, and updateKeyAfterInsert writes the new row id back into the entity so that later
 * updates and deletes find the row.
 */
package db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import db.bean.ToolBarJson;

/**
 * DAO for table "TOOL_BAR_JSON".
 */
public class ToolBarJsonDao extends AbstractDao<ToolBarJson, Long> {

    public static final String TABLENAME = "TOOL_BAR_JSON";

    /** Properties of entity ToolBarJson, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * The key column is named _id, and its type is Long, so a null value means the entity has
         * not been stored yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
    }

    public ToolBarJsonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT means SQLite never reuses the ids of deleted rows for new inserts.
        db.execSQL("CREATE TABLE " + constraint + "\"TOOL_BAR_JSON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JSON\" TEXT);"); // 1: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOOL_BAR_JSON\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ToolBarJson entity) {
        // Clears bindings from an earlier entity so that a null id here really goes in unbound.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns the next row id; an id that is set is
        // written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key with getLong at the row's first column and returns null for a SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ToolBarJson readEntity(Cursor cursor, int offset) {
        return new ToolBarJson(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, ToolBarJson entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(ToolBarJson entity, long rowId) {
        // Copies the new row id back into the entity. For example, the first insert into an empty
        // table gives rowId 1, so getKey then returns 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ToolBarJson entity) {
        // A null entity, or one not yet inserted, gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
