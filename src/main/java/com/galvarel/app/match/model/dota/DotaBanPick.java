/*
 * Records one team's side of a game: an integer camp, team id, score, time played, a list of
 * integer achieve values and a nested BanPick. No member has a setter, so camp reads 0 and every
 * reference reads null unless filled outside these methods.
 */
package com.galvarel.app.match.model.dota;

import java.util.List;

public class DotaBanPick {
    private List<Integer> achieveList;
    private BanPick banPick;
    private int camp;
    private String score;
    private String teamId;
    private String timePlayed;

    public List<Integer> getAchieveList() {
        return achieveList;
    }

    public BanPick getBanPick() {
        return banPick;
    }

    public int getCamp() {
        return camp;
    }

    public String getScore() {
        return score;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTimePlayed() {
        return timePlayed;
    }

    /**
     * Holds the team's ban list and pick list as strings. Neither has a setter, so each reads null
     * until filled.
     */
    public static class BanPick {
        private List<String> teamSmallBanList;
        private List<String> teamSmallPickList;

        public List<String> getTeamSmallBanList() {
            return teamSmallBanList;
        }

        public List<String> getTeamSmallPickList() {
            return teamSmallPickList;
        }
    }
}
