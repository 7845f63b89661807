/*
 * Mutable parameter bundle of four strings, tab name, anchor name, anchor id and chat id, each
 * with a getter and setter. It implements Serializable, so it can travel whole through an object
 * stream; every field is null until set.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import java.io.Serializable;

public class VipHomeParam implements Serializable {

    private String tabName;
    private String anchorName;
    private String anchorId;
    private String chatId;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
