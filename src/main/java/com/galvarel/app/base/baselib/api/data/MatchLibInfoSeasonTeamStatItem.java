/*
 * A stat heading with two teams, each given by logo, name and description. Only name has a setter,
 * so the heading can be relabeled in code while the team details can only be read. The second
 * team's fields stay null when nothing fills them.
 */
package com.galvarel.app.base.baselib.api.data;

public class MatchLibInfoSeasonTeamStatItem {

    private String name;
    private String teamLogo;
    private String teamName;
    private String teamDesc;
    private String secondTeamLogo;
    private String secondTeamName;
    private String secondTeamDesc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamDesc() {
        return teamDesc;
    }

    public String getSecondTeamLogo() {
        return secondTeamLogo;
    }

    public String getSecondTeamName() {
        return secondTeamName;
    }

    public String getSecondTeamDesc() {
        return secondTeamDesc;
    }
}
