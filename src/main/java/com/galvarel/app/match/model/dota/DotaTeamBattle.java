/*
 * Represents one row for a BaseRecyclerViewAdapterHelper multi-type list. getItemType returns
 * itemType, which picks the layout, and the other fields hold title, name, logo, ban, pick, kda
 * and win rate strings plus an int itemColorIndex. No field has a setter, so itemType and
 * itemColorIndex read 0 unless filled.
 */
package com.galvarel.app.match.model.dota;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DotaTeamBattle implements MultiItemEntity {
    private int itemType;
    private String ban;
    private int itemColorIndex;
    private String kda;
    private String logo;
    private String name;
    private String pick;
    private String title;
    private String winRate;

    public String getBan() {
        return ban;
    }

    public int getItemColorIndex() {
        return itemColorIndex;
    }

    public String getKda() {
        return kda;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPick() {
        return pick;
    }

    public String getTitle() {
        return title;
    }

    public String getWinRate() {
        return winRate;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
