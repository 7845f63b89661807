/*
 * Shortens strings to a given length, optionally adding an ellipsis, and returns an empty string
 * instead of throwing when input is empty or indices are invalid.
 */
package com.galvarel.app.base.baselib.utils;

import android.text.TextUtils;

public class SubStringUtil {

    /**
     * 字符串截取并且加上省略号。。。
     * @param text
     * @param length
     * @return
     */
    public static String subStringWithEnd(String text, int length) {

        String content = text;
        if (!TextUtils.isEmpty(text)) {
            // Only strings longer than the limit change; for "abcdef" with length 3 the result is
            // "abc...".
            if (text.length() > length) {
                text = subString(content, length) + "...";
            }
        }
        return DefaultV.stringV(text);
    }

    /**
     * 字符串截取
     * @param text
     * @param length
     * @return
     */
    public static String subString(String text, int length) {

        try {
            if (TextUtils.isEmpty(text)) {
                return "";
            }
            if (text.length() <= length) {
                return text;
            }
            return text.substring(0, length);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String subString(String text, int start, int end){

        try {
            if (TextUtils.isEmpty(text)) {
                return "";
            }
            // Out-of-range bounds return the whole text: "hello" with 1 and 3 gives "el", but with
            // 1 and 9 gives "hello"; start greater than end throws and is caught, giving "".
            if (text.length() <= start || text.length() < end) {
                return text;
            }
            return text.substring(start, end);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
