/*
 * Screen state for one match while publishing: the match, its odds list, one playOdd and playType,
 * and the option list in selectOdd. Only selectOdd has a setter, so the rest are fixed once
 * filled.
 */
package com.galvarel.app.news.material.model.entity;

import java.util.List;

public class MaterialPublishMatchViewModel {
    private MatchInfoBean match;
    private List<OddInfoBean> odds;
    private OddInfoBean playOdd;
    private String playType;
    private List<MaterialOddViewModel> selectOdd;

    public MatchInfoBean getMatch() {
        return match;
    }

    public List<OddInfoBean> getOdds() {
        return odds;
    }

    public OddInfoBean getPlayOdd() {
        return playOdd;
    }

    public String getPlayType() {
        return playType;
    }

    public void setSelectOdd(List<MaterialOddViewModel> selectOdd) {
        this.selectOdd = selectOdd;
    }

    public List<MaterialOddViewModel> getSelectOdd() {
        return selectOdd;
    }
}
