/*
 * Null-safe string helpers: checkNull turns null into an empty string, and isEmpty treats null and
 * "" alike.
 */
package com.galvarel.app.base.score.utils;

import android.text.TextUtils;

public class StringUtils {

    /** The text, or "" for null. */
    public static String checkNull(String s) {
        return s == null ? "" : s;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
