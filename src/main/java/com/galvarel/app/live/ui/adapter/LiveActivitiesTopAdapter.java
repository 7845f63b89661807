/*
 * Reuses LiveActivitiesAdapter's binding with the item_activities_top layout.
 */
package com.galvarel.app.live.ui.adapter;

import com.galvarel.app.base.baselib.data.live.data.entity.LiveActivities;
import com.galvarel.app.live.R;

import java.util.List;

public class LiveActivitiesTopAdapter extends LiveActivitiesAdapter {
    public LiveActivitiesTopAdapter(List<LiveActivities> data) {
        super(R.layout.item_activities_top, data);
    }
}
