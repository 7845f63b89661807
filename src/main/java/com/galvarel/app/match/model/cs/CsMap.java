package com.galvarel.app.match.model.cs;

/**
 * Map info for a CS match: Chinese and English map names and each side's win count and win rate as
 * strings. banPick and bpTeam are int codes this class does not interpret. Every field is
 * getter-only.
 */
public class CsMap {
    private String awayWinnerNum;
    private String awayWinnerRate;
    private int banPick;
    private int bpTeam;
    private String hostWinnerNum;
    private String hostWinnerRate;
    private String mapEnName;
    private String mapName;

    public String getAwayWinnerNum() {
        return awayWinnerNum;
    }

    public String getAwayWinnerRate() {
        return awayWinnerRate;
    }

    public int getBanPick() {
        return banPick;
    }

    public int getBpTeam() {
        return bpTeam;
    }

    public String getHostWinnerNum() {
        return hostWinnerNum;
    }

    public String getHostWinnerRate() {
        return hostWinnerRate;
    }

    public String getMapEnName() {
        return mapEnName;
    }

    public String getMapName() {
        return mapName;
    }
}
