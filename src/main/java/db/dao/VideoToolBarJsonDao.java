/*
 * Stores VideoToolBarJson entities in the "VIDEO_TOOL_BAR_JSON" table, one JSON string per row
 * under a numeric id. The id is SQLite's row id: an entity inserted with a null id leaves that
 * parameter unbound, SQLite assigns the id, and updateKeyAfterInsert copies it back into the
 * entity. The Properties ordinals 0–1, the column order in createTable and the bind indexes 1–2
 * must stay aligned.
 */
package db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import db.bean.VideoToolBarJson;

/**
 * DAO for table "VIDEO_TOOL_BAR_JSON".
 */
public class VideoToolBarJsonDao extends AbstractDao<VideoToolBarJson, Long> {

    public static final String TABLENAME = "VIDEO_TOOL_BAR_JSON";

    /** Properties of entity VideoToolBarJson, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
    }

    public VideoToolBarJsonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite never reuse an id, not even one freed by a delete.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_TOOL_BAR_JSON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JSON\" TEXT);"); // 1: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_TOOL_BAR_JSON\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VideoToolBarJson entity) {
        // Without clearing, a null id or json would keep the value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // This bind is reached only for a non-null id, so an entity that already has an id
            // keeps it on insert.
            stmt.bindLong(1, id);
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column of this entity's part of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoToolBarJson readEntity(Cursor cursor, int offset) {
        return new VideoToolBarJson(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, VideoToolBarJson entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(VideoToolBarJson entity, long rowId) {
        // Example: inserting an entity with a null id into a table whose largest id so far is 4
        // gives rowId 5, so the entity's id becomes 5 and later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoToolBarJson entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
