/*
 * Represents one league header row for a multi-type list: league identity, display names, colors,
 * logo and season, plus mutable list state (expanded flag, start position and a map of match
 * beans). buildLeagueListItem copies the ten league fields from a MatchScheduleListItemBean
 * through the constructor. getAllLeagueName falls back to the short name. getLeagueLogo fills a
 * missing logo from StaticInfoRepository by seasonId and keeps the result in the field.
 */
package com.galvarel.app.base.baselib.data.match;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.entity.MatchStaticInfoEntity;
import com.galvarel.app.base.baselib.repository.StaticInfoRepository;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;

import java.util.HashMap;
import java.util.Map;

public class LeagueListItem implements MultiItemEntity {
    @SerializedName(value = "leagueName")
    public String leagueName = "";
    @SerializedName(value = "enLeagueName")
    public String enLeagueName = "";
    @SerializedName(value = "leagueColor")
    public String leagueColor = "";
    @SerializedName(value = "leagueLevelColor")
    public String leagueLevelColor = "";
    @SerializedName(value = "allLeagueName")
    public String allLeagueName = "";//完整联赛名称

    /**
     * Has no SerializedName; it is the key getLeagueLogo uses to look up static info when
     * leagueLogo is empty.
     */
    public int seasonId = 0;

    /**
     * These three fields carry list state rather than league data: a new item starts expanded, at
     * position 0, with an empty map that callers fill.
     */
    public boolean isOpen = true;
    public int startPosition = 0;
    public Map<Integer, MatchScheduleScoreBean> itemList = new HashMap<>();

    /**
     * Assigns all ten fields, including those declared further down. The initializers run before
     * this body, so a null argument replaces the "" default with null.
     */
    public LeagueListItem(int leagueId, int sportType, String leagueName, String enLeagueName,
                          String tcLeagueName, String leagueLogo, String leagueColor,
                          String leagueLevelColor, String allLeagueName, int seasonId) {
        this.leagueId = leagueId;
        this.sportType = sportType;
        this.leagueName = leagueName;
        this.enLeagueName = enLeagueName;
        this.tcLeagueName = tcLeagueName;
        this.leagueLogo = leagueLogo;
        this.leagueColor = leagueColor;
        this.leagueLevelColor = leagueLevelColor;
        this.allLeagueName = allLeagueName;
        this.seasonId = seasonId;
    }

    /**
     * Argument order must match the constructor exactly, since several neighbours share the String
     * type and a swap would still compile; item must not be null.
     */
    public static LeagueListItem buildLeagueListItem(MatchScheduleListItemBean item) {
        return new LeagueListItem(item.leagueId, item.sportType, item.leagueName, item.enLeagueName,
                item.tcLeagueName, item.leagueLogo, item.leagueColor, item.leagueLevelColor,
                item.allLeagueName, item.seasonId);
    }

    @Override
    public int getItemType() {
        // Every instance reports the fixed view type 10, whatever its sport or league.
        return 10;
    }

    @SerializedName(value = "leagueId")
    public int leagueId;

    @SerializedName(value = "sportType")
    public int sportType;

    @SerializedName(value = "leagueLogo")
    public String leagueLogo;

    @SerializedName(value = "tcLeagueName")
    public String tcLeagueName;

    public String getAllLeagueName() {
        // Covers both null and "". The fallback itself can be null if leagueName was set to null.
        if (TextUtils.isEmpty(allLeagueName)) {
            return leagueName;
        }
        return allLeagueName;
    }

    public void setAllLeagueName(String allLeagueName) {
        this.allLeagueName = allLeagueName;
    }

    public String getLeagueLogo() {
        if (TextUtils.isEmpty(leagueLogo)) {
            // The lookup runs only while the logo is empty. A hit is cached in leagueLogo, so
            // later calls skip the repository. A miss leaves the field empty, so the lookup
            // repeats on the next call.
            MatchStaticInfoEntity matchStaticInfoEntity =
                    StaticInfoRepository.findStaticInfoBySeasonId(seasonId);
            if (matchStaticInfoEntity != null) {
                leagueLogo = matchStaticInfoEntity.leagueLogo;
            }
        }
        return leagueLogo;
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }
}
