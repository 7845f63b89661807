/*
 * Summarises a football match-history section: three rate strings, host and guest scores, host
 * win, draw and loss counts as text, and the list of past matches.
 */
package com.galvarel.app.base.baselib.api.entity;

import java.util.List;

public class AnalysisFbHistory {

    private String winRateStr;
    private String asiaRateStr;
    private String dxRateStr;
    private String hostScore;
    private String guestScore;
    private String hostWinNum;
    private String hostDrawNum;
    private String hostLoseNum;
    private List<MatchTeamInfo> matches;
    private MatchTeamInfo teamInfo;

    public String getWinRateStr() {
        return winRateStr;
    }

    public String getAsiaRateStr() {
        return asiaRateStr;
    }

    public String getDxRateStr() {
        return dxRateStr;
    }

    public String getHostScore() {
        return hostScore;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public String getHostWinNum() {
        return hostWinNum;
    }

    public String getHostDrawNum() {
        return hostDrawNum;
    }

    public String getHostLoseNum() {
        return hostLoseNum;
    }

    public List<MatchTeamInfo> getMatches() {
        return matches;
    }

    /**
     * teamInfo has a setter but no getter here, so a value stored with setTeamInfo is never read
     * back through this class's own methods.
     */
    public void setTeamInfo(MatchTeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }
}
