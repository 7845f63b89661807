/*
 * Serializable parameters for a material detail screen. id is read through DefaultV.stringV, while
 * the boolean and int fields default to false and 0 when they were never set.
 */
package com.galvarel.app.base.information.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

import java.io.Serializable;

public class MaterialDetailParams implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("isShowVideo")
    private boolean isShowVideo;

    /**
     * The empty constructor leaves every field at its default, to be filled later by setters or by
     * Gson.
     */
    public MaterialDetailParams() {
    }

    /**
     * Sets only id; isShowVideo stays false and fromActivityHasCode stays 0.
     */
    public MaterialDetailParams(String id) {
        this.id = id;
    }

    public String getId() {
        return DefaultV.stringV(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isShowVideo() {
        return isShowVideo;
    }

    public void setShowVideo(boolean showVideo) {
        isShowVideo = showVideo;
    }

    @SerializedName("fromActivityHasCode")
    private int fromActivityHasCode;

    public int getFromActivityHasCode() {
        return fromActivityHasCode;
    }

    public void setFromActivityHasCode(int fromActivityHasCode) {
        this.fromActivityHasCode = fromActivityHasCode;
    }
}
