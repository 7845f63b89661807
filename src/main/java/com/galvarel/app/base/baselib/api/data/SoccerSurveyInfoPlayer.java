/*
 * A player name with an event count and its unit, all strings.
 */
package com.galvarel.app.base.baselib.api.data;

public class SoccerSurveyInfoPlayer {

    public String playerName;
    public String eventNum;
    public String eventNumUnit;
}
