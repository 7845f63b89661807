/*
 * Holds a notice's text value, a redirect URL and a browser type, all strings readable only
 * through getters.
 */
package com.galvarel.app.base.baselib.data.live;

public class NoticeBean {

    private String value;
    private String redirectUrl;
    private String browserType;

    public String getValue() {
        return value;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getBrowserType() {
        return browserType;
    }
}
