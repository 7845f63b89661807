/*
 * Helpers shared by this package's signing strategies: a hex MD5 digest and appending to a query
 * string.
 */
package com.bw.tmapmanager.network.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class TmapSignUtils {

    private TmapSignUtils() {
    }

    static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : hash) {
                // Each byte becomes two lowercase hex digits, high nibble first, so the result is
                // always 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String appendQuery(String url, String query) {
        // A url that already contains "?" gets "&", so "a?x=1" with "t=2" becomes "a?x=1&t=2".
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
