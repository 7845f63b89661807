/*
 * Holds one player's entry in a match lineup: identity, team, position, shirt number, rating,
 * substitution minutes and events. Only injury, through its setter, and the public playTime can be
 * changed by code; every other field keeps its Java default (0 or null) unless filled from
 * outside.
 */
package com.galvarel.app.base.baselib.api.data;

import com.galvarel.app.base.baselib.utils.StringParser;

import java.util.List;

public class MatchLineupItemBean {

    private int position;
    private int matchId;
    private int playerId;
    private int teamId;
    private int injury;
    private int substitute;
    private String positionOften;
    private String playerName;
    private String picUrl;
    private String shirtNumber;
    private String reason;
    private String rating;
    private List<Integer> downTimeList;
    private List<Integer> upTimeList;
    /**
     * events is raw text and eventList the structured list; nothing here derives one from the
     * other, so either may be null on its own.
     */
    private String events;
    private List<EventItem> eventList;
    public String playTime;

    public int getPosition() {
        return position;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getTeamId() {
        return teamId;
    }

    public int getInjury() {
        return injury;
    }

    public void setInjury(int injury) {
        this.injury = injury;
    }

    public int getSubstitute() {
        return substitute;
    }

    public String getPositionOften() {
        return positionOften;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    /**
     * Parses on every call through StringParser.toInt instead of caching; a null or non-numeric
     * shirtNumber yields whatever that parser returns.
     */
    public int getShirtNumberInt() {
        return StringParser.toInt(shirtNumber);
    }

    public String getReason() {
        return reason;
    }

    public String getRating() {
        return rating;
    }

    public List<Integer> getDownTimeList() {
        return downTimeList;
    }

    public List<Integer> getUpTimeList() {
        return upTimeList;
    }

    public String getEvents() {
        return events;
    }

    public List<EventItem> getEventList() {
        return eventList;
    }

    public static class EventItem {

        /**
         * Boxed Integer, so an absent time stays null and unboxing it to int throws
         * NullPointerException.
         */
        private Integer time;
        private int resetTypeId;

        public Integer getTime() {
            return time;
        }

        public int getResetTypeId() {
            return resetTypeId;
        }
    }
}
