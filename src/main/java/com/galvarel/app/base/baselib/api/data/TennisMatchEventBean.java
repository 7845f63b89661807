/*
 * Bundles a tennis match's current score, including which side is serving, with a list of
 * point-by-point TennisMatchPointBean entries.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class TennisMatchEventBean {

    private ScoreBean score;
    private List<TennisMatchPointBean> points;

    public ScoreBean getScore() {
        return score;
    }

    public List<TennisMatchPointBean> getPoints() {
        return points;
    }

    public static class ScoreBean {

        private int homeScore;
        private int awayScore;
        // 1: host serves, 2: away serves
        private int serving;

        public int getHomeScore() {
            return homeScore;
        }

        public int getAwayScore() {
            return awayScore;
        }

        /**
         * Returns the serving side code; 0 means unset, since it is neither value listed on the
         * field.
         */
        public int getServing() {
            return serving;
        }
    }
}
