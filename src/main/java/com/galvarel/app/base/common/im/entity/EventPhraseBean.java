/*
 * A single match event entry from a push, holding the event text, players, team names and logos,
 * and a type id. It also serves as a MultiItemEntity row, where getItemType tells the adapter
 * which layout to use. isGoalEvent sorts entries by a fixed set of typeId values.
 */
package com.galvarel.app.base.common.im.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class EventPhraseBean extends PushBean implements MultiItemEntity {

    /**
     * An int here, while EventBean holds occurTime as a long.
     */
    @SerializedName("occurTime")
    private int occurTime;
    @SerializedName("content")
    private String content;
    @SerializedName("content2")
    private String content2;
    @SerializedName("goalType")
    private String goalType;
    @SerializedName("overTime")
    private int overTime;
    @SerializedName("isLive")
    private boolean isLive;
    @SerializedName("confirmResult")
    private String confirmResult;
    @SerializedName("typeId")
    private int typeId;
    @SerializedName("team")
    private int team;
    @SerializedName("mqttName")
    private String mqttName;
    /**
     * An int here, while EventBean holds eventId as a long.
     */
    @SerializedName("eventId")
    private int eventId;
    @SerializedName("hostTeamName")
    private String hostTeamName;
    @SerializedName("guestTeamName")
    private String guestTeamName;
    @SerializedName("hostTeamLogo")
    private String hostTeamLogo;
    @SerializedName("guestTeamLogo")
    private String guestTeamLogo;
    @SerializedName("playerName")
    private String playerName;
    @SerializedName("playerName2")
    private String playerName2;
    @SerializedName("section")
    private int section;
    @SerializedName("iconType")
    private String iconType;

    /**
     * Also a SerializedName field, so a JSON itemType overrides the default of 1; when the key is
     * absent, the implicit no-arg constructor leaves it at 1.
     */
    @SerializedName("itemType")
    private int itemType = 1;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getOccurTime() {
        return occurTime;
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public int getMatchId() {
        return matchId;
    }

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public void setHostTeamLogo(String hostTeamLogo) {
        this.hostTeamLogo = hostTeamLogo;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public void setGuestTeamLogo(String guestTeamLogo) {
        this.guestTeamLogo = guestTeamLogo;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerName2() {
        return playerName2;
    }

    public String getContent2() {
        return content2;
    }

    public String getGoalType() {
        return goalType;
    }

    /**
     * Drives row layout choice in a multi-type list adapter; setItemType can switch it after
     * parsing.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public int getOverTime() {
        return overTime;
    }

    /**
     * True only for typeId 1, 3, 6, 9, 13 or 41; for example typeId 2, or the default 0 when the
     * key is missing, returns false.
     */
    public boolean isGoalEvent() {
        return 9 == typeId || 1 == typeId || 3 == typeId || 6 == typeId || 13 == typeId || 41 == typeId;
    }


}
