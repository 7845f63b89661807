package com.galvarel.app.news.information.ui.community.bean;

public class AuthorBeanList {

    public static class ListBean {
    }
}
