/*
 * Replaces null, empty and the literal text "null" with a default: an empty string, a caller-given
 * tip, "0", "0.0" or "0.00", depending on the method. The last two also widen a bare "0".
 */
package com.galvarel.app.base.common.utils;

import android.text.TextUtils;

public class DefaultV {
    public static String stringV(String v) {
        if (TextUtils.isEmpty(v)) {
            return "";
        } else if ("null".equals(v)) {
            return "";
        } else {
            return v;
        }
    }

    public static String stringV(String v, String tip) {
        if (TextUtils.isEmpty(v)) {
            return tip;
        } else if ("null".equals(v)) {
            return tip;
        } else {
            return v;
        }
    }

    public static String string0(String v) {
        if (TextUtils.isEmpty(v)) {
            return "0";
        } else if ("null".equals(v)) {
            return "0";
        } else {
            return v;
        }
    }

    public static String string00(String v) {
        if (TextUtils.isEmpty(v)) {
            return "0.0";
        } else if ("null".equals(v)) {
            return "0.0";
        } else if ("0".equals(v)) {
            return "0.0";
        } else {
            return v;
        }
    }

    public static String string000(String v) {
        if (TextUtils.isEmpty(v)) {
            return "0.00";
        } else if ("null".equals(v)) {
            return "0.00";
        } else if ("0".equals(v)) {
            return "0.00";
        } else {
            return v;
        }
    }
}
