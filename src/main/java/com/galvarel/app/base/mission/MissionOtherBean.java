/*
 * Gson-mapped response with url and shortUrl fields, of which only shortUrl has a getter.
 */
package com.galvarel.app.base.mission;

import com.google.gson.annotations.SerializedName;

public class MissionOtherBean {

    @SerializedName("url")
    private String url;
    @SerializedName("shortUrl")
    private String shortUrl;

    public String getShortUrl() {
        return shortUrl;
    }
}
