package com.galvarel.app.news.information.data;

import com.galvarel.app.base.information.data.InfoNews;
import com.google.gson.annotations.SerializedName;

/**
 * The detail of a news item: the item itself and whether it may be commented (1 open).
 */
public class ArticleDetailBean {
    @SerializedName("news")
    private InfoNews news;
    @SerializedName("commentStatus")
    private int commentStatus = 1;

    public InfoNews getNews() {
        return news;
    }

    public int getCommentStatus() {
        return commentStatus;
    }
}
