/*
 * Serves as one row of a multi-type list adapter through MultiItemEntity. currentType picks which
 * layout the adapter uses, either a player data row for this match or for the season, or one of
 * three title rows. Data rows fill the public player stat fields; title rows only need the type.
 * Counts such as goal and assist are ints, while most display totals are kept as strings.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FootballLineupThisMatchData implements MultiItemEntity {

    /**
     * These are the values getItemType can return. Adding a type means the adapter that reads them
     * must also register a layout for it.
     */
    public static final int TYPE_DATA_THIS = 1;
    public static final int TYPE_DATA_SEASONS = 2;
    public static final int TYPE_TITLE_CONTENT_THIS = 3;
    public static final int TYPE_TITLE_CONTENT_SEASONS = 4;
    public static final int TYPE_TITLE_INJURY = 5;

    /**
     * Leaves currentType at its default TYPE_DATA_THIS, so a bare instance is treated as a
     * this-match data row.
     */
    public FootballLineupThisMatchData() {

    }

    public FootballLineupThisMatchData(int currentType) {
        this.currentType = currentType;
    }

    /**
     * Public and mutable, so changing it after the item is in a list changes which layout the
     * adapter picks on the next bind.
     */
    public int currentType = TYPE_DATA_THIS;

    public int assist; //助攻比赛场次
    public int goal; //进球比赛场次
    public int id; //球员id
    public int penalties; //点球比赛场次
    public int playerIn; //出场比赛场次
    public int substitute; //替补比赛场次
    public String assists; //助攻数
    public String events; //比赛事件
    public String goals; // 进球数
    public String name; //名称
    public String picUrl; //球员头像
    public String playTime; //上场时间
    public String playTimeTotal; //总上场时间
    public String position; //位置
    public String presence; //出场率
    public String red; // 红牌数
    public String shirtNumber; // 球衣号
    public String startingNum; // 首发次数
    public String subsUp;// 替补场次
    public String yellow; // 黄牌数

    /**
     * The on and off times are kept as two separate lists. Nothing here ties an entry in one to
     * the entry at the same index in the other, and either list may be null.
     */
    public List<Integer> downTimeList; // 下场时间
    public List<Integer> upTimeList; // 上场时间

    /**
     * Returns currentType as set by the constructor or later assignment, with no checking against
     * the declared constants.
     */
    @Override
    public int getItemType() {
        return currentType;
    }
}
