/*
 * Holds one round's outcome as two integer camp values, an integer win reason and the winning
 * team's id string. Only the two camp values have setters.
 */
package com.galvarel.app.match.model.cs;

public class CsOutsRound {
    private int awayCamp;
    private int hostCamp;
    private int winReason;
    private String winTeamId;

    public int getAwayCamp() {
        return awayCamp;
    }

    public int getHostCamp() {
        return hostCamp;
    }

    public int getWinReason() {
        return winReason;
    }

    public String getWinTeamId() {
        return winTeamId;
    }

    public void setHostCamp(int hostCamp) {
        this.hostCamp = hostCamp;
    }

    public void setAwayCamp(int awayCamp) {
        this.awayCamp = awayCamp;
    }
}
