/*
 * Describes a football club's profile: founding year, city, stadium and capacity, coach, squad
 * size, honours, three leading players, and team and transfer values, each with its own unit
 * string. Every field is read through getters only, and none has a setter. Any list or object
 * field that was never filled is null.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class TeamSoccerSurveyInfo {

    private List<HistoryHonor> historyhonor;
    private String coachcnname;
    private String establishyear;
    private String citycnname;
    private String stadiumcnname;
    private String stadiumcapacity;
    /**
     * A primitive int, so an absent rank reads as 0, unlike the boxed Float values below, which
     * stay null.
     */
    private int worldrank;
    private String transferoutcomevalueunit;
    private String transferincomevalueunit;
    /**
     * Boxed Float values return null when unset, so unboxing them without a check throws; each
     * amount is paired with its matching unit string.
     */
    private Float transferoutcomevalue;
    private Float transferincomevalue;
    private String playernum;
    private Float teamvalue;
    private String teamvalueunit;
    private MostPlayed mostmatchesplayed;
    private MostPlayed mostgoalplayed;
    private MostPlayed mostassistplayed;

    public List<HistoryHonor> getHistoryhonor() {
        return historyhonor;
    }

    public String getCoachcnname() {
        return coachcnname;
    }

    public String getEstablishyear() {
        return establishyear;
    }

    public String getCitycnname() {
        return citycnname;
    }

    public String getStadiumcnname() {
        return stadiumcnname;
    }

    public String getStadiumcapacity() {
        return stadiumcapacity;
    }

    public int getWorldrank() {
        return worldrank;
    }

    public String getTransferoutcomevalueunit() {
        return transferoutcomevalueunit;
    }

    public String getTransferincomevalueunit() {
        return transferincomevalueunit;
    }

    public Float getTransferoutcomevalue() {
        return transferoutcomevalue;
    }

    public Float getTransferincomevalue() {
        return transferincomevalue;
    }

    public String getPlayernum() {
        return playernum;
    }

    public Float getTeamvalue() {
        return teamvalue;
    }

    public String getTeamvalueunit() {
        return teamvalueunit;
    }

    public MostPlayed getMostmatchesplayed() {
        return mostmatchesplayed;
    }

    public MostPlayed getMostgoalplayed() {
        return mostgoalplayed;
    }

    public MostPlayed getMostassistplayed() {
        return mostassistplayed;
    }

    /**
     * One leader entry, reused for the most-matches, most-goals and most-assists fields: a player
     * name, a count and the count's unit text; eventnum defaults to 0.
     */
    public static class MostPlayed {

        private String playername;
        private int eventnum;
        private String eventnumunit;

        public String getPlayername() {
            return playername;
        }

        public int getEventnum() {
            return eventnum;
        }

        public String getEventnumunit() {
            return eventnumunit;
        }
    }
}
