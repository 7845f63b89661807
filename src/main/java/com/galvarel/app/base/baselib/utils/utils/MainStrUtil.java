/*
 * Formats counts for display and switches to the 万 unit once a value reaches 10000. The string
 * version rounds half-up to one decimal. The long version formats the quotient from
 * ArithUtil.divDown through format.
 */
package com.galvarel.app.base.baselib.utils.utils;

import android.text.TextUtils;

import com.galvarel.app.base.common.utils.ArithUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 描述: 主界面工具类
 */
public class MainStrUtil {

    //获取单位为“万”的字符串
    public static String getWanStr(String text) {
        // An unparseable string leaves count at 0 and is returned unchanged, so "abc" stays "abc".
        // Values up to 9999 also stay as given.
        if (TextUtils.isEmpty(text)) return "";

        String result = text;
        long count = 0;
        try {
            count = Long.parseLong(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (count > 9999) {
            // Division is done exactly and rounded half-up to one decimal. For example, 12345
            // gives "1.2万" and 100000 gives "10.0万", because the float keeps its ".0".
            result = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(10000L)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "万";
        }
        return result;
    }

    public static String getWanStr(long text) {
        if (text >= 10000) {
            // format drops the fraction of a whole quotient, so 20000 shows as "2万".
            return format(ArithUtil.divDown(text, 10000, 2)) + "万";
        }
        return String.valueOf(text);
    }

    /**
     * Whole numbers lose their fraction ("5.0" gives "5"), and other values keep exactly two
     * decimals ("1.5" gives "1.50"). Empty or unparseable input gives "0".
     */
    public static String format(String value) {
        String result;
        try {
            if (TextUtils.isEmpty(value)) {
                result = "0";
            } else {
                double key = Double.parseDouble(value);
                long longKey = (long) key;
                if (key == longKey) {
                    //如果是整数
                    result = "" + longKey;
                } else {
                    //如果是小数
                    DecimalFormat df = new DecimalFormat("0.00");
                    result = df.format(key);
                    if (TextUtils.isEmpty(result)) {
                        result = "0";
                    }
                }
            }

        } catch (Exception e) {
            result = "0";
            e.printStackTrace();
        }

        return result;
    }

}
