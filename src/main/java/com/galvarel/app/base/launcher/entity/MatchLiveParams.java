/*
 * Holds the options for opening one match's live view. It has match and sport type ids, the same
 * launch and playback flags as LiveParams, plus a playback type, two urls and a free-form string
 * map. Gson maps fields by their @SerializedName keys, and Serializable allows Java serialization
 * of the whole object. Only getTabName is null-guarded through defaultValue; getStartAnimUrl,
 * getPlayUrl and getMap return their fields as stored and so may be null.
 */
package com.galvarel.app.base.launcher.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class MatchLiveParams implements Serializable {

    /**
     * An int here, while LiveRoomParams keeps matchId as a String, so moving an id between the two
     * needs a conversion.
     */
    @SerializedName("matchId")
    private int matchId;//赛事的id

    @SerializedName("sportType")
    private int sportType;

    /**
     * Explicitly false; Gson can use the no-arg constructor, so this value stays when the JSON has
     * no "is45" key.
     */
    @SerializedName("is45")
    private boolean is45 = false;
    @SerializedName("tabName")
    private String tabName;

    @SerializedName("from")
    private int from;//来源

    @SerializedName("isOpenFullScreen")
    private boolean isOpenFullScreen;

    @SerializedName("flag")
    private int flag;

    @SerializedName("requestCode")
    private int requestCode;

    @SerializedName("type")
    private int type;

    @SerializedName("pauseStatus")
    private boolean pauseStatus;

    @SerializedName("muteStatus")
    private boolean muteStatus;

    @SerializedName("playType")
    private int playType;

    @SerializedName("startAnimUrl")
    private String startAnimUrl;

    @SerializedName("playUrl")
    private String playUrl;

    /**
     * setMap stores the caller's map and getMap hands that same map back, so later edits to it
     * show up here. Java serialization of this object only succeeds if the map instance is itself
     * serializable.
     */
    @SerializedName("map")
    private Map<String, String> map;

    public MatchLiveParams() {

    }

    /**
     * tabName stays null, which getTabName reports as "".
     */
    public MatchLiveParams(int matchId, int sportType) {
        this.matchId = matchId;
        this.sportType = sportType;
    }

    public MatchLiveParams(int matchId, int sportType, String tabName) {
        this.matchId = matchId;
        this.sportType = sportType;
        this.tabName = tabName;
    }

    public boolean isPauseStatus() {
        return pauseStatus;
    }

    public void setPauseStatus(boolean pauseStatus) {
        this.pauseStatus = pauseStatus;
    }

    public boolean isMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(boolean muteStatus) {
        this.muteStatus = muteStatus;
    }

    /**
     * Turns null into "" for getTabName; it is protected so subclasses can reuse it.
     */
    protected String defaultValue(String value) {
        return value == null ? "" : value;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public String getTabName() {
        return defaultValue(tabName);
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isOpenFullScreen() {
        return isOpenFullScreen;
    }

    public void setOpenFullScreen(boolean openFullScreen) {
        isOpenFullScreen = openFullScreen;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getStartAnimUrl() {
        return startAnimUrl;
    }

    public void setStartAnimUrl(String startAnimUrl) {
        this.startAnimUrl = startAnimUrl;
    }

    public boolean isIs45() {
        return is45;
    }

    public void setIs45(boolean is45) {
        this.is45 = is45;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
