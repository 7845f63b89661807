/*
 * Holds one hot search term read from JSON; getName hands the name back through DefaultV.stringV
 * instead of returning the raw field.
 */
package com.galvarel.app.base.baselib.api.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

/**
 * @Description 热门搜索词
 */
public class HotSearch {

    @SerializedName("name")
    private String name;

    public HotSearch(String name) {
        this.name = name;
    }

    public String getName() {
        return DefaultV.stringV(name);
    }

    public void setName(String name) {
        this.name = name;
    }
}
