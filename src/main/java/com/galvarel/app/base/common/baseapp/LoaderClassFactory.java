package com.galvarel.app.base.common.baseapp;

/**
 * Names the app's screens for base code that cannot reference them directly. Each method returns
 * a fully qualified activity class name.
 */
public interface LoaderClassFactory {

    String loadMainActivity();

    String loadPCLiveActivity();

    String loadFootballMatchActivity();

    String loadBasketballMatchActivity();

    String loadTennisballMatchActivity();

    String loadBaseballMatchActivity();

    String loadDotaDetailActivity();

    String loadLolDetailActivity();

    String loadCsDetailActivity();

    String loadKogDetailActivity();
}
