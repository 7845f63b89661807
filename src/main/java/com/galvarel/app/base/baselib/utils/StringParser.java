/*
 * Converts strings to numbers, booleans and colors, each falling back to zero, false or a caller
 * default when parsing fails for any reason, and encrypts a password string into Base64 text with
 * AES.
 */
package com.galvarel.app.base.baselib.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringParser {

    public static int toInt(String content){
        try {
            // Any failure, such as null, empty, "12.5" or a value beyond int range like
            // "9999999999", lands in the empty catch and returns 0.
            int value = Integer.valueOf(content);
            return value;
        } catch (Exception e) {

        }
        return 0;
    }
    /**
     * Same parse as above, but the caller chooses the fallback; toInt("abc", -1) returns -1.
     */
    public static int toInt(String content, int defValue){
        try {
            int value = Integer.valueOf(content);
            return value;
        } catch (Exception e) {

        }
        return defValue;
    }

    public static float toFloat(String content){
        try {
            float value = Float.valueOf(content);
            return value;
        } catch (Exception e) {

        }
        return 0;
    }
    public static float toFloat(String content, float defValue){
        try {
            float value = Float.valueOf(content);
            return value;
        } catch (Exception e) {

        }
        return defValue;
    }
    public static double toDouble(String content){
        try {
            double value = Double.valueOf(content);
            return value;
        } catch (Exception e) {

        }
        return 0;
    }
    public static double toDouble(String content, double defValue){
        try {
            double value = Double.valueOf(content);
            return value;
        } catch (Exception e) {

        }
        return defValue;
    }
    public static long toLong(String content){
        try {
            long value = Long.valueOf(content);
            return value;
        } catch (Exception e) {

        }
        return 0;
    }
    public static long toLong(String content, long defValue){
        try {
            long value = Long.valueOf(content);
            return value;
        } catch (Exception e) {

        }
        return defValue;
    }

    public static boolean toBoolean(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            // Boolean.valueOf does not throw; it gives true only for "true" in any letter case, so
            // "1" or "yes" give false.
            boolean value = Boolean.valueOf(content);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int toColor(String content, int defaultColor){
        int color = defaultColor;
        if(!TextUtils.isEmpty(content)){
            try {
                // Color.parseColor takes forms like "#RRGGBB", "#AARRGGBB" or a color name;
                // anything it rejects leaves defaultColor.
                color = Color.parseColor(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * 密码加密
     * @param sSrc
     * @return
     */
    public static String encryptPassword(String sSrc){
        String sKey = "PLACEHOLDER_KEY_";
        String encryptPw = "";
        try {
            byte[] raw = sKey.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // ECB mode takes no IV, so the same input and key always give the same output.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

            byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
            // Base64.DEFAULT breaks the output into lines, which the next step removes.
            encryptPw = Base64.encodeToString(encrypted, Base64.DEFAULT);
            // Strips whitespace, tabs, line breaks and any '*' so the result is one unbroken
            // string.
            encryptPw = encryptPw.replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including a null input, returns an empty string.
        return  encryptPw;
    }

}
