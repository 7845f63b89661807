package com.galvarel.app.base.baselib.manager;

import android.content.Context;

import com.galvarel.app.base.baselib.entity.DaoMaster;
import com.galvarel.app.base.baselib.entity.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's greenDAO database once (getInstance(Context) at start) and hands out its session.
 */
public class DaoManager {
    private static final String DB_NAME = "xmsport.db";
    private static volatile DaoManager instance;
    private final DaoSession session;

    private DaoManager(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME, null) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // Stored rows are kept; only the tables the old schema lacks are created.
                DaoMaster.createAllTables(db, true);
            }
        };
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public static DaoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager(context);
                }
            }
        }
        return instance;
    }

    public static DaoManager getInstance() {
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
