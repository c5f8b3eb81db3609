/*
 * Holds one DAO for each of the five entity types, all working on the same database. The
 * constructor copies each DAO's config from the master's map and gives it a fresh identity scope
 * of the requested type. It then builds the DAO and registers it under its entity class so that
 * generic session calls can find it. clear empties every identity scope, and the getters hand out
 * the DAOs.
 */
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

// One DAO per entity, each with its own identity scope, as greenDAO generates it.
public class DaoSession extends AbstractDaoSession {
    private final CollectBeanDao collectBeanDao;
    private final DirectoryBeanDao directoryBeanDao;
    private final DownFileBeanDao downFileBeanDao;
    private final HistoryBeanDao historyBeanDao;
    private final UrlCacheDataDao urlCacheDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        collectBeanDao = new CollectBeanDao(config(daoConfigMap, CollectBeanDao.class, type), this);
        directoryBeanDao = new DirectoryBeanDao(config(daoConfigMap, DirectoryBeanDao.class, type), this);
        downFileBeanDao = new DownFileBeanDao(config(daoConfigMap, DownFileBeanDao.class, type), this);
        historyBeanDao = new HistoryBeanDao(config(daoConfigMap, HistoryBeanDao.class, type), this);
        urlCacheDataDao = new UrlCacheDataDao(config(daoConfigMap, UrlCacheDataDao.class, type), this);
        // Maps entity classes to DAOs, so for example session.insert with a CollectBean is routed
        // to collectBeanDao.
        registerDao(CollectBean.class, collectBeanDao);
        registerDao(DirectoryBean.class, directoryBeanDao);
        registerDao(DownFileBean.class, downFileBeanDao);
        registerDao(HistoryBean.class, historyBeanDao);
        registerDao(UrlCacheData.class, urlCacheDataDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloned so that each session gets its own identity scope instead of sharing the master's
        // config. The DAO class has to be registered in DaoMaster, or get returns null here.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // Session type caches loaded entities by key, while None keeps no cache.
        config.initIdentityScope(type);
        return config;
    }

    public void clear() {
        for (AbstractDao<?, ?> dao : getAllDaos()) {
            // Only forgets cached objects. Rows in the database are untouched, and later loads
            // build new copies.
            dao.detachAll();
        }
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
