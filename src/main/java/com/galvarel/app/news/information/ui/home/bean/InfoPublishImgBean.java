/*
 * Holds one image's uri string, read through its only getter.
 */
package com.galvarel.app.news.information.ui.home.bean;

public class InfoPublishImgBean {
    private String uri;

    public String getUri() {
        return uri;
    }
}
