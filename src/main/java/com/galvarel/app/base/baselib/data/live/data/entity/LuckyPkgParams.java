/*
 * Request parameters for a lucky package: room, chat and anchor ids, the int fields mount, num,
 * subType and type, and a package id. Every field has a getter and setter, so a caller fills it
 * field by field.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class LuckyPkgParams {

    private String roomId;
    private String chatId;
    private String anchorId;
    /**
     * Unset ints stay 0 and unset Strings stay null, so a field never set is read back as that
     * default.
     */
    private int mount;
    private int num;
    private int subType;
    private int type;
    private String luckyPkgId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public int getMount() {
        return mount;
    }

    public void setMount(int mount) {
        this.mount = mount;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLuckyPkgId() {
        return luckyPkgId;
    }

    public void setLuckyPkgId(String luckyPkgId) {
        this.luckyPkgId = luckyPkgId;
    }
}
