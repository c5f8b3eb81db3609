package com.web.webproject.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.web.webproject.Bean.UrlCacheData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// DAO for table "URL_CACHE_DATA", as greenDAO generates it.
public class UrlCacheDataDao extends AbstractDao<UrlCacheData, Long> {
    public static final String TABLENAME = "URL_CACHE_DATA";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
        public final static Property Result = new Property(2, String.class, "result", false, "RESULT");
    }

    public UrlCacheDataDao(DaoConfig config) {
        super(config);
    }

    public UrlCacheDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"URL_CACHE_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TAG\" TEXT," +
                "\"RESULT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"URL_CACHE_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UrlCacheData entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(3, result);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UrlCacheData entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UrlCacheData readEntity(Cursor cursor, int offset) {
        return new UrlCacheData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tag
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // result
        );
    }

    @Override
    public void readEntity(Cursor cursor, UrlCacheData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResult(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(UrlCacheData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UrlCacheData entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UrlCacheData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
