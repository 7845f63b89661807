/*
 * Holds a scores string, a times string and integer total, host and guest counts; every int starts
 * at 0 until set.
 */
package com.galvarel.app.base.baselib.api.entity;

public class Bodan {

    private String scores;
    private String times;
    private int total;
    private int hostScore;
    private int guestScore;
    private int session;

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public String getTimes() {
        return times;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getHostScore() {
        return hostScore;
    }

    public void setHostScore(int hostScore) {
        this.hostScore = hostScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    /**
     * session has a setter but no getter, so a value stored here is never read through this class.
     */
    public void setSession(int session) {
        this.session = session;
    }
}
