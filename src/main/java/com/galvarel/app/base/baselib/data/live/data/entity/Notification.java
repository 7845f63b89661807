/*
 * Read-only title, content and numeric id of one notification; the id is a long and is 0 when
 * never set.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class Notification {

    private String title;
    private String content;
    private long id;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }
}
