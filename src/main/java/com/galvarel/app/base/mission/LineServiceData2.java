/*
 * Gson model for a second set of server switches and labels, using boxed Boolean and Integer
 * fields. A missing key therefore reads as null, not as false or zero. Only some fields have
 * getters.
 */
package com.galvarel.app.base.mission;

import com.google.gson.annotations.SerializedName;

public class LineServiceData2 {
    @SerializedName("showVideo")
    private Boolean showVideo;

    @SerializedName("showLive")
    private Boolean showLive;

    /**
     * Returns the boxed value unchanged. Callers that unbox it straight into a boolean throw
     * NullPointerException when the key was absent.
     */
    public Boolean getShowLiveCover() {
        return showLiveCover;
    }

    @SerializedName("showLiveCover")
    private Boolean showLiveCover;

    @SerializedName("id")
    private Integer id;

    @SerializedName("showAnimation")
    private Boolean showAnimation;

    @SerializedName("activeUserSwitch")
    private Boolean activeUserSwitch;

    @SerializedName("riskFlag")
    private Boolean riskFlag;

    public Boolean getRiskFlag() {
        return riskFlag;
    }

    public Boolean getActiveUserSwitch() {
        return activeUserSwitch;
    }

    @SerializedName("anchorNum")
    private Integer anchorNum;

    @SerializedName("leagueNum")
    private Integer leagueNum;

    public String getMarkLogo() {
        return markLogo;
    }

    @SerializedName("markLogo")
    private String markLogo;

    @SerializedName("channel")
    private String channel;

    public String getChannel() {
        return channel;
    }

    public Integer getClientType() {
        return clientType;
    }

    @SerializedName("clientType")
    private Integer clientType;

    @SerializedName("lableIds")
    private String lableIds;

    @SerializedName("lableNames")
    private String lableNames;

    @SerializedName("version")
    private String version;

    public String getEchatUrl() {
        return echatUrl;
    }

    @SerializedName("echatUrl")
    private String echatUrl;

    @SerializedName("isShowOdds")
    private Integer isShowOdds;

    /**
     * The only primitive field here, so it defaults to false when absent, unlike the null that the
     * boxed fields get.
     */
    @SerializedName("showRecharge")
    private boolean showRecharge;

    public String getVersion() {
        return version;
    }
}
