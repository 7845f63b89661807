/*
 * Wraps a single list of OddInfoBean, and getOdds returns null if it was never filled.
 */
package com.galvarel.app.news.material.model.entity;

import java.util.List;

public class GetOdds {
    private List<OddInfoBean> odds;

    public List<OddInfoBean> getOdds() {
        return odds;
    }
}
