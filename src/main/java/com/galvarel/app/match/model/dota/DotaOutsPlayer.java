/*
 * Carries one player's line in a game for a BaseRecyclerViewAdapterHelper multi-type list: hero
 * and equipment images, rune list, summoner spell images, kda, participation rate and stat strings
 * for kills, deaths, assists, gold, damage, level and more. getItemType returns the stored
 * itemType so the adapter can pick a layout. The kill, death, assist and gold stats, camp,
 * itemType and the expandSub, hostFlag and win booleans have setters. The remaining stats have
 * only getters.
 */
package com.galvarel.app.match.model.dota;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DotaOutsPlayer implements MultiItemEntity {
    private String bear;
    /**
     * An int that starts at 0. Unlike most fields here, it can be reassigned through setCamp.
     */
    private int camp;
    private List<String> equipmentImgList;
    private String heroImg;
    private String kda;
    private String participationRate;
    private String playerCnName;
    private String playerEnName;
    /**
     * A list of PlayerRune that is null until filled. getPlayerRuneList returns the reference held
     * here rather than building a list.
     */
    private List<PlayerRune> playerRuneList;
    /**
     * statAssists, statDeath, statGold and statKill are the only stat strings with setters. The
     * other stat fields can only be read through this class.
     */
    private String statAssists;
    private String statDeath;
    private String statGold;
    private String statGoldPerMin;
    private String statHeroDamage;
    private String statKill;
    private String statKillSelfSoldier;
    private String statKillSoldier;
    private String statLevel;
    private String statXpPerMin;
    private String summonerSpellsOneImg;
    private String summonerSpellsTwoImg;
    /**
     * Starts false and changes only through setExpandSub. Nothing in this class links it to
     * itemType or to the other flags.
     */
    private boolean expandSub;
    private boolean hostFlag;
    private boolean win;
    /**
     * Starts at 0 until setItemType is called. The adapter reads it through getItemType to choose
     * the row layout.
     */
    private int itemType;

    public String getBear() {
        return bear;
    }

    public int getCamp() {
        return camp;
    }

    public List<String> getEquipmentImgList() {
        return equipmentImgList;
    }

    public String getHeroImg() {
        return heroImg;
    }

    public String getKda() {
        return kda;
    }

    public String getParticipationRate() {
        return participationRate;
    }

    public String getPlayerCnName() {
        return playerCnName;
    }

    public String getPlayerEnName() {
        return playerEnName;
    }

    public List<PlayerRune> getPlayerRuneList() {
        return playerRuneList;
    }

    public String getStatAssists() {
        return statAssists;
    }

    public void setStatAssists(String statAssists) {
        this.statAssists = statAssists;
    }

    public String getStatDeath() {
        return statDeath;
    }

    public void setStatDeath(String statDeath) {
        this.statDeath = statDeath;
    }

    public String getStatGold() {
        return statGold;
    }

    public void setStatGold(String statGold) {
        this.statGold = statGold;
    }

    public String getStatGoldPerMin() {
        return statGoldPerMin;
    }

    public String getStatHeroDamage() {
        return statHeroDamage;
    }

    public String getStatKill() {
        return statKill;
    }

    public void setStatKill(String statKill) {
        this.statKill = statKill;
    }

    public String getStatKillSelfSoldier() {
        return statKillSelfSoldier;
    }

    public String getStatKillSoldier() {
        return statKillSoldier;
    }

    public String getStatLevel() {
        return statLevel;
    }

    public String getStatXpPerMin() {
        return statXpPerMin;
    }

    public String getSummonerSpellsOneImg() {
        return summonerSpellsOneImg;
    }

    public String getSummonerSpellsTwoImg() {
        return summonerSpellsTwoImg;
    }

    public boolean isExpandSub() {
        return expandSub;
    }

    public boolean isHostFlag() {
        return hostFlag;
    }

    public void setHostFlag(boolean hostFlag) {
        this.hostFlag = hostFlag;
    }

    public boolean isWin() {
        return win;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setCamp(int camp) {
        this.camp = camp;
    }

    public void setWin(boolean win) {
        this.win = win;
    }

    public void setExpandSub(boolean expandSub) {
        this.expandSub = expandSub;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
