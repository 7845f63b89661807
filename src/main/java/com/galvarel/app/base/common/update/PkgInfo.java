/*
 * Holds one package record mapped from JSON by Gson, with setters for building one in code. It can
 * also be written with Java serialization. Every getter except getOfficialUrl passes its field
 * through defaultValue, so callers get an empty string instead of null. getOfficialUrl returns the
 * raw field and may return null.
 */
package com.galvarel.app.base.common.update;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PkgInfo implements Serializable {
    @SerializedName("msg")
    private String msg;

    @SerializedName("path")
    private String path;

    @SerializedName("status")
    private String status;

    @SerializedName("officialUrl")
    private String officialUrl;

    @SerializedName("version")
    private String version;

    @SerializedName("channel")
    private String channel;

    public String getMsg() {
        return defaultValue(msg);
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    public String getPath() {
        return defaultValue(path);
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public String getStatus() {
        return defaultValue(status);
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

    public void setOfficialUrl(final String officialUrl) {
        this.officialUrl = officialUrl;
    }

    public String getVersion() {
        return defaultValue(version);
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    /**
     * Turns a null field into "", so a missing "version" key reads as "" and not null; a non-null
     * value is returned unchanged.
     */
    private String defaultValue(String origin) {
        return origin == null ? "" : origin;
    }

    public String getChannel() {
        return defaultValue(channel);
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }
}
