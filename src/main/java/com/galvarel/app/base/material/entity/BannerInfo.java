/*
 * Base for banner items: subclasses own the image URL, while a fallback drawable resource id is
 * stored here and can be read from JSON.
 */
package com.galvarel.app.base.material.entity;

import com.google.gson.annotations.SerializedName;

public abstract class BannerInfo {


    @SerializedName(value = "defaultResId")
    protected int defaultResId;

    public abstract void setImgUrl(String url);

    public abstract String getImgUrl();

    public int getDefaultResId() {
        return defaultResId;
    }

    public void setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
    }
}
