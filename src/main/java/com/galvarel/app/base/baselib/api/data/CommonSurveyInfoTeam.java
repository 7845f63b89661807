/*
 * A team's logo, name, champion count and id, all as strings.
 */
package com.galvarel.app.base.baselib.api.data;

public class CommonSurveyInfoTeam {

    public String teamLogo;
    public String teamName;
    public String championNum;
    public String teamId;
}
