/*
 * Application subclass that runs the base setup first, then initializes Stash, AppConfig and a
 * database session opened on jypxpt.db. It exposes itself and the session through static and
 * instance getters.
 */
package com.lanrilia.jypxpt;

import com.belnorex.base.BaseApplication;
import com.belnorex.base.utils.Stash;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.db.DaoMaster;
import com.lanrilia.jypxpt.db.DaoSession;

/**
 * 应用入口：初始化本地存储和数据库
 */
public class MainApplication extends BaseApplication {

    private static MainApplication instance;

    /**
     * 博客敏感词，"|" 连接的正则，由 BlogFragment 从服务器取得后设置
     */
    public static String blogSensitiveWords;

    private DaoSession daoSession;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Runs first so the base instance and Activity tracking are in place before the rest.
        super.onCreate();
        instance = this;
        Stash.init(this);
        AppConfig.getInstance().initialize();
        // Opened on the main thread during startup; one session serves the whole process.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "jypxpt.db").getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
