/*
 * Carries a basketball score-difference series: the largest lead each side held, a period type
 * code, and a list of points, each with an id, a score string, a numeric difference and a status
 * label. It is a plain getter/setter holder with no logic, so unset ints read as 0 and the list
 * may be null.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class BasketballScoreDiff {

    /**
     * The lead fields and periodType are primitive ints, so a missing value reads as 0 and cannot
     * be told apart from a real zero.
     */
    private int maxLeadHost;
    private int maxLeadGuest;
    private int periodType;
    private List<ScoreDiff> list;

    public int getMaxLeadHost() {
        return maxLeadHost;
    }

    public void setMaxLeadHost(int maxLeadHost) {
        this.maxLeadHost = maxLeadHost;
    }

    public int getMaxLeadGuest() {
        return maxLeadGuest;
    }

    public void setMaxLeadGuest(int maxLeadGuest) {
        this.maxLeadGuest = maxLeadGuest;
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public List<ScoreDiff> getList() {
        return list;
    }

    public void setList(List<ScoreDiff> list) {
        this.list = list;
    }

    /**
     * One point in the series. scores is kept as text while diff is an int, and nothing here
     * checks that the two agree.
     */
    public static class ScoreDiff {

        private long id;
        private String scores;
        private int diff;
        private String statusName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getScores() {
            return scores;
        }

        public void setScores(String scores) {
            this.scores = scores;
        }

        public int getDiff() {
            return diff;
        }

        public void setDiff(int diff) {
            this.diff = diff;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }
    }
}
