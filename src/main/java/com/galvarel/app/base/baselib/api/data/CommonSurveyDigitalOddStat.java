/*
 * Win, draw and lose counts with their float percentages, as public fields.
 */
package com.galvarel.app.base.baselib.api.data;

public class CommonSurveyDigitalOddStat {

    public float drawPercent;
    public float losePercent;
    public float winPercent;
    public int winNum;
    public int loseNum;
    public int drawNum;
}
