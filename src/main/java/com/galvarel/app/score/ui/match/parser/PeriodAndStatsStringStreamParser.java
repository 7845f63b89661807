/*
 * Parses each "periods^stats" string into a MatchPeriodAndStatsBean: the first part is a
 * ","-separated list of period and score entries mapped by position onto a
 * MatchScheduleTodayPeriodBean, the second a "|"-separated corner, yellow and red card count.
 * parserRoot drives the loop; parsePeriod and parseTime each decode one "|"-separated entry, and
 * parserPenalty decodes the stats. Every helper writes the match id it read onto the shared
 * statsBean, so the id used as the map key is whichever helper ran last.
 */
package com.galvarel.app.score.ui.match.parser;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchPeriodAndStatsBean;

import java.util.HashMap;
import java.util.List;

/**
 * 比分阶段与技术统计
 * String：(阶段1,阶段2,...^技术统计)
 * 每个阶段为 matchId|主队|客队|...，技术统计见 parserPenalty
 */
public class PeriodAndStatsStringStreamParser {

    private List<String> jsonList;

    public PeriodAndStatsStringStreamParser(List<String> jsonList) {
        this.jsonList = jsonList;
    }

    /**
     * Any exception aborts the whole batch; the caller receives null, not the entries parsed so
     * far.
     */
    public MatchListPeriodAndStatsResponse startParse() {
        MatchListPeriodAndStatsResponse data = null;
        try {
            data = parserRoot(jsonList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    private MatchListPeriodAndStatsResponse parserRoot(List<String> jsonList) {
        // Keyed by statsBean.matchId; duplicate ids keep the later record.
        HashMap<Integer, MatchPeriodAndStatsBean> dataList = new HashMap<>();
        for (String json : jsonList) {
            MatchPeriodAndStatsBean statsBean = new MatchPeriodAndStatsBean();
            String[] arr = ParserUtil.split(json, "\\^");
            // Records whose split is null are skipped entirely.
            if (arr == null) {
                continue;
            }
            if (arr.length > 0) {
                MatchScheduleTodayPeriodBean periodBean = new MatchScheduleTodayPeriodBean();
                String arr0 = arr[0];
                // An empty period part leaves statsBean.period unset; the stats part is still
                // parsed below.
                if (!TextUtils.isEmpty(arr0)) {
                    String[] perArr = ParserUtil.split(arr0, ",");
                    if (perArr != null) {
                        // Positions do not follow period numbers: for "a,b,c,d" a becomes period4,
                        // b period3, c period2 and d period1; periods 5 to 10 sit at positions 7
                        // to 12.
                        if (perArr.length > 0) {
                            periodBean.setPeriod4(parsePeriod(perArr[0], statsBean));
                        }
                        if (perArr.length > 1) {
                            periodBean.setPeriod3(parsePeriod(perArr[1], statsBean));
                        }
                        if (perArr.length > 2) {
                            periodBean.setPeriod2(parsePeriod(perArr[2], statsBean));
                        }
                        if (perArr.length > 3) {
                            periodBean.setPeriod1(parsePeriod(perArr[3], statsBean));
                        }
                        if (perArr.length > 4) {
                            // Positions 4, 5, 6 and 13 to 17 hold two-team totals and go through
                            // parseTime, which keeps only the two scores; the rest go through
                            // parsePeriod, which also keeps type code and type id.
                            periodBean.setNormaltime(parseTime(perArr[4], statsBean));
                        }
                        if (perArr.length > 5) {
                            periodBean.setOvertime(parseTime(perArr[5], statsBean));
                        }
                        if (perArr.length > 6) {
                            periodBean.setCurrent(parseTime(perArr[6], statsBean));
                        }
                        if (perArr.length > 7) {
                            periodBean.setPeriod5(parsePeriod(perArr[7], statsBean));
                        }
                        if (perArr.length > 8) {
                            periodBean.setPeriod6(parsePeriod(perArr[8], statsBean));
                        }
                        if (perArr.length > 9) {
                            periodBean.setPeriod7(parsePeriod(perArr[9], statsBean));
                        }
                        if (perArr.length > 10) {
                            periodBean.setPeriod8(parsePeriod(perArr[10], statsBean));
                        }
                        if (perArr.length > 11) {
                            periodBean.setPeriod9(parsePeriod(perArr[11], statsBean));
                        }
                        if (perArr.length > 12) {
                            periodBean.setPeriod10(parsePeriod(perArr[12], statsBean));
                        }
                        if (perArr.length > 13) {
                            periodBean.setAggregated(parseTime(perArr[13], statsBean));
                        }
                        if (perArr.length > 14) {
                            periodBean.setExtra1(parseTime(perArr[14], statsBean));
                        }
                        if (perArr.length > 15) {
                            periodBean.setPenalties(parseTime(perArr[15], statsBean));
                        }
                        if (perArr.length > 16) {
                            periodBean.setOt(parseTime(perArr[16], statsBean));
                        }
                        if (perArr.length > 17) {
                            periodBean.setPt(parseTime(perArr[17], statsBean));
                        }
                        // Set only when the period part is non-empty and splits to a non-null
                        // array.
                        statsBean.period = periodBean;
                    }
                }
            }
            if (arr.length > 1) {
                // Runs after all period parsing, so its match id overwrites any set by the period
                // helpers.
                statsBean.penalty = parserPenalty(arr[1], statsBean);
            }
            // When the stats part exists its id is the key; otherwise it is the id from the last
            // period entry that was parsed.
            dataList.put(statsBean.matchId, statsBean);
        }
        return new MatchListPeriodAndStatsResponse(dataList);
    }

    private MatchScheduleTodayPeriodItemBean parsePeriod(String arr, MatchPeriodAndStatsBean statsBean) {
        // An empty entry or the literal text "null" in any letter case yields no period, and then
        // statsBean.matchId is left unchanged.
        if (TextUtils.isEmpty(arr) || TextUtils.equals("null", arr.toLowerCase())) {
            return null;
        }
        String[] perArr = ParserUtil.split(arr, "\\|");
        if (perArr == null) {
            return null;
        }

        // Layout is matchId|team1|team2|typeCode|typeId, each optional from the end.
        MatchScheduleTodayPeriodItemBean itemBean = new MatchScheduleTodayPeriodItemBean();
        if (perArr.length > 0) {
            itemBean.matchId = ParserUtil.str2Int(perArr[0]);
        }
        if (perArr.length > 1) {
            itemBean.team1 = ParserUtil.str2Int(perArr[1]);
        }
        if (perArr.length > 2) {
            itemBean.team2 = ParserUtil.str2Int(perArr[2]);
        }
        if (perArr.length > 3) {
            itemBean.typeCode = perArr[3];
        }
        if (perArr.length > 4) {
            itemBean.typeId = ParserUtil.str2Int(perArr[4]);
        }
        // Overwrites the shared id on every non-null period, so later positions win.
        statsBean.matchId = itemBean.matchId;
        return itemBean;

    }


    private MatchScheduleTodayPeriodItemScoreBean parseTime(String parseTimeStr, MatchPeriodAndStatsBean statsBean) {
        // Only emptiness is checked here, unlike parsePeriod, so the text "null" is split and
        // parsed.
        if (TextUtils.isEmpty(parseTimeStr)) {
            return null;
        }
        String[] parseTimeArr = ParserUtil.split(parseTimeStr, "\\|");
        MatchScheduleTodayPeriodItemScoreBean scoreBean = new MatchScheduleTodayPeriodItemScoreBean();
        // The id is kept only in this local and copied to statsBean; the score bean itself carries
        // just the two team values.
        int matchId = 0;
        if (parseTimeArr.length > 0) {
            matchId = ParserUtil.str2Int(parseTimeArr[0]);
        }
        if (parseTimeArr.length > 1) {
            scoreBean.team1 = ParserUtil.str2Int(parseTimeArr[1]);
        }
        if (parseTimeArr.length > 2) {
            scoreBean.team2 = ParserUtil.str2Int(parseTimeArr[2]);
        }
        // Written even when no id field was read, in which case the local's initial 0 replaces the
        // shared id.
        statsBean.matchId = matchId;
        return scoreBean;
    }

    // matchId|主队角球|客队角球|主队黄牌|客队黄牌|主队红牌|客队红牌
    private MatchScheduleTodayStatsResponseItemBean parserPenalty(String matchStatsOrg, MatchPeriodAndStatsBean statsBean) {
        // All counts start at 0 so that missing trailing fields, or an empty stats string, produce
        // zeros.
        int matchId = 0;
        int yellow1 = 0;
        int yellow2 = 0;
        int red1 = 0;
        int red2 = 0;
        int corner1 = 0;
        int corner2 = 0;
        if (!TextUtils.isEmpty(matchStatsOrg)) {
            String[] matchStats = ParserUtil.split(matchStatsOrg, "\\|");
            if (matchStats != null && matchStats.length > 0) {
                matchId = ParserUtil.str2Int(matchStats[0]);
                // Input order is corners, yellows, reds, but the constructor below takes yellows,
                // reds, then corners.
                corner1 = matchStats.length > 1 ? ParserUtil.str2Int(matchStats[1]) : 0;
                corner2 = matchStats.length > 2 ? ParserUtil.str2Int(matchStats[2]) : 0;
                yellow1 = matchStats.length > 3 ? ParserUtil.str2Int(matchStats[3]) : 0;
                yellow2 = matchStats.length > 4 ? ParserUtil.str2Int(matchStats[4]) : 0;
                red1 = matchStats.length > 5 ? ParserUtil.str2Int(matchStats[5]) : 0;
                red2 = matchStats.length > 6 ? ParserUtil.str2Int(matchStats[6]) : 0;
            }
        }
        // Written unconditionally, so an empty stats string sets the shared id to 0.
        statsBean.matchId = matchId;
        return new MatchScheduleTodayStatsResponseItemBean(matchId, yellow1, yellow2, red1, red2, corner1, corner2);
    }
}
