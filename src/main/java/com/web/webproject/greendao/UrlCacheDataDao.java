/*
 * Maps UrlCacheData objects to the URL_CACHE_DATA table, which has an id plus TAG and RESULT text
 * columns. bindValues writes an entity as parameters 1 to 3, and readEntity reads the same columns
 * from a cursor offset. The rowid assigned on insert is stored back in the entity, and null
 * handling comes from LongKeyDao.
 */
package com.web.webproject.greendao;

import android.database.Cursor;

import com.web.webproject.Bean.UrlCacheData;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// DAO for table "URL_CACHE_DATA", as greenDAO generates it.
public class UrlCacheDataDao extends LongKeyDao<UrlCacheData> {
    public static final String TABLENAME = "URL_CACHE_DATA";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
        public final static Property Result = new Property(2, String.class, "result", false, "RESULT");
    }

    public UrlCacheDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // TAG has no unique index, so several rows can share a tag.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"URL_CACHE_DATA\" ("
                + "\"_id\" INTEGER PRIMARY KEY, \"TAG\" TEXT, \"RESULT\" TEXT)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"URL_CACHE_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UrlCacheData entity) {
        // Clearing is needed because bind skips null fields; without it, a null result would keep
        // the previous entity's value.
        stmt.clearBindings();
        bind(stmt, 1, entity.getId());
        bind(stmt, 2, entity.getTag());
        bind(stmt, 3, entity.getResult());
    }

    @Override
    public UrlCacheData readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: id at offset, tag at offset + 1, result at offset + 2.
        return new UrlCacheData(getLong(cursor, offset), getText(cursor, offset + 1), getText(cursor, offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, UrlCacheData entity, int offset) {
        entity.setId(getLong(cursor, offset));
        entity.setTag(getText(cursor, offset + 1));
        // Every field is overwritten, and NULL columns set the field to null.
        entity.setResult(getText(cursor, offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(UrlCacheData entity, long rowId) {
        // Stores the new rowid in the entity so it can be updated or deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UrlCacheData entity) {
        // Returns null both for a null entity and for one that hasn't been inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UrlCacheData entity) {
        // A missing id marks the entity as not yet stored.
        return entity.getId() != null;
    }
}
