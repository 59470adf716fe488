/*
 * Maps MyCol objects to the MY_COL table for greenDAO. createTable and dropTable manage the table,
 * bindValues writes an entity into a prepared statement, and the read methods turn cursor columns
 * back into objects. The key is the text aid column, so the library tracks entities by getKey and
 * readKey rather than by SQLite row ids.
 */
package db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import db.bean.MyCol;

/**
 * DAO for table "MY_COL".
 */
public class MyColDao extends AbstractDao<MyCol, String> {

    public static final String TABLENAME = "MY_COL";

    /** Properties of entity MyCol, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Uid = new Property(0, String.class, "uid", false, "UID");
        /**
         * Indices 0 and 1 must match the column order in createTable and the bind and read offsets
         * below; the true flag marks aid as the primary key.
         */
        public final static Property Aid = new Property(1, String.class, "aid", true, "AID");
    }

    public MyColDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_COL\" (" + //
                "\"UID\" TEXT ," + // 0: uid
                "\"AID\" TEXT PRIMARY KEY NOT NULL);"); // 1: aid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_COL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MyCol entity) {
        // Clearing first stops a value bound for an earlier entity from staying in place when this
        // one has a null.
        stmt.clearBindings();
        String uid = entity.getUid();
        // A null field is left unbound and so is written as NULL, but a null aid fails the NOT
        // NULL key.
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        String aid = entity.getAid();
        if (aid != null) {
            stmt.bindString(2, aid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // aid is the second column, so the key is read at offset + 1, not at the row start.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public MyCol readEntity(Cursor cursor, int offset) {
        // Reads columns in table order, turning SQL NULL into a Java null instead of an empty
        // string.
        return new MyCol(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, MyCol entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(MyCol entity, long rowId) {
        // The key is the entity's own aid, so rowId is ignored and the entity is not changed.
        return entity.getAid();
    }

    @Override
    public String getKey(MyCol entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getAid() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
