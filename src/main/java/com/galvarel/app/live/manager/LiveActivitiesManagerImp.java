/*
 * Ignores every callback; it can be used wherever an ILiveActivitiesManager is required but no
 * behavior is wanted.
 */
package com.galvarel.app.live.manager;

public class LiveActivitiesManagerImp implements ILiveActivitiesManager {

	@Override
	public void onShow() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onScreenStateChanged(boolean isLandscape) {

	}

	@Override
	public void onLoginStateChanged(boolean isLogin) {

	}
}
