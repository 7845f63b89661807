package com.galvarel.app.match.model;

public class PlayerDetailWeaponData {
    private int itemType;
    public String killCount;
    public String killRate;
    public String weaponLogo;
    public String weaponName;

    public int getItemType() {
        return itemType;
    }
}
