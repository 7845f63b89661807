/*
 * Parses one player's ranking statistics with Gson and lays them out as table cells for four
 * games, each with a row getter and a static title getter. Several float fields take alternate
 * JSON keys, so one field holds a different statistic depending on which response was parsed. The
 * row builders then decide which fields become cells and how each is rounded. Each title getter
 * gives its cells the same type numbers, in the same order, as its row getter, and getLeftItem
 * supplies the fixed left column of logo, name and position. Row cells are cached in one field
 * shared by all four row getters.
 */
package com.galvarel.app.match.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ArithUtil;

import java.util.ArrayList;
import java.util.List;

public class CompetitionPlayerRankingBean {
    /**
     * Accepts either matchCount or mapCount from the JSON, so the type 1 cell holds whichever
     * count the response sent.
     */
    @SerializedName(value = "matchCount", alternate = {"mapCount"})
    public int matchCount;
    @SerializedName("kda")
    public float kda;
    @SerializedName("kast")
    public float kast;
    @SerializedName("kpr")
    public float kpr;
    @SerializedName("dpr")
    public float dpr;
    /**
     * Filled from warRate or headShotRate; whichever key the response uses ends up in the type 2
     * cell.
     */
    @SerializedName(value = "warRate", alternate = {"headShotRate"})
    public float warRate;
    @SerializedName("apr")
    public float apr;
    @SerializedName(value = "poppoSiteKillSoldier")
    public float poppoSiteKillSoldier;
    /**
     * Also read from adr. It is the type 10 cell in both the twelve-cell row and the CSGO row.
     */
    @SerializedName(value = "pfrontKillSoldier", alternate = {"adr"})
    public float pfrontKillSoldier;
    /**
     * Kept as a String because the raw value may be empty or the literal text null; getPosition
     * normalizes it before parsing.
     */
    @SerializedName("position")
    public String position;
    @SerializedName("playerId")
    public int playerId;
    @SerializedName("playerLogoUrl")
    public String playerLogoUrl;
    @SerializedName("playerName")
    public String playerName;
    /**
     * Takes gpm or rating. The CSGO row rounds it to two decimals, and the other rows print it
     * unrounded.
     */
    @SerializedName(value = "gpm", alternate = {"rating"})
    public float gpm;
    /**
     * Three keys map here, so the type 8 cell carries whichever of xpm, roundAssist or pbearDamage
     * the response contains. The LoL and Kog title lists label type 8 differently from the
     * twelve-column title list.
     */
    @SerializedName(value = "xpm", alternate = {"roundAssist", "pbearDamage"})
    public float xpm;
    /**
     * Also read from pkillSoldier or roundDeath, and shown as the type 9 cell; the Kog row leaves
     * it out.
     */
    @SerializedName(value = "killSoldier", alternate = {"pkillSoldier", "roundDeath"})
    public float killSoldier;
    /**
     * Also read from roundKill, and always shown as the type 7 cell.
     */
    @SerializedName(value = "pminHarm", alternate = {"roundKill"})
    public float pminHarm;

    /**
     * Shared cache for all four row getters: whichever runs first fills it, and every later row
     * call, for any game, returns that same list while it is non-empty.
     */
    private List<DataItem> cellLists;

    /**
     * Writes "0" back into position when it is empty or the text null, so this getter changes the
     * field itself before parsing it with StringParser.toInt.
     */
    public int getPosition() {
        if (TextUtils.isEmpty(position) || position.equals("null")){
            position = "0";
        }
        return StringParser.toInt(position);
    }

    /**
     * Builds the fixed left column: fistValue is the logo URL, secondValue the name, and
     * thirdValue a position label chosen by getPosition and isLol. For example, position "3" gives
     * the LoL label for case 3 when isLol is true and the numbered label when it is false. A value
     * outside 0 to 6 leaves thirdValue null.
     */
    public DataItem getLeftItem(boolean isLol) {
        DataItem dataItem = new DataItem();
        dataItem.fistValue = playerLogoUrl;
        dataItem.secondValue = playerName;

        switch (getPosition()){
            case 0:
                dataItem.thirdValue = "未知";
                break;
            case 1:
                dataItem.thirdValue = isLol?"上单":"一号位";
                break;
            case 2:
                dataItem.thirdValue = isLol?"打野":"二号位";
                break;
            case 3:
                dataItem.thirdValue = isLol?"中单":"三号位";
                break;
            case 4:
                dataItem.thirdValue = isLol?"ADC":"四号位";
                break;
            case 5:
                dataItem.thirdValue = isLol?"辅助":"五号位";
                break;
            // Only the non-LoL set has a distinct label for slot 6; for LoL it falls back to the
            // same label as 0.
            case 6:
                dataItem.thirdValue = isLol?"未知":"教练";
                break;
            default:
                break;
        }

        return dataItem;
    }

    /**
     * One table cell. Each builder fills fistValue, secondValue and thirdValue in its own way, and
     * type identifies the column, so a row cell can be paired with the title cell of the same
     * type.
     */
    public static class DataItem {
        public String fistValue;
        public String secondValue;
        public String thirdValue;
        public int type;
    }

    /**
     * Twelve cells, types 0 to 11, in the same order as getDotaTitleList. If any row getter has
     * already filled the shared cache, that list is returned instead.
     */
    public List<DataItem> getOotaRowList() {
        if (cellLists != null && cellLists.size() > 0) {
            return cellLists;
        }
        cellLists = new ArrayList<>();
        DataItem dataItem = new DataItem();
        dataItem.type = 0;
        // The type 0 cell holds two values. fistValue is kda passed to ArithUtil.roundHalfUP with
        // scale 1. secondValue joins kpr and dpr as plain float text with apr rounded the same way
        // as kda: kpr 3.5 and dpr 2 give "3.5/2.0/" followed by the rounded apr.
        dataItem.fistValue = ArithUtil.roundHalfUP(kda,1);
        dataItem.secondValue = kpr + "/" + dpr + "/" + ArithUtil.roundHalfUP(apr,1);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 1;
        // From here on each cell holds String.valueOf of the raw value, unrounded: an int count
        // such as 12 prints "12", and a float such as 2.0f prints "2.0".
        dataItem.fistValue = String.valueOf(matchCount);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 2;
        dataItem.fistValue = String.valueOf(warRate);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 3;
        dataItem.fistValue = String.valueOf(kpr);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 4;
        dataItem.fistValue = String.valueOf(apr);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 5;
        dataItem.fistValue = String.valueOf(dpr);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 6;
        dataItem.fistValue = String.valueOf(gpm);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 7;
        dataItem.fistValue = String.valueOf(pminHarm);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 8;
        dataItem.fistValue = String.valueOf(xpm);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 9;
        dataItem.fistValue = String.valueOf(killSoldier);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 10;
        dataItem.fistValue = String.valueOf(pfrontKillSoldier);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 11;
        dataItem.fistValue = String.valueOf(poppoSiteKillSoldier);
        cellLists.add(dataItem);

        return cellLists;
    }

    /**
     * Static header row for getOotaRowList; each title's type equals the type of the row cell at
     * the same index, and a new list is built on every call.
     */
    public static List<DataItem> getDotaTitleList() {
        List<DataItem> cellLists = new ArrayList<>();
        DataItem dataItem = new DataItem();
        dataItem.type = 0;
        dataItem.fistValue = "KDA";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 1;
        dataItem.fistValue = "出场次数";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 2;
        dataItem.fistValue = "参战率";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 3;
        dataItem.fistValue = "场均击杀";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 4;
        dataItem.fistValue = "场均助攻";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 5;
        dataItem.fistValue = "场均死亡";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 6;
        dataItem.fistValue = "分均经济";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 7;
        dataItem.fistValue = "分均伤害";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 8;
        dataItem.fistValue = "分均经验";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 9;
        dataItem.fistValue = "分均补刀";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 10;
        dataItem.fistValue = "分均正补";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 11;
        dataItem.fistValue = "分均反补";
        cellLists.add(dataItem);

        return cellLists;
    }

    /**
     * 英雄联盟
     */
    public List<DataItem> getLolRowList() {
        // LoL row: the first ten cells of the twelve-cell row, types 0 to 9, paired with
        // getLolTitleList. If another getter has already filled the shared cache, that list is
        // returned with its own length instead.
        if (cellLists != null && cellLists.size() > 0) {
            return cellLists;
        }
        cellLists = new ArrayList<>();
        DataItem dataItem = new DataItem();
        dataItem.type = 0;
        // Same type 0 layout as the twelve-cell row: kda rounded at scale 1, then kpr/dpr/apr with
        // only apr rounded.
        dataItem.fistValue = ArithUtil.roundHalfUP(kda,1);
        dataItem.secondValue = kpr + "/" + dpr + "/" + ArithUtil.roundHalfUP(apr,1);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 1;
        dataItem.fistValue = String.valueOf(matchCount);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 2;
        dataItem.fistValue = String.valueOf(warRate);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 3;
        dataItem.fistValue = String.valueOf(kpr);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 4;
        dataItem.fistValue = String.valueOf(apr);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 5;
        dataItem.fistValue = String.valueOf(dpr);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 6;
        dataItem.fistValue = String.valueOf(gpm);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 7;
        dataItem.fistValue = String.valueOf(pminHarm);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 8;
        dataItem.fistValue = String.valueOf(xpm);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 9;
        dataItem.fistValue = String.valueOf(killSoldier);
        cellLists.add(dataItem);
        return cellLists;
    }

    /**
     * Same labels as getDotaTitleList for types 0 to 7 and 9, but type 8 has a different label,
     * and the list stops at type 9.
     */
    public static List<DataItem> getLolTitleList() {
        List<DataItem> cellLists = new ArrayList<>();
        DataItem dataItem = new DataItem();
        dataItem.type = 0;
        dataItem.fistValue = "KDA";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 1;
        dataItem.fistValue = "出场次数";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 2;
        dataItem.fistValue = "参战率";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 3;
        dataItem.fistValue = "场均击杀";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 4;
        dataItem.fistValue = "场均助攻";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 5;
        dataItem.fistValue = "场均死亡";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 6;
        dataItem.fistValue = "分均经济";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 7;
        dataItem.fistValue = "分均伤害";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 8;
        dataItem.fistValue = "分均承伤";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 9;
        dataItem.fistValue = "分均补刀";
        cellLists.add(dataItem);

        return cellLists;
    }


    /**
     * Nine cells, types 0 to 8: the LoL row without the killSoldier cell, paired with
     * getKogTitleList. The same shared cache applies, so an earlier call to another row getter
     * decides what comes back.
     */
    public List<DataItem> getKogRowList() {
        if (cellLists != null && cellLists.size() > 0) {
            return cellLists;
        }
        cellLists = new ArrayList<>();
        DataItem dataItem = new DataItem();
        dataItem.type = 0;
        dataItem.fistValue = ArithUtil.roundHalfUP(kda,1);
        dataItem.secondValue = kpr + "/" + dpr + "/" + ArithUtil.roundHalfUP(apr,1);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 1;
        dataItem.fistValue = String.valueOf(matchCount);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 2;
        dataItem.fistValue = String.valueOf(warRate);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 3;
        dataItem.fistValue = String.valueOf(kpr);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 4;
        dataItem.fistValue = String.valueOf(apr);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 5;
        dataItem.fistValue = String.valueOf(dpr);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 6;
        dataItem.fistValue = String.valueOf(gpm);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 7;
        dataItem.fistValue = String.valueOf(pminHarm);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 8;
        dataItem.fistValue = String.valueOf(xpm);
        cellLists.add(dataItem);
        return cellLists;
    }

    /**
     * Nine titles whose types 0 to 8 follow getKogRowList; type 8 uses the same label as the LoL
     * list.
     */
    public static List<DataItem> getKogTitleList() {
        List<DataItem> cellLists = new ArrayList<>();
        DataItem dataItem = new DataItem();
        dataItem.type = 0;
        dataItem.fistValue = "KDA";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 1;
        dataItem.fistValue = "出场次数";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 2;
        dataItem.fistValue = "参战率";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 3;
        dataItem.fistValue = "场均击杀";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 4;
        dataItem.fistValue = "场均助攻";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 5;
        dataItem.fistValue = "场均死亡";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 6;
        dataItem.fistValue = "分均经济";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 7;
        dataItem.fistValue = "分均伤害";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 8;
        dataItem.fistValue = "分均承伤";
        cellLists.add(dataItem);
        return cellLists;
    }


    /**
     * CSGO row of nine cells whose types skip 3 to 5 and 11 and end at 12, so pairing has to go by
     * the type value and not by consecutive numbering; the order matches getCsgoTitleList.
     */
    public List<DataItem> getCsgoRowList() {
        if (cellLists != null && cellLists.size() > 0) {
            return cellLists;
        }
        cellLists = new ArrayList<>();
        DataItem dataItem = new DataItem();
        dataItem.type = 0;
        dataItem.fistValue = ArithUtil.roundHalfUP(kda,1);
        // Unlike the other rows, secondValue has only kpr and dpr, with no apr part: kpr 0.7 and
        // dpr 0.6 give "0.7/0.6".
        dataItem.secondValue = kpr + "/" + dpr;
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 1;
        dataItem.fistValue = String.valueOf(matchCount);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 2;
        dataItem.fistValue = String.valueOf(warRate);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 6;
        // gpm, pminHarm, xpm and killSoldier, which take the rating, roundKill, roundAssist and
        // roundDeath keys when a response uses them, are rounded at scale 2 here. The adr and kast
        // cells that follow are not rounded.
        dataItem.fistValue = ArithUtil.roundHalfUP(gpm,2);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 7;
        dataItem.fistValue = ArithUtil.roundHalfUP(pminHarm,2);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 8;
        dataItem.fistValue = ArithUtil.roundHalfUP(xpm,2);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 9;
        dataItem.fistValue = ArithUtil.roundHalfUP(killSoldier,2);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 10;
        dataItem.fistValue = String.valueOf(pfrontKillSoldier);
        cellLists.add(dataItem);

        dataItem = new DataItem();
        // Type 12 appears only in the CSGO row and title list; kast is read under its own key with
        // no alternate.
        dataItem.type = 12;
        dataItem.fistValue = String.valueOf(kast);
        cellLists.add(dataItem);
        return cellLists;
    }

    /**
     * Header row for getCsgoRowList with the same types in the same order. Type 0 is labeled KD,
     * where the other title lists use KDA.
     */
    public static List<DataItem> getCsgoTitleList() {
        List<DataItem> cellLists = new ArrayList<>();
        DataItem dataItem = new DataItem();
        dataItem.type = 0;
        dataItem.fistValue = "KD";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 1;
        dataItem.fistValue = "地图场次";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 2;
        dataItem.fistValue = "爆头率";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 6;
        dataItem.fistValue = "Rating";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 7;
        dataItem.fistValue = "回合击杀";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 8;
        dataItem.fistValue = "回合助攻";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 9;
        dataItem.fistValue = "回合死亡";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 10;
        dataItem.fistValue = "ADR";
        cellLists.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = 12;
        dataItem.fistValue = "KAST";
        cellLists.add(dataItem);

        return cellLists;
    }
}
