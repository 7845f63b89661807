package com.galvarel.app.base.common.baseapp;

import com.galvarel.app.xmsport.LoaderClassFactoryImpl;

/**
 * The app's base application in the development model (plain http to the stored domain), without
 * the SDK start-up of XMSportApplication: AppContext, DebugUtils and BaseHttpApi work as in the app.
 */
public class DevTestApplication extends BaseApplication {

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
        return new LoaderClassFactoryImpl();
    }
}
