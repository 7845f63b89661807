/*
 * Holds an update-check response mapped by Gson: an official URL and two PkgInfo records, under
 * the keys "info" and "latest". It has no setters.
 */
package com.galvarel.app.base.common.update;

import com.google.gson.annotations.SerializedName;

public class CheckInfo {
    @SerializedName("officialUrl")
    private String officialUrl;
    @SerializedName("info")
    private PkgInfo info;
    @SerializedName("latest")
    private PkgInfo latest;

    public String getOfficialUrl() {
        return officialUrl;
    }

    public PkgInfo getInfo() {
        return info;
    }

    public PkgInfo getLatest() {
        return latest;
    }
}
