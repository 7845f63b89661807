package com.galvarel.app.base.common.api.bean;

/** A label tab of the information screen that opens a web page. */
public class NewLableBean {
    private String lableName;
    private String url;

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
