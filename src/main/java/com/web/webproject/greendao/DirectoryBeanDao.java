package com.web.webproject.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.web.webproject.Bean.DirectoryBean;
import com.web.webproject.Bean.ImageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

// DAO for table "DIRECTORY_BEAN", as greenDAO generates it.
public class DirectoryBeanDao extends AbstractDao<DirectoryBean, Long> {
    public static final String TABLENAME = "DIRECTORY_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Manganame = new Property(3, String.class, "manganame", false, "MANGANAME");
        public final static Property Mangaurl = new Property(4, String.class, "mangaurl", false, "MANGAURL");
        public final static Property MangaIcon = new Property(5, String.class, "mangaIcon", false, "MANGA_ICON");
        public final static Property Path = new Property(6, String.class, "path", false, "PATH");
        public final static Property State = new Property(7, Integer.class, "state", false, "STATE");
        public final static Property ImageList = new Property(8, String.class, "imageList", false, "IMAGE_LIST");
    }

    private final DirectoryBean.ImageListConverter imageListConverter = new DirectoryBean.ImageListConverter();

    public DirectoryBeanDao(DaoConfig config) {
        super(config);
    }

    public DirectoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DIRECTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"URL\" TEXT," +
                "\"NAME\" TEXT," +
                "\"MANGANAME\" TEXT," +
                "\"MANGAURL\" TEXT," +
                "\"MANGA_ICON\" TEXT," +
                "\"PATH\" TEXT," +
                "\"STATE\" INTEGER," +
                "\"IMAGE_LIST\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIRECTORY_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DirectoryBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String manganame = entity.getManganame();
        if (manganame != null) {
            stmt.bindString(4, manganame);
        }
        String mangaurl = entity.getMangaurl();
        if (mangaurl != null) {
            stmt.bindString(5, mangaurl);
        }
        String mangaIcon = entity.getMangaIcon();
        if (mangaIcon != null) {
            stmt.bindString(6, mangaIcon);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(8, state);
        }
        List<ImageBean> imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(9, imageListConverter.convertToDatabaseValue(imageList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DirectoryBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DirectoryBean readEntity(Cursor cursor, int offset) {
        return new DirectoryBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // manganame
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mangaurl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mangaIcon
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // path
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // state
                cursor.isNull(offset + 8) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 8)) // imageList
        );
    }

    @Override
    public void readEntity(Cursor cursor, DirectoryBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setManganame(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMangaurl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMangaIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setState(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setImageList(cursor.isNull(offset + 8) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 8)));
    }

    @Override
    protected final Long updateKeyAfterInsert(DirectoryBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DirectoryBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DirectoryBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
