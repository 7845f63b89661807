/*
 * Reads and writes one private SharedPreferences file, fetching it through the application context
 * on every call. put chooses the typed setter from the value's runtime type and saves with apply.
 * The getters return the caller's default when the key is absent.
 */
package com.galvarel.app.base.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvarel.app.base.common.baseapp.AppContext;

/**
 * Static access to the app's default SharedPreferences file.
 */
public class AndroidSpUtils {
    private static final String SP_NAME = "android_sp_data";

    private static SharedPreferences sp() {
        return AppContext.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply makes the change visible to the getters at once but writes it to disk in the
        // background, so the write's success is never reported.
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void removeData(String key) {
        sp().edit().remove(key).apply();
    }

    /** Whether the third-party SDKs may be (and were) started: set by InitDataManager.setInitThirdsdkKey. */
    public static boolean checkInitThirdsdkInit() {
        return getBoolean("init_thirdsdk_key", false);
    }
}
