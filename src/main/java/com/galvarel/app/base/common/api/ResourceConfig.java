/*
 * A resource configuration object filled by Gson; each field is mapped to the JSON key named in
 * its SerializedName annotation. With the implicit no-argument constructor, field initializers run
 * before Gson fills the object, so a key missing from the JSON keeps its default. The four show
 * flags default to true, isShowLiveAd defaults to false and liveAdLink defaults to the empty
 * string. The string fields have no initializers and stay null when absent. toString lists most
 * fields for logging but leaves out videoDomain, and getVideoDomain passes the raw value through
 * DefaultV.stringV rather than returning it directly.
 */
package com.galvarel.app.base.common.api;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

public class ResourceConfig {

    @SerializedName("newsShareDomain")
    private String newsShareDomain;

    @SerializedName("no1VideoWhiteList")
    private String no1VideoWhiteList;
    @SerializedName("no2VideoRequestAddress")
    private String no2VideoRequestAddress;
    @SerializedName("no2VideoAppkey")
    private String no2VideoAppkey;
    @SerializedName("videoDomain")
    private String videoDomain;

    public void setNewsShareDomain(String newsShareDomain) {
        this.newsShareDomain = newsShareDomain;
    }

    public String getNo1VideoWhiteList() {
        return no1VideoWhiteList;
    }

    public String getNo2VideoRequestAddress() {
        return no2VideoRequestAddress;
    }

    public void setNo2VideoRequestAddress(String no2VideoRequestAddress) {
        this.no2VideoRequestAddress = no2VideoRequestAddress;
    }

    public String getNo2VideoAppkey() {
        return no2VideoAppkey;
    }

    public void setNo2VideoAppkey(String no2VideoAppkey) {
        this.no2VideoAppkey = no2VideoAppkey;
    }


    @SerializedName("isShowMatch")
    private boolean isShowMatch = true;
    @SerializedName("isShowAnchorLive")
    private boolean isShowAnchorLive = true;
    @SerializedName("isShowInformation")
    private boolean isShowInformation = true;
    @SerializedName("isShowYouLiao")
    private boolean isShowYouLiao = true;

    /**
     * Unlike the other flags, this one defaults to false, so the live ad shows only when the JSON
     * sets it to true.
     */
    @SerializedName("isShowLiveAd")
    private boolean isShowLiveAd = false;
    @SerializedName("liveAdLink")
    private String liveAdLink="";
    @SerializedName("liveContractQq")
    private String liveContractQq;
    @SerializedName("onlineCustomerServiceQq")
    private String onlineCustomerServiceQq;

    public void setLiveContractQq(String liveContractQq) {
        this.liveContractQq = liveContractQq;
    }

    public void setOnlineCustomerServiceQq(String onlineCustomerServiceQq) {
        this.onlineCustomerServiceQq = onlineCustomerServiceQq;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ResourceConfig{");
        sb.append(", newsShareDomain='").append(newsShareDomain).append('\'');
        sb.append(", no1VideoWhiteList='").append(no1VideoWhiteList).append('\'');
        sb.append(", no2VideoRequestAddress='").append(no2VideoRequestAddress).append('\'');
        sb.append(", no2VideoAppkey='").append(no2VideoAppkey).append('\'');
        sb.append(", liveContractQq='").append(liveContractQq).append('\'');
        sb.append(", onlineCustomerServiceQq='").append(onlineCustomerServiceQq).append('\'');
        sb.append(", isShowMatch=").append(isShowMatch);
        sb.append(", isShowAnchorLive=").append(isShowAnchorLive);
        sb.append(", isShowInformation=").append(isShowInformation);
        sb.append(", isShowYouLiao=").append(isShowYouLiao);
        sb.append(", isShowLiveAd=").append(isShowLiveAd);
        sb.append(", liveAdLink=").append(liveAdLink);
        sb.append('}');
        return sb.toString();
    }

    public String getVideoDomain() {
        return DefaultV.stringV(videoDomain);
    }
}
