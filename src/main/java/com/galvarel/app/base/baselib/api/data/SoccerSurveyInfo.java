/*
 * Public-field summary of team and player counts, averages, team value, two CommonSurveyInfoTeam
 * records and three SoccerSurveyInfoPlayer leaders.
 */
package com.galvarel.app.base.baselib.api.data;

public class SoccerSurveyInfo {

    public CommonSurveyInfoTeam defendingChampionTeam;
    public CommonSurveyInfoTeam mostChampionTeam;
    public int teamNum;
    public int playerNum;
    public int avgAge;
    public int avgHeight;
    public int avgWeight;
    /**
     * An int kept apart from teamValueUnit; show the two together.
     */
    public int teamValue;
    public String teamValueUnit;
    public SoccerSurveyInfoPlayer mostMatchesPlayed;
    public SoccerSurveyInfoPlayer mostGoalPlayed;
    public SoccerSurveyInfoPlayer mostAssistPlayed;
}
