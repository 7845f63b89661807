package com.galvarel.app.base.score.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;

/**
 * A match as an item of the score lists: type is the view type of the row, dataType the group it
 * is counted in (1 not started, 2 running, 3 finished, 4 other).
 */
public class MatchScheduleScoreBean implements MultiItemEntity {

    public MatchScheduleListItemBean match;
    public int type;
    public int dataType;

    public MatchScheduleScoreBean(MatchScheduleListItemBean match, int type, int dataType) {
        this.match = match;
        this.type = type;
        this.dataType = dataType;
    }

    public MatchScheduleListItemBean getMatch() { return match; }
    public int getType() { return type; }
    public int getDataType() { return dataType; }

    @Override
    public int getItemType() { return type; }
}
