/*
 * Label record that Gson deserializes and that is Serializable. Getters expose type, referId,
 * lable, picUrl and sportType, while id and newId appear only in toString.
 */
package com.galvarel.app.news.information.ui.home.bean;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

import java.io.Serializable;

public class IndexLableDetailBean implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("newId")
    private String newId;
    /**
     * type is numeric here, whereas sportType is a string; an absent type key leaves 0.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("referId")
    private String referId;
    @SerializedName("lable")
    private String lable;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("sportType")
    private String sportType;

    public int getType() {
        return type;
    }

    public String getReferId() {
        return referId;
    }

    public String getLable() {
        return lable;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Unlike the other getters, this one passes the stored sportType through DefaultV.stringV
     * before returning it.
     */
    public String getSportType() {
        return DefaultV.stringV(sportType);
    }

    /**
     * Prints the raw fields rather than the getters, so sportType shows exactly as stored,
     * including null.
     */
    @Override
    public String toString() {
        return "IndexLableDetailBean{" +
                "id='" + id + '\'' +
                ", newId='" + newId + '\'' +
                ", type=" + type +
                ", referId='" + referId + '\'' +
                ", lable='" + lable + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", sportType='" + sportType + '\'' +
                '}';
    }
}
