/*
 * Holds one team's aggregate counts as strings, named for big long, small long, first blood, first
 * tower, five kills, ten kills and wins. Nothing here has a setter, and each value reads null
 * until filled. Any arithmetic on these counts requires the caller to parse them first.
 */
package com.galvarel.app.match.model.dota;

public class DotaDataAchieve {
    private String bigLongCount;
    private String firstBloodCount;
    private String firstTowerCount;
    private String fiveKillsCount;
    private String smallLongCount;
    private String tenKillsCount;
    private String winCount;

    public String getBigLongCount() {
        return bigLongCount;
    }

    public String getFirstBloodCount() {
        return firstBloodCount;
    }

    public String getFirstTowerCount() {
        return firstTowerCount;
    }

    public String getFiveKillsCount() {
        return fiveKillsCount;
    }

    public String getSmallLongCount() {
        return smallLongCount;
    }

    public String getTenKillsCount() {
        return tenKillsCount;
    }

    public String getWinCount() {
        return winCount;
    }
}
