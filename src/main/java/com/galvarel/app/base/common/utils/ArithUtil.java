/*
 * Does decimal arithmetic on arbitrary objects by turning each into a BigDecimal through
 * String.valueOf, which avoids binary floating-point error, and returns each result as a string.
 * Every method returns "0" when parsing or the operation throws. The division and rounding methods
 * reject a negative scale with IllegalArgumentException before any parsing.
 */
package com.galvarel.app.base.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数学计算工具类
 */
public class ArithUtil {

    /**
     * 减法运算
     */
    public static String sub(Object v1, Object v2) {
        // "0" is the result when an operand cannot be parsed; for example, a null operand becomes
        // the text "null", which BigDecimal rejects.
        String s = "0";
        try {
            BigDecimal b1 = new BigDecimal(String.valueOf(v1));
            BigDecimal b2 = new BigDecimal(String.valueOf(v2));
            s = b1.subtract(b2).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 乘法运算
     */
    public static String mul(Object v1, Object v2, int scale) {
        String s = "0";
        try {
            BigDecimal b1 = new BigDecimal(String.valueOf(v1));
            BigDecimal b2 = new BigDecimal(String.valueOf(v2));
            // HALF_DOWN rounds ties toward zero: mul("1.25", "1", 1) gives "1.2", where HALF_UP
            // would give "1.3".
            s = b1.multiply(b2).setScale(scale, RoundingMode.HALF_DOWN).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String mul(Object v1, Object v2) {
        // Uses two decimal places by default, e.g. mul(0.1, 3) gives "0.30".
        return mul(v1, v2, 2);
    }

    /**
     * 提供相对精确的除法运算，四舍五入
     */
    public static String divUp(Object v1, Object v2, int scale) {
        String s = "0";
        // The scale check sits outside the try, so this exception reaches the caller and is not
        // turned into "0".
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        try {
            BigDecimal b1 = new BigDecimal(String.valueOf(v1));
            BigDecimal b2 = new BigDecimal(String.valueOf(v2));
            // A zero divisor throws ArithmeticException, which is caught and yields "0". Examples:
            // divUp(1, 3, 2) gives "0.33" and divUp(2, 3, 2) gives "0.67".
            s = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 提供相对精确的除法运算，直接舍去
     */
    public static String divDown(Object v1, Object v2, int scale) {
        String s = "0";
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        try {
            BigDecimal b1 = new BigDecimal(String.valueOf(v1));
            BigDecimal b2 = new BigDecimal(String.valueOf(v2));
            // ROUND_DOWN truncates toward zero: divDown(2, 3, 2) gives "0.66" and divDown(-2, 3,
            // 2) gives "-0.66".
            s = b1.divide(b2, scale, BigDecimal.ROUND_DOWN).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 提供相对精确的小数，直接舍去
     */
    public static String round(Object v1, int scale) {
        String s = "0";
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        try {
            BigDecimal b1 = new BigDecimal(String.valueOf(v1));
            BigDecimal b2 = new BigDecimal(1);
            // Dividing by 1 only applies the scale and rounding mode. round("3.789", 1) gives
            // "3.7", and shorter values are padded, so round("3", 2) gives "3.00".
            s = b1.divide(b2, scale, BigDecimal.ROUND_DOWN).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 提供相对精确的小数
     * 四舍五入
     */
    public static String roundHalfUP(Object v1, int scale) {
        String s = "0";
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        try {
            BigDecimal b1 = new BigDecimal(String.valueOf(v1));
            BigDecimal b2 = new BigDecimal(1);
            // Uses the same divide-by-one step with half-up rounding, so roundHalfUP("2.345", 2)
            // gives "2.35".
            s = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
