/*
 * Holds one banner entry parsed from JSON by Gson, as a BannerInfo subtype, so code typed against
 * BannerInfo can read its image from the "img" key. Most string getters pass their field through
 * DefaultV.stringV instead of returning it directly. The transit, appEntranceImg and position
 * getters, and the nested lucky box group, are returned exactly as stored. Setters store values
 * unchanged, so any normalising happens only on read.
 */
package com.galvarel.app.base.baselib.data.live;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyBoxGroup;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.material.entity.BannerInfo;

public class CommonBannerInfo extends BannerInfo {

    /**
     * Backs the inherited image accessors: the JSON key is "img", and getImgUrl/setImgUrl read and
     * write this field.
     */
    @SerializedName("img")
    private String img;
    @SerializedName("link")
    private String link;
    @SerializedName("sorted")
    private String sorted;// 排序
    @SerializedName("relateType")
    private String relateType;
    @SerializedName("sportType")
    private String sportType;
    @SerializedName("mediaType")
    private String mediaType;
    @SerializedName("client")
    private String client;
    @SerializedName("title")
    private String title;
    @SerializedName("redirectType")
    private String redirectType;
    /**
     * Stays false when the JSON has no such key, because Gson builds the object through its
     * implicit no-arg constructor, which runs this initializer.
     */
    @SerializedName("isShowWebViewRightView")
    private boolean isShowWebViewRightView = false;
    @SerializedName("transit")
    private String transit;
    @SerializedName("appEntranceImg")
    private String appEntranceImg;
    @SerializedName("position")
    private String position;
    /**
     * Nested JSON object that Gson turns into a LuckyBoxGroup; it is null when the key is absent,
     * and the getter does not replace it.
     */
    @SerializedName("luckyBoxGroup")
    private LuckyBoxGroup  luckyBoxGroup;


    public void setLuckyBoxGroup(LuckyBoxGroup luckyBoxGroup) {
        this.luckyBoxGroup = luckyBoxGroup;
    }

    public LuckyBoxGroup getLuckyBoxGroup() {
        return luckyBoxGroup;
    }

    public boolean isShowWebViewRightView() {
        return isShowWebViewRightView;
    }

    public void setShowWebViewRightView(boolean showWebViewRightView) {
        isShowWebViewRightView = showWebViewRightView;
    }

    public String getAppEntranceImg() {
        return appEntranceImg;
    }

    public void setAppEntranceImg(String appEntranceImg) {
        this.appEntranceImg = appEntranceImg;
    }

    /**
     * Returned raw, unlike the DefaultV-wrapped getters, so callers must handle null when the key
     * was missing.
     */
    public String getTransit() {
        return transit;
    }

    public void setTransit(String transit) {
        this.transit = transit;
    }

    /**
     * Also returned raw, so it can be null, the same as transit and appEntranceImg.
     */
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Overrides BannerInfo so that any code working with the base type gets the "img" value,
     * passed through DefaultV.stringV.
     */
    @Override
    public String getImgUrl() {
        return DefaultV.stringV(img);
    }

    @Override
    public void setImgUrl(String imgUrl) {
        this.img = imgUrl;
    }

    /**
     * Reads go through DefaultV.stringV, and so do the getters that follow; the matching setters
     * keep the raw value.
     */
    public String getLink() {
        return DefaultV.stringV(link);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSorted() {
        return DefaultV.stringV(sorted);
    }

    public void setSorted(String sorted) {
        this.sorted = sorted;
    }

    public String getRelateType() {
        return DefaultV.stringV(relateType);
    }

    public void setRelateType(String relateType) {
        this.relateType = relateType;
    }

    public String getSportType() {
        return DefaultV.stringV(sportType);
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getMediaType() {
        return DefaultV.stringV(mediaType);
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getClient() {
        return DefaultV.stringV(client);
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getTitle() {
        return DefaultV.stringV(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRedirectType() {
        return DefaultV.stringV(redirectType);
    }

    public void setRedirectType(String redirectType) {
        this.redirectType = redirectType;
    }
}
