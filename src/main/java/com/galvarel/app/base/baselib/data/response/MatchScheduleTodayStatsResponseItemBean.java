/*
 * Per-match counts of corners, yellow cards and red cards for host and guest, set through the
 * constructor and then adjustable one value at a time through setters.
 */
package com.galvarel.app.base.baselib.data.response;

public class MatchScheduleTodayStatsResponseItemBean {

    private int matchId;
    private int hostCorner;
    private int guestCorner;
    private int hostYellow;
    private int guestYellow;
    private int hostRed;
    private int guestRed;

    public MatchScheduleTodayStatsResponseItemBean() {
    }

    /**
     * Takes the counts in a different order from the field declarations: yellows, then reds, then
     * corners, each as host then guest. For example, (7, 2, 1, 0, 0, 5, 3) gives match 7 with 2
     * host and 1 guest yellow, no reds, and 5 host and 3 guest corners. Swapping groups still
     * compiles, because every parameter is an int.
     */
    public MatchScheduleTodayStatsResponseItemBean(int matchId, int hostYellow, int guestYellow, int hostRed, int guestRed, int hostCorner, int guestCorner) {
        this.matchId = matchId;
        this.hostYellow = hostYellow;
        this.guestYellow = guestYellow;
        this.hostRed = hostRed;
        this.guestRed = guestRed;
        this.hostCorner = hostCorner;
        this.guestCorner = guestCorner;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getHostCorner() {
        return hostCorner;
    }

    public void setHostCorner(int hostCorner) {
        this.hostCorner = hostCorner;
    }

    public int getGuestCorner() {
        return guestCorner;
    }

    public void setGuestCorner(int guestCorner) {
        this.guestCorner = guestCorner;
    }

    public int getHostYellow() {
        return hostYellow;
    }

    public void setHostYellow(int hostYellow) {
        this.hostYellow = hostYellow;
    }

    public int getGuestYellow() {
        return guestYellow;
    }

    public void setGuestYellow(int guestYellow) {
        this.guestYellow = guestYellow;
    }

    public int getHostRed() {
        return hostRed;
    }

    public void setHostRed(int hostRed) {
        this.hostRed = hostRed;
    }

    public int getGuestRed() {
        return guestRed;
    }

    public void setGuestRed(int guestRed) {
        this.guestRed = guestRed;
    }
}
