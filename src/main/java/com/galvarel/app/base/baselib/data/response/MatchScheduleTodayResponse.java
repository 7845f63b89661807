/*
 * Response for today's schedule, splitting matches into four status groups plus a list of match
 * ids; hasData tells a caller whether any group has something to show.
 */
package com.galvarel.app.base.baselib.data.response;

import java.util.ArrayList;

public class MatchScheduleTodayResponse {

    public MathScheduleTodayResponseItem finished;
    public MathScheduleTodayResponseItem uncoming;
    public MathScheduleTodayResponseItem going;
    public MathScheduleTodayResponseItem unknown;
    /**
     * Only written through setEmpty; hasData does not read it and checks the groups' lists
     * instead.
     */
    private boolean empty;
    public ArrayList<Integer> matchIds;

    public MatchScheduleTodayResponse() {
    }

    /**
     * The groups in the order of the list stream's count record: not in play, waiting, completed,
     * in progress.
     */
    public MatchScheduleTodayResponse(MathScheduleTodayResponseItem unknown, MathScheduleTodayResponseItem uncoming, MathScheduleTodayResponseItem finished, MathScheduleTodayResponseItem going) {
        this.unknown = unknown;
        this.uncoming = uncoming;
        this.finished = finished;
        this.going = going;
    }

    /**
     * True when any group holds a match.
     */
    public boolean hasData() {
        // Stops at the first non-empty group. For example, with only unknown holding one match,
        // the first three checks fail and the fourth returns true.
        return hasMatches(finished) || hasMatches(uncoming) || hasMatches(going) || hasMatches(unknown);
    }

    /**
     * A null group, a group with a null list and a group with an empty list all count as having no
     * matches.
     */
    private static boolean hasMatches(MathScheduleTodayResponseItem item) {
        return item != null && item.matches != null && !item.matches.isEmpty();
    }

    public MathScheduleTodayResponseItem getFinished() {
        return finished;
    }

    public MathScheduleTodayResponseItem getUncoming() {
        return uncoming;
    }

    public MathScheduleTodayResponseItem getGoing() {
        return going;
    }

    public MathScheduleTodayResponseItem getUnknown() {
        return unknown;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
