package com.galvarel.app.base.score.data;

import java.util.List;

/** A titled group of odds options in the odds filter. */
public class MatchFilterOddsTitleListBean {
    private String title;
    private List<FilterOddsBean> resultList;

    public MatchFilterOddsTitleListBean(String title, List<FilterOddsBean> resultList) {
        this.title = title;
        this.resultList = resultList;
    }

    public String getTitle() { return title; }
    public List<FilterOddsBean> getResultList() { return resultList; }
}
