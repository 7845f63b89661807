/*
 * Shortens counts of 10000 or more to units of 万. The int form keeps one decimal (12345 gives
 * 1.2万) and the long form two (12345 gives 1.23万); smaller and negative values print as they are.
 */
package com.galvarel.app.base.common.utils;

public class NumberFormat {

    public static String format(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        return String.format("%.1f", number * 1f / 10000) + "万";
    }

    public static String format(long number){
        if(number<10000){
            return String.valueOf(number);
        }
        return String.format("%.2f", number * 1f / 10000) + "万";
    }
}
