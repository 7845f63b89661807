package com.galvarel.app.news.material.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Text and colour helpers of the tip match lists.
 */
public class Utils {

    /**
     * Accepts colours with or without a leading '#'; null or unparseable input gives defaultColor.
     */
    public static int getParseColor(String val, int defaultColor) {
        try {
            if (val != null) {
                return Color.parseColor(val.indexOf('#') >= 0 ? val : "#" + val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultColor;
    }

    /**
     * Null and the text "null" become "".
     */
    public static String getDefaultStr(String str) {
        return str == null || "null".equalsIgnoreCase(str) ? "" : str;
    }

    /**
     * A team or league name; a missing one shows "--".
     */
    public static String getName(String name) {
        return TextUtils.isEmpty(getDefaultStr(name)) ? "--" : name.trim();
    }

    /**
     * At most count characters of the text.
     */
    public static String getFixedChars(String text, int count) {
        if (text == null || text.length() <= count) {
            return text;
        }
        return text.substring(0, count);
    }
}
