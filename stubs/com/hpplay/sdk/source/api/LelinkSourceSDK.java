// Stand-in for the Lebo (Happycast) sender SDK (com.hpplay.sdk.source): no cast receiver exists here, so nothing connects or plays.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private LelinkServiceInfo connected;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    /**
     * No receiver answers: the device is not connected.
     */
    public void connect(LelinkServiceInfo info) {
    }

    public void disconnect(LelinkServiceInfo info) {
        if (info != null && info == connected) {
            connected = null;
        }
    }

    public void stopPlay() {
    }
}
