/*
 * Stores replies through the app's greenDAO session, keyed by tag; updata overwrites the row for a
 * tag and getByTAG reads it.
 */
package com.web.webproject.Bean;

import com.web.webproject.APPAplication;
import com.web.webproject.greendao.UrlCacheDataDao;

// Cached API replies in the database; one row per tag.
public class UrlCacheControler {
    private static UrlCacheControler urlCacheControler;

    public static UrlCacheControler single() {
        if (urlCacheControler == null) {
            urlCacheControler = new UrlCacheControler();
        }
        return urlCacheControler;
    }

    private UrlCacheDataDao dao() {
        return APPAplication.getDaoSession().getUrlCacheDataDao();
    }

    public UrlCacheData getByTAG(String tag) {
        if (tag == null) {
            return null;
        }
        // limit(1) keeps unique from failing if rows repeat a tag.
        return dao().queryBuilder().where(UrlCacheDataDao.Properties.Tag.eq(tag)).limit(1).unique();
    }

    public void updata(UrlCacheData data) {
        UrlCacheData old = getByTAG(data.getTag());
        // Reusing the id of the tag's row makes insertOrReplace overwrite it; a null tag adds a
        // new row.
        data.setId(old == null ? null : old.getId());
        dao().insertOrReplace(data);
    }
}
