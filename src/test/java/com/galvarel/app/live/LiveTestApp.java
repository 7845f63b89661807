package com.galvarel.app.live;

import com.galvarel.app.base.common.baseapp.BaseApplication;
import com.galvarel.app.base.common.baseapp.LoaderClassFactory;

/** Test application for the news/material/live tests: development model (plain http), no start-up work. */
public class LiveTestApp extends BaseApplication {

    @Override
    public int getCurrentEnvModel() {
        return 1;
    }

    @Override
    public boolean isEnvSwitch() {
        return false;
    }

    @Override
    public boolean isEnvLog() {
        return false;
    }

    @Override
    public void initMainProcess() {
    }

    @Override
    protected void initNetWork() {
    }

    @Override
    public LoaderClassFactory getLoaderClassFactory() {
        return null;
    }
}
