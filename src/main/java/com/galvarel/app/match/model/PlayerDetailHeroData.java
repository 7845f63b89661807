package com.galvarel.app.match.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Per-hero stats row for a player in a multi-type list; itemType defaults to 1, and the int
 * constructor sets another type, e.g. new PlayerDetailHeroData(0) gives a row whose stats are all
 * null.
 */
public class PlayerDetailHeroData implements MultiItemEntity {
    private int itemType = 1;
    public String apr;
    public String dpr;
    public String heroLogo;
    public String heroName;
    public String kda;
    public String kpr;
    public String loseNum;
    public String playCount;
    public String winNum;
    public String winRate;

    public PlayerDetailHeroData() {
    }

    public PlayerDetailHeroData(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
