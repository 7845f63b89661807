/*
 * Parsed share link whose short form is read through getShortUrl, which returns "" instead of
 * null.
 */
package com.galvarel.app.base.information.data;

import com.google.gson.annotations.SerializedName;

public class ShareUrlData {
    @SerializedName("url")
    private String url;
    @SerializedName("shortUrl")
    private String shortUrl;

    public String getShortUrl() {
        return defaultValue(shortUrl);
    }

    private String defaultValue(String value) {
        return value == null ? "" : value;
    }
}
