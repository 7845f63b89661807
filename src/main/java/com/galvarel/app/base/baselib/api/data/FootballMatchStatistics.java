/*
 * Wraps a MatchCompareView.Model as one row of a multi-type list adapter. Every instance reports
 * the same fixed item type, so the adapter shows all of them with one layout.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.widget.MatchCompareView;

public class FootballMatchStatistics implements MultiItemEntity {

    /**
     * Always returns the static itemType (1), whatever data the instance holds.
     */
    @Override
    public int getItemType() {
        return FootballMatchStatistics.itemType;
    }

    public FootballMatchStatistics(MatchCompareView.Model data) {
        this.data = data;
    }

    public static final int itemType = 1;
    private MatchCompareView.Model data;

    public MatchCompareView.Model getData() {
        return data;
    }

    public void setData(MatchCompareView.Model data) {
        this.data = data;
    }
}
