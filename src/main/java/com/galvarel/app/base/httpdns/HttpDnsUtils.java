package com.galvarel.app.base.httpdns;

import android.app.Application;

/**
 * Start-up of HTTP DNS (after the privacy agreement). No HTTP-DNS SDK is part of this build, so
 * lookups stay with the system resolver (see OkHttpDns).
 */
public class HttpDnsUtils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static boolean isInit() {
        return app != null;
    }
}
