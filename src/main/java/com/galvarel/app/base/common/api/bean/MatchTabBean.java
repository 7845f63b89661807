/*
 * Plain data holder for the score tab's league tabs, with one list of ScoreLeagueTabBean for
 * football and one for basketball. Either list stays null until it is set.
 */
package com.galvarel.app.base.common.api.bean;

import java.util.List;

/** The score tab's league tabs for each sport. */
public class MatchTabBean {
    private List<ScoreLeagueTabBean> football;
    private List<ScoreLeagueTabBean> basketball;

    public List<ScoreLeagueTabBean> getFootball() {
        return football;
    }

    public void setFootball(List<ScoreLeagueTabBean> football) {
        this.football = football;
    }

    public List<ScoreLeagueTabBean> getBasketball() {
        return basketball;
    }

    public void setBasketball(List<ScoreLeagueTabBean> basketball) {
        this.basketball = basketball;
    }
}
