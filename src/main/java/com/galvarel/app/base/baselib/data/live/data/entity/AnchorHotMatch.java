/*
 * Describes one match with both teams' names, logos and scores, its league, time, status and sport
 * type, plus a list of AnchorInfo entries. Every field is a String except the appointment flag and
 * the list, and only the appointment flag can be changed after construction.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import com.galvarel.app.base.anchor.AnchorInfo;
import java.util.List;

public class AnchorHotMatch {

    private String matchId;
    /**
     * Defaults to false; setUserIsAppointment is the only setter, so a caller can flip this flag
     * without rebuilding the match.
     */
    private boolean userIsAppointment;
    /**
     * Scores are text, so arithmetic or ordering needs parsing first; as Strings, "10" sorts
     * before "9".
     */
    private String hostTeamScore;
    private String guestTeamScore;
    private String hostTeamName;
    private String guestTeamName;
    private String hostTeamLogo;
    private String guestTeamLogo;
    private String leagueName;
    private List<AnchorInfo> list;
    private String status;
    private String matchTime;
    private String sportType;

    public String getMatchId() {
        return matchId;
    }

    public boolean isUserIsAppointment() {
        return userIsAppointment;
    }

    public void setUserIsAppointment(boolean userIsAppointment) {
        this.userIsAppointment = userIsAppointment;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public List<AnchorInfo> getList() {
        return list;
    }

    public String getStatus() {
        return status;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getSportType() {
        return sportType;
    }
}
