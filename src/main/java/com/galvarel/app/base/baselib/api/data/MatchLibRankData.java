/*
 * Groups three rank-data shapes as nested classes and holds no data of its own. Extend carries a
 * long update time and an int isCountry. FifaRank holds a team's rank, points and rank change.
 * PlayerRank holds a team's rank, player count, and total and average values with their units.
 */
package com.galvarel.app.base.baselib.api.data;

public class MatchLibRankData {

    public static class Extend {

        private long dataUpdateTime;
        private int isCountry;

        public long getDataUpdateTime() {
            return dataUpdateTime;
        }

        public int getIsCountry() {
            return isCountry;
        }
    }

    public static class FifaRank {

        public int rank;
        public int teamId;
        public String teamLogo;
        public String teamName;
        public String point;
        public String prePoint;
        public int rankChange;
    }

    public static class PlayerRank {

        public int rank;
        public int teamId;
        public String teamLogo;
        public String teamName;
        public String playerNum;
        public String totalValue;
        public String totalValueUnit;
        public String avgValue;
        public String avgValueUnit;
    }
}
