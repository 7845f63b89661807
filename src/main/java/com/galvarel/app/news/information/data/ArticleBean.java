/*
 * Article card data: image URL, title, media type and like count. Only likeCount and like have
 * setters, so the like state can be changed locally. like has no getter here.
 */
package com.galvarel.app.news.information.data;

public class ArticleBean {
    private String imgUrl;
    private int likeCount;
    private int mediaType;
    private String title;
    private boolean like;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getTitle() {
        return title;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
