/*
 * Maps UD entities to and from the "UD" SQLite table for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity's three strings into an insert or update
 * statement, and readKey and the two readEntity methods turn a cursor row back into a key or an
 * entity. All of them share one column order: the Properties ordinals 0–2, the CREATE TABLE column
 * order and the bind indexes 1–3 must change together. The key is the text column AID, which the
 * caller supplies and the database never generates.
 */
package db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import db.bean.UD;

/**
 * DAO for table "UD".
 */
public class UDDao extends AbstractDao<UD, String> {

    public static final String TABLENAME = "UD";

    /** Properties of entity UD, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make aid the primary key, and each ordinal is also that
         * property's cursor column counted from offset.
         */
        public final static Property Aid = new Property(0, String.class, "aid", true, "AID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Udstate = new Property(2, String.class, "udstate", false, "UDSTATE");
    }

    public UDDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"UD\" (" + //
                "\"AID\" TEXT PRIMARY KEY NOT NULL ," + // 0: aid
                "\"UID\" TEXT ," + // 1: uid
                "\"UDSTATE\" TEXT);"); // 2: udstate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UD\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UD entity) {
        // Clearing first means a null field leaves its parameter unbound, which SQLite reads as
        // NULL rather than the previous entity's value; a null aid then fails the NOT NULL primary
        // key.
        stmt.clearBindings();
        String aid = entity.getAid();
        if (aid != null) {
            stmt.bindString(1, aid);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        String udstate = entity.getUdstate();
        if (udstate != null) {
            stmt.bindString(3, udstate);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UD readEntity(Cursor cursor, int offset) {
        return new UD(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, UD entity, int offset) {
        entity.setAid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUdstate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected String updateKeyAfterInsert(UD entity, long rowId) {
        // The row id is not used, because AID is a TEXT key and not the rowid; the key is the aid
        // the entity already holds.
        return entity.getAid();
    }

    @Override
    public String getKey(UD entity) {
        return entity != null ? entity.getAid() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
