/*
 * A mutable holder for everything a share sheet needs. Title, text, imageUrl, siteUrl and urlType
 * are set only by the constructors. url, id, type and the flags can be changed afterwards.
 * ShareProvider joins title, text and url into the shared text. MicroVideoShareDialog reads
 * statistics, type and id for the share count.
 */
package com.galvarel.app.base.common.sharesdk;

/**
 * What a share dialog shares: title, link (url), text, image and site url; id and urlType name the
 * shared item for the short-link and share-count requests. The *Status flags choose the extra
 * entries the topic/live share dialog offers.
 */
public class ShareSdkParamBean {
    private String title;
    private String url;
    private String text;
    private String imageUrl;
    private String siteUrl;
    private String id;
    private String urlType;
    /**
     * Sent as a decimal string as the share-count type when statistics is true; it is 0 until
     * setType is called.
     */
    private int type;
    /**
     * When true, a successful platform share in MicroVideoShareDialog reports type and id to
     * StatisticShareNumManager.
     */
    private boolean statistics;
    /**
     * The five status flags all default to false, so a bean that is not configured offers none of
     * their extra entries.
     */
    private boolean selfStatus;
    private boolean adminStatus;
    private boolean copyStatus;
    private boolean douWordStatus;
    private boolean qrCodeStatus;
    private String shareContent;
    private String shareUrl;

    /**
     * Leaves id and urlType null, type 0 and every flag false.
     */
    public ShareSdkParamBean(String title, String url, String text, String imageUrl, String siteUrl) {
        this.title = title;
        this.url = url;
        this.text = text;
        this.imageUrl = imageUrl;
        this.siteUrl = siteUrl;
    }

    /**
     * Adds the item's id and urlType on top of the five-argument constructor.
     */
    public ShareSdkParamBean(String title, String url, String text, String imageUrl, String siteUrl, String id, String urlType) {
        this(title, url, text, imageUrl, siteUrl);
        this.id = id;
        this.urlType = urlType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * url is appended last, after title and text, in the text that ShareProvider sends.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrlType() {
        return urlType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isStatistics() {
        return statistics;
    }

    public void setStatistics(boolean statistics) {
        this.statistics = statistics;
    }

    public boolean isSelfStatus() {
        return selfStatus;
    }

    public void setSelfStatus(boolean selfStatus) {
        this.selfStatus = selfStatus;
    }

    public boolean isAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(boolean adminStatus) {
        this.adminStatus = adminStatus;
    }

    public boolean isCopyStatus() {
        return copyStatus;
    }

    public void setCopyStatus(boolean copyStatus) {
        this.copyStatus = copyStatus;
    }

    public boolean isDouWordStatus() {
        return douWordStatus;
    }

    public void setDouWordStatus(boolean douWordStatus) {
        this.douWordStatus = douWordStatus;
    }

    public boolean isQrCodeStatus() {
        return qrCodeStatus;
    }

    public void setQrCodeStatus(boolean qrCodeStatus) {
        this.qrCodeStatus = qrCodeStatus;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
