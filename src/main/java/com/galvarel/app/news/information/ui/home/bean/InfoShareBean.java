/*
 * Carries a single integer id, exposed only through getId.
 */
package com.galvarel.app.news.information.ui.home.bean;

public class InfoShareBean {
    private int id;

    public int getId() {
        return id;
    }
}
