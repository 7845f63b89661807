/*
 * Formats count strings for display, shortening values above 9999 into units of ten thousand with
 * a "万" suffix.
 */
package com.galvarel.app.news.information.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class StringUtils {

    public static String getWanStr(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String result = data;
        long count = 0;
        // Input that does not parse leaves count at 0, so "abc" is returned unchanged.
        try {
            count = Long.parseLong(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (count > 9999) {
            // 15550 gives 1.555, which rounds half-up to 1.6 and shows "1.6万". Dividing by 10000
            // always terminates, so divide cannot throw.
            float wan = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(10000L)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            result = wan + "万";
        }
        return result;
    }

}
