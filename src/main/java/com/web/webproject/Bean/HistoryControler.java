/*
 * Writes visits through the app's greenDAO session and lists them by time, newest first.
 */
package com.web.webproject.Bean;

import com.web.webproject.APPAplication;
import com.web.webproject.greendao.HistoryBeanDao;

import java.util.List;

// Visited pages in the database; one row per url, the latest visit kept.
public class HistoryControler {
    private static HistoryControler historyControler;

    public static HistoryControler single() {
        if (historyControler == null) {
            historyControler = new HistoryControler();
        }
        return historyControler;
    }

    private HistoryBeanDao dao() {
        return APPAplication.getDaoSession().getHistoryBeanDao();
    }

    public void updata(HistoryBean bean) {
        // A null url skips the lookup, so such a visit always adds a new row.
        HistoryBean old = bean.getUrl() == null ? null : dao().queryBuilder()
                .where(HistoryBeanDao.Properties.Url.eq(bean.getUrl())).limit(1).unique();
        // With the old id, insertOrReplace overwrites that row, so the later write's title and
        // time win.
        bean.setId(old == null ? null : old.getId());
        dao().insertOrReplace(bean);
    }

    public List<HistoryBean> getAll() {
        return dao().queryBuilder().orderDesc(HistoryBeanDao.Properties.Time).list();
    }
}
