/*
 * A team's competition record, filled from JSON by Gson, that is turned into sections for a
 * multi-type list. getRcvDataType picks sections by match-type code. Each section is a DataType
 * whose itemType chooses its layout: 1 holds team stat rows, 2 compares the team with all teams, 3
 * carries the hero list and 4 carries expandable map nodes. getHeadViewData builds the separate
 * type-0 player header. Many numeric fields accept alternate JSON keys, so one field can hold a
 * different statistic depending on the game, and the builder methods relabel it for that game.
 */
package com.galvarel.app.base.baselib.data;

import android.text.TextUtils;

import com.chad.library.adapternew.base.entity.MultiItemEntity;
import com.chad.library.adapternew.base.entity.node.BaseExpandNode;
import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 竞赛中的队伍数据
 */

public class CompetetionDataBean implements Serializable {

    @SerializedName("region")
    public String region;
    @SerializedName("enName")
    public String enName;
    /**
     * Boxed so a missing "id" key leaves null. The primitive fields below default to 0 instead,
     * which the row builders then print as "0" or "0.0".
     */
    @SerializedName("id")
    public Integer id;
    @SerializedName("establishDate")
    public String establishDate;
    @SerializedName("isFollow")
    public int isFollow;
    @SerializedName("countryName")
    public String countryName;
    @SerializedName("cnName")
    public String cnName;
    @SerializedName("logoUrl")
    public String logoUrl;
    @SerializedName("sportId")
    public Integer sportId;
    @SerializedName("worldRank")
    public int worldRank;
    @SerializedName("tournamentRank")
    public int tournamentRank;
    @SerializedName("totalEarnings")
    public String totalEarnings;
    @SerializedName("player")
    public List<TeamPlayer> player;
    @SerializedName("heroList")
    public List<HeroRankingBean> heroList;
    @SerializedName("winRate")
    public float winRate;
    /**
     * Gson fills this from either "winRateBlue" or "winRateT". The rows label it 天辉 for DOTA, 蓝方胜率
     * for LOL and T回合胜率 for CSGO.
     */
    @SerializedName(value = "winRateBlue", alternate = "winRateT")
    public float winRateBlue;
    /**
     * Filled from "winRateRed" or "winRateCT". It is labelled 夜魇, 红方胜率 or CT回合胜率 depending on
     * which builder reads it.
     */
    @SerializedName(value = "winRateRed", alternate = "winRateCT")
    public float winRateRed;
    @SerializedName("win")
    public int win;
    @SerializedName("lose")
    public int lose;
    /**
     * Filled from "kda" or "kd". The CSGO team rows label the same value KD.
     */
    @SerializedName(value = "kda", alternate = "kd")
    public float kda;
    @SerializedName("kpr")
    public float kpr;
    /**
     * Filled from "dpr" or "proundAllTeam". The team rows show it as 场均死亡, but the CSGO capacity
     * rows use it as the all-team column of 场均回合.
     */
    @SerializedName(value = "dpr", alternate = "proundAllTeam")
    public float dpr;
    /**
     * Filled from "apr" or "pround". The team rows show it as 场均助攻, while the CSGO capacity rows
     * use it as the team column of 场均回合.
     */
    @SerializedName(value = "apr", alternate = "pround")
    public float apr;
    @SerializedName("ptowers")
    public float ptowers;
    @SerializedName("punTowers")
    public float punTowers;
    /**
     * The builders treat this as seconds. They multiply it by 1000 and format it with the pattern
     * mm:ss.
     */
    @SerializedName("ptime")
    public float ptime;
    @SerializedName("pdrakes")
    public float pdrakes;
    @SerializedName("pwinTime")
    public float pwinTime;
    /**
     * Printed with a percent sign under the label 时长>36min.
     */
    @SerializedName("pthanTime")
    public float pthanTime;
    @SerializedName("pnashors")
    public float pnashors;
    @SerializedName("firstNashorsRate")
    public float firstNashorsRate;
    @SerializedName("ploseTime")
    public float ploseTime;
    @SerializedName("playerAge")
    public String playerAge;
    @SerializedName("nashorsControlRate")
    public float nashorsControlRate;
    @SerializedName("drakesControlRate")
    public float drakesControlRate;
    @SerializedName("firstDrakesRate")
    public float firstDrakesRate;
    /**
     * Filled from "matchCount" or "mapCount". It is shown only in the CSGO rows, as 地图总数.
     */
    @SerializedName(value = "matchCount", alternate = "mapCount")
    public int matchCount;

    //地图数据
    public List<MapData> mapData;

    //总回合数，总击杀数，总死亡数
    @SerializedName("roundCount")
    public int roundCount;
    /**
     * Together with deathCount and roundCount, this is shown only in the CSGO team rows, as whole
     * numbers.
     */
    @SerializedName("killCount")
    public int killCount;
    @SerializedName("deathCount")
    public int deathCount;
    @SerializedName("battleFullRate")
    public float battleFullRate;

    //队伍平均实力
    @SerializedName(value = "allTeamWinRate",alternate = "winRateAllTeam")
    public float allTeamWinRate;
    /**
     * The team column for 胜率 in getDotaCapacityDatas. getCsgoCapacityDatas reads winRate for that
     * column instead.
     */
    @SerializedName("teamWinRate")
    public float teamWinRate;
    /**
     * Filled from "allTeamFirstBloodRate" or "periodOneFirstWinAllTeam". It is labelled 一血率 in
     * DOTA/LOL capacity rows and R1手枪胜 in CSGO capacity rows.
     */
    @SerializedName(value = "allTeamFirstBloodRate",alternate = "periodOneFirstWinAllTeam")
    public float allTeamFirstBloodRate;
    @SerializedName(value = "teamFirstBloodRate",alternate = "periodOneFirstWin")
    public float teamFirstBloodRate;
    /**
     * Filled from "allTeamFirstTowerRate" or "periodTwoFirstWinAllTeam". It is labelled 一塔率 or
     * R16手枪胜 depending on the game.
     */
    @SerializedName(value = "allTeamFirstTowerRate",alternate = "periodTwoFirstWinAllTeam")
    public float allTeamFirstTowerRate;
    @SerializedName(value = "teamFirstTowerRate",alternate = "periodTwoFirstWin")
    public float teamFirstTowerRate;
    @SerializedName("allTeamAveTime")
    public float allTeamAveTime;
    @SerializedName("teamAveTime")
    public float teamAveTime;
    /**
     * Filled from "allTeamTenKillRate" or "tenRoundFirstWinAllTeam". It is labelled 十杀率 or 先胜十轮.
     */
    @SerializedName(value = "allTeamTenKillRate",alternate = "tenRoundFirstWinAllTeam")
    public float allTeamTenKillRate;
    @SerializedName(value = "teamTenKillRate",alternate = "tenRoundFirstWin")
    public float teamTenKillRate;
    /**
     * Filled from "allTeamFiveKillRate" or "fiveRoundFirstWinAllTeam". It is labelled 五杀率 or 先胜五轮.
     */
    @SerializedName(value = "allTeamFiveKillRate",alternate = "fiveRoundFirstWinAllTeam")
    public float allTeamFiveKillRate;
    @SerializedName(value = "teamFiveKillRate",alternate = "fiveRoundFirstWin")
    public float teamFiveKillRate;

    /**
     * 获取竞赛队伍名字
     */
    public String getCompetetionTeamName() {
        // TextUtils.isEmpty is true for both null and "". A null or empty cnName therefore falls
        // through to enName, and the method never returns null.
        if (!TextUtils.isEmpty(cnName))
            return cnName;

        if (!TextUtils.isEmpty(enName))
            return enName;

        // Both names are missing, so the section header gets an empty string rather than null.
        return "";
    }

    //dota团队数据
    public List<DataItem> getDotaTeamDatas() {
        // Builds 14 rows in a fixed order. The first eight get isSelect true and the last six
        // false.
        List<DataItem> lists = new ArrayList<>();
        DataItem dataItem = new DataItem();
        // With win 12 and lose 5 this yields "12/5". Both are ints, so no decimal point appears.
        dataItem.firstValue = win + "/" + lose;
        dataItem.secondValue = "胜/负";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        // Float concatenation keeps one decimal place at least: 55.5f gives "55.5%" and 50f gives
        // "50.0%". No rounding or scaling is applied, so the value is expected to already be a
        // percentage.
        dataItem.firstValue = winRate + "%";
        dataItem.secondValue = "胜率";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = winRateBlue + "%";
        dataItem.secondValue = "天辉";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = winRateRed + "%";
        dataItem.secondValue = "夜魇";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = kda + "";
        dataItem.secondValue = "KDA";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = kpr + "";
        dataItem.secondValue = "场均击杀";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = dpr + "";
        dataItem.secondValue = "场均死亡";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = apr + "";
        dataItem.secondValue = "场均助攻";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = ptowers + "";
        dataItem.secondValue = "场均推塔";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = punTowers + "";
        dataItem.secondValue = "场均被推塔";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        // A zero duration bypasses the formatter and shows "0:00". The cast binds before the
        // multiply, so fractional seconds are dropped: 1985.7 becomes 1985 and then 1985000 ms.
        dataItem.firstValue = ptime == 0 ? "0:00" :
                TimeUtil.timestampToStr((long) ptime * 1000L, "mm:ss");
        dataItem.secondValue = "场均时长";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = pthanTime + "%";
        dataItem.secondValue = "时长>36min";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        // Here the multiply happens before the cast, so 1985.7 seconds becomes 1985700 ms and
        // keeps its fraction in the milliseconds.
        dataItem.firstValue = pwinTime == 0 ? "0:00" : TimeUtil.timestampToStr((long) (pwinTime * 1000), "mm:ss");
        dataItem.secondValue = "平均胜利时长";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = ploseTime == 0 ? "0:00" : TimeUtil.timestampToStr((long) (ploseTime * 1000), "mm:ss");
        dataItem.secondValue = "平均失败时长";
        dataItem.isSelect = false;
        lists.add(dataItem);

        return lists;
    }

    //lol团队数据
    public List<DataItem> getLolTeamDatas() {
        // Builds 20 rows: eight with isSelect true, then twelve with isSelect false. The red-side
        // rate comes before the blue-side rate, which is the reverse of the DOTA order.
        List<DataItem> lists = new ArrayList<>();
        DataItem dataItem = new DataItem();
        dataItem.firstValue = win + "/" + lose;
        dataItem.secondValue = "胜/负";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = winRate + "%";
        dataItem.secondValue = "胜率";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = winRateRed + "%";
        dataItem.secondValue = "红方胜率";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = winRateBlue + "%";
        dataItem.secondValue = "蓝方胜率";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = kda + "";
        dataItem.secondValue = "KDA";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = kpr + "";
        dataItem.secondValue = "场均击杀";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = dpr + "";
        dataItem.secondValue = "场均死亡";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = apr + "";
        dataItem.secondValue = "场均助攻";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        // This row and the five dragon/baron rows after it are the only ones not found in the DOTA
        // list.
        dataItem.firstValue = pdrakes + "";
        dataItem.secondValue = "场均小龙";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = pnashors + "";
        dataItem.secondValue = "场均大龙";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = ptowers + "";
        dataItem.secondValue = "场均推塔";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = punTowers + "";
        dataItem.secondValue = "场均被推塔";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = firstDrakesRate + "%";
        dataItem.secondValue = "首小龙率";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = drakesControlRate + "%";
        dataItem.secondValue = "小龙控制率";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = firstNashorsRate + "%";
        dataItem.secondValue = "首大龙率";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = nashorsControlRate + "%";
        dataItem.secondValue = "大龙控制率";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        // Uses the same truncating cast as the DOTA duration row, so fractional seconds of ptime
        // are lost.
        dataItem.firstValue = ptime == 0 ? "0:00" : TimeUtil.timestampToStr((long) ptime * 1000L, "mm:ss");
        dataItem.secondValue = "场均时长";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = pthanTime + "%";
        dataItem.secondValue = "时长>36min";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = pwinTime == 0 ? "0:00" : TimeUtil.timestampToStr((long) (pwinTime * 1000), "mm:ss");
        dataItem.secondValue = "平均胜利时长";
        dataItem.isSelect = false;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = ploseTime == 0 ? "0:00" : TimeUtil.timestampToStr((long) (ploseTime * 1000), "mm:ss");
        dataItem.secondValue = "平均失败时长";
        dataItem.isSelect = false;
        lists.add(dataItem);

        return lists;
    }

    //csgo团队数据
    public List<DataItem> getCsgoTeamDatas() {
        // Builds eight rows, all with isSelect true. No durations or side percentages are
        // formatted as times.
        List<DataItem> lists = new ArrayList<>();

        DataItem dataItem = new DataItem();
        // matchCount holds whichever of "matchCount" or "mapCount" the payload carried.
        dataItem.firstValue = matchCount + "";
        dataItem.secondValue = "地图总数";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = win + "/" + lose;
        dataItem.secondValue = "胜/负";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = winRateBlue + "%";
        dataItem.secondValue = "T回合胜率";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = winRateRed + "%";
        dataItem.secondValue = "CT回合胜率";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = kda + "";
        // Same kda field as the other games; only the label changes to KD.
        dataItem.secondValue = "KD";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = killCount + "";
        dataItem.secondValue = "总击杀数";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = deathCount + "";
        dataItem.secondValue = "总死亡数";
        dataItem.isSelect = true;
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = roundCount + "";
        dataItem.secondValue = "总回合数";
        dataItem.isSelect = true;
        lists.add(dataItem);

        return lists;
    }

    //dota实力
    public List<DataItem> getDotaCapacityDatas() {
        // Each capacity row puts the label in firstValue, the team value in secondValue and the
        // all-team value in thirdValue. isSelect stays at its default false. Values are printed
        // bare, with no percent sign or time formatting.
        List<DataItem> lists = new ArrayList<>();
        DataItem dataItem = new DataItem();
        dataItem.firstValue = "胜率";
        dataItem.secondValue = teamWinRate+"";
        dataItem.thirdValue = allTeamWinRate+"";
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = "五杀率";
        dataItem.secondValue = teamFiveKillRate+"";
        dataItem.thirdValue = allTeamFiveKillRate+"";
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = "十杀率";
        dataItem.secondValue = teamTenKillRate+"";
        dataItem.thirdValue = allTeamTenKillRate+"";
        lists.add(dataItem);

        dataItem = new DataItem();
        // teamAveTime and allTeamAveTime are printed as raw floats, unlike ptime, which the team
        // rows format as mm:ss.
        dataItem.firstValue = "场均时长";
        dataItem.secondValue = teamAveTime+"";
        dataItem.thirdValue = allTeamAveTime+"";
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = "一塔率";
        dataItem.secondValue = teamFirstTowerRate+"";
        dataItem.thirdValue = allTeamFirstTowerRate+"";
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = "一血率";
        dataItem.secondValue = teamFirstBloodRate+"";
        dataItem.thirdValue = allTeamFirstBloodRate+"";
        lists.add(dataItem);

        return lists;
    }

    //csgo实力
    public List<DataItem> getCsgoCapacityDatas() {
        // Uses the same three-column layout as the DOTA capacity rows. It reads winRate, rather
        // than teamWinRate, for the team column.
        List<DataItem> lists = new ArrayList<>();
        DataItem dataItem = new DataItem();
        dataItem.firstValue = "胜率";
        dataItem.secondValue = winRate+"";
        dataItem.thirdValue = allTeamWinRate+"";
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = "先胜五轮";
        dataItem.secondValue = teamFiveKillRate+"";
        dataItem.thirdValue = allTeamFiveKillRate+"";
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = "先胜十轮";
        dataItem.secondValue = teamTenKillRate+"";
        dataItem.thirdValue = allTeamTenKillRate+"";
        lists.add(dataItem);

        dataItem = new DataItem();
        // Pairs apr with dpr, which hold the "pround" and "proundAllTeam" values when the payload
        // uses those keys.
        dataItem.firstValue = "场均回合";
        dataItem.secondValue = apr+"";
        dataItem.thirdValue = dpr+"";
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = "R16手枪胜";
        dataItem.secondValue = teamFirstTowerRate+"";
        dataItem.thirdValue = allTeamFirstTowerRate+"";
        lists.add(dataItem);

        dataItem = new DataItem();
        dataItem.firstValue = "R1手枪胜";
        dataItem.secondValue = teamFirstBloodRate+"";
        dataItem.thirdValue = allTeamFirstBloodRate+"";
        lists.add(dataItem);

        return lists;
    }

    /**
     * Returns a type-0 header section only when at least one player is present. For a null or
     * empty list it returns null, so callers must null-check before adding it.
     */
    public DataType getHeadViewData() {
        if (player != null && player.size() > 0) {
            DataType dataType = new DataType();
            dataType.setItemType(0);
            dataType.players = player;
            return dataType;
        }
        return null;
    }

    /**
     * Section codes: 1 holds team rows, 2 holds capacity rows with the team name, 3 holds the hero
     * list and 4 holds map nodes. An unrecognised match type yields an empty list, never null.
     */
    public List<DataType> getRcvDataType(int appMatchMatchType) {
        List<DataType> lists = new ArrayList<>();
        if (appMatchMatchType == MatchEnum.DOTA.code) {
            DataType dataType = new DataType();

            dataType.setItemType(1);
            dataType.list = getDotaTeamDatas();

            lists.add(dataType);

            dataType = new DataType();
            dataType.setItemType(2);
            dataType.teamName = getCompetetionTeamName();
            dataType.list = getDotaCapacityDatas();

            lists.add(dataType);

            dataType = new DataType();
            dataType.setItemType(3);
            // heroList is passed through as is and may be null when the payload omits "heroList".
            dataType.heroList = heroList;

            lists.add(dataType);
        } else if (appMatchMatchType == MatchEnum.CS.code) {
            DataType dataType = new DataType();

            dataType.setItemType(1);
            dataType.list = getCsgoTeamDatas();

            lists.add(dataType);

            dataType = new DataType();
            dataType.setItemType(2);
            dataType.teamName = getCompetetionTeamName();
            dataType.list = getCsgoCapacityDatas();

            lists.add(dataType);

            dataType = new DataType();
            dataType.setItemType(4);
            // The map section is appended only when mapData has entries, so a CSGO result has two
            // or three sections. The maps are copied into a new List<BaseNode> because a
            // List<MapData> cannot be assigned to that type.
            List<BaseNode> mapList = new ArrayList<>();
            if (mapData != null && mapData.size() > 0) {
                mapList.addAll(mapData);
                dataType.mapList = mapList;

                lists.add(dataType);
            }
        } else if (appMatchMatchType == MatchEnum.LOL.code) {
            DataType dataType = new DataType();

            dataType.setItemType(1);
            dataType.list = getLolTeamDatas();

            lists.add(dataType);

            dataType = new DataType();
            dataType.setItemType(2);
            dataType.teamName = getCompetetionTeamName();
            // LOL reuses the DOTA capacity builder, so its labels (五杀率, 一塔率 and so on) are the
            // DOTA ones.
            dataType.list = getDotaCapacityDatas();

            lists.add(dataType);

            dataType = new DataType();
            dataType.setItemType(3);
            dataType.heroList = heroList;

            lists.add(dataType);
        }
        else if (appMatchMatchType == MatchEnum.KOG.code) {
            // KOG gets a single section, built from the LOL team rows.
            DataType dataType = new DataType();

            dataType.setItemType(1);
            dataType.list = getLolTeamDatas();

            lists.add(dataType);
        }

        return lists;
    }


    /**
     * A single display row. Team-stat builders put the value first and the label second and set
     * isSelect. Capacity builders put the label first, the team value second and the all-team
     * value third.
     */
    public static class DataItem {
        public boolean isSelect;
        public String firstValue;
        public String secondValue;
        public String thirdValue;
    }

    /**
     * A list section whose itemType drives the adapter's layout choice through MultiItemEntity.
     * Only the fields matching that type are filled; the rest stay null.
     */
    public static class DataType implements MultiItemEntity {
        public int itemType;
        public List<TeamPlayer> players;
        public String teamName;
        public List<DataItem> list;
        public List<HeroRankingBean> heroList;
        public List<BaseNode> mapList;

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }


    /**
     * A roster entry from the "player" array, shown in the type-0 header.
     */
    public static class TeamPlayer implements Serializable {
        @SerializedName("id")
        public Integer id;
        @SerializedName("sportId")
        public Integer sportId;
        @SerializedName("enName")
        public String enName;
        @SerializedName("cnName")
        public String cnName;
        @SerializedName("picUrl")
        public String picUrl;
        @SerializedName("teamId")
        public Integer teamId;
        @SerializedName("position")
        public String position;

        /**
         * Same fallback order as the team name: cnName, then enName, then "".
         */
        public String getPlayerName() {
            if (!TextUtils.isEmpty(cnName))
                return cnName;
            else if (!TextUtils.isEmpty(enName))
                return enName;

            return "";
        }

        public int getPosition() {
            // Normalises an empty value or the literal text "null" to "0" by writing back into the
            // field. Later reads then see "0", which getPostionDes maps to 未知.
            if (TextUtils.isEmpty(position) || position.equals("null"))
                position = "0";
            return StringParser.toInt(position);
        }

        /**
         * Maps position codes 0 to 6 to a label. isLol chooses role names over numbered slots; for
         * example "3" gives 中单 for LOL and 三号位 otherwise. Code 6 gives 未知 for LOL and 教练
         * otherwise, and any other code gives "".
         */
        public String getPostionDes(boolean isLol) {
            String postionDes = "";
            switch (getPosition()) {
                case 0:
                    postionDes = "未知";
                    break;
                case 1:
                    postionDes = isLol ? "上单" : "一号位";
                    break;
                case 2:
                    postionDes = isLol ? "打野" : "二号位";
                    break;
                case 3:
                    postionDes = isLol ? "中单" : "三号位";
                    break;
                case 4:
                    postionDes = isLol ? "ADC" : "四号位";
                    break;
                case 5:
                    postionDes = isLol ? "辅助" : "五号位";
                    break;
                case 6:
                    postionDes = isLol ? "未知" : "教练";
                    break;
                default:
                    break;
            }
            return postionDes;
        }
    }


    //地图数据
    public static class MapData extends BaseExpandNode implements Serializable {

        /**
         * The raw per-map figures. pround, pistolWinRate, win5Rate, ctRate and trate are copied
         * into the child node rather than shown on the parent.
         */
        @SerializedName("recentRecords")
        public String recentRecords;
        @SerializedName("pround")
        public float pround;
        @SerializedName("mapWinRate")
        public float mapWinRate;
        /**
         * Cache for the expanded children. It stays null until getChildNode first runs.
         */
        private List<BaseNode> childs;
        @SerializedName("id")
        public int id;
        @SerializedName("mapName")
        public String mapName;
        @SerializedName("mapLogo")
        public String mapLogo;
        @SerializedName("mapUseCount")
        public int mapUseCount;
        @SerializedName("mapWinCount")
        public int mapWinCount;
        @SerializedName("pistolWinRate")
        public float pistolWinRate;
        @SerializedName("win5Rate")
        public float win5Rate;
        @SerializedName("ctRate")
        public float ctRate;
        @SerializedName("trate")
        public float trate;


        /**
         * On the first call this builds exactly one MapDataChild from the current field values and
         * caches it. Later calls return the same list, so changes to those fields after the first
         * call do not reach the child.
         */
        @Override
        public List<BaseNode> getChildNode() {
            if (childs == null) {
                childs = new ArrayList<>();

                //赋值
                MapDataChild mapDataChild = new MapDataChild(1);
                // Three figures are turned into strings here, e.g. 0.0f becomes "0.0". ctRate and
                // trate stay floats.
                mapDataChild.pround = pround + "";
                mapDataChild.pistolWinRate = pistolWinRate + "";
                mapDataChild.win5Rate = win5Rate + "";
                mapDataChild.ctRate = ctRate;
                mapDataChild.trate = trate;

                childs.add(mapDataChild);
            }
            return childs;
        }
    }


    /**
     * The leaf shown when a map row is expanded. Its values come from its parent MapData.
     */
    public static class MapDataChild extends BaseNode implements Serializable {
        public String pround;
        public String pistolWinRate;
        public String win5Rate;
        public float ctRate;
        public float trate;

        public MapDataChild(int level) {

        }

        /**
         * Returning null marks this node as having no children, so it cannot expand further.
         */
        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }

}
