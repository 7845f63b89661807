package com.galvarel.app.base.multiprocess;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

/**
 * SharedPreferences shared between the app's processes, kept in MMKV (multi-process mode). The first time a
 * name is opened, the values of the old SharedPreferences file of that name are moved into it.
 */
public class MmkvMultiProcessSpUtil {
    private static boolean initialized;

    public static synchronized SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        try {
            if (!initialized) {
                MMKV.initialize(context.getApplicationContext());
                initialized = true;
            }
            MMKV mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
            SharedPreferences old = context.getSharedPreferences(name, mode);
            if (!old.getAll().isEmpty()) {
                mmkv.importFromSharedPreferences(old);
                old.edit().clear().apply();
            }
            return mmkv;
        } catch (UnsatisfiedLinkError | RuntimeException e) {
            // MMKV's native library is not available: plain SharedPreferences.
            return context.getSharedPreferences(name, mode);
        }
    }
}
