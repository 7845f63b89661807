/*
 * Public fields for extra schedule details of a match: arena, round names, the previous bout's
 * teams and scores as strings, a bout number, the match id and an int isMiddleMatch flag.
 */
package com.galvarel.app.base.baselib.data.match;

public class MatchScheduleIncrementBean {

    public int isMiddleMatch;
    public String ballArenaName;
    public String roundCountChineseName;
    public String roundCountTypeChineseName;
    public String upBoutHostName;
    public String upBoutAwayName;
    public String upBoutHostTeamGetScore;
    public String upBoutAwayTeamGetScore;
    public int boutNum;
    public int matchId;
}
