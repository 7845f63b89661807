/*
 * Stores and reads app settings through one MMKV instance whose ID is the app's package name,
 * behind static helpers. Every helper goes through getInstance, which lazily creates both the
 * singleton and the shared MMKV handle on first use, so MMKV must already be initialized before
 * any helper runs. Writes do nothing when the key is empty or, for String, Set and Parcelable,
 * when the value is null. Reads pass the key straight to MMKV and return the given or built-in
 * default when the key is absent.
 */
package com.galvarel.app.base.common.utils;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.tencent.mmkv.MMKV;

import java.util.Set;

public class SpUtil {
    private static SpUtil instance;
    /**
     * Static, so every caller shares one store; it is assigned only inside getInstance.
     */
    private static MMKV kv;

    private SpUtil() {}

    private static SpUtil getInstance() {
        // Each field is checked separately under the class lock, so a missing handle can be
        // created without replacing an existing singleton, and the reverse.
        if (instance == null || kv == null) {
            synchronized (SpUtil.class) {
                if (instance == null) {
                    instance = new SpUtil();
                }

                if (kv == null) {
                    kv = MMKV.mmkvWithID(AppUtils.getAppInfo().packageName);
                }
            }
        }

        return instance;
    }

    private MMKV getKv() {
        return kv;
    }

    public static void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getInstance().getKv().remove(key);
    }

    public static boolean contains(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return getInstance().getKv().contains(key);
    }

    public static void put(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getInstance().getKv().encode(key, value);
    }

    public static void put(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getInstance().getKv().encode(key, value);
    }

    public static void put(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getInstance().getKv().encode(key, value);
    }

    /**
     * A null value is dropped rather than stored, so put(key, null) leaves any old value in place;
     * clear a key with remove instead.
     */
    public static void put(String key, String value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        getInstance().getKv().encode(key, value);
    }

    public static void put(String key, Set<String> value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        getInstance().getKv().encode(key, value);
    }

    public static void put(String key, Parcelable value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        getInstance().getKv().encode(key, value);
    }

    /**
     * Unlike the writers, readers skip the empty-key check and hand the key to MMKV as given.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return getInstance().getKv().decodeBool(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getInstance().getKv().decodeBool(key, false);
    }

    public static int getInt(String key, int defValue) {
        return getInstance().getKv().decodeInt(key, defValue);
    }

    public static int getInt(String key) {
        return getInstance().getKv().decodeInt(key, 0);
    }

    public static long getLong(String key, long defValue) {
        return getInstance().getKv().decodeLong(key, defValue);
    }

    public static long getLong(String key) {
        return getInstance().getKv().decodeLong(key, 0);
    }

    @Nullable
    public static String getString(String key, String defValue) {
        return getInstance().getKv().decodeString(key, defValue);
    }

    @NonNull
    public static String getString(String key) {
        // Returns "" rather than null when the key is absent, which keeps the non-null contract.
        return getInstance().getKv().decodeString(key, "");
    }

    @Nullable
    public static Set<String> getStringSet(String key) {
        // Returns null when nothing is stored under the key.
        return getInstance().getKv().decodeStringSet(key, null);
    }

    @Nullable
    public static <T extends Parcelable> T getParcelable(String key, Class<T> cls) {
        return getInstance().getKv().decodeParcelable(key, cls, null);
    }
}
