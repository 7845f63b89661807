package com.galvarel.app.base.baselib.api.data;

import com.galvarel.app.base.common.widget.picker.wheel.IWheelEntity;

/** The season picker's wheel shows each season by its seasonName. */
public class MatchLibSeason implements IWheelEntity {

    private String seasonId;
    private String seasonName;

    public String getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    @Override
    public String getWheelText() {
        return seasonName;
    }
}
