/*
 * Sets up app-wide services when the process starts: analytics, crash reporting, ad blocking, a
 * utility library with logging, and a greenDAO database. attachBaseContext installs multidex
 * before onCreate runs. onCreate then starts each service in turn, ending with the database.
 * Schema upgrades go through upgradeDB, which walks each step from the old version forward. The
 * single DaoSession is held in a static field for the rest of the app.
 */
package com.web.webproject;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;
import com.web.webproject.ClearAd.AdBlocker;
import com.web.webproject.Tools.AppTools;
import com.web.webproject.greendao.DaoMaster;
import com.web.webproject.greendao.DaoSession;
import com.web.webproject.greendao.DownFileBeanDao;
import com.web.webproject.greendao.UrlCacheDataDao;
import com.web.webproject.utils.Los;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.logger.Logger;

import org.greenrobot.greendao.database.Database;

public class APPAplication extends MultiDexApplication {
    private static final String DATA_BASE_NAME = "mangadogdb";
    /**
     * Set by setupDataBase during onCreate and stays null until then, so callers must not use it
     * earlier.
     */
    private static DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        initTalkingData();
        AppTools.getInstance().setContext(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //初始化拦截广告相关的
        AdBlocker.init(this);
        initUpdata();
        initBugly();
        setupDataBase(this);
        Logger.setDebug(true);
        Logger.setPriority(0);
    }

    private void initTalkingData() {
        TCAgent.init(getApplicationContext(), "YOUR_TALKINGDATA_APP_ID", "Channel ID");
        TCAgent.setReportUncaughtExceptions(true);
    }

    void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID_2", false);
    }

    void initUpdata() {
        XUtil.init(this);
        XUtil.debug(true);
        Logger.setPriority(0);
    }

    //初始化数据库
    public void setupDataBase(Context c) {
        //通过DevOpenHelper创建数据库
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(c, DATA_BASE_NAME) {
            @Override
            public void onUpgrade(final Database db, final int oldVersion, final int newVersion) {
                // If the step chain did not reach the requested version, fall back to
                // DevOpenHelper's default upgrade.
                final int i = upgradeDB(db, oldVersion, newVersion);
                if (i != newVersion) {
                    super.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };

        //greendao
        mDaoSession = new DaoMaster(devOpenHelper.getWritableDb()).newSession();
    }

    //数据库升级，返回升级后的版本号
    public int upgradeDB(Database db, int oldVersion, int newVersion) {
        // Steps run in a chain: from version 1, newV becomes 2, then 3 (creating the DownFileBean
        // table), then 4 (creating the UrlCacheData table). From version 3, only the last step
        // runs. Any other old version returns 0.
        int newV = 0;
        if (oldVersion == 1) {
            newV = 2;
        }
        if (oldVersion == 2 || newV == 2) {
            newV = 3;
            DownFileBeanDao.createTable(db, true);
        }
        if (oldVersion == 3 || newV == 3) {
            newV = 4;
            UrlCacheDataDao.createTable(db, true);
        }
        Los.e(" 数据库升级", "oldVersion " + oldVersion + "  :    newVersion   " + newVersion);
        return newV;
    }

    public static DaoSession getDaoSession() {
        return mDaoSession;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run before any class outside the main dex is loaded, so it sits in
        // attachBaseContext ahead of onCreate.
        MultiDex.install(base);
    }
}
