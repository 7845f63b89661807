/*
 * Returns how many kilobytes the app's UID has received according to TrafficStats, or 0 where the
 * platform does not support the count.
 */
package com.galvarel.app.base.utils;

import android.content.Context;
import android.net.TrafficStats;

public class TraficcUtil {

    public static long getUidRxBytes(Context mContext) {
        long traffic = 0;
        long rxBytes = TrafficStats.getUidRxBytes(mContext.getApplicationInfo().uid);
        if (rxBytes == TrafficStats.UNSUPPORTED) {
            traffic = 0;
        } else {
            traffic = rxBytes; // 转为KB
            // Integer division rounds down, e.g. 2047 bytes give 1.
            traffic /= 1024;
        }
        return traffic;
    }

}
