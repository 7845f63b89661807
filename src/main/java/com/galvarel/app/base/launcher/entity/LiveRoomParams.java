/*
 * Carries the data needed to open one live room, including room, anchor, chat and match ids,
 * display text and image urls, and a few sizes and flags, as a bean Gson can map by its
 * @SerializedName keys and Java serialization can write whole. Most String getters pass the stored
 * value through DefaultV.stringV rather than returning the field directly, while getStb and
 * getShowImType return the raw field. Numeric and boolean fields keep Java defaults (0, false)
 * unless set. No field depends on another, so the setters can be called in any order.
 */
package com.galvarel.app.base.launcher.entity;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

import java.io.Serializable;

public class LiveRoomParams implements Serializable {

    @SerializedName("roomId")
    private String roomId;//房间id


    @SerializedName("anchorUserId")
    private String anchorUserId;//anchorUserId

    @SerializedName("anchorId")
    private String anchorId;//anchorId

    @SerializedName("chatId")
    private String chatId;

    @SerializedName("anchorHot")
    private String anchorHot;//anchor_hot


    @SerializedName("anchorName")
    private String anchorName;//名字

    @SerializedName("anchorHeadUrl")
    private String anchorHeadUrl;//头像url

    @SerializedName("anchorLevelUrl")
    private String anchorLevelUrl;//等级url

    @SerializedName("roomRecordId")//流水Id
    private String roomRecordId;
    /**
     * The class has only the implicit no-arg constructor, so Gson runs this initializer before
     * filling fields, and a JSON without the key leaves false.
     */
    @SerializedName("isFromFloatWindow")
    private boolean isFromFloatWindow = false;

    @SerializedName("randomUserId")
    private int randomUserId;// 随机id

    /**
     * Starts as "" so getStb returns "" when nothing supplied it; getStb does not wrap the field,
     * so setStb(null) makes it return null.
     */
    @SerializedName("stb")
    private String stb = "";

    @SerializedName("isTest")
    private boolean isTest;

    @SerializedName("showImType")
    private String showImType;

    @SerializedName("liveUUID")
    private int liveUUID;

    @SerializedName("roomNotice")
    private String roomNotice;

    @SerializedName("matchId")
    private String matchId;

    @SerializedName("title")
    private String title;

    @SerializedName("screenWidth")
    private int screenWidth;

    @SerializedName("videoHeight")
    private int videoHeight;

    public String getStb() {
        return stb;
    }

    public void setStb(String stb) {
        this.stb = stb;
    }

    public String getRoomId() {
        return DefaultV.stringV(roomId);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAnchorUserId() {
        return DefaultV.stringV(anchorUserId);
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public String getAnchorId() {
        return DefaultV.stringV(anchorId);
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getChatId() {
        return DefaultV.stringV(chatId);
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getAnchorHot() {
        return DefaultV.stringV(anchorHot);
    }

    public void setAnchorHot(String anchorHot) {
        this.anchorHot = anchorHot;
    }

    public String getAnchorName() {
        return DefaultV.stringV(anchorName);
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorHeadUrl() {
        return DefaultV.stringV(anchorHeadUrl);
    }

    public void setAnchorHeadUrl(String anchorHeadUrl) {
        this.anchorHeadUrl = anchorHeadUrl;
    }

    public String getAnchorLevelUrl() {
        return DefaultV.stringV(anchorLevelUrl);
    }

    public void setAnchorLevelUrl(String anchorLevelUrl) {
        this.anchorLevelUrl = anchorLevelUrl;
    }

    public String getRoomRecordId() {
        return DefaultV.stringV(roomRecordId);
    }

    public void setRoomRecordId(String roomRecordId) {
        this.roomRecordId = roomRecordId;
    }

    /**
     * The accessor pair is isTest/setTest, but the JSON key remains "isTest" from the field
     * annotation.
     */
    public boolean isTest() {
        return isTest;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    /**
     * Returned unwrapped, unlike the id and text getters around it, so this can be null when never
     * set.
     */
    public String getShowImType() {
        return showImType;
    }

    public void setShowImType(String showImType) {
        this.showImType = showImType;
    }

    public int getLiveUUID() {
        return liveUUID;
    }

    public void setLiveUUID(int liveUUID) {
        this.liveUUID = liveUUID;
    }

    public String getRoomNotice() {
        return DefaultV.stringV(roomNotice);
    }

    public void setRoomNotice(String roomNotice) {
        this.roomNotice = roomNotice;
    }

    public String getMatchId() {
        return DefaultV.stringV(matchId);
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getTitle() {
        return DefaultV.stringV(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public boolean isFromFloatWindow() {
        return isFromFloatWindow;
    }

    public void setFromFloatWindow(boolean fromFloatWindow) {
        isFromFloatWindow = fromFloatWindow;
    }

    public int getRandomUserId() {
        return randomUserId;
    }

    public void setRandomUserId(int randomUserId) {
        this.randomUserId = randomUserId;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
