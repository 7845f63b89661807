package com.galvarel.app.match.model.cs;

public class CsOutsRound {
    private String awayCamp;
    private String hostCamp;
    private String winReason;
    private String winTeamId;

    public String getAwayCamp() {
        return awayCamp;
    }

    public String getHostCamp() {
        return hostCamp;
    }

    public String getWinReason() {
        return winReason;
    }

    public String getWinTeamId() {
        return winTeamId;
    }

    public void setHostCamp(String hostCamp) {
        this.hostCamp = hostCamp;
    }

    public void setAwayCamp(String awayCamp) {
        this.awayCamp = awayCamp;
    }
}
