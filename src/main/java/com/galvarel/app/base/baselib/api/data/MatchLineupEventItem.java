/*
 * One lineup event tied to a player: id, shirt number, name, picture, a reset type id and name,
 * and a time. The numeric fields are boxed Integers, so each may be null and must be checked
 * before unboxing.
 */
package com.galvarel.app.base.baselib.api.data;

public class MatchLineupEventItem {

    private Integer playerId;
    private MatchLineupItemBean matchLineupItemBean;
    private String shirtNumber;
    private String playerName;
    private String picUrl;
    private Integer resetTypeId;
    private String resetTypeName;
    private Integer time;

    public Integer getPlayerId() {
        return playerId;
    }

    public MatchLineupItemBean getMatchLineupItemBean() {
        return matchLineupItemBean;
    }

    /**
     * The only setter; the linked lineup row can be attached or replaced after creation.
     */
    public void setMatchLineupItemBean(MatchLineupItemBean matchLineupItemBean) {
        this.matchLineupItemBean = matchLineupItemBean;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Integer getResetTypeId() {
        return resetTypeId;
    }

    public String getResetTypeName() {
        return resetTypeName;
    }

    public Integer getTime() {
        return time;
    }
}
