/*
 * Parses each "^"-separated static-data string into a MatchStaticInfoEntity carrying league,
 * season, team names, logos, ranks and an animation URL, and returns them in a map keyed by match
 * id. startParse runs the single loop in parserRoot and turns any exception into a null result.
 * Fields are positional and optional from the end, as the class comment states.
 */
package com.galvarel.app.score.ui.match.parser;

import com.galvarel.app.base.baselib.entity.MatchStaticInfoEntity;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListStaticInfoResponse;

import java.util.HashMap;
import java.util.List;

/**
 * 静态数据
 *
 * String(matchid^国家id^英文联赛名称^联赛名称^繁体联赛名称^联赛颜色^联赛徽标^联赛级别^赛季ID^赛事组ID^网球类型^文字颜色^是否热门^英文主队名称^繁体名称^主队队徽^英文客队名称^繁体名称^客队徽标^主队排名^客队排名^动画推流URL)
 *
 * 每个赛事对象是一个String，字段以"^"分割，缺少的尾部字段不解析
 */
public class StaticInfoStringStreamParser{

    /**
     * Raw records, one per match.
     */
    private List<String> jsonList;

    public StaticInfoStringStreamParser(List<String> jsonList) {
        this.jsonList = jsonList;
    }

    /**
     * Returns null when parsing throws; no partial map is handed back.
     */
    public MatchListStaticInfoResponse startParse() {
        MatchListStaticInfoResponse data = null;
        try {
            data = parserRoot(jsonList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    private MatchListStaticInfoResponse parserRoot(List<String> jsonList) {
        // Keyed by matchId; a later duplicate replaces an earlier record.
        HashMap<Integer, MatchStaticInfoEntity> dataList = new HashMap<>();
        for (String json : jsonList) {
            MatchStaticInfoEntity bean = new MatchStaticInfoEntity();
            String[] arr = ParserUtil.split(json, "\\^");
            // A null split result skips the record without adding an entry.
            if (arr == null) {
                continue;
            }
            // Each field is read only if present, so a short record fills the leading fields and
            // leaves the rest at their defaults.
            if (arr.length > 0) {
                bean.matchId = ParserUtil.str2Int(arr[0]);
            }
            if (arr.length > 1) {
                bean.countryId = ParserUtil.str2Int(arr[1]);
            }
            if (arr.length > 2) {
                // Names, colours, logos and URLs are stored as the raw text of the field, without
                // conversion.
                bean.enLeagueName = arr[2];
            }
            if (arr.length > 3) {
                bean.leagueName = arr[3];
            }
            if (arr.length > 4) {
                bean.tcLeagueName = arr[4];
            }
            if (arr.length > 5) {
                bean.leagueLevelColor = arr[5];
            }
            if (arr.length > 6) {
                bean.leagueLogo = arr[6];
            }
            if (arr.length > 7) {
                // Level, season, group, tennis type and the hot flag are numeric and converted
                // through ParserUtil.str2Int.
                bean.level = ParserUtil.str2Int(arr[7]);
            }
            if (arr.length > 8) {
                bean.seasonId = ParserUtil.str2Int(arr[8]);
            }
            if (arr.length > 9) {
                bean.groupId = ParserUtil.str2Int(arr[9]);
            }
            if (arr.length > 10) {
                bean.tennisType = ParserUtil.str2Int(arr[10]);
            }
            if (arr.length > 11) {
                bean.fontColor = arr[11];
            }
            if (arr.length > 12) {
                bean.hasHot = ParserUtil.str2Int(arr[12]);
            }
            if (arr.length > 13) {
                bean.enHostTeamName = arr[13];
            }
            if (arr.length > 14) {
                bean.tcHostTeamName = arr[14];
            }
            if (arr.length > 15) {
                bean.hostTeamLogo = arr[15];
            }
            if (arr.length > 16) {
                bean.enGuestTeamName = arr[16];
            }
            if (arr.length > 17) {
                bean.tcGuestTeamName = arr[17];
            }
            if (arr.length > 18) {
                bean.guestTeamLogo = arr[18];
            }
            // Team ranks are kept as strings, not converted to numbers.
            if (arr.length > 19) {
                bean.hostTeamRank = arr[19];
            }
            if (arr.length > 20) {
                bean.guestTeamRank = arr[20];
            }
            if (arr.length > 21) {
                bean.aniUrl = arr[21];
            }
            // Stored even when only the id field was present.
            dataList.put(bean.matchId, bean);
        }
        return new MatchListStaticInfoResponse(dataList);
    }
}
