/*
 * Maps DownFileBean objects to the DOWN_FILE_BEAN table, which holds an id plus a URL and a path,
 * both text. bindValues handles writes, and the two readEntity methods handle reads. The rowid
 * assigned on insert is written back into the entity, and null handling comes from LongKeyDao.
 */
package com.web.webproject.greendao;

import android.database.Cursor;

import com.web.webproject.Bean.DownFileBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// DAO for table "DOWN_FILE_BEAN", as greenDAO generates it.
public class DownFileBeanDao extends LongKeyDao<DownFileBean> {
    public static final String TABLENAME = "DOWN_FILE_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
    }

    public DownFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // URL has no unique constraint, so the same URL can appear in several rows.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DOWN_FILE_BEAN\" ("
                + "\"_id\" INTEGER PRIMARY KEY, \"URL\" TEXT, \"PATH\" TEXT)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_FILE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownFileBean entity) {
        // Clearing is needed because bind skips null fields; they must end up NULL rather than
        // keep an earlier value.
        stmt.clearBindings();
        bind(stmt, 1, entity.getId());
        bind(stmt, 2, entity.getUrl());
        bind(stmt, 3, entity.getPath());
    }

    @Override
    public DownFileBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: id at offset, url at offset + 1, path at offset + 2.
        return new DownFileBean(getLong(cursor, offset), getText(cursor, offset + 1), getText(cursor, offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, DownFileBean entity, int offset) {
        entity.setId(getLong(cursor, offset));
        entity.setUrl(getText(cursor, offset + 1));
        entity.setPath(getText(cursor, offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownFileBean entity, long rowId) {
        // rowId is the id SQLite gave the new row, and storing it keeps the entity tied to that
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownFileBean entity) {
        // Returns null both for a null entity and for one that hasn't been inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownFileBean entity) {
        return entity.getId() != null;
    }
}
