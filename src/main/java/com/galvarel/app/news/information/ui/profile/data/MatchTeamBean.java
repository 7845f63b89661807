/*
 * Team row for a multi-type list adapter. getItemType always reports 2, because itemType is never
 * reassigned here.
 */
package com.galvarel.app.news.information.ui.profile.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MatchTeamBean implements MultiItemEntity {
    public String cnName;
    public int total;
    public String playerNum;

    private int itemType = 2;

    @Override
    public int getItemType() {
        return itemType;
    }
}
