/*
 * Maps DirectoryBean objects to the DIRECTORY_BEAN table. Most columns are plain text, read and
 * bound through LongKeyDao's null-aware helpers. STATE is a nullable Integer. IMAGE_LIST stores
 * the bean's image list as text, converted in both directions by DirectoryBean.ImageListConverter.
 * bindValues and both readEntity methods walk the same nine columns in Properties order.
 */
package com.web.webproject.greendao;

import android.database.Cursor;

import com.web.webproject.Bean.DirectoryBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// DAO for table "DIRECTORY_BEAN", as greenDAO generates it.
public class DirectoryBeanDao extends LongKeyDao<DirectoryBean> {
    public static final String TABLENAME = "DIRECTORY_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Manganame = new Property(3, String.class, "manganame", false, "MANGANAME");
        public final static Property Mangaurl = new Property(4, String.class, "mangaurl", false, "MANGAURL");
        public final static Property MangaIcon = new Property(5, String.class, "mangaIcon", false, "MANGA_ICON");
        public final static Property Path = new Property(6, String.class, "path", false, "PATH");
        /**
         * A boxed Integer on a column without NOT NULL, so a missing state is stored as NULL and
         * read back as null.
         */
        public final static Property State = new Property(7, Integer.class, "state", false, "STATE");
        /**
         * Declared String because that is the column's type; the entity holds the list that the
         * converter turns into this text.
         */
        public final static Property ImageList = new Property(8, String.class, "imageList", false, "IMAGE_LIST");
    }

    /**
     * One converter per DAO object, shared by bindValues and both readEntity methods.
     */
    private final DirectoryBean.ImageListConverter imageListConverter = new DirectoryBean.ImageListConverter();

    public DirectoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Column order has to follow the Properties ordinals, because readEntity reads by position
        // from the offset.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DIRECTORY_BEAN\" ("
                + "\"_id\" INTEGER PRIMARY KEY, \"URL\" TEXT, \"NAME\" TEXT, \"MANGANAME\" TEXT, "
                + "\"MANGAURL\" TEXT, \"MANGA_ICON\" TEXT, \"PATH\" TEXT, \"STATE\" INTEGER, "
                + "\"IMAGE_LIST\" TEXT)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIRECTORY_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DirectoryBean entity) {
        // Clearing first matters because bind leaves parameters for null values unset. For
        // example, a null path would otherwise keep the path of the last entity bound with this
        // statement.
        stmt.clearBindings();
        bind(stmt, 1, entity.getId());
        bind(stmt, 2, entity.getUrl());
        bind(stmt, 3, entity.getName());
        bind(stmt, 4, entity.getManganame());
        bind(stmt, 5, entity.getMangaurl());
        bind(stmt, 6, entity.getMangaIcon());
        bind(stmt, 7, entity.getPath());
        // An Integer state goes through bindLong, and a null state leaves the parameter NULL.
        bind(stmt, 8, entity.getState());
        // The list is turned into text before binding; a null result from the converter is stored
        // as NULL.
        bind(stmt, 9, imageListConverter.convertToDatabaseValue(entity.getImageList()));
    }

    @Override
    public DirectoryBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, for example 0 for a plain
        // query. Each field reads offset plus its ordinal, so _id is at offset and IMAGE_LIST at
        // offset + 8.
        return new DirectoryBean(getLong(cursor, offset), getText(cursor, offset + 1), getText(cursor, offset + 2),
                getText(cursor, offset + 3), getText(cursor, offset + 4), getText(cursor, offset + 5),
                getText(cursor, offset + 6), getInt(cursor, offset + 7),
                imageListConverter.convertToEntityProperty(getText(cursor, offset + 8)));
    }

    @Override
    public void readEntity(Cursor cursor, DirectoryBean entity, int offset) {
        entity.setId(getLong(cursor, offset));
        entity.setUrl(getText(cursor, offset + 1));
        entity.setName(getText(cursor, offset + 2));
        entity.setManganame(getText(cursor, offset + 3));
        entity.setMangaurl(getText(cursor, offset + 4));
        entity.setMangaIcon(getText(cursor, offset + 5));
        entity.setPath(getText(cursor, offset + 6));
        entity.setState(getInt(cursor, offset + 7));
        entity.setImageList(imageListConverter.convertToEntityProperty(getText(cursor, offset + 8)));
    }

    @Override
    protected final Long updateKeyAfterInsert(DirectoryBean entity, long rowId) {
        // Writes the new rowid back so the entity can be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DirectoryBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DirectoryBean entity) {
        // No id means the entity has not been inserted yet.
        return entity.getId() != null;
    }
}
