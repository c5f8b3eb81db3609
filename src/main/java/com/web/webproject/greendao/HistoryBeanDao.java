/*
 * Maps HistoryBean objects to the HISTORY_BEAN table: id, URL, title, and a time that can't be
 * NULL. bindValues writes an entity's fields as statement parameters 1 to 4. The readEntity
 * methods read them back from a cursor offset in the same order, and updateKeyAfterInsert stores
 * the new rowid in the entity.
 */
package com.web.webproject.greendao;

import android.database.Cursor;

import com.web.webproject.Bean.HistoryBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// DAO for table "HISTORY_BEAN", as greenDAO generates it.
public class HistoryBeanDao extends LongKeyDao<HistoryBean> {
    public static final String TABLENAME = "HISTORY_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * long.class rather than Long, matching the NOT NULL TIME column.
         */
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public HistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // TIME NOT NULL makes SQLite reject a row without a time; bindValues binds the numeric
        // time through bindLong.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"HISTORY_BEAN\" ("
                + "\"_id\" INTEGER PRIMARY KEY, \"URL\" TEXT, \"TITLE\" TEXT, "
                + "\"TIME\" INTEGER NOT NULL)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryBean entity) {
        // Clearing is needed because bind skips nulls, so a null title must not keep the previous
        // entity's value.
        stmt.clearBindings();
        bind(stmt, 1, entity.getId());
        bind(stmt, 2, entity.getUrl());
        bind(stmt, 3, entity.getTitle());
        bind(stmt, 4, entity.getTime());
    }

    @Override
    public HistoryBean readEntity(Cursor cursor, int offset) {
        // time is read with cursor.getLong, with no null check, because its column is NOT NULL.
        return new HistoryBean(getLong(cursor, offset), getText(cursor, offset + 1), getText(cursor, offset + 2),
                cursor.getLong(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, HistoryBean entity, int offset) {
        entity.setId(getLong(cursor, offset));
        entity.setUrl(getText(cursor, offset + 1));
        entity.setTitle(getText(cursor, offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoryBean entity, long rowId) {
        // Writes the assigned rowid into the entity so later updates find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HistoryBean entity) {
        // An entity without an id is treated as not yet stored.
        return entity.getId() != null;
    }
}
