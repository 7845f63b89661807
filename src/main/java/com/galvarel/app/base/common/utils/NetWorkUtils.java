/*
 * Reports whether the currently active network is connected, and whether that network is Wi-Fi,
 * using the active NetworkInfo from ConnectivityManager.
 */
package com.galvarel.app.base.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvarel.app.base.common.baseapp.AppContext;

public class NetWorkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as no network, which makes every check below
        // false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetConnected() {
        return isNetConnected(AppContext.getAppContext());
    }

    public static boolean isNetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork(AppContext.getAppContext());
        // Only the active network is examined, so a Wi-Fi link that is up but not active still
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
