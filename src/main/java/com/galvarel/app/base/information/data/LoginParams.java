/*
 * Serializable pair of login parameters. The setters store values exactly as given, and the
 * getters pass the stored value through DefaultV.stringV.
 */
package com.galvarel.app.base.information.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

import java.io.Serializable;

public class LoginParams implements Serializable {
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("channelType")
    private String channelType;

    public String getAnchorId() {
        return DefaultV.stringV(anchorId);
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getChannelType() {
        return DefaultV.stringV(channelType);
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
