package com.galvarel.app.base.baselib.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Display defaults. The string rules (stringV, string0, string00, string000) are those of
 * {@link com.galvarel.app.base.common.utils.DefaultV}; this class adds lists, longs and amounts.
 */
public class DefaultV extends com.galvarel.app.base.common.utils.DefaultV {

    /** A null list becomes a new empty one. */
    public static <T> List<T> listV(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }

    /** The text as a long; 0 when it is empty or not a number. */
    public static long stringLong(String v) {
        if (TextUtils.isEmpty(v)) {
            return 0L;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Drops a zero fraction from a number: "12.50" gives "12.5", "12.0" gives "12". */
    public static String splitNumber(String v) {
        if (TextUtils.isEmpty(v) || !v.contains(".")) {
            return stringV(v);
        }
        String s = v.replaceAll("0+$", "");
        if (s.endsWith(".")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
