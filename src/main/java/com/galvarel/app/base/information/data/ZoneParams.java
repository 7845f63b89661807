/*
 * Serializable parameter holder with a user id, a sort index and a parent hash code, each mapped
 * to a JSON key through Gson annotations. Every setter returns the same object, so calls can be
 * chained, and subclasses can use defaultValue to turn a null string into an empty one.
 */
package com.galvarel.app.base.information.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 基本参数
 */
public class ZoneParams implements Serializable {
    @SerializedName("userId")
    protected String userId;

    /**
     * 排序
     */
    @SerializedName("index")
    protected int index;
    @SerializedName("parentHashCode")
    protected int parentHashCode;

    public String getUserId() {
        return userId;
    }

    public ZoneParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public ZoneParams setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getParentHashCode() {
        return parentHashCode;
    }

    public ZoneParams setParentHashCode(int parentHashCode) {
        this.parentHashCode = parentHashCode;
        return this;
    }

    /**
     * Returns the string unchanged, or an empty string when it is null, so callers never get null
     * back.
     */
    protected String defaultValue(String data) {
        if (data == null) {
            return "";
        } else {
            return data;
        }
    }
}
