/*
 * Holds one static helper, getApiAuth, which returns an empty string for any context, token and
 * URL.
 */
package com.galvarel.app.domain.provider.utils;

import android.content.Context;
import android.text.TextUtils;

public class UrlMd5CCUtil {

    public static String getApiAuth(Context context, String urlToken, String url) {
        if (TextUtils.isEmpty(urlToken)){

        }
        return "";
    }

}
