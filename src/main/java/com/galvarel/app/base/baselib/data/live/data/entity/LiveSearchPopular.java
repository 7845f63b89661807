/*
 * A single popular search term held as a mutable String.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class LiveSearchPopular {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
