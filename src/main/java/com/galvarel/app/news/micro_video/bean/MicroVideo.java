/*
 * Holds one micro video entry as parsed from JSON by Gson, with each field bound to the key of the
 * same name. Its getters turn an absent string into an empty string and an absent user into an
 * empty MicroVideoUser, so list and player code can read fields without null checks. Counts are
 * kept as strings. Only the like flag, favorite flag, like count, comment count and share count
 * can be changed after parsing, so the UI can update them in place.
 */
package com.galvarel.app.news.micro_video.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MicroVideo implements MultiItemEntity, Serializable {

    @SerializedName("commentCount")
    private String commentCount;

    @SerializedName("coverPicture")
    private String coverPicture;

    @SerializedName("deleted")
    private boolean deleted;

    /**
     * Read through getHigh together with width; both stay 0 when the JSON omits them.
     */
    @SerializedName("high")
    private int high;

    @SerializedName("id")
    private String id;

    @SerializedName("isFavorite")
    private boolean isFavorite;

    @SerializedName("isLike")
    private boolean isLike;

    @SerializedName("likeCount")
    private String likeCount;

    @SerializedName("pageViews")
    private String pageViews;

    @SerializedName("playUrl")
    private String playUrl;

    @SerializedName("sharesCount")
    private String sharesCount;

    @SerializedName("title")
    private String title;

    @SerializedName("user")
    private MicroVideoUser user;

    @SerializedName("userId")
    private String userId;

    @SerializedName("webShareUrl")
    private String webShareUrl;

    @SerializedName("width")
    private int width;

    public String getTitle() {
        return defaultValue(title);
    }

    public String getCoverPicture() {
        return defaultValue(coverPicture);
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
     * Shared by every String getter here: null becomes an empty string, and any other value is
     * returned unchanged.
     */
    private String defaultValue(String source) {
        return source == null ? "" : source;
    }

    /**
     * Every instance reports type 0, so a multi-type adapter treats all entries as a single view
     * type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String getPlayUrl() {
        return defaultValue(playUrl);
    }

    public int getHigh() {
        return high;
    }

    public int getWidth() {
        return width;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        this.isLike = like;
    }

    public String getWebShareUrl() {
        return defaultValue(webShareUrl);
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

    public boolean isFavorite() {
        return this.isFavorite;
    }

    public void setFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }

    /**
     * When no user was parsed, a new empty MicroVideoUser is built on each call and not stored, so
     * a change made to it, such as its attention status, is gone on the next call.
     */
    public MicroVideoUser getUser() {
        return user == null ? new MicroVideoUser() : user;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String getId() {
        return defaultValue(id);
    }

    public String getPageViews() {
        return defaultValue(pageViews);
    }
}
