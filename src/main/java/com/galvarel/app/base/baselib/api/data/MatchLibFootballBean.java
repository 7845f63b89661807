/*
 * Bundles a match plan list with two survey objects so they travel together as one Serializable
 * value.
 */
package com.galvarel.app.base.baselib.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean also serializes the list and both survey objects, so it throws
 * NotSerializableException if any of them is not Serializable at runtime.
 */
public class MatchLibFootballBean implements Serializable {
    private List<MatchPlanBean> matchPlanBeans;
    private SoccerSurveyDigital soccerSurveyDigital;
    private SoccerSurveyInfo soccerSurveyInfo;

    /**
     * Stores the three references as given, and any of them may be null.
     */
    public MatchLibFootballBean(List<MatchPlanBean> matchPlanBeans, SoccerSurveyDigital soccerSurveyDigital, SoccerSurveyInfo soccerSurveyInfo) {
        this.matchPlanBeans = matchPlanBeans;
        this.soccerSurveyDigital = soccerSurveyDigital;
        this.soccerSurveyInfo = soccerSurveyInfo;
    }

    public List<MatchPlanBean> getMatchPlanBeans() {
        return matchPlanBeans;
    }

    public void setMatchPlanBeans(List<MatchPlanBean> matchPlanBeans) {
        this.matchPlanBeans = matchPlanBeans;
    }

    public SoccerSurveyDigital getSoccerSurveyDigital() {
        return soccerSurveyDigital;
    }

    public void setSoccerSurveyDigital(SoccerSurveyDigital soccerSurveyDigital) {
        this.soccerSurveyDigital = soccerSurveyDigital;
    }

    public SoccerSurveyInfo getSoccerSurveyInfo() {
        return soccerSurveyInfo;
    }

    public void setSoccerSurveyInfo(SoccerSurveyInfo soccerSurveyInfo) {
        this.soccerSurveyInfo = soccerSurveyInfo;
    }
}
