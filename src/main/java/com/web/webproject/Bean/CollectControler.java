/*
 * Stores bookmarks through the app's greenDAO session, keyed by url: insert replaces the row with
 * the same url, delete removes it, and getAll lists newest first.
 */
package com.web.webproject.Bean;

import com.web.webproject.APPAplication;
import com.web.webproject.greendao.CollectBeanDao;

import java.util.List;

// Bookmarks in the database; one row per url.
public class CollectControler {
    private static CollectControler collectControler;

    public static CollectControler single() {
        if (collectControler == null) {
            collectControler = new CollectControler();
        }
        return collectControler;
    }

    private CollectBeanDao dao() {
        return APPAplication.getDaoSession().getCollectBeanDao();
    }

    public void insert(CollectBean bean) {
        CollectBean old = getByUrl(bean.getUrl());
        // Reusing the old id makes insertOrReplace overwrite that row; a null id adds a new one.
        bean.setId(old == null ? null : old.getId());
        dao().insertOrReplace(bean);
    }

    public List<CollectBean> getAll() {
        return dao().queryBuilder().orderDesc(CollectBeanDao.Properties.Time).list();
    }

    public CollectBean getByUrl(String url) {
        if (url == null) {
            return null;
        }
        // limit(1) keeps unique from failing when several rows share a url.
        return dao().queryBuilder().where(CollectBeanDao.Properties.Url.eq(url)).limit(1).unique();
    }

    public void delete(CollectBean bean) {
        // Deletes the stored row found by url, not by the passed bean's id; with no such row
        // nothing changes.
        CollectBean old = getByUrl(bean.getUrl());
        if (old != null) {
            dao().delete(old);
        }
    }
}
