/*
 * Validates form input with static checks: phone numbers by calling code, passwords, six-digit
 * codes, account names and payment accounts. Each check is a regex compiled once at class load,
 * where matches() needs the whole string to fit, or a plain length test. It also regroups a phone
 * number typed into an EditText as 3-4-4 digits.
 */
package com.galvarel.app.base.common.utils;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtil {

    // 正则表达式
    private static Pattern pPassword = Pattern.compile("[0-9A-Za-z]{6,12}");

    private static Pattern pAuthCode = Pattern.compile("^\\d{6}$");

    private static Pattern pAccountMark = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more.
     */
    private static Pattern pPhoneNumDefault = Pattern.compile("^1[3456789][0-9]\\d{8}$");

    private static Pattern pPhoneNumPhi = Pattern.compile("^9\\d{9}$");

    private static Pattern pPhoneNumMala = Pattern.compile("^1\\d{8}$");

    /**
     * Either an e-mail shaped value or a 1 plus ten digits; with matches() one branch must cover
     * the whole input.
     */
    private static Pattern pAliPayAccount = Pattern.compile("^(?:\\w+\\.)*\\w+@(?:\\w+\\.)+\\w+|(^1\\d{10})$");

    /**
     * 校验手机号
     *
     * @param countryCode
     * @param phoneNum
     * @return
     */
    public static boolean checkPhoneNum(String countryCode, String phoneNum) {
        // Unknown codes only bound the length to 6 to 20 characters. Both arguments must be
        // non-null: a null code throws in the String switch, and a null number throws in every
        // branch.
        boolean isValidate = true;
        switch (countryCode) {
            case "86":
                isValidate = isPhoneNumDefault(phoneNum);
                break;

            case "63":
                isValidate = isPhoneNumPhi(phoneNum);
                break;

            case "60":
                isValidate = isPhoneNumMala(phoneNum);
                break;

            case "855":
                isValidate = phoneNum.length() == 8;
                break;

            case "852":
                isValidate = isPhoneNumHK(phoneNum);
                break;

            default:
                isValidate = phoneNum.length() >= 6 && phoneNum.length() <= 20;
                break;
        }
        return isValidate;
    }

    /**
     * Checks only a minimum length, so longer input passes; code 60 has no case and takes the
     * default of 6.
     */
    public static boolean checkPhoneNumLength(String countryCode, String phoneNum) {
        boolean isValidate = true;
        switch (countryCode) {
            case "86":
                isValidate = phoneNum.length() >= 11;
                break;

            case "63":
                isValidate = phoneNum.length() >= 10;
                break;

            case "855":
            case "852":
                isValidate = phoneNum.length() >= 8;
                break;

            default:
                isValidate = phoneNum.length() >= 6;
                break;
        }
        return isValidate;
    }

    /**
     * 校验密码
     *
     * @param password
     * @return
     */
    public static boolean checkPassword(String password) {
        Matcher m = pPassword.matcher(password);
        return m.matches();
    }

    /**
     * 校验验证码
     *
     * @param code
     * @return
     */
    public static boolean checkAuthCode(String code) {
        Matcher m = pAuthCode.matcher(code);
        return m.matches();
    }

    public static boolean checkAccountMark(String account) {
        Matcher m = pAccountMark.matcher(account);
        return m.matches();
    }

    /**
     * Takes the start and before values of a text change, rebuilds the text as 3-4-4 groups and
     * writes it back only when it differs. If this is called from a TextWatcher, setText re-enters
     * it, but the rebuild then equals the text and it returns without another setText.
     */
    public static void setEditTextContent(EditText editText, CharSequence s, int start, int before) {
        if (s == null || s.toString().isEmpty()) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Keeps every non-space character, plus whatever sits at index 3 or 8 where group spaces
        // belong. When the result reaches length 4 or 9 without a trailing space, a space goes in
        // before the last character. So 13812345678 grows to 138 1, then 138 1234 5, and ends as
        // 138 1234 5678.
        for (int i = 0, strLen = s.toString().length() - 1; i <= strLen; i++) {
            if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                stringBuilder.append(s.charAt(i));
                if (stringBuilder.length() == 4 || stringBuilder.length() == 9) {
                    if (stringBuilder.charAt(stringBuilder.length() - 1) != ' ') {
                        stringBuilder.insert(stringBuilder.length() - 1, ' ');
                    }
                }
            }
        }
        if (!TextUtils.equals(stringBuilder.toString(), s.toString())) {
            // The cursor goes one past the edit start. If that spot now holds a group space, it
            // moves one further on insertion (before == 0) and one back otherwise; elsewhere a
            // one-character deletion moves it back one. The result is clamped to the new length.
            int option = start + 1;//光标位置
            if (start < stringBuilder.length() && stringBuilder.charAt(start) == ' ') {
                if (before == 0) {
                    option++;
                } else {
                    option--;
                }
            } else {
                if (before == 1) {
                    option--;
                }
            }
            editText.setText(stringBuilder.toString());
            editText.setSelection(Math.min(option, stringBuilder.length()));
        }
    }

    /**
     * Counts bytes in GBK, where ASCII takes one byte and Chinese characters two; any exception, a
     * null string included, yields 0.
     */
    public static int getStringByteLength(String str) {
        try {
            return str.getBytes("gbk").length;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static boolean isPhoneNumDefault(String phoneNum) {
        Matcher m = pPhoneNumDefault.matcher(phoneNum);
        return m.matches();
    }

    /**
     * Strips one leading 0 before matching, so 09123456789 is tested as 9123456789.
     */
    private static boolean isPhoneNumPhi(String phoneNum) {
        String mobile = phoneNum;
        if (mobile.startsWith("0")) {
            mobile = mobile.substring(1);
        }
        Matcher m = pPhoneNumPhi.matcher(mobile);
        return m.matches();
    }

    private static boolean isPhoneNumHK(String phoneNum) {
        return phoneNum.length() == 8;
    }

    /**
     * The same leading-0 strip as the 63 case, then nine digits starting with 1 must remain.
     */
    private static boolean isPhoneNumMala(String phoneNum) {
        String mobile = phoneNum;
        if (mobile.startsWith("0")) {
            mobile = mobile.substring(1);
        }
        Matcher m = pPhoneNumMala.matcher(mobile);
        return m.matches();
    }

    public static boolean isAliPayAccount(String account) {
        Matcher m = pAliPayAccount.matcher(account);
        return m.matches();
    }
}
