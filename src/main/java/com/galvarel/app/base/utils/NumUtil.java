package com.galvarel.app.base.utils;

import java.util.Locale;

/** Number formatting for the e-sports screens. */
public class NumUtil {

    private static final String[] CN_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** Gold amounts: below 1000 as is, else in thousands with one decimal ("2.2k"). */
    public static String getAmountK(int amount) {
        if (Math.abs(amount) < 1000) {
            return String.valueOf(amount);
        }
        return String.format(Locale.US, "%.1fk", amount / 1000f);
    }

    /** Two digits, zero-padded. */
    public static String getNumStr(long num) {
        return num < 10 && num >= 0 ? "0" + num : String.valueOf(num);
    }

    /** A number in Chinese numerals (1 to 99), e.g. 12 gives 十二. */
    public static String convert(int num) {
        if (num < 10) {
            return CN_DIGITS[Math.max(num, 0)];
        }
        int tens = num / 10 % 10, ones = num % 10;
        return (tens == 1 ? "" : CN_DIGITS[tens]) + "十" + (ones == 0 ? "" : CN_DIGITS[ones]);
    }

    /** Seconds played as minutes:seconds, e.g. 2105 gives 35:05. */
    public static String formatTimePlayed(int seconds) {
        return seconds / 60 + ":" + getNumStr(seconds % 60);
    }

    /** Seconds played as mm:ss, both zero-padded. */
    public static String formatTimePlayed2(int seconds) {
        return getNumStr(seconds / 60) + ":" + getNumStr(seconds % 60);
    }

    public static String formatTimePlayed2(String seconds) {
        try {
            return formatTimePlayed2(Integer.parseInt(seconds));
        } catch (NumberFormatException e) {
            return formatTimePlayed2(0);
        }
    }

    /** kills/deaths/assists. */
    public static String getKdaDesc(String kill, String death, String assists) {
        return kill + "/" + death + "/" + assists;
    }
}
