/*
 * Maps ReadNews objects to the single-column READ_NEWS table for greenDAO. bindValues writes the
 * adid into a prepared statement, and the read methods rebuild an entity from the cursor column at
 * the given offset. The adid is both the only data and the primary key, so getKey and readKey
 * identify rows by it.
 */
package db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import db.bean.ReadNews;

/**
 * DAO for table "READ_NEWS".
 */
public class ReadNewsDao extends AbstractDao<ReadNews, String> {

    public static final String TABLENAME = "READ_NEWS";

    /** Properties of entity ReadNews, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Index 0 is the only column, and the true flag marks it as the primary key.
         */
        public final static Property Adid = new Property(0, String.class, "adid", true, "ADID");
    }

    public ReadNewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With adid as the primary key, storing an id that is already present by plain insert
        // fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_NEWS\" (" + //
                "\"ADID\" TEXT PRIMARY KEY NOT NULL);"); // 0: adid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_NEWS\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ReadNews entity) {
        // Clears any binding left from an earlier entity before this one is bound.
        stmt.clearBindings();
        String adid = entity.getAdid();
        // A null adid is left unbound, and the NOT NULL key then rejects the write.
        if (adid != null) {
            stmt.bindString(1, adid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ReadNews readEntity(Cursor cursor, int offset) {
        // A NULL column gives an entity with a null adid rather than an exception.
        return new ReadNews(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, ReadNews entity, int offset) {
        entity.setAdid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected String updateKeyAfterInsert(ReadNews entity, long rowId) {
        // The key is the adid already on the entity, so rowId is ignored.
        return entity.getAdid();
    }

    @Override
    public String getKey(ReadNews entity) {
        return entity != null ? entity.getAdid() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
