/*
 * Returns an empty string for null or empty input and any other string unchanged.
 */
package com.galvarel.app.news.information.ui.home.utils;

import android.text.TextUtils;

public class InfoStringUtil {


    public static String isNotNull(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        return "";
    }


}
