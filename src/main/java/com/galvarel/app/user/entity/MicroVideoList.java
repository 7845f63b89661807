/*
 * Represents one short video entry as parsed by Gson, with its dimensions, counts, play and share
 * URLs and the posting user. It acts as a MultiItemEntity whose layout type comes from itemType.
 * String getters return "" for null through defaultValue, and getUser returns an empty
 * MicroVideoUser when none was parsed, so callers can chain calls without null checks.
 */
package com.galvarel.app.user.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class MicroVideoList implements MultiItemEntity {

    /**
     * 标题
     */
    @SerializedName("title")
    private String title;

    /**
     * Counts such as comments, likes, shares and views are kept as strings exactly as received, so
     * any arithmetic needs parsing by the caller.
     */
    @SerializedName("commentCount")
    private String commentCount;

    /**
     * Height and width read 0 when absent, so any ratio computed from them must guard against
     * division by zero.
     */
    @SerializedName("high")
    private int high;

    @SerializedName("width")
    private int width;

    @SerializedName("coverPicture")
    private String coverPicture;

    @SerializedName("likeCount")
    private String likeCount;

    @SerializedName("id")
    private String id;

    @SerializedName("sharesCount")
    private String sharesCount;

    @SerializedName("pageViews")
    private String pageViews;

    @SerializedName("deleted")
    private boolean deleted;

    @SerializedName("playUrl")
    private String playUrl;

    @SerializedName("userId")
    private String userId;

    @SerializedName("user")
    private MicroVideoUser user;

    @SerializedName("isLike")
    private boolean isLike;

    @SerializedName("isFavorite")
    private boolean isFavorite;

    @SerializedName("webShareUrl")
    private String webShareUrl;

    /**
     * Has no SerializedName but is not transient, so Gson still reads and writes it under the key
     * itemType. It stays 0 until it is set from JSON or by setItemType.
     */
    int itemType;

    public String getTitle() {
        return defaultValue(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPicture() {
        return defaultValue(coverPicture);
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    public String getLikeCount() {
        return defaultValue(likeCount);
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return defaultValue(commentCount);
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Null becomes the empty string; every other value passes through unchanged.
     */
    private String defaultValue(String v) {
        if (v == null) {
            return "";
        }
        return v;
    }

    /**
     * An explicit no-arg constructor that Gson can use to create instances before filling their
     * fields.
     */
    public MicroVideoList() {
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPlayUrl() {
        return defaultValue(playUrl);
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getWebShareUrl() {
        return defaultValue(webShareUrl);
    }

    public void setWebShareUrl(String webShareUrl) {
        this.webShareUrl = webShareUrl;
    }

    public String getSharesCount() {
        return defaultValue(sharesCount);
    }

    public void setSharesCount(String sharesCount) {
        this.sharesCount = sharesCount;
    }

    public String getUserId() {
        return defaultValue(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * The fallback user is created fresh on every call and never stored, so changes made to it are
     * lost; call setUser to attach a user.
     */
    public MicroVideoUser getUser() {
        if (user == null) {
            return new MicroVideoUser();
        }
        return user;
    }

    public void setUser(MicroVideoUser user) {
        this.user = user;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getId() {
        return defaultValue(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPageViews() {
        return defaultValue(pageViews);
    }

    public void setPageViews(String pageViews) {
        this.pageViews = pageViews;
    }

}
