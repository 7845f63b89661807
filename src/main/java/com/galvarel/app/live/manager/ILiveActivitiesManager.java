/*
 * Callbacks a live-room activities helper receives for showing, teardown, orientation and login.
 */
package com.galvarel.app.live.manager;

public interface ILiveActivitiesManager {

    void onShow();

    void onDestroy();

    void onScreenStateChanged(boolean isLandscape);

    void onLoginStateChanged(boolean isLogin);
}
