/*
 * Serializable holder for one system message, its content and creation date string, readable only.
 */
package com.galvarel.app.user.data;

import java.io.Serializable;

public class MySystemMessageInfo implements Serializable {
    private String content;
    private String createdDate;

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
