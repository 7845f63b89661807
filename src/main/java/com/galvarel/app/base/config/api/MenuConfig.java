/*
 * Gson model of the menu configuration response; only the entry list and isViewPicture are
 * exposed, with null mapped to an empty list or string.
 */
package com.galvarel.app.base.config.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MenuConfig {

    @SerializedName("isViewPicture")
    private String isViewPicture;
    @SerializedName("content")
    private String content;
    @SerializedName("introduction")
    private String introduction;
    @SerializedName("version")
    private String version;
    @SerializedName("appPath")
    private String appPath;
    @SerializedName("list")
    private List<Menu> list;

    public List<Menu> getList() {
        return defaultList(list);
    }

    private String defaultStr(String v) {
        return v == null ? "" : v;
    }

    /**
     * A null list yields a fresh ArrayList on every call, so additions to it are not kept.
     */
    private List<Menu> defaultList(List<Menu> v) {
        return v == null ? new ArrayList<Menu>() : v;
    }

    public String getIsViewPicture() {
        return defaultStr(isViewPicture);
    }
}
