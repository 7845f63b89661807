/*
 * Analysis statistics: streak, draw, lost and win counts, rates and ranks as strings, plus four
 * kinds of breakdown list held in nested classes. Every field has only a getter, so instances are
 * read-only through methods, and each list is null when never filled, so callers check it before
 * iterating.
 */
package com.galvarel.app.news.material.model.entity;

import java.util.List;

public class SpaceAnalysisBean {
    private String continuousRed;
    private String drawCount;
    private String lostCount;
    /**
     * Both match lists use MatchStatistics, so entries in either one carry winRate and
     * responseRate alike.
     */
    private List<MatchStatistics> matchResponseRateStatistics;
    private List<MatchStatistics> matchWinRateStatistics;
    private String maxStreakRank;
    private List<OddsDistributions> oddsStatistics;
    private List<PlayStatistics> playStatistics;
    private String responseRank;
    private String responseRate;
    private List<TrendStatistics> trendStatistics;
    private String winCount;
    private String winRank;
    /**
     * Rates stay strings, so callers parse them and decide how to treat null or empty values.
     */
    private String winRate;

    public String getContinuousRed() {
        return continuousRed;
    }

    public String getDrawCount() {
        return drawCount;
    }

    public String getLostCount() {
        return lostCount;
    }

    public List<MatchStatistics> getMatchResponseRateStatistics() {
        return matchResponseRateStatistics;
    }

    public List<MatchStatistics> getMatchWinRateStatistics() {
        return matchWinRateStatistics;
    }

    public String getMaxStreakRank() {
        return maxStreakRank;
    }

    public List<OddsDistributions> getOddsStatistics() {
        return oddsStatistics;
    }

    public List<PlayStatistics> getPlayStatistics() {
        return playStatistics;
    }

    public String getResponseRank() {
        return responseRank;
    }

    public String getResponseRate() {
        return responseRate;
    }

    public List<TrendStatistics> getTrendStatistics() {
        return trendStatistics;
    }

    public String getWinCount() {
        return winCount;
    }

    public String getWinRank() {
        return winRank;
    }

    public String getWinRate() {
        return winRate;
    }

    /**
     * One named entry with a count and both rates, used by the two match lists.
     */
    public static class MatchStatistics {
    

        private String name;

        public String getName() {
            return name;
        }

        private String winRate;

        public String getWinRate() {
            return winRate;
        }

        private String count;

        public String getCount() {
            return count;
        }

        private String responseRate;

        public String getResponseRate() {
            return responseRate;
        }
    }

    /**
     * Has the same four fields as MatchStatistics, a name, win and response rates and a count, but
     * is a separate type used only by oddsStatistics.
     */
    public static class OddsDistributions {
    

        private String name;

        public String getName() {
            return name;
        }

        private String winRate;

        public String getWinRate() {
            return winRate;
        }

        private String responseRate;

        public String getResponseRate() {
            return responseRate;
        }

        private String count;

        public String getCount() {
            return count;
        }
    }

    /**
     * Keyed by an int playType rather than a name; it is 0 when never filled.
     */
    public static class PlayStatistics {
    

        private int playType;

        public int getPlayType() {
            return playType;
        }

        private String winRate;

        public String getWinRate() {
            return winRate;
        }

        private String responseRate;

        public String getResponseRate() {
            return responseRate;
        }

        private String count;

        public String getCount() {
            return count;
        }
    }

    /**
     * A date string with win and response rates and no count, giving one entry per point of
     * trendStatistics.
     */
    public static class TrendStatistics {
    

        private String date;

        public String getDate() {
            return date;
        }

        private String winRate;

        public String getWinRate() {
            return winRate;
        }

        private String responseRate;

        public String getResponseRate() {
            return responseRate;
        }
    }
}
