/*
 * Maps a null or empty string to "" and returns any other string unchanged.
 */
package com.galvarel.app.news.material.util;

import android.text.TextUtils;

public class NullJudgeUtil {
    public static String notNull(String str) {
        return !TextUtils.isEmpty(str) ? str : "";
    }
}
