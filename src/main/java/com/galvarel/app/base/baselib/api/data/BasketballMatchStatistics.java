/*
 * Wraps one MatchCompareView.Model so match statistics can sit in a multi-type list as a
 * MultiItemEntity.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.widget.MatchCompareView;

/**
 * 比赛统计数据
 */
public class BasketballMatchStatistics implements MultiItemEntity {

    /**
     * Static and fixed at 2, so every instance reports view type 2 to the adapter.
     */
    public static final int itemType = 2;

    private MatchCompareView.Model data;

    public BasketballMatchStatistics(MatchCompareView.Model data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public MatchCompareView.Model getData() {
        return data;
    }

    public void setData(MatchCompareView.Model data) {
        this.data = data;
    }
}
