/*
 * Plain read-write record of one anchor's id, nickname and head image URL, all Strings; every
 * field has a setter, so callers can build or change instances field by field.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class AnchorHot {

    private String anchorId;
    private String nickName;
    private String headImageUrl;

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }
}
