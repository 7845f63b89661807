/*
 * Gson-mapped ranking statistics for one team, turned into table cells for four variants named
 * Dota, Csgo, Lol and Kog. Each static getXxxTitleList builds the header cells. The matching
 * getXxxRowList turns this object's fields into value cells with the same type codes in the same
 * order, so header and value cells line up by position and by code. Several fields accept
 * alternate JSON keys, so one field can hold a different statistic depending on which payload
 * filled it. Value cells are built once and kept in cellLists, which all four row builders share,
 * and the left team cell is cached the same way.
 */
package com.galvarel.app.match.model;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.common.utils.ArithUtil;

import java.util.ArrayList;
import java.util.List;

public class CompetitionTeamRankingBean {

    /**
     * Gson fills this from either matchCount or mapCount. Column 0 shows it under a map-count
     * header for Csgo and a match-count header for the other variants.
     */
    @SerializedName(alternate = "mapCount", value = "matchCount")
    public int matchCount;

    /**
     * Header cells for the Dota table: ten cells with codes 0 to 9 in ascending order, mirrored
     * one for one by getDotaRowList. Each call returns a newly built list.
     */
    public static List<DataItem> getDotaTitleList(){
        List<DataItem> list = new ArrayList<>();
        DataItem item = new DataItem();
        // The type value is the column code shared with the value cells. fistValue holds the
        // header text, and secondValue stays null unless it is set.
        item.type = 0;
        item.fistValue = "比赛场次";
        list.add(item);
        item = new DataItem();
        item.type = 1;
        item.fistValue = "KDA";
        // Only the code 1 header gets an empty secondValue. Its value cell is the only one that
        // also fills secondValue.
        item.secondValue = "";
        list.add(item);
        item = new DataItem();
        item.type = 2;
        item.fistValue = "胜率";
        list.add(item);
        item = new DataItem();
        item.type = 3;
        item.fistValue = "一血率";
        list.add(item);
        item = new DataItem();
        item.type = 4;
        item.fistValue = "一塔率";
        list.add(item);
        item = new DataItem();
        item.type = 5;
        item.fistValue = "五杀率";
        list.add(item);
        item = new DataItem();
        item.type = 6;
        item.fistValue = "十杀率";
        list.add(item);
        item = new DataItem();
        item.type = 7;
        item.fistValue = "场均时长";
        list.add(item);
        item = new DataItem();
        item.type = 8;
        item.fistValue = "场均推塔";
        list.add(item);
        item = new DataItem();
        item.type = 9;
        item.fistValue = "场均破路";
        list.add(item);
        return list;
    }

    /**
     * Header cells for the Csgo table: eleven cells with codes 0 to 6, 8, 12, 10 and 11, skipping
     * 7 and 9. getCsgoRowList emits the same sequence, so an edit to one list has to be matched in
     * the other.
     */
    public static List<DataItem> getCsgoTitleList(){
        List<DataItem> list = new ArrayList<>();
        DataItem item = new DataItem();
        item.type = 0;
        item.fistValue = "地图场次";
        list.add(item);
        item = new DataItem();
        item.type = 1;
        item.fistValue = "K/D";
        item.secondValue = "";
        list.add(item);
        item = new DataItem();
        item.type = 2;
        item.fistValue = "胜率";
        list.add(item);
        item = new DataItem();
        // Codes 3 to 6 reuse the codes that the other variants use for first blood, first tower
        // and kill rates, and they are filled from the same fields.
        item.type = 3;
        item.fistValue = "T胜率";
        list.add(item);
        item = new DataItem();
        item.type = 4;
        item.fistValue = "CT胜率";
        list.add(item);
        item = new DataItem();
        item.type = 5;
        item.fistValue = "R1手枪胜";
        list.add(item);
        item = new DataItem();
        item.type = 6;
        item.fistValue = "R6手枪胜";
        list.add(item);
        item = new DataItem();
        item.type = 8;
        item.fistValue = "场均回合";
        list.add(item);
        item = new DataItem();
        // Code 12 sits before 10 and 11, so column order here is not the numeric order of the
        // codes.
        item.type = 12;
        item.fistValue = "回合>26.5";
        list.add(item);
        item = new DataItem();
        item.type = 10;
        item.fistValue = "先胜五轮";
        list.add(item);
        item = new DataItem();
        item.type = 11;
        item.fistValue = "先胜十轮";
        list.add(item);
        return list;
    }

    /**
     * Header cells for the Lol table: fifteen cells with codes 0 to 6, then 10 and 11, then 7 to 9
     * and 12 to 14. getLolRowList emits the same order.
     */
    public static List<DataItem> getLolTitleList(){
        List<DataItem> list = new ArrayList<>();
        DataItem item = new DataItem();
        item.type = 0;
        item.fistValue = "比赛场次";
        list.add(item);
        item = new DataItem();
        item.type = 1;
        item.fistValue = "KDA";
        item.secondValue = "";
        list.add(item);
        item = new DataItem();
        item.type = 2;
        item.fistValue = "胜率";
        list.add(item);
        item = new DataItem();
        item.type = 3;
        item.fistValue = "一血率";
        list.add(item);
        item = new DataItem();
        item.type = 4;
        item.fistValue = "一塔率";
        list.add(item);
        item = new DataItem();
        item.type = 5;
        item.fistValue = "五杀率";
        list.add(item);
        item = new DataItem();
        item.type = 6;
        item.fistValue = "十杀率";
        list.add(item);
        item = new DataItem();
        item.type = 10;
        item.fistValue = "首小龙率";
        list.add(item);
        item = new DataItem();
        item.type = 11;
        item.fistValue = "首大龙率";
        list.add(item);
        item = new DataItem();
        item.type = 7;
        item.fistValue = "场均时长";
        list.add(item);
        item = new DataItem();
        item.type = 8;
        item.fistValue = "场均推塔";
        list.add(item);
        item = new DataItem();
        item.type = 9;
        item.fistValue = "场均小龙";
        list.add(item);
        item = new DataItem();
        item.type = 12;
        item.fistValue = "小龙控制率";
        list.add(item);
        item = new DataItem();
        item.type = 13;
        item.fistValue = "场均大龙";
        list.add(item);
        item = new DataItem();
        item.type = 14;
        item.fistValue = "大龙控制率";
        list.add(item);
        return list;
    }

    /**
     * Header cells for the Kog table: nine cells with codes 0 to 2, 7 to 9 and 12 to 14, leaving
     * out codes 3 to 6, 10 and 11. getKogRowList emits the same codes in the same order.
     */
    public static List<DataItem> getKogTitleList(){
        List<DataItem> list = new ArrayList<>();
        DataItem item = new DataItem();
        item.type = 0;
        item.fistValue = "比赛场次";
        list.add(item);
        item = new DataItem();
        item.type = 1;
        item.fistValue = "KDA";
        item.secondValue = "";
        list.add(item);
        item = new DataItem();
        item.type = 2;
        item.fistValue = "胜率";
        list.add(item);
        item = new DataItem();
        item.type = 7;
        item.fistValue = "场均时长";
        list.add(item);
        item = new DataItem();
        item.type = 8;
        item.fistValue = "场均推塔";
        list.add(item);
        item = new DataItem();
        // The value cell for code 9 reads pbreakLine, which Gson can also load from the pdrakes
        // key.
        item.type = 9;
        item.fistValue = "场均暴君";
        list.add(item);
        item = new DataItem();
        item.type = 12;
        item.fistValue = "暴君控制率";
        list.add(item);
        item = new DataItem();
        item.type = 13;
        item.fistValue = "场均主宰";
        list.add(item);
        item = new DataItem();
        item.type = 14;
        item.fistValue = "主宰控制率";
        list.add(item);
        return list;
    }

    /**
     * 战队logo url
     */
    @SerializedName("teamLogoUrl")
    public String teamLogoUrl;

    /**
     * 战队名称
     */
    @SerializedName("teamName")
    public String teamName;

    @SerializedName("teamId")
    public int teamId;

    /**
     * 胜率
     */
    @SerializedName("winRate")
    public float winRate;
    /**
     * kda
     */
    @SerializedName("kda")
    public float kda;
    /**
     * k
     */
    @SerializedName("kpr")
    public float kpr;
    /**
     * d
     */
    @SerializedName("dpr")
    public float dpr;

    /**
     * a
     */
    @SerializedName("apr")
    public float apr;

    /**
     * 一血率
     */
    @SerializedName(alternate = "twinRate", value = "firstBloodRate")
    public float firstBloodRate;
    /**
     * 一塔率
     */
    @SerializedName(alternate = "ctWinRate", value = "firstTowerRate")
    public float firstTowerRate;
    /**
     * 五杀率
     */
    @SerializedName(alternate = "winRateR1", value = "fiveKillRate")
    public float fiveKillRate;
    /**
     * 十杀率
     */
    @SerializedName(alternate = "winRateR16", value = "tenKillRate")
    public float tenKillRate;

    /**
     * 场均时长
     */
    @SerializedName("ptime")
    public float ptime;
    /**
     * 场均推塔
     */
    @SerializedName(alternate = "pround", value = "ptowers")
    public float ptowers;
    /**
     * 场均破路
     */
    @SerializedName(alternate = "pdrakes", value = "pbreakLine")
    public float pbreakLine;
    /**
     * 首小龙率
     */
    @SerializedName(alternate = "firstDrakesRate", value = "winRateFive")
    public float winRateFive;
    /**
     * 首大龙率
     */
    @SerializedName(alternate = "firstNashorsRate", value = "winRateTen")
    public float winRateTen;

    /**
     * 小龙控制率
     */
    @SerializedName(alternate = "round26", value = "drakesControlRate")
    public float drakesControlRate;
    /**
     * 场均大龙
     */
    @SerializedName("pnashors")
    public float pnashors;
    /**
     * 大龙控制率
     */
    @SerializedName("nashorsControlRate")
    public float nashorsControlRate;

    /**
     * Cached left cell, built on the first getLeftItem call and reused after that.
     */
    private DataItem leftItem;


    /**
     * Puts the logo URL in fistValue and the team name in secondValue, with type left at 0. The
     * values are copied only on the first call, so later changes to teamLogoUrl or teamName do not
     * reach an item that is already built.
     */
    public DataItem getLeftItem() {
        if (leftItem == null) {
            leftItem = new DataItem();
            leftItem.fistValue = teamLogoUrl;
            leftItem.secondValue = teamName;
        }
        return leftItem;
    }

    /**
     * Value cells shared by all four row builders. Once any builder has filled this list, every
     * row builder returns that same list whatever variant it stands for, so one instance yields
     * cells for only one variant.
     */
    private List<DataItem> cellLists;

    /**
     * Value cells for the Dota table: ten cells with codes 0 to 9, matching getDotaTitleList.
     */
    public List<DataItem> getDotaRowList() {
        // A filled list is returned as it is. Every builder adds at least nine cells, so a built
        // list is never empty and the build runs at most once per instance.
        if (cellLists != null && cellLists.size() > 0) return cellLists;
        cellLists = new ArrayList<>();

        DataItem item = new DataItem();
        item.type = 0;
        item.fistValue = String.valueOf(matchCount);
        cellLists.add(item);

        item = new DataItem();
        item.type = 1;
        // The main value is kda passed through ArithUtil.roundHalfUP with 1. The subline joins the
        // raw kpr and dpr with the same call applied to apr, so kpr 12.0 and dpr 8.5 give
        // "12.0/8.5/" followed by that call's result.
        item.fistValue = ArithUtil.roundHalfUP(kda, 1);
        item.secondValue = kpr + "/" + dpr + "/" + ArithUtil.roundHalfUP(apr, 1);
        cellLists.add(item);

        item = new DataItem();
        item.type = 2;
        // Rates are written with String.valueOf(float) and nothing else added, so 0.6 becomes
        // "0.6" and 60.0 becomes "60.0".
        item.fistValue = String.valueOf(winRate);
        cellLists.add(item);

        item = new DataItem();
        item.type = 3;
        item.fistValue = String.valueOf(firstBloodRate);
        cellLists.add(item);

        item = new DataItem();
        item.type = 4;
        item.fistValue = String.valueOf(firstTowerRate);
        cellLists.add(item);

        item = new DataItem();
        item.type = 5;
        item.fistValue = String.valueOf(fiveKillRate);
        cellLists.add(item);

        item = new DataItem();
        item.type = 6;
        item.fistValue = String.valueOf(tenKillRate);
        cellLists.add(item);

        item = new DataItem();
        item.type = 7;
        // ptime is scaled by 1000 and then truncated toward zero by the int cast, so 31.25 gives
        // "31250" and 0.0004 gives "0".
        item.fistValue = String.valueOf((int)(ptime * 1000));
        cellLists.add(item);

        item = new DataItem();
        item.type = 8;
        item.fistValue = String.valueOf(ptowers);
        cellLists.add(item);

        item = new DataItem();
        item.type = 9;
        item.fistValue = String.valueOf(pbreakLine);
        cellLists.add(item);


        return cellLists;
    }

    /**
     * Value cells for the Csgo table: eleven cells in the code order of getCsgoTitleList.
     */
    public List<DataItem> getCsgoRowList() {
        if (cellLists != null && cellLists.size() > 0) return cellLists;
        cellLists = new ArrayList<>();

        DataItem item = new DataItem();
        item.type = 0;
        item.fistValue = String.valueOf(matchCount);
        cellLists.add(item);

        item = new DataItem();
        item.type = 1;
        item.fistValue = ArithUtil.roundHalfUP(kda, 1);
        // Unlike the other variants, the subline has only kpr and dpr, for example "12.0/8.5", to
        // match the K/D header.
        item.secondValue = kpr + "/" + dpr;
        cellLists.add(item);

        item = new DataItem();
        item.type = 2;
        item.fistValue = String.valueOf(winRate);
        cellLists.add(item);

        // Codes 3 to 6 read firstBloodRate, firstTowerRate, fiveKillRate and tenKillRate. These
        // fields hold Csgo figures when the payload used the twinRate, ctWinRate, winRateR1 and
        // winRateR16 keys.
        item = new DataItem();
        item.type = 3;
        item.fistValue = String.valueOf(firstBloodRate);
        cellLists.add(item);

        item = new DataItem();
        item.type = 4;
        item.fistValue = String.valueOf(firstTowerRate);
        cellLists.add(item);

        item = new DataItem();
        item.type = 5;
        item.fistValue = String.valueOf(fiveKillRate);
        cellLists.add(item);

        item = new DataItem();
        item.type = 6;
        item.fistValue = String.valueOf(tenKillRate);
        cellLists.add(item);

        item = new DataItem();
        // Code 8 reads ptowers, which Gson also loads from the pround key.
        item.type = 8;
        item.fistValue = String.valueOf(ptowers);
        cellLists.add(item);

        item = new DataItem();
        // Code 12 reads drakesControlRate, which is also loaded from round26. It comes before
        // codes 10 and 11 to follow the header order.
        item.type = 12;
        item.fistValue = String.valueOf(drakesControlRate);
        cellLists.add(item);

        item = new DataItem();
        // Codes 10 and 11 read winRateFive and winRateTen, which are loaded under their primary
        // JSON names for this variant.
        item.type = 10;
        item.fistValue = String.valueOf(winRateFive);
        cellLists.add(item);

        item = new DataItem();
        item.type = 11;
        item.fistValue = String.valueOf(winRateTen);
        cellLists.add(item);

        return cellLists;
    }

    /**
     * Value cells for the Lol table: fifteen cells in the code order of getLolTitleList.
     */
    public List<DataItem> getLolRowList() {
        if (cellLists != null && cellLists.size() > 0) return cellLists;
        cellLists = new ArrayList<>();

        DataItem item = new DataItem();
        item.type = 0;
        item.fistValue = String.valueOf(matchCount);
        cellLists.add(item);

        item = new DataItem();
        item.type = 1;
        item.fistValue = ArithUtil.roundHalfUP(kda, 1);
        item.secondValue = kpr + "/" + dpr + "/" + ArithUtil.roundHalfUP(apr, 1);
        cellLists.add(item);

        item = new DataItem();
        item.type = 2;
        item.fistValue = String.valueOf(winRate);
        cellLists.add(item);

        item = new DataItem();
        item.type = 3;
        item.fistValue = String.valueOf(firstBloodRate);
        cellLists.add(item);

        item = new DataItem();
        item.type = 4;
        item.fistValue = String.valueOf(firstTowerRate);
        cellLists.add(item);

        item = new DataItem();
        item.type = 5;
        item.fistValue = String.valueOf(fiveKillRate);
        cellLists.add(item);

        item = new DataItem();
        item.type = 6;
        item.fistValue = String.valueOf(tenKillRate);
        cellLists.add(item);

        item = new DataItem();
        // Codes 10 and 11 follow code 6 directly. winRateFive and winRateTen can also be loaded
        // from the firstDrakesRate and firstNashorsRate keys.
        item.type = 10;
        item.fistValue = String.valueOf(winRateFive);
        cellLists.add(item);

        item = new DataItem();
        item.type = 11;
        item.fistValue = String.valueOf(winRateTen);
        cellLists.add(item);

        item = new DataItem();
        item.type = 7;
        item.fistValue = String.valueOf((int)(ptime * 1000));
        cellLists.add(item);

        item = new DataItem();
        item.type = 8;
        item.fistValue = String.valueOf(ptowers);
        cellLists.add(item);

        item = new DataItem();
        // Code 9 reads pbreakLine, which also accepts the pdrakes key. The Lol header for this
        // code is a per-game drakes label.
        item.type = 9;
        item.fistValue = String.valueOf(pbreakLine);
        cellLists.add(item);

        item = new DataItem();
        item.type = 12;
        item.fistValue = String.valueOf(drakesControlRate);
        cellLists.add(item);

        item = new DataItem();
        item.type = 13;
        item.fistValue = String.valueOf(pnashors);
        cellLists.add(item);

        item = new DataItem();
        item.type = 14;
        item.fistValue = String.valueOf(nashorsControlRate);
        cellLists.add(item);

        return  cellLists;
    }

    /**
     * Value cells for the Kog table: nine cells matching getKogTitleList, with a three-part KDA
     * subline as in Dota and Lol.
     */
    public List<DataItem> getKogRowList() {
        if (cellLists != null && cellLists.size() > 0) return cellLists;
        cellLists = new ArrayList<>();

        DataItem item = new DataItem();
        item.type = 0;
        item.fistValue = String.valueOf(matchCount);
        cellLists.add(item);

        item = new DataItem();
        item.type = 1;
        item.fistValue = ArithUtil.roundHalfUP(kda, 1);
        item.secondValue = kpr + "/" + dpr + "/" + ArithUtil.roundHalfUP(apr, 1);
        cellLists.add(item);

        item = new DataItem();
        item.type = 2;
        item.fistValue = String.valueOf(winRate);
        cellLists.add(item);

        item = new DataItem();
        item.type = 7;
        item.fistValue = String.valueOf((int)(ptime * 1000));
        cellLists.add(item);

        item = new DataItem();
        item.type = 8;
        item.fistValue = String.valueOf(ptowers);
        cellLists.add(item);

        item = new DataItem();
        item.type = 9;
        item.fistValue = String.valueOf(pbreakLine);
        cellLists.add(item);

        item = new DataItem();
        item.type = 12;
        item.fistValue = String.valueOf(drakesControlRate);
        cellLists.add(item);

        item = new DataItem();
        item.type = 13;
        item.fistValue = String.valueOf(pnashors);
        cellLists.add(item);

        item = new DataItem();
        item.type = 14;
        item.fistValue = String.valueOf(nashorsControlRate);
        cellLists.add(item);

        return  cellLists;
    }

    /**
     * One table cell: a header, a value or the left team cell, depending on which method built it.
     */
    public static class DataItem{
        /**
         * Column code. The header cell and value cell of a column carry the same code.
         */
        public int type;
        /**
         * Main text of the cell: the header label, the formatted value, or the logo URL in the
         * left item.
         */
        public String fistValue;
        /**
         * Secondary text: the K/D subline for code 1, the team name in the left item, and an empty
         * string for the code 1 header. It is null in every other cell.
         */
        public String secondValue;
    }

}
