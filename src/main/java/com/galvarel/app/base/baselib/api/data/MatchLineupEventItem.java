package com.galvarel.app.base.baselib.api.data;

public class MatchLineupEventItem {

    private Integer playerId;
    private MatchLineupItemBean matchLineupItemBean;
    private boolean shirtNumber;
    private boolean playerName;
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

    public void setMatchLineupItemBean(MatchLineupItemBean matchLineupItemBean) {
        this.matchLineupItemBean = matchLineupItemBean;
    }

    public boolean getShirtNumber() {
        return shirtNumber;
    }

    public boolean getPlayerName() {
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
