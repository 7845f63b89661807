/*
 * Chat message model used as a multi-type list item: getItemType returns the stored type so the
 * list adapter can choose a row layout per message. Fields hold room, sender, level and content
 * details; setters exist only for id, roomId, fromAccount, msgUid, the history flag and sendTime,
 * and toString prints every field, transient ones included.
 */
package com.galvarel.app.base.common.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description: IM 普通消息内容 <br>
 */
public class CommonMsgBody implements MultiItemEntity {

    private long id;
    private String roomId;
    private String userId;
    private String nickName;
    private String avatarUrl;
    private String content;
    private String level;
    private String levelIcon;
    private String levelColor;
    private int type;

    private String fromAccount;
    /**
     * status, msgUid and isHistoryMsg are transient, so serializers that honor the modifier
     * neither write nor read them.
     */
    private transient int status;

    private transient String msgUid;
    private transient boolean isHistoryMsg;
    private long sendTime;

    public void setId(long id) {
        this.id = id;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setMsgUid(String msgUid) {
        this.msgUid = msgUid;
    }

    public void setHistoryMsg(boolean historyMsg) {
        isHistoryMsg = historyMsg;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public String toString() {
        return "CommonMsgBody{" +
                "id=" + id +
                ", roomId='" + roomId + '\'' +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", content='" + content + '\'' +
                ", level='" + level + '\'' +
                ", levelIcon='" + levelIcon + '\'' +
                ", levelColor='" + levelColor + '\'' +
                ", type=" + type +
                ", fromAccount='" + fromAccount + '\'' +
                ", status=" + status +
                ", msgUid='" + msgUid + '\'' +
                ", isHistoryMsg=" + isHistoryMsg +
                ", sendTime=" + sendTime +
                '}';
    }

    /**
     * Returns type unchanged, so messages with the same type value share one row layout.
     */
    @Override
    public int getItemType() {
        return this.type;
    }
}
