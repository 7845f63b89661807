package com.galvarel.app.match.model.cs;

import java.util.List;

/**
 * Round-by-round state of one CS map: map name, current half and round, each side's camp code,
 * battle score and achievement list, and the halves with their rounds. Every field is getter-only,
 * so the constructors are the only way to set state. The no-arg constructor leaves failed false,
 * so isFailed separates a loaded result from one built with true. Such a result has null lists and
 * names and zero ints, which must be checked before use.
 */
public class CsOutsMatch {
    private List<Integer> awayAchieveList;
    private String awayBattleScore;
    private int awayCamp;
    private int currentHalf;
    private int currentRound;
    private List<CsOutsHalf> halfList;
    private List<Integer> hostAchieveList;
    private String hostBattleScore;
    private int hostCamp;
    private String mapName;
    private boolean failed;

    public CsOutsMatch() {
    }

    /** A stand-in result marked as failed (used when the request errors). */
    public CsOutsMatch(boolean failed) {
        this.failed = failed;
    }

    public List<Integer> getAwayAchieveList() {
        return awayAchieveList;
    }

    public String getAwayBattleScore() {
        return awayBattleScore;
    }

    public int getAwayCamp() {
        return awayCamp;
    }

    public int getCurrentHalf() {
        return currentHalf;
    }

    public int getCurrentRound() {
        return currentRound;
    }

    public List<CsOutsHalf> getHalfList() {
        return halfList;
    }

    public List<Integer> getHostAchieveList() {
        return hostAchieveList;
    }

    public String getHostBattleScore() {
        return hostBattleScore;
    }

    public int getHostCamp() {
        return hostCamp;
    }

    public String getMapName() {
        return mapName;
    }

    public boolean isFailed() {
        return failed;
    }
}
