/*
 * Reports whether the device currently has an active network that is connected; no active network
 * counts as not connected.
 */
package com.galvarel.app.base.common.im.jp.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class JPushUtil {
    public JPushUtil() {
        super();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
        boolean connected = info != null && (info.isConnected()) ? true : false;
        return connected;
    }
}
