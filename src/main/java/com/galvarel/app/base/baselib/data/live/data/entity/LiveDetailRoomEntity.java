/*
 * Read-only playback data for a room: animation and play addresses, chat id, title, show flag,
 * record id and status.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class LiveDetailRoomEntity {

    private String animUrl;
    private String chatId;
    private int isShow;
    private String playAddr;
    private String liveTitle;
    /**
     * A boxed Integer that can be null; unboxing a null into an int throws NullPointerException.
     */
    private Integer roomRecordId;
    private int status;

    public String getAnimUrl() {
        return animUrl;
    }

    public String getChatId() {
        return chatId;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getPlayAddr() {
        return playAddr;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public Integer getRoomRecordId() {
        return roomRecordId;
    }

    public int getStatus() {
        return status;
    }
}
