/*
 * Holds one player's per-match data as Gson reads it from JSON, with each @SerializedName key
 * mapped to the field of the same name. Most statistics are kept as text rather than numbers, so
 * callers must parse them before doing arithmetic or sorting. Only playerId, side and status are
 * numeric. LolPlayerRes groups these objects into home and away lists.
 */
package com.galvarel.app.match.model.lol;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills the fields directly by reflection, so the setters serve only code that builds or
 * edits instances by hand.
 */
public class LolPlayer {

    /**
     * A primitive long stays 0 when the key is absent, so an id of 0 cannot be told apart from a
     * missing id.
     */
    @SerializedName("playerId")
    private long playerId;
    @SerializedName("alias")
    private String alias;
    /**
     * Kept as text: Gson's String adapter also accepts a JSON number here, so a value sent as 3.5
     * is stored as "3.5". The field is null when the key is missing. The same holds for every
     * other String field below.
     */
    @SerializedName("apr")
    private String apr;
    @SerializedName("assists")
    private String assists;
    /**
     * bearDamage, bearDamageAvg and bearDamageMin are three separate keys. Nothing in this class
     * derives the avg or min values from the total; each is copied exactly as sent.
     */
    @SerializedName("bearDamage")
    private String bearDamage;
    @SerializedName("bearDamageAvg")
    private String bearDamageAvg;
    @SerializedName("bearDamageMin")
    private String bearDamageMin;
    @SerializedName("country")
    private String country;
    /**
     * damage, damageAvg, damageMin and damageRate are independent keys, stored as received with no
     * cross-check between them.
     */
    @SerializedName("damage")
    private String damage;
    @SerializedName("damageAvg")
    private String damageAvg;
    @SerializedName("damageMin")
    private String damageMin;
    @SerializedName("damageRate")
    private String damageRate;
    @SerializedName("death")
    private String death;
    @SerializedName("division")
    private String division;
    @SerializedName("dpr")
    private String dpr;
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("games")
    private String games;
    /**
     * goldPer, goldPerAvg and goldPerMin are likewise separate text values that are never computed
     * from one another.
     */
    @SerializedName("goldPer")
    private String goldPer;
    @SerializedName("goldPerAvg")
    private String goldPerAvg;
    @SerializedName("goldPerMin")
    private String goldPerMin;
    @SerializedName("kills")
    private String kills;
    @SerializedName("kpr")
    private String kpr;
    @SerializedName("lose")
    private String lose;
    @SerializedName("playerName")
    private String playerName;
    /**
     * Stored as sent with no URL validation, so it may be null, empty or malformed when it reaches
     * image loading.
     */
    @SerializedName("playerPicUrl")
    private String playerPicUrl;
    @SerializedName("position")
    private String position;
    /**
     * A primitive int that defaults to 0 when the key is absent, so 0 also stands for no side
     * given.
     */
    @SerializedName("side")
    private int side;
    /**
     * soldierAvg and soldierMin are separate text values, copied as sent like the other statistic
     * groups.
     */
    @SerializedName("soldierAvg")
    private String soldierAvg;
    @SerializedName("soldierMin")
    private String soldierMin;
    /**
     * A primitive int like side; a missing key leaves it at 0.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("synthWinRate")
    private String synthWinRate;
    @SerializedName("warRate")
    private String warRate;
    @SerializedName("win")
    private String win;

    /**
     * Each accessor only reads or writes its field. None converts, validates or copies, so Strings
     * come back exactly as parsed, nulls included.
     */
    public long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getApr() {
        return apr;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public String getAssists() {
        return assists;
    }

    public void setAssists(String assists) {
        this.assists = assists;
    }

    public String getBearDamage() {
        return bearDamage;
    }

    public void setBearDamage(String bearDamage) {
        this.bearDamage = bearDamage;
    }

    public String getBearDamageAvg() {
        return bearDamageAvg;
    }

    public void setBearDamageAvg(String bearDamageAvg) {
        this.bearDamageAvg = bearDamageAvg;
    }

    public String getBearDamageMin() {
        return bearDamageMin;
    }

    public void setBearDamageMin(String bearDamageMin) {
        this.bearDamageMin = bearDamageMin;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDamage() {
        return damage;
    }

    public void setDamage(String damage) {
        this.damage = damage;
    }

    public String getDamageAvg() {
        return damageAvg;
    }

    public void setDamageAvg(String damageAvg) {
        this.damageAvg = damageAvg;
    }

    public String getDamageMin() {
        return damageMin;
    }

    public void setDamageMin(String damageMin) {
        this.damageMin = damageMin;
    }

    public String getDamageRate() {
        return damageRate;
    }

    public void setDamageRate(String damageRate) {
        this.damageRate = damageRate;
    }

    public String getDeath() {
        return death;
    }

    public void setDeath(String death) {
        this.death = death;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getDpr() {
        return dpr;
    }

    public void setDpr(String dpr) {
        this.dpr = dpr;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGames() {
        return games;
    }

    public void setGames(String games) {
        this.games = games;
    }

    public String getGoldPer() {
        return goldPer;
    }

    public void setGoldPer(String goldPer) {
        this.goldPer = goldPer;
    }

    public String getGoldPerAvg() {
        return goldPerAvg;
    }

    public void setGoldPerAvg(String goldPerAvg) {
        this.goldPerAvg = goldPerAvg;
    }

    public String getGoldPerMin() {
        return goldPerMin;
    }

    public void setGoldPerMin(String goldPerMin) {
        this.goldPerMin = goldPerMin;
    }

    public String getKills() {
        return kills;
    }

    public void setKills(String kills) {
        this.kills = kills;
    }

    public String getKpr() {
        return kpr;
    }

    public void setKpr(String kpr) {
        this.kpr = kpr;
    }

    public String getLose() {
        return lose;
    }

    public void setLose(String lose) {
        this.lose = lose;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerPicUrl() {
        return playerPicUrl;
    }

    public void setPlayerPicUrl(String playerPicUrl) {
        this.playerPicUrl = playerPicUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getSide() {
        return side;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public String getSoldierAvg() {
        return soldierAvg;
    }

    public void setSoldierAvg(String soldierAvg) {
        this.soldierAvg = soldierAvg;
    }

    public String getSoldierMin() {
        return soldierMin;
    }

    public void setSoldierMin(String soldierMin) {
        this.soldierMin = soldierMin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSynthWinRate() {
        return synthWinRate;
    }

    public void setSynthWinRate(String synthWinRate) {
        this.synthWinRate = synthWinRate;
    }

    public String getWarRate() {
        return warRate;
    }

    public void setWarRate(String warRate) {
        this.warRate = warRate;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    /**
     * Lists every field for logging, with the label id for playerId and the prefix text
     * LolPlayerV2, so searches of logs must use those labels. Most values are wrapped in single
     * quotes, and null fields print as null.
     */
    @Override
    public String toString() {
        return "LolPlayerV2{" +
                "id='" + playerId + '\'' +
                ", alias='" + alias + '\'' +
                ", apr='" + apr + '\'' +
                ", assists='" + assists + '\'' +
                ", bearDamage='" + bearDamage + '\'' +
                ", bearDamageAvg='" + bearDamageAvg + '\'' +
                ", bearDamageMin='" + bearDamageMin + '\'' +
                ", country='" + country + '\'' +
                ", damage='" + damage + '\'' +
                ", damageAvg='" + damageAvg + '\'' +
                ", damageMin='" + damageMin + '\'' +
                ", damageRate='" + damageRate + '\'' +
                ", death='" + death + '\'' +
                ", division='" + division + '\'' +
                ", dpr='" + dpr + '\'' +
                ", fullName='" + fullName + '\'' +
                ", games='" + games + '\'' +
                ", goldPer='" + goldPer + '\'' +
                ", goldPerAvg='" + goldPerAvg + '\'' +
                ", goldPerMin='" + goldPerMin + '\'' +
                ", kills='" + kills + '\'' +
                ", kpr='" + kpr + '\'' +
                ", lose='" + lose + '\'' +
                ", playerName='" + playerName + '\'' +
                ", playerPicUrl='" + playerPicUrl + '\'' +
                ", position='" + position + '\'' +
                ", side=" + side +
                ", soldierAvg='" + soldierAvg + '\'' +
                ", soldierMin=" + soldierMin +
                ", status=" + status +
                ", synthWinRate='" + synthWinRate + '\'' +
                ", warRate='" + warRate + '\'' +
                ", win='" + win + '\'' +
                '}';
    }
}
