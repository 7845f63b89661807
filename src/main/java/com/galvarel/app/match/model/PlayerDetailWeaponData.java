package com.galvarel.app.match.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Per-weapon kill stats row for a multi-type list; itemType defaults to 1, and the int constructor
 * builds a row of another type with null stats.
 */
public class PlayerDetailWeaponData implements MultiItemEntity {
    private int itemType = 1;
    public String killCount;
    public String killRate;
    public String weaponLogo;
    public String weaponName;

    public PlayerDetailWeaponData() {
    }

    public PlayerDetailWeaponData(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
