/*
 * Gson model of one menu entry; both getters return an empty string instead of null when the JSON
 * lacks the field.
 */
package com.galvarel.app.base.config.api;

import com.google.gson.annotations.SerializedName;

public class Menu {

    @SerializedName("id")
    private String id;
    @SerializedName("isView")
    private String isView;

    public String getId() {
        return defaultStr(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsView() {
        return defaultStr(isView);
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }

    private String defaultStr(String v) {
        return v == null ? "" : v;
    }
}
