/*
 * Turns each received broadcast into one yes-or-no connectivity result and hands it to every
 * registered listener. Listeners are held through weak references, so registering does not keep
 * them alive. A collected listener is skipped, but its empty reference stays in the set until it
 * is removed.
 */
package com.galvarel.app.base.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class NetWorkStateReceiver extends BroadcastReceiver {

    /**
     * WeakReference keeps Object identity equality, so adding the same listener twice stores two
     * entries and that listener is notified twice.
     */
    private Set<WeakReference<NetworkLisener>> lisenerSet = new HashSet<>();

    public interface NetworkLisener {
        /**
         * 判断是否有网络
         *
         * @param isNetConnect
         */
        void onNetworkChanger(boolean isNetConnect);
    }

    public void addNetworkLisener(NetworkLisener lisener) {
        lisenerSet.add(new WeakReference<>(lisener));
    }

    public void removeNetworkLisener(NetworkLisener lisener) {
        try {
            if (lisenerSet != null) {
                WeakReference<NetworkLisener> temp = null;
                // The whole set is scanned and only the last matching reference is removed, so a
                // listener added twice keeps one entry.
                for (WeakReference<NetworkLisener> ref : lisenerSet) {
                    if (ref != null) {
                        NetworkLisener temLis = ref.get();
                        if (temLis == lisener) {
                            temp = ref;
                        }
                    }
                }
                if (temp != null) {
                    lisenerSet.remove(temp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络变化回调
     *
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Network[] networks = connMgr.getAllNetworks();
        if (networks != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < networks.length; i++) {
                try {
                    NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                    if (networkInfo != null)
                        sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // Connected means a default network exists and reports itself available; with no
            // active network, getActiveNetworkInfo returns null and listeners get false.
            boolean isNetConnect = networkInfo != null && networkInfo.isAvailable();
            if (lisenerSet != null) {
                for (WeakReference<NetworkLisener> ref : lisenerSet) {
                    if (ref != null) {
                        // Each listener is called inside its own try, so one that throws does not
                        // stop the rest from being notified.
                        try {
                            NetworkLisener lisener = ref.get();
                            if (lisener != null) {
                                lisener.onNetworkChanger(isNetConnect);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
