package com.galvarel.app.domain.provider.utils;

import java.net.InetAddress;

public class NetStateUtil {

    private static final int TIMEOUT_MILLIS = 3000;

    private NetStateUtil() {
    }

    /**
     * Whether host resolves and answers within three seconds.
     */
    public static boolean pingNetConnect(String host) {
        try {
            return InetAddress.getByName(host).isReachable(TIMEOUT_MILLIS);
        } catch (Exception e) {
            LogUtils.d("pingNetConnect " + host + " failed: " + e);
            return false;
        }
    }
}
