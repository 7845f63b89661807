/*
 * Reports connectivity changes to NetworkManager: below API level 23 it reads the active network
 * and posts whether one is available, and from 23 on this receiver does nothing with the
 * broadcast.
 */
package com.galvarel.app.base.manager.broadcast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.galvarel.app.base.manager.NetworkManager;
import com.zalmebex.sncomponent.loglib.Logan;

/**
 * 网络状态监听广播
 */
@SuppressLint("MissingPermission")
public class NetworkStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (Build.VERSION.SDK_INT < 23) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                // A missing active network and one that is listed but unavailable both post false.
                boolean network = activeNetwork != null && activeNetwork.isAvailable();
                Logan.w2("hasNetwork", network);

                NetworkManager.getInstance().postNotify(network);

            } catch (Exception e) {
                // If the lookup throws, no notification is posted for this broadcast.
                e.printStackTrace();
            }
        }
    }
}
