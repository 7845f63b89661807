package com.galvarel.app.base.baselib.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    /** A real name: 2 to 15 Chinese characters, optionally with a middle dot. */
    public static boolean verifyName(String name) {
        return name != null && Pattern.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$", name) && name.length() >= 2 && name.length() <= 15;
    }

    /** A mainland ID card number: 15 digits, or 17 digits plus a digit or X. */
    public static boolean isIDCard(String id) {
        return id != null && Pattern.matches("(^\\d{15}$)|(^\\d{17}[\\dXx]$)", id);
    }
}
