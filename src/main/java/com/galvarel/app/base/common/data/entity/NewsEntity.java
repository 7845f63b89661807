/*
 * Defines one row of the news cache table. Each row is built from a news id, its read flag and its
 * cache time, and every other column is filled through a setter. Room assigns the row id. The read
 * flag and cache time have no setters, so changing either means building a new entity.
 */
package com.galvarel.app.base.common.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A news item cached in the app database: whether it was read and when it was cached, plus the
 * news fields as listed. Columns are named like the fields.
 */
@Entity
public class NewsEntity {
    /**
     * With autoGenerate, an id of 0 is taken as unset on insert, so an entity made by the
     * constructor gets a fresh key. A non-zero id set before insert is used as the key itself.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Set only through the constructor, since no setter exists; its unit is whatever the caller
     * passes.
     */
    private long cacheTime;
    /**
     * Like cacheTime, fixed at construction; a row is marked read by inserting or replacing it
     * with a new entity.
     */
    private boolean isRead;
    /**
     * The news item's own id, separate from the local key id; nothing in this class makes it
     * unique, so one news id can appear in several rows.
     */
    private String newsId;
    private String title;
    private String imgUrl;
    private String playUrl;
    /**
     * Primitive columns default to 0 or false until their setter runs, so an unset value cannot be
     * told apart from a real zero or false.
     */
    private int status;
    private long userId;
    private int showType;
    private int likeCount;
    private boolean isLike;
    private boolean isFavorites;
    private int mediaType;
    private int pageViews;
    private int commentCount;
    private int commentStatus;
    private String preview;
    private String content;
    private String keywords;
    private String nickName;
    /**
     * Kept as text, so any ordering on this column in SQL is by characters, not by time.
     */
    private String createdDate;
    private String releaseSource;
    private String categoryId;
    private String webShareUrl;
    private String headImgUrl;
    private boolean isAttention;

    /**
     * Room can use this constructor when reading rows because its parameter names match the
     * fields, then sets the other columns through their setters.
     */
    public NewsEntity(String newsId, boolean isRead, long cacheTime) {
        this.newsId = newsId;
        this.isRead = isRead;
        this.cacheTime = cacheTime;
    }

    public int getId() {
        return id;
    }

    /**
     * Used by Room to put the stored key back on entities it reads.
     */
    public void setId(int id) {
        this.id = id;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isRead() {
        return isRead;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean isFavorites() {
        return isFavorites;
    }

    public void setFavorites(boolean isFavorites) {
        this.isFavorites = isFavorites;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getPageViews() {
        return pageViews;
    }

    public void setPageViews(int pageViews) {
        this.pageViews = pageViews;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getReleaseSource() {
        return releaseSource;
    }

    public void setReleaseSource(String releaseSource) {
        this.releaseSource = releaseSource;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    public void setWebShareUrl(String webShareUrl) {
        this.webShareUrl = webShareUrl;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public boolean isAttention() {
        return isAttention;
    }

    /**
     * Only this setter changes the isAttention column; its getter is isAttention().
     */
    public void setAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }
}
