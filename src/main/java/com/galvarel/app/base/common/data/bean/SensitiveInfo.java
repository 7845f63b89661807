package com.galvarel.app.base.common.data.bean;

/**
 * Text sent to the sensitive-word check.
 */
public class SensitiveInfo {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
