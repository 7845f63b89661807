package com.galvarel.app.match.model.cs;

import java.util.List;

public class CsOutsMatch {
    private String awayAchieveList;
    private String awayBattleScore;
    private int awayCamp;
    private int currentHalf;
    private int currentRound;
    private List<Object> halfList;
    private String hostAchieveList;
    private String hostBattleScore;
    private int hostCamp;
    private String mapName;
    private boolean failed;

    public String getAwayAchieveList() {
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

    public List<Object> getHalfList() {
        return halfList;
    }

    public String getHostAchieveList() {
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
