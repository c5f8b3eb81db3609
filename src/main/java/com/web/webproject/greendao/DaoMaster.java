/*
 * Entry point to the app's greenDAO database at schema version 4. The constructor registers the
 * five DAO classes, and each newSession builds a DaoSession from their configs. createAllTables
 * and dropAllTables call each DAO's table helper in the same order. OpenHelper creates all tables
 * when the database is new. DevOpenHelper handles a version change by dropping every table and
 * recreating it, so stored rows are lost on upgrade.
 */
package com.web.webproject.greendao;

import android.content.Context;

import com.web.webproject.utils.Los;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

// Master of DAO (schema version 4), as greenDAO generates it.
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes the open helper call onUpgrade on databases created with an older
     * version.
     */
    public static final int SCHEMA_VERSION = 4;

    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new entity needs its DAO listed here, in dropAllTables, in the constructor and in
        // DaoSession.
        CollectBeanDao.createTable(db, ifNotExists);
        DirectoryBeanDao.createTable(db, ifNotExists);
        DownFileBeanDao.createTable(db, ifNotExists);
        HistoryBeanDao.createTable(db, ifNotExists);
        UrlCacheDataDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        CollectBeanDao.dropTable(db, ifExists);
        DirectoryBeanDao.dropTable(db, ifExists);
        DownFileBeanDao.dropTable(db, ifExists);
        HistoryBeanDao.dropTable(db, ifExists);
        UrlCacheDataDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CollectBeanDao.class);
        registerDaoClass(DirectoryBeanDao.class);
        registerDaoClass(DownFileBeanDao.class);
        registerDaoClass(HistoryBeanDao.class);
        registerDaoClass(UrlCacheDataDao.class);
    }

    public DaoSession newSession() {
        // With Session scope, loading the same row twice within one session returns the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets callers pick the scope, for example IdentityScopeType.None to get a new object on
        // every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Los.e("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false because a new database has no tables yet, so plain CREATE TABLE is used.
            createAllTables(db, false);
        }
    }

    // Upgrading drops all tables and creates them anew.
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Los.e("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so that a table missing from the old version doesn't make DROP
            // fail. onCreate then builds the current schema from scratch.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
