/*
 * Carries a user's profile as parsed data. Most counts are kept as strings and passed on as given.
 * commentCount and postCount are ints with setters, so a screen can change them locally. attention
 * and userId can also be set; every other field has only a getter.
 */
package com.galvarel.app.base.information.data;

import java.io.Serializable;

/** A user's public profile: counts of posts, fans and follows, and roles (anchor, author, editor). */
public class PersonalInfo implements Serializable {
    private boolean anchor;
    private String anchorId;
    private String articleCount;
    /**
     * The only boolean with a setter, so its value can change after parsing without building a new
     * profile.
     */
    private boolean attention;
    private boolean author;
    private String commentAndReplyCount;
    /**
     * Unlike the string counts, commentCount and postCount are ints, so they default to 0 when
     * absent and can be changed through their setters.
     */
    private int commentCount;
    private String dynamicCount;
    private String fansCount;
    private String favoriteCount;
    private String focusCount;
    private String footprintCount;
    private String headImgUrl;
    /**
     * id and userId are separate fields, and only userId has a setter.
     */
    private String id;
    private String informationCount;
    /**
     * isEditor, isNewsAdmin and isProphecyAuthor are ints rather than booleans and have no
     * setters; this class does not fix what each value means.
     */
    private int isEditor;
    private int isNewsAdmin;
    private int isProphecyAuthor;
    private String newsCommentCount;
    private String newsFavoriteCount;
    private String newsFootprintCount;
    private String nickname;
    private String nobiliyImg;
    private int postCount;
    private String userId;
    private String videoCount;
    private String wealthLevelImg;

    public boolean isAnchor() { return anchor; }
    public String getAnchorId() { return anchorId; }
    public String getArticleCount() { return articleCount; }
    public boolean isAttention() { return attention; }
    public void setAttention(boolean attention) { this.attention = attention; }
    public boolean isAuthor() { return author; }
    public String getCommentAndReplyCount() { return commentAndReplyCount; }
    public int getCommentCount() { return commentCount; }
    public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
    public String getDynamicCount() { return dynamicCount; }
    public String getFansCount() { return fansCount; }
    public String getFavoriteCount() { return favoriteCount; }
    public String getFocusCount() { return focusCount; }
    public String getFootprintCount() { return footprintCount; }
    public String getHeadImgUrl() { return headImgUrl; }
    public String getId() { return id; }
    public String getInformationCount() { return informationCount; }
    public int getIsEditor() { return isEditor; }
    public int getIsNewsAdmin() { return isNewsAdmin; }
    public int getIsProphecyAuthor() { return isProphecyAuthor; }
    public String getNewsCommentCount() { return newsCommentCount; }
    public String getNewsFavoriteCount() { return newsFavoriteCount; }
    public String getNewsFootprintCount() { return newsFootprintCount; }
    public String getNickname() { return nickname; }
    public String getNobiliyImg() { return nobiliyImg; }
    public int getPostCount() { return postCount; }
    public void setPostCount(int postCount) { this.postCount = postCount; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getVideoCount() { return videoCount; }
    public String getWealthLevelImg() { return wealthLevelImg; }
}
