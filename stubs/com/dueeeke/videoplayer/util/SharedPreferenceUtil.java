// Stand-in for DKPlayer's preference helper (com.dueeeke.videoplayer.util): one shared
// preferences file for the player's saved settings.
package com.dueeeke.videoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A singleton over one private preferences file opened from the application context, whose writes
 * apply asynchronously and whose missing keys read as 0.
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "dkplayer_sp";
    private static volatile SharedPreferenceUtil sInstance;

    private final SharedPreferences mPreferences;

    private SharedPreferenceUtil(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SharedPreferenceUtil.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferenceUtil(context);
                }
            }
        }
        return sInstance;
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return mPreferences.getLong(key, 0L);
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
