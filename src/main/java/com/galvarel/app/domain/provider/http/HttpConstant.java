/*
 * Holds a process-wide HTTPS switch, on by default, and turns it into the scheme name given to
 * domains written without one.
 */
package com.galvarel.app.domain.provider.http;

public class HttpConstant {

    private static boolean isHttps = true;

    public static boolean isIsHttps() {
        return isHttps;
    }

    public static void setIsHttps(boolean isHttps) {
        HttpConstant.isHttps = isHttps;
    }

    public static String getProtocol() {
        return isIsHttps() ? "https" : "http";
    }
}
