/*
 * Logs an object at info level under a fixed tag only while the manager's isLog flag is on; any
 * thrown error is logged instead.
 */
package com.bw.tmapmanager.utils;

import android.util.Log;

import com.bw.tmapmanager.domains.TmapDomainsManager;

public class Logutils {
    public static void logi(Object object) {
        try {
            if (TmapDomainsManager.getInstance().isLog)
                Log.i("TAGTAG", "logi: " + object.toString());
        } catch (Exception e) {
            Log.i("TAGTAG", "logi: " + e.getLocalizedMessage());
        }
    }
}
