/*
 * Holds server-side settings parsed by Gson, where each field is filled from the JSON key named in
 * its @SerializedName. The chat, resource, recharge, skin and history getters pass the raw field
 * through DefaultV.stringV. The h5Url, geeTestFourId, ssrUrl and anchorApplyAnchorUrl getters
 * return the field as it is, so they give null when the key is missing.
 */
package com.galvarel.app.base.mission;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

/**
 * description: 获取服务器设置
 */
public class LineServiceData {

    @SerializedName("echatUrl")
    private String echatUrl;

    @SerializedName("echatJumpType")
    private String echatJumpType;

    public String getEchatUrl() {
        return DefaultV.stringV(echatUrl);
    }

    public String getEchatJumpType() {
        return DefaultV.stringV(echatJumpType);
    }

    public String getStaticResourceUrl() {
        return DefaultV.stringV(staticResourceUrl);
    }

    @SerializedName("staticResourceUrl")
    private String staticResourceUrl;

    @SerializedName("isRechargeEntrance")
    private String isRechargeEntrance;

    public String getIsRechargeEntrance() {
        return DefaultV.stringV(isRechargeEntrance);
    }


    @SerializedName("skinSwitch")
     private String skinSwitch;

    public String getSkinSwitch() {
        return DefaultV.stringV(skinSwitch);
    }
    /**
     * A primitive boolean, so a missing or null key leaves it false rather than null.
     */
    @SerializedName("weightFlag")
    private boolean weightFlag;

    public boolean isWeightFlag() {
        return weightFlag;
    }

    @SerializedName("historyFlag")
    private String historyFlag;

    public String getHistoryFlag() {
        return DefaultV.stringV(historyFlag);
    }

    @SerializedName("h5Url")
    private String h5Url;

    /**
     * Unlike the getters above, this does not go through DefaultV, so callers must handle null.
     */
    public String getH5Url() {
        return h5Url;
    }

    @SerializedName("geeTestFourId")
    private String geeTestFourId;

    public String getGeeTestFourId() {
        return geeTestFourId;
    }

    @SerializedName("ssrUrl")
    private String ssrUrl;

    public String getSsrUrl() {
        return ssrUrl;
    }

    @SerializedName("anchorApplyAnchorUrl")
    private String anchorApplyAnchorUrl;
    public String getAnchorApplyAnchorUrl() {
        return anchorApplyAnchorUrl;
    }
}
