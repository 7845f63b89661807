package com.galvarel.app.match.model.cs;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Per-player CS stats row for a multi-type list: kills, deaths, assists, flash assists, ADR, KAST,
 * headshots, rating, K/D and first-kill differences, names and picture URL. The stats are strings,
 * while helmet, kevlar, hasDefusekit and weaponId are int codes. colorIndex, title, hostFlag and
 * itemType are the only fields with setters, so callers fill them after loading to set the row's
 * colour, title text, side flag and layout type.
 */
public class CsOutsPlayer implements MultiItemEntity {
    private String adr;
    private String assists;
    private String assistsFlash;
    private int colorIndex;
    private String deaths;
    private String fkDiff;
    private int hasDefusekit;
    private String headshot;
    private int helmet;
    private String kast;
    private String kdDiff;
    private int kevlar;
    private String kills;
    private String playerCnName;
    private String playerEnName;
    private String playerPicUrl;
    private String rating20;
    private String title;
    private int weaponId;
    /**
     * Defaults to false until a caller sets it, so an unmarked row reads as not host.
     */
    private boolean hostFlag;
    /**
     * Defaults to 0 and no constructor sets it, so a row's layout type depends on a setItemType
     * call or on the loaded data.
     */
    private int itemType;

    public String getAdr() {
        return adr;
    }

    public String getAssists() {
        return assists;
    }

    public String getAssistsFlash() {
        return assistsFlash;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public String getDeaths() {
        return deaths;
    }

    public String getFkDiff() {
        return fkDiff;
    }

    public int getHasDefusekit() {
        return hasDefusekit;
    }

    public String getHeadshot() {
        return headshot;
    }

    public int getHelmet() {
        return helmet;
    }

    public String getKast() {
        return kast;
    }

    public String getKdDiff() {
        return kdDiff;
    }

    public int getKevlar() {
        return kevlar;
    }

    public String getKills() {
        return kills;
    }

    public String getPlayerCnName() {
        return playerCnName;
    }

    public String getPlayerEnName() {
        return playerEnName;
    }

    public String getPlayerPicUrl() {
        return playerPicUrl;
    }

    public String getRating20() {
        return rating20;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWeaponId() {
        return weaponId;
    }

    public boolean isHostFlag() {
        return hostFlag;
    }

    public void setHostFlag(boolean hostFlag) {
        this.hostFlag = hostFlag;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
