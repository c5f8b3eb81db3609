package com.web.webproject.greendao;

import com.web.webproject.Bean.CollectBean;
import com.web.webproject.Bean.DirectoryBean;
import com.web.webproject.Bean.DownFileBean;
import com.web.webproject.Bean.HistoryBean;
import com.web.webproject.Bean.UrlCacheData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

// Holds one DAO per entity, as greenDAO generates it.
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig collectBeanDaoConfig;
    private final DaoConfig directoryBeanDaoConfig;
    private final DaoConfig downFileBeanDaoConfig;
    private final DaoConfig historyBeanDaoConfig;
    private final DaoConfig urlCacheDataDaoConfig;

    private final CollectBeanDao collectBeanDao;
    private final DirectoryBeanDao directoryBeanDao;
    private final DownFileBeanDao downFileBeanDao;
    private final HistoryBeanDao historyBeanDao;
    private final UrlCacheDataDao urlCacheDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        collectBeanDaoConfig = config(daoConfigMap, CollectBeanDao.class, type);
        directoryBeanDaoConfig = config(daoConfigMap, DirectoryBeanDao.class, type);
        downFileBeanDaoConfig = config(daoConfigMap, DownFileBeanDao.class, type);
        historyBeanDaoConfig = config(daoConfigMap, HistoryBeanDao.class, type);
        urlCacheDataDaoConfig = config(daoConfigMap, UrlCacheDataDao.class, type);

        collectBeanDao = new CollectBeanDao(collectBeanDaoConfig, this);
        directoryBeanDao = new DirectoryBeanDao(directoryBeanDaoConfig, this);
        downFileBeanDao = new DownFileBeanDao(downFileBeanDaoConfig, this);
        historyBeanDao = new HistoryBeanDao(historyBeanDaoConfig, this);
        urlCacheDataDao = new UrlCacheDataDao(urlCacheDataDaoConfig, this);

        registerDao(CollectBean.class, collectBeanDao);
        registerDao(DirectoryBean.class, directoryBeanDao);
        registerDao(DownFileBean.class, downFileBeanDao);
        registerDao(HistoryBean.class, historyBeanDao);
        registerDao(UrlCacheData.class, urlCacheDataDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig c = map.get(daoClass).clone();
        c.initIdentityScope(type);
        return c;
    }

    public void clear() {
        collectBeanDaoConfig.clearIdentityScope();
        directoryBeanDaoConfig.clearIdentityScope();
        downFileBeanDaoConfig.clearIdentityScope();
        historyBeanDaoConfig.clearIdentityScope();
        urlCacheDataDaoConfig.clearIdentityScope();
    }

    public CollectBeanDao getCollectBeanDao() {
        return collectBeanDao;
    }

    public DirectoryBeanDao getDirectoryBeanDao() {
        return directoryBeanDao;
    }

    public DownFileBeanDao getDownFileBeanDao() {
        return downFileBeanDao;
    }

    public HistoryBeanDao getHistoryBeanDao() {
        return historyBeanDao;
    }

    public UrlCacheDataDao getUrlCacheDataDao() {
        return urlCacheDataDao;
    }
}
