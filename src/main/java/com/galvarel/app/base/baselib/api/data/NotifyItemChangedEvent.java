package com.galvarel.app.base.baselib.api.data;

import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;

public class NotifyItemChangedEvent {

    private boolean status;
    private int sportType;
    private String matchId;
    private MatchScheduleListItemBean matchListItemBean;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getSportType() {
        return sportType;
    }

    public String getMatchId() {
        return matchId;
    }

    public MatchScheduleListItemBean getMatchListItemBean() {
        return matchListItemBean;
    }
}
