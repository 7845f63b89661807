/*
 * Serializable container pairing one MatchInfoBean with two lists, odds and prophecyList; all
 * three fields start null and are filled only through the setters.
 */
package com.galvarel.app.news.material.model.entity;

import java.io.Serializable;
import java.util.List;

public class BeforePublishDetailBean implements Serializable {
    private MatchInfoBean match;
    private List<OddInfoBean> odds;
    private List<ProBean> prophecyList;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean; null until setProphecyList runs.
     */
    public List<ProBean> getProphecyList() {
        return this.prophecyList;
    }

    public void setProphecyList(List<ProBean> list) {
        this.prophecyList = list;
    }

    public List<OddInfoBean> getOdds() {
        return this.odds;
    }

    public void setOdds(List<OddInfoBean> list) {
        this.odds = list;
    }

    public MatchInfoBean getMatch() {
        return this.match;
    }

    public void setMatch(MatchInfoBean matchInfoBean) {
        this.match = matchInfoBean;
    }
}
