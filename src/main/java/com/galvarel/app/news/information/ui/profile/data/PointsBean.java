/*
 * Standings row for a multi-type list: rank, team, points, win/draw/loss counts, an isNormal flag
 * and a group name.
 */
package com.galvarel.app.news.information.ui.profile.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PointsBean implements MultiItemEntity {
    /**
     * Only readable through getContentPos, and nothing here assigns it, so it reads as 0.
     */
    private int contentPos;

    public int rank;

    public String teamName;

    public int score;

    public int winNum;

    public int drawNum;

    public int loseNum;

    public boolean isNormal;

    public String groupName;


    /**
     * Fixed item type 2, which the adapter uses to pick this row's layout.
     */
    private int itemType = 2;

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getContentPos() {
        return contentPos;
    }
}
