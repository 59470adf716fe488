/*
 * Maps SearchHistory objects to the single-column SEARCH_HISTORY table for greenDAO. bindValues
 * writes the keyword into a prepared statement, and the read methods rebuild an entity from the
 * cursor. The keyword is both the data and the primary key, so getKey and readKey identify a row
 * by its text.
 */
package db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import db.bean.SearchHistory;

/**
 * DAO for table "SEARCH_HISTORY".
 */
public class SearchHistoryDao extends AbstractDao<SearchHistory, String> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /** Properties of entity SearchHistory, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Index 0 is the only column, and the true flag marks the keyword as the primary key.
         */
        public final static Property Keyword = new Property(0, String.class, "keyword", true, "KEYWORD");
    }

    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because KEYWORD is the primary key, saving "java" a second time by plain insert fails
        // with a constraint error, while a replacing insert keeps a single row.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" + //
                "\"KEYWORD\" TEXT PRIMARY KEY NOT NULL);"); // 0: keyword
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        // Clears any binding left from a previous entity before this one is bound.
        stmt.clearBindings();
        String keyword = entity.getKeyword();
        // A null keyword is left unbound, and the NOT NULL key then rejects the write.
        if (keyword != null) {
            stmt.bindString(1, keyword);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        // Turns a SQL NULL into a null keyword instead of throwing.
        return new SearchHistory(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        entity.setKeyword(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected String updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // The key is the keyword on the entity, so rowId is not used.
        return entity.getKeyword();
    }

    @Override
    public String getKey(SearchHistory entity) {
        return entity != null ? entity.getKeyword() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
