/*
 * Appends a browser marker to a WebView's user agent, at most once per settings object.
 */
package com.galvarel.app.base.baselib.utils;

import android.webkit.WebSettings;

public class WebUtils {


    public static void addAgent(WebSettings settings) {
        if (settings == null) {
            return;
        }
        String ua = settings.getUserAgentString();
        // The contains check means repeated calls do not append the marker again.
        if (ua == null || ua.contains("DQAndroidBrowser")) {
            return;
        }
        ua = ua + "; DQAndroidBrowser";
        settings.setUserAgentString(ua);
    }
}
