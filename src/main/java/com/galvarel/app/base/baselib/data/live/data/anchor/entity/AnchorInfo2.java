/*
 * Holds one anchor attached to a match: ids, room status, avatar, title, record image and id,
 * league id, nickname, description and hot value, plus a recordAddr of the nested RecordAddrBean
 * type. MatchInfo carries a list of these. Every field is read-only here; leagueId defaults to 0
 * and the other fields to null when unset.
 */
package com.galvarel.app.base.baselib.data.live.data.anchor.entity;

import com.galvarel.app.base.anchor.AnchorRecordBean;

public class AnchorInfo2 {

    private String anchorId;
    private String roomStatus;
    private String headImageUrl;
    /**
     * Reuses the nested type from AnchorRecordBean, so any change to that class changes the shape
     * of this field as well.
     */
    private AnchorRecordBean.RecordAddrBean recordAddr;
    private String userId;
    private String title;
    private String recordImg;
    private String roomRecordId;
    private int leagueId;
    private String nickname;
    private String systemDesc;
    private String anchorHot;

    public String getAnchorId() {
        return anchorId;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public AnchorRecordBean.RecordAddrBean getRecordAddr() {
        return recordAddr;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getRecordImg() {
        return recordImg;
    }

    public String getRoomRecordId() {
        return roomRecordId;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSystemDesc() {
        return systemDesc;
    }

    public String getAnchorHot() {
        return anchorHot;
    }
}
