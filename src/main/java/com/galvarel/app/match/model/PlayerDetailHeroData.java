package com.galvarel.app.match.model;

public class PlayerDetailHeroData {
    private int itemType;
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

    public int getItemType() {
        return itemType;
    }
}
