package com.galvarel.app.user;

import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.baseapp.BaseApplication;
import com.galvarel.app.base.common.baseapp.LoaderClassFactory;

import rxhttp.RxHttp;

/** Test application for the account tests: development model, relative URLs on the stored domain as in the app. */
public class UserTestApp extends BaseApplication {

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
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
    }

    @Override
    public LoaderClassFactory getLoaderClassFactory() {
        return null;
    }
}
