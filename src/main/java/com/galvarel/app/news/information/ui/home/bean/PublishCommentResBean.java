package com.galvarel.app.news.information.ui.home.bean;

public class PublishCommentResBean {
    private String commentType;
    private String content;
    private String createdDate;
    private int id;
    private int likeCount;
    private String mainCommentId;
    private String newsId;
    private String nickName;
    private String parent;
    private String replyId;
    private String userId;

    public String getCommentType() {
        return commentType;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getId() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getMainCommentId() {
        return mainCommentId;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getParent() {
        return parent;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getUserId() {
        return userId;
    }
}
