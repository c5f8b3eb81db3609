/*
 * Maps CollectBean objects to rows of the COLLECT_BEAN SQLite table through greenDAO. Properties
 * lists the columns in table order, and createTable and dropTable give the statements DaoMaster
 * runs. bindValues writes an entity into a statement's 1-based parameters, and readEntity reads a
 * row starting at a cursor offset. Null-aware reads and binds and the Long key come from
 * LongKeyDao.
 */
package com.web.webproject.greendao;

import android.database.Cursor;

import com.web.webproject.Bean.CollectBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// DAO for table "COLLECT_BEAN", as greenDAO generates it.
public class CollectBeanDao extends LongKeyDao<CollectBean> {
    public static final String TABLENAME = "COLLECT_BEAN";

    public static class Properties {
        /**
         * Ordinals 0 to 5 are column positions: readEntity adds the ordinal to the cursor offset,
         * and bindValues uses the ordinal plus one as the parameter index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property BaseURL = new Property(4, String.class, "baseURL", false, "BASE_URL");
        /**
         * A primitive long, matching the TIME INTEGER NOT NULL column.
         */
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
    }

    public CollectBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // "_id INTEGER PRIMARY KEY" makes the id SQLite's rowid, so an insert with a null id gets
        // a new id assigned.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"COLLECT_BEAN\" ("
                + "\"_id\" INTEGER PRIMARY KEY, \"URL\" TEXT, \"TITLE\" TEXT, \"IMAGE\" TEXT, "
                + "\"BASE_URL\" TEXT, \"TIME\" INTEGER NOT NULL)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectBean entity) {
        // Clearing is needed because bind skips null fields. Without it, a null title would keep
        // the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
        bind(stmt, 1, entity.getId());
        bind(stmt, 2, entity.getUrl());
        bind(stmt, 3, entity.getTitle());
        bind(stmt, 4, entity.getImage());
        bind(stmt, 5, entity.getBaseURL());
        bind(stmt, 6, entity.getTime());
    }

    @Override
    public CollectBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order and so must match the CollectBean constructor's parameter
        // order. time uses cursor.getLong directly, since its column is NOT NULL.
        return new CollectBean(getLong(cursor, offset), getText(cursor, offset + 1), getText(cursor, offset + 2),
                getText(cursor, offset + 3), getText(cursor, offset + 4), cursor.getLong(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, CollectBean entity, int offset) {
        // Fills an existing entity in place, for example when greenDAO refreshes an object it
        // already holds.
        entity.setId(getLong(cursor, offset));
        entity.setUrl(getText(cursor, offset + 1));
        entity.setTitle(getText(cursor, offset + 2));
        entity.setImage(getText(cursor, offset + 3));
        entity.setBaseURL(getText(cursor, offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CollectBean entity, long rowId) {
        // Writes the new rowid back into the entity so later updates and deletes address the same
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectBean entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CollectBean entity) {
        // An entity with no id counts as not yet stored.
        return entity.getId() != null;
    }
}
