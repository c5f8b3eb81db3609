/*
 * Saves, finds and deletes chapter rows through the app's greenDAO session, keeping one row per
 * chapter url.
 */
package com.web.webproject.Bean;

import com.web.webproject.APPAplication;
import com.web.webproject.greendao.DirectoryBeanDao;

import java.util.List;

// Downloaded chapters in the database; one row per chapter url.
public class DirectoryControler {
    private static DirectoryControler directoryControler;

    public static DirectoryControler single() {
        if (directoryControler == null) {
            directoryControler = new DirectoryControler();
        }
        return directoryControler;
    }

    private DirectoryBeanDao dao() {
        return APPAplication.getDaoSession().getDirectoryBeanDao();
    }

    public void updata(DirectoryBean bean) {
        DirectoryBean old = getByUrl(bean.getUrl());
        // Taking the id of the row with the same url makes insertOrReplace overwrite it; a new or
        // null url inserts a new row.
        bean.setId(old == null ? null : old.getId());
        dao().insertOrReplace(bean);
    }

    public List<DirectoryBean> getByMangaUrl(String mangaUrl) {
        if (mangaUrl == null) {
            // A null url gives null, not an empty list.
            return null;
        }
        return dao().queryBuilder().where(DirectoryBeanDao.Properties.Mangaurl.eq(mangaUrl)).list();
    }

    public DirectoryBean getByUrl(String url) {
        if (url == null) {
            return null;
        }
        // limit(1) keeps unique from failing when rows repeat a url.
        return dao().queryBuilder().where(DirectoryBeanDao.Properties.Url.eq(url)).limit(1).unique();
    }

    public void delete(DirectoryBean bean) {
        // Deletion goes through the url lookup, so a bean without an id still removes its stored
        // row.
        DirectoryBean old = getByUrl(bean.getUrl());
        if (old != null) {
            dao().delete(old);
        }
    }
}
