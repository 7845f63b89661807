package com.galvarel.app.base.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Hex {

    /** The SHA-1 digest of the UTF-8 text as 40 lower-case hex digits, "" on failure. */
    public static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
