package com.galvarel.app.news.information.ui.community.data;

public class CommunityBlockData {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
    }
}
