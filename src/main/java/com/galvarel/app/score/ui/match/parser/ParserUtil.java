/*
 * Converts raw text fields into arrays and numbers without throwing. Each converter trims its
 * input, and null, empty or unparsable text gives zero.
 */
package com.galvarel.app.score.ui.match.parser;

import android.text.TextUtils;

/**
 * Helpers for the string-stream parsers: splitting and lenient number parsing (bad input gives 0).
 */
public class ParserUtil {

    public static String[] split(String str, String regex) {
        if (str == null) {
            // Null gives an empty array, not one empty field.
            return new String[0];
        }
        // The limit of -1 keeps trailing empty fields, so "1,2,," splits on "," into four fields
        // instead of two. The separator is a regex, so special characters must be escaped.
        return str.split(regex, -1);
    }

    public static int str2Int(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            try {
                // Falls back to float and truncates: "3.7" gives 3 and "-2.9" gives -2. An
                // out-of-range value such as "3000000000" parses as a float and the cast clamps it
                // to Integer.MAX_VALUE.
                return (int) Float.parseFloat(str.trim());
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    public static long str2Long(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0L;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            // There is no float fallback here, so "3.7" gives 0, unlike str2Int.
            return 0L;
        }
    }

    public static float str2Float(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0f;
        }
        try {
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
