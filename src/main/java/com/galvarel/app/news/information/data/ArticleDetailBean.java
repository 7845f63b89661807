package com.galvarel.app.news.information.data;

public class ArticleDetailBean {
    private int news;

    public int getNews() {
        return news;
    }
}
