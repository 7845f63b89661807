/*
 * Holds one hero's statistics as Gson fills them and turns them into table data: a left cell with
 * logo URL and name, plus value cells ordered like the headers from getTitleList. Both list
 * builders take the same two flags and emit columns in type order, adding 2–5 only for team
 * rankings, 6–9 only when isKog is false, and 10–13 only for non-team rankings. Headers and cells
 * therefore line up by index only when both get the same flags, and the two instance builders
 * cache their results.
 */
package com.galvarel.app.base.baselib.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HeroRankingBean implements Serializable {
    @SerializedName("apr")
    public float apr; //助攻次数/每场
    @SerializedName("dpr") public float dpr; // 死亡次数/每场
    @SerializedName("kpr") public float kpr; // 击杀玩家次数/每场
    /**
     * With alternate, Gson fills the field from either key, so "teamFirstTowerRate" and
     * "firstTowerRate" both land here. The same holds for the other fields that list alternates.
     */
    @SerializedName(value = "firstTowerRate", alternate = {"teamFirstTowerRate"}) public float firstTowerRate; // 首塔率
    @SerializedName("kda") public float kda;
    @SerializedName("banCount") public int banCount; //禁用次数
    @SerializedName(value = "heroLogoUrl", alternate = {"heroLogo"}) public String heroLogoUrl; //英雄logo
    @SerializedName(value = "fiveKillRate", alternate = {"teamFiveKillRate"}) public float fiveKillRate; // 五杀率
    @SerializedName(value = "matchCount", alternate = {"playCount"}) public int matchCount; // 出场次数
    @SerializedName("winRate") public float winRate; // 胜率
    @SerializedName("banRate") public float banRate; // 禁用率
    @SerializedName(value = "tenKillRate", alternate = {"teamTenKillRate"}) public float tenKillRate; // 十杀率
    @SerializedName("heroId") public int heroId; //英雄ID
    @SerializedName("heroName") public String heroName; //英雄名称
    @SerializedName(value = "firstBloodRate", alternate = {"firstBloodsRate"}) public float firstBloodRate; // 一血率
    @SerializedName("ptime") public float ptime; //均场时长
    @SerializedName("useRate") public float useRate; //出场率

    /**
     * These are not transient, so Gson also maps them by field name. They start null and are
     * filled lazily by getLeftItem and getRowList.
     */
    private DataItem leftItem;
    private List<DataItem> cellLists;

    /**
     * Being static, it needs no row. It yields 10 headers for team and non-kog (types 0–9), 6 for
     * team and kog (0–5), 10 for non-team and non-kog (0, 1, 6–13), and 6 for non-team and kog (0,
     * 1, 10–13).
     */
    public static List<DataItem> getTitleList(boolean isKog, boolean isTeamRanking) {
        List<DataItem> titleList = new ArrayList<>();
        DataItem item;

        item = new DataItem();
        item.type = 0;
        item.fistValue = "出场次数";
        titleList.add(item);

        item = new DataItem();
        item.type = 1;
        item.fistValue = "胜率";
        titleList.add(item);
        if (isTeamRanking){
            item = new DataItem();
            item.type = 2;
            item.fistValue = "出场率";
            titleList.add(item);

            item = new DataItem();
            item.type = 3;
            item.fistValue = "禁用次数";
            titleList.add(item);

            item = new DataItem();
            item.type = 4;
            item.fistValue = "禁用率";
            titleList.add(item);

            item = new DataItem();
            item.type = 5;
            item.fistValue = "KDA";
            titleList.add(item);
        }
        if (!isKog) {
            item = new DataItem();
            item.type = 6;
            item.fistValue = "一血率";
            titleList.add(item);

            item = new DataItem();
            item.type = 7;
            item.fistValue = "一塔率";
            titleList.add(item);

            item = new DataItem();
            item.type = 8;
            item.fistValue = "五杀率";
            titleList.add(item);

            item = new DataItem();
            item.type = 9;
            item.fistValue = "十杀率";
            titleList.add(item);
        }

        if (!isTeamRanking){
            item = new DataItem();
            item.type = 10;
            item.fistValue = "均场时长";
            titleList.add(item);

            item = new DataItem();
            item.type = 11;
            item.fistValue = "均场击杀";
            titleList.add(item);

            item = new DataItem();
            item.type = 12;
            item.fistValue = "均场助攻";
            titleList.add(item);

            item = new DataItem();
            item.type = 13;
            item.fistValue = "均场死亡";
            titleList.add(item);
        }

        return titleList;
    }

    public DataItem getLeftItem() {
        // Built only on the first call. Later changes to heroLogoUrl or heroName are not
        // reflected, because the cached item is returned.
        if (leftItem == null){
            leftItem = new DataItem();
            leftItem.fistValue = heroLogoUrl;
            leftItem.secondValue = heroName;
        }
        return leftItem;
    }

    public List<DataItem> getRowList(boolean isKog, boolean isTeamRanking) {
        // Returns any non-empty cached list, ignoring the flags passed now. For example, a first
        // call with (false, true) caches types 0–9, and a later (false, false) call still gets
        // those, not the 0, 1, 6–13 that getTitleList(false, false) heads.
        if (cellLists != null && cellLists.size() > 0){
            return cellLists;
        }
        cellLists = new ArrayList<>();
        DataItem item = null;

        item = new DataItem();
        item.type = 0;
        item.fistValue = String.valueOf(matchCount);
        cellLists.add(item);

        item = new DataItem();
        item.type = 1;
        // Rates are rendered with String.valueOf, so a winRate of 0.53f becomes "0.53" with no
        // percent sign or rounding.
        item.fistValue = String.valueOf(winRate);
        cellLists.add(item);

        if (isTeamRanking){
            item = new DataItem();
            item.type = 2;
            item.fistValue = String.valueOf(useRate);
            cellLists.add(item);

            item = new DataItem();
            item.type = 3;
            item.fistValue = String.valueOf(banCount);
            cellLists.add(item);

            item = new DataItem();
            item.type = 4;
            item.fistValue = String.valueOf(banRate);
            cellLists.add(item);

            item = new DataItem();
            item.type = 5;
            item.fistValue = String.valueOf(kda);
            // The KDA cell also carries per-match kills, deaths and assists in secondValue: kpr
            // 3.2, dpr 1.5 and apr 6.0 give "3.2/1.5/6.0".
            item.secondValue = kpr + "/" + dpr + "/" + apr;
            cellLists.add(item);
        }
        if (!isKog){
            item = new DataItem();
            item.type = 6;
            item.fistValue = String.valueOf(firstBloodRate);
            cellLists.add(item);

            item = new DataItem();
            item.type = 7;
            item.fistValue = String.valueOf(firstTowerRate);
            cellLists.add(item);

            item = new DataItem();
            item.type = 8;
            item.fistValue = String.valueOf(fiveKillRate);
            cellLists.add(item);

            item = new DataItem();
            item.type = 9;
            item.fistValue = String.valueOf(tenKillRate);
            cellLists.add(item);
        }

        if (!isTeamRanking){
            item = new DataItem();
            item.type = 10;
            // ptime is scaled by 1000 and truncated by the int cast, so 2.5f gives "2500" and
            // 0.0009f gives "0".
            item.fistValue = String.valueOf((int)(ptime*1000));
            cellLists.add(item);

            item = new DataItem();
            item.type = 11;
            item.fistValue = "" + kpr;
            cellLists.add(item);

            item = new DataItem();
            item.type = 12;
            item.fistValue = "" + apr;
            cellLists.add(item);

            item = new DataItem();
            item.type = 13;
            item.fistValue = "" + dpr;
            cellLists.add(item);
        }

        return cellLists;
    }

    /**
     * One table cell. type is the column code pairing a header with its cell, and fistValue holds
     * the label, value or logo URL. secondValue is set only on the KDA cell and the left item.
     */
    public static class DataItem implements Serializable {
        public int type;
        public String fistValue;
        public String secondValue;
    }
}
