/*
 * Stateless helpers that turn raw strings into display text: joining a list, shortening large
 * counts into units of ten thousand, fixing numbers to two decimals, scaling amounts stored in
 * hundredths, and masking phone, card, account and name strings. The number helpers catch every
 * parse failure and then return either the input unchanged or a fixed fallback such as "0" or
 * "0.00". The account and name maskers only choose how many characters to keep and leave the
 * replacement to hideNo.
 */
package com.galvarel.app.base.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class StringUtils {
    /**
     * join
     */

    public static String join(String split, List<String> contentList) {
        // Split goes only between items, so ["a","b","c"] with "," yields "a,b,c"; a null or empty
        // list yields "".
        if (contentList == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < contentList.size(); i++) {
                String item = contentList.get(i);
                if (i < contentList.size() - 1) {
                    sb.append(item);
                    sb.append(split);
                } else {
                    sb.append(item);
                }
            }

            return sb.toString();
        }
    }


    /**
     * 比较两个字符串是否相等
     */
    public static boolean equals(String str1, String str2) {
        // Null or empty input on either side counts as unequal, so two empty strings return false.
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return false;
        }
        return str1.equals(str2);
    }

    // 大于9999时以“万”为单位显示
    public static String getWanStr(String numStr) {
        // Above 9999 the count is divided by 10000 and rounded half-up to one decimal, so "12345"
        // gives "1.2万" and "20000" gives "2.0万". Smaller, negative or unparseable input is
        // returned unchanged.
        if (TextUtils.isEmpty(numStr)) {
            return "0";
        }

        String num = numStr;
        try {
            long count = Long.parseLong(num);
            if (count > (9999)) {
                BigDecimal rounded = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(10000L)).setScale(1, BigDecimal.ROUND_HALF_UP);
                num = rounded.floatValue() + "万";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    public static String getWanStr1(String numStr) {
        if (TextUtils.isEmpty(numStr)) {
            return "0";
        }
        String num = numStr;
        try {
            long count = Long.parseLong(num);
            if (count > (9999)) {
                // Truncates instead of rounding, so "12999" gives "1.2万" here but "1.3万" in
                // getWanStr.
                float wan = count / (10000f);
                BigDecimal rounded = (new BigDecimal(wan)).setScale(1, BigDecimal.ROUND_DOWN);
                num = rounded.floatValue() + "万";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    public static String getWanStr2(String numStr) {
        if (TextUtils.isEmpty(numStr)) {
            return "0";
        }
        String num = numStr;
        try {
            long count = Long.parseLong(num);
            // Only values from 100000 up are shortened, using "W" as the suffix: "123456" gives
            // "12.3W", while "99999" is returned as is.
            if (count > (99999)) {
                float wan = count / (10000f);
                BigDecimal rounded = (new BigDecimal(wan)).setScale(1, BigDecimal.ROUND_DOWN);
                num = rounded.floatValue() + "W";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    public static String getformatStr(String numStr) {
        String num;
        try {
            double value = Double.parseDouble(numStr);
            if (value > (9999)) {
                // The value is rounded to two decimals in hundreds and then divided by 100, so
                // "123456" becomes 1234.56, then 12.3456, and prints as "12.35万". Null or
                // unparseable input yields "0.00".
                double hundreds = (new BigDecimal(value / 100f)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double wan = hundreds / 100f;

                DecimalFormat df1 = new DecimalFormat("0.00");
                num = df1.format(wan) + "万";
            } else {
                // Smaller values always print two decimals, so "5" gives "5.00".
                double rounded = (new BigDecimal(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                DecimalFormat df1 = new DecimalFormat("0.00");
                num = df1.format(rounded);
            }
        } catch (Exception e) {
            e.printStackTrace();
            num = "0.00";
        }
        return num;
    }

    public static String getPatch00Str(String numStr) {
        String num = numStr;
        try {
            double value = Double.parseDouble(numStr);
            // "3.14159" gives "3.14"; unparseable input is returned unchanged.
            DecimalFormat df1 = new DecimalFormat("0.00");
            num = df1.format(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    public static String getPatch00Str1(String numStr) {
        String num = numStr;
        try {
            // Parsing as float limits the value to float precision before it is widened to double
            // and formatted.
            double value = Float.parseFloat(numStr);
            DecimalFormat df1 = new DecimalFormat("0.00");
            num = df1.format(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    //    金额格式化
    public static String getBlance(String result) {
        // The input is an amount in hundredths: "1500" gives 15.0, which equals its whole part and
        // prints as "15"; "1234" gives "12.34" and "5" gives "0.05". Empty or unparseable input
        // gives "0".
        if (TextUtils.isEmpty(result)) {
            return "0";
        }
        try {
            double number = Double.parseDouble(result) / 100;
            long whole = (long) number;
            if (number == whole) {
                return whole + "";
            } else {
                DecimalFormat df1 = new DecimalFormat("0.00");
                result = df1.format(number);
                if (TextUtils.isEmpty(result)) {
                    return "0";
                }
                return result;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }

    }

    public static String getBlanceV1(String result) {
        if (TextUtils.isEmpty(result)) {
            return "0.00";
        }
        try {
            // Always keeps two decimals, so "1500" gives "15.00"; empty or unparseable input gives
            // "0.00".
            double number = Double.parseDouble(result) / 100;
            DecimalFormat df1 = new DecimalFormat("0.00");
            result = df1.format(number);
            if (TextUtils.isEmpty(result)) {
                return "0.00";
            }
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return "0.00";
        }

    }

    /**
     * 隐藏手机号码***
     */

    public static String getPhoneAsterisk(String phoneNum) {
        //第一个字符串从0到第3位，第二个字符串从到倒数第二位，把其余位替换成相应的*
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() <= 5) {
            return phoneNum;
        }
        // Keeps the first three and last two characters, so "12345678901" becomes "123******01".
        // Null, empty and five-or-fewer-character input is returned unchanged.
        String strPhone = phoneNum;
        StringBuilder star = new StringBuilder();
        for (int i = 0; i < strPhone.length() - 5; i++) {
            star.append("*");
        }
        strPhone = strPhone.substring(0, 3) + star + strPhone.substring(strPhone.length() - 2);
        return strPhone;
    }

    /** 隐藏银行卡 *
     * @param bank 银行卡编号
     * @param hasSpace 是否每隔几位加空格 
     * @param beginLength 开始显示位数
     * @param endLength 末位显示位数
     * @param spaceLength 每几位加空格
     * @return 指定显示位数的银行卡编号 */
    public static String getBankAsterisk(String bank, boolean hasSpace, int beginLength, int endLength, int spaceLength) {
        // "1234567890123456" keeping 4 and 4 becomes "1234********3456". With hasSpace set and
        // spaceLength 4, a space goes before every fourth star and one after the last, giving
        // "1234 **** **** 3456". spaceLength must be nonzero when hasSpace is set, because it is
        // used as a modulus.
        int hideLength = beginLength + endLength;
        if (TextUtils.isEmpty(bank) || bank.length() <= hideLength) {
            return bank;
        }
        StringBuilder star = new StringBuilder();
        for (int i = 0; i < bank.length() - hideLength; i++) {
            if (hasSpace) {
                if (i % spaceLength == 0) {
                    star.append(" *");
                } else if (i % spaceLength == (bank.length() - 1) % spaceLength && (bank.length() - i) < spaceLength) {
                    star.append("* ");
                } else {
                    star.append("*");
                }
            } else {
                star.append("*");
            }
        }
        if (hasSpace) {
            star.append(" ");
        }
        bank = bank.substring(0, beginLength) + star + bank.substring(bank.length() - endLength);
        return bank;
    }

    public static String getAliPayAccountAsterisk(String account) {
        if (account == null) {
            return account;
        }
        int beginLength = 4, endLength = 4;
        if (!TextUtils.isEmpty(account)) {
            if (account.contains("@")) {
                int length = account.length();
                int emailIndex = account.indexOf("@");
                beginLength = 2;
                endLength = length - emailIndex;
            }
        }
        account = hideNo(account, "*", beginLength, endLength);
        return account;
    }

    public static String getAliPayAccountNameAsterisk(String name) {
        if (name == null) {
            return name;
        }
        // Keeps the first and last characters, so "abc" becomes "a*c". Names shorter than three
        // characters keep only the first, so "ab" becomes "a*", and a single character is returned
        // unchanged.
        int beginLength = 1, endLength = 1;
        if (!TextUtils.isEmpty(name)) {
            if (name.length() < 3) {
                beginLength = 1;
                endLength = 0;
            }
        }
        name = hideNo(name, "*", beginLength, endLength);
        return name;
    }

    /** 隐藏关键字 replaceSymbol
     * @param str 需要替换的字符串
     * @param replaceSymbol 替换的关键字
     * @param beginLength 开头不需要动态替换的长度
     * @param endLength 末尾不需要动态替换的长度
     * @return str 替换后的字符串 */
    public static String hideNo(String str, String replaceSymbol, int beginLength, int endLength) {
        // str must be non-null. Each hidden character becomes one copy of replaceSymbol, so the
        // length stays the same only for a one-character symbol.
        int len = str.length();
        if (len <= (beginLength + endLength)) {
            return str;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            if (i >= beginLength && i < len - endLength) {
                sb.append(replaceSymbol);
            } else {
                sb.append(str.charAt(i));
            }
        }
        return sb.toString();
    }

    public static boolean isEmpty(String content) {
        // Same test as TextUtils.isEmpty, written without the Android dependency.
        return content == null || content.length() == 0;
    }
}
