package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class TeamSoccerSurveyInfo {

    private List<HistoryHonor> historyhonor;
    private String coachcnname;
    private String establishyear;
    private String citycnname;
    private String stadiumcnname;
    private String stadiumcapacity;
    private int worldrank;
    private String transferoutcomevalueunit;
    private String transferincomevalueunit;
    private Object[] transferoutcomevalue;
    private Object[] transferincomevalue;
    private String playernum;
    private Object[] teamvalue;
    private String teamvalueunit;
    private String mostmatchesplayed;
    private String mostgoalplayed;
    private String mostassistplayed;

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

    public Object[] getTransferoutcomevalue() {
        return transferoutcomevalue;
    }

    public Object[] getTransferincomevalue() {
        return transferincomevalue;
    }

    public String getPlayernum() {
        return playernum;
    }

    public Object[] getTeamvalue() {
        return teamvalue;
    }

    public String getTeamvalueunit() {
        return teamvalueunit;
    }

    public String getMostmatchesplayed() {
        return mostmatchesplayed;
    }

    public String getMostgoalplayed() {
        return mostgoalplayed;
    }

    public String getMostassistplayed() {
        return mostassistplayed;
    }
}
