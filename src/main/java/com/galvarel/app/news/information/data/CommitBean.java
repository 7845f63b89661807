/*
 * Comment model that may link to a parent of the same type through setParent. Only like,
 * likeCount, sonNum, headImgUrl, parent and itemType can be changed after parsing. Everything else
 * is read-only.
 */
package com.galvarel.app.news.information.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A news comment; passed whole to the thread screen ("COMMENT"). Lists show it as a comment row
 * (type 1) unless set otherwise.
 */
public class CommitBean implements MultiItemEntity, Serializable {
    private int itemType = 1;
    private String content;
    private String createdTime;
    private String headImgUrl;
    /**
     * id is an int while newsId, replyId and userId are strings, so comparing them needs a
     * conversion.
     */
    private int id;
    /**
     * Up to three image URLs in fixed fields, any of which may be null.
     */
    private String imgUrl1;
    private String imgUrl2;
    private String imgUrl3;
    private int likeCount;
    private String newsId;
    private String nickName;
    private String replyId;
    /**
     * Has a setter, so the shown child-comment count can be changed without reloading the comment.
     */
    private int sonNum;
    private String userId;
    private String videoCoverUrl;
    private String videoUrl;
    private boolean like;
    /**
     * Write-only here. Because it is a CommitBean, serializing a comment also serializes its whole
     * parent chain.
     */
    private CommitBean parent;

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public String getImgUrl3() {
        return imgUrl3;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReplyId() {
        return replyId;
    }

    public int getSonNum() {
        return sonNum;
    }

    public void setSonNum(int sonNum) {
        this.sonNum = sonNum;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setParent(CommitBean parent) {
        this.parent = parent;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
