package com.galvarel.app.user.entity;

public class CollectionNewsList {
    private String commentCount;
    private String coverPicture;
    private String createdDate;
    private String footprintDate;
    private String id;
    private String imgUrl;
    private String title;

    public String getCommentCount() {
        return commentCount;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getFootprintDate() {
        return footprintDate;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }
}
