/*
 * Holds one player's statistics as read-only values: name and picture url, kda, kpr, dpr, gpm,
 * xpm, damage, alive, growth, push and war scores, clearEyes, jungle and soldier counts, and
 * several rates such as warRate and goldDamageRate. Every numeric-looking value is a String, so
 * comparing, summing or sorting them requires parsing first. Each string reads null until filled,
 * because the class has no setters or constructor.
 */
package com.galvarel.app.match.model.dota;

public class DotaPlayer {
    private String activeNum;
    private String aliveScore;
    private String battleDamage;
    private String clearEyes;
    private String damageScore;
    private String dpr;
    private String goldDamageRate;
    private String goldPer;
    private String gpm;
    private String growthScore;
    private String jungleNum;
    private String kda;
    private String kpr;
    private String playerName;
    private String playerPicUrl;
    private String prop;
    private String pushOnsScore;
    private String selfSoldier;
    /**
     * The one int field. It starts at 0 and, with no setter, changes only if it is filled outside
     * this class's methods.
     */
    private int side;
    private String soldier;
    private String soldierGoldPer;
    private String teamBearDamageRate;
    private String warRate;
    private String warScore;
    private String xpm;

    public String getActiveNum() {
        return activeNum;
    }

    public String getAliveScore() {
        return aliveScore;
    }

    public String getBattleDamage() {
        return battleDamage;
    }

    public String getClearEyes() {
        return clearEyes;
    }

    public String getDamageScore() {
        return damageScore;
    }

    public String getDpr() {
        return dpr;
    }

    public String getGoldDamageRate() {
        return goldDamageRate;
    }

    public String getGoldPer() {
        return goldPer;
    }

    public String getGpm() {
        return gpm;
    }

    public String getGrowthScore() {
        return growthScore;
    }

    public String getJungleNum() {
        return jungleNum;
    }

    public String getKda() {
        return kda;
    }

    public String getKpr() {
        return kpr;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerPicUrl() {
        return playerPicUrl;
    }

    public String getProp() {
        return prop;
    }

    public String getPushOnsScore() {
        return pushOnsScore;
    }

    public String getSelfSoldier() {
        return selfSoldier;
    }

    public int getSide() {
        return side;
    }

    public String getSoldier() {
        return soldier;
    }

    public String getSoldierGoldPer() {
        return soldierGoldPer;
    }

    public String getTeamBearDamageRate() {
        return teamBearDamageRate;
    }

    public String getWarRate() {
        return warRate;
    }

    public String getWarScore() {
        return warScore;
    }

    public String getXpm() {
        return xpm;
    }
}
