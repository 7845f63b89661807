/*
 * Answers two connectivity questions from the active network that ConnectivityManager reports:
 * whether it is connected, and whether it is a connected Wi-Fi network. Both return false when
 * there is no manager or no active network.
 */
package com.galvarel.app.base.cast.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    private static NetworkInfo activeNetwork(Context context) {
        // The service lookup goes through the application context.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Whether the active network is a connected Wi-Fi (casting needs the renderer on the same LAN). */
    public static boolean isWIFIAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
