/*
 * Public-field summary with each side's SoccerSurveyDigitalAvgStat, three
 * CommonSurveyDigitalOddStat blocks, and finishNum and totalNum as strings.
 */
package com.galvarel.app.base.baselib.api.data;

public class SoccerSurveyDigital {

    public SoccerSurveyDigitalAvgStat hostAvgStat;
    public SoccerSurveyDigitalAvgStat guestAvgStat;
    public String finishNum;
    public CommonSurveyDigitalOddStat euroOddStat;
    public CommonSurveyDigitalOddStat asiaOddStat;
    public CommonSurveyDigitalOddStat dxOddStat;
    public String totalNum;
}
