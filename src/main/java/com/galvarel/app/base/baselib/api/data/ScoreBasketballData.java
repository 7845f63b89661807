/*
 * Standings block of stat rows, promotion zones and a public group name, the same three kinds of
 * data ScoreData holds under other field names.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class ScoreBasketballData {

    private List<ScoreDataBean> statList;
    private List<Promotion> promotionsList;
    public String groupName;

    public List<ScoreDataBean> getStatList() {
        return statList;
    }

    public List<Promotion> getPromotionsList() {
        return promotionsList;
    }
}
