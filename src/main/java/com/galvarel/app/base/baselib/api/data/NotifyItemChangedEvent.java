/*
 * Event object carrying a changed MatchScheduleListItemBean with its sport type and match id, plus
 * a boolean status a sender may set.
 */
package com.galvarel.app.base.baselib.api.data;

import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;

public class NotifyItemChangedEvent {

    /**
     * Stays false unless setStatus is called, since the constructor leaves it alone.
     */
    private boolean status;
    private int sportType;
    private int matchId;
    private MatchScheduleListItemBean matchListItemBean;

    /**
     * matchId is copied once here, so later changes to the item's matchId do not reach this event,
     * and a null item throws NullPointerException.
     */
    public NotifyItemChangedEvent(MatchScheduleListItemBean matchListItemBean, int sportType) {
        this.matchListItemBean = matchListItemBean;
        this.sportType = sportType;
        this.matchId = matchListItemBean.matchId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getSportType() {
        return sportType;
    }

    public int getMatchId() {
        return matchId;
    }

    public MatchScheduleListItemBean getMatchListItemBean() {
        return matchListItemBean;
    }
}
