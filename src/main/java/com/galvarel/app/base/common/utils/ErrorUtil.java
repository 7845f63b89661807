/*
 * Returns a fixed Chinese network-failure message when the given text is null or empty, otherwise
 * the text unchanged.
 */
package com.galvarel.app.base.common.utils;

import android.text.TextUtils;

public class ErrorUtil {
    public static String getMsg(String msg) {
        return TextUtils.isEmpty(msg) ? "网络出了小差，连接失败~" : msg;
    }
}
