package com.galvarel.app.base.score.utils;

import java.math.BigDecimal;

/**
 * Asian handicap (亚盘) values: a quarter line such as 0.75 is shown in its slash form 0.5/1,
 * keeping the sign ("-0.75" gives "-0.5/1"). Values that are not numbers come back unchanged.
 */
public class YaPanTransformation {

    public static String getValue(String value) {
        BigDecimal v = parse(value);
        if (v == null) {
            return value;
        }
        BigDecimal abs = v.abs();
        BigDecimal quarters = abs.multiply(BigDecimal.valueOf(4));
        if (quarters.stripTrailingZeros().scale() > 0 || quarters.intValue() % 2 == 0) {
            return value;
        }
        BigDecimal q = new BigDecimal("0.25");
        String slash = plain(abs.subtract(q)) + "/" + plain(abs.add(q));
        return v.signum() < 0 ? "-" + slash : slash;
    }

    /** Basketball spread: true when the line belongs to the host row (not negative). */
    public static boolean getBasdketBallBoolValue(String value) {
        return value == null || !value.trim().startsWith("-");
    }

    /** Basketball spread without its sign. */
    public static String getBasdketBallValue(String value) {
        return value == null ? "" : value.trim().replaceFirst("^[-+]", "");
    }

    private static BigDecimal parse(String value) {
        try {
            return value == null ? null : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }
}
