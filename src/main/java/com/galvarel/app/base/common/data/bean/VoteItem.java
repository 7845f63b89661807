/*
 * Holds one vote option's label, count, id and ratio as strings, the kind of item a Vote option
 * list carries. Each getter turns null into an empty string, except getId, which can return null.
 */
package com.galvarel.app.base.common.data.bean;

public class VoteItem {
    private String voteOption;
    private String voteSum;
    private String id;
    private String ratio;

    public String getVoteOption() {
        return defaultValue(voteOption);
    }

    public void setVoteOption(String voteOption) {
        this.voteOption = voteOption;
    }

    public String getVoteSum() {
        return defaultValue(voteSum);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVoteSum(String voteSum) {
        this.voteSum = voteSum;
    }

    public String getRatio() {
        return defaultValue(ratio);
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    private String defaultValue(String d) {
        return d == null ? "" : d;
    }
}
