/*
 * Supplies sample data as two JSON string constants and parses them with
 * JsonUtils.INSTANCE.fromJson. changeJson turns oddsJson into a GetOdds object and returns its
 * list of OddInfoBean rows. getMD turns jsDet into a MaterialDetailResBean. The two methods share
 * no state and can be called in any order, and each call parses its constant again.
 */
package com.galvarel.app.news.material.model.entity;

import com.galvarel.app.base.baselib.utils.JsonUtils;

import java.util.List;

public class OddsJsonUtil {

    /**
     * Unlike changeJson, this catches nothing, so a parse failure reaches the caller as an
     * exception.
     */
    public static MaterialDetailResBean getMD(){

        return JsonUtils.INSTANCE.fromJson(jsDet,MaterialDetailResBean.class);
    }

    public static List<OddInfoBean> changeJson(){

        // Any exception, whether from parsing or from calling getOdds on the parsed result, is
        // printed and turned into a null return, so callers must handle null.
        try {
            GetOdds getOdds = JsonUtils.INSTANCE.fromJson(oddsJson, GetOdds.class);
            // The list is returned as GetOdds holds it; nothing is filtered here.
            List<OddInfoBean> odds = getOdds.getOdds();
            return  odds;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Three rows with typeId 1, 2 and 3, one for each branch of OddInfoBean.getTabs. Row 2 has a
     * null ovalue and ovalueNum, while rows 1 and 3 have null draw values, matching the fields
     * each branch reads. typeId, ovalueNum and ovalue0Num are JSON numbers, although OddInfoBean
     * stores them as String, so how they are read depends on JsonUtils.
     */
    public static final String oddsJson="{\n"
            + "\"odds\":[\n"
            + "      {\n"
            + "        \"typeId\": 1,\n"
            + "        \"ovalue\": \"平/半\",\n"
            + "        \"ovalue0\": \"半球\",\n"
            + "        \"valueForType1\": \"0.92\",\n"
            + "        \"value0ForType1\": \"0.9\",\n"
            + "        \"valueForType2\": \"0.88\",\n"
            + "        \"value0ForType2\": \"0.9\",\n"
            + "        \"valueForTypeX\": null,\n"
            + "        \"value0ForTypeX\": null,\n"
            + "        \"matchId\": \"1825995\",\n"
            + "        \"ovalueNum\": -0.25,\n"
            + "        \"ovalue0Num\": -0.5\n"
            + "      },\n"
            + "      {\n"
            + "        \"typeId\": 2,\n"
            + "        \"ovalue\": null,\n"
            + "        \"ovalue0\": null,\n"
            + "        \"valueForType1\": \"2.1\",\n"
            + "        \"value0ForType1\": \"1.91\",\n"
            + "        \"valueForType2\": \"2.8\",\n"
            + "        \"value0ForType2\": \"3.1\",\n"
            + "        \"valueForTypeX\": \"3.8\",\n"
            + "        \"value0ForTypeX\": \"3.75\",\n"
            + "        \"matchId\": \"1825995\",\n"
            + "        \"ovalueNum\": null,\n"
            + "        \"ovalue0Num\": null\n"
            + "      },\n"
            + "      {\n"
            + "        \"typeId\": 3,\n"
            + "        \"ovalue\": \"3.0/3.5\",\n"
            + "        \"ovalue0\": \"3\",\n"
            + "        \"valueForType1\": \"0.83\",\n"
            + "        \"value0ForType1\": \"0.9\",\n"
            + "        \"valueForType2\": \"0.98\",\n"
            + "        \"value0ForType2\": \"0.9\",\n"
            + "        \"valueForTypeX\": null,\n"
            + "        \"value0ForTypeX\": null,\n"
            + "        \"matchId\": \"1825995\",\n"
            + "        \"ovalueNum\": 3.25,\n"
            + "        \"ovalue0Num\": 3\n"
            + "      }\n"
            + "    ]\n"
            + "}";

    public static  final  String jsDet="{\n"
            + "    \"prophecyVO\": {\n"
            + "      \"id\": \"9\",\n"
            + "      \"userId\": \"1105\",\n"
            + "      \"nickname\": null,\n"
            + "      \"headImgUrl\": null,\n"
            + "      \"matchId\": \"1891982\",\n"
            + "      \"title\": \"1111111111111111111111111\",\n"
            + "      \"reason\": \"\u7406\u7531\u7406\u75311111111111111111111111111111111111111111111111111\u7406\u7531\u7406\u7531\",\n"
            + "      \"sportId\": \"1\",\n"
            + "      \"playType\": \"0\",\n"
            + "      \"handicap\": \"预测盘口\",\n"
            + "      \"odds\": null,\n"
            + "      \"soldCount\": 0,\n"
            + "      \"prophecyResult\": 0,\n"
            + "      \"labels\": \"\",\n"
            + "      \"price\": \"0\",\n"
            + "      \"status\": 1,\n"
            + "      \"isPurchas\": false,\n"
            + "      \"leagueId\": \"0\",\n"
            + "      \"leagueName\": \"\",\n"
            + "      \"responseRate\": 5,\n"
            + "      \"prophecyOddsVO\": null\n"
            + "    },\n"
            + "    \"match\": {\n"
            + "      \"leagueId\": \"182\",\n"
            + "      \"leagueName\": \"韩K联\",\n"
            + "      \"enLeagueName\": \"K-League Classic\",\n"
            + "      \"leagueColor\": null,\n"
            + "      \"leagueLogo\": \"_file/league/20160525/20160525151306819_280x280.png\",\n"
            + "      \"sportType\": 1,\n"
            + "      \"type\": 1,\n"
            + "      \"matchId\": \"1891982\",\n"
            + "      \"matchTime\": \"1575540000000\",\n"
            + "      \"hostTeamId\": \"2870\",\n"
            + "      \"hostTeamName\": \"釜山偶像\",\n"
            + "      \"enHostTeamName\": \"Busan I Park\",\n"
            + "      \"guestTeamId\": \"3157\",\n"
            + "      \"guestTeamName\": \"庆南FC\",\n"
            + "      \"enGuestTeamName\": \"Gyeongnam FC\",\n"
            + "      \"hostTeamLogo\": null,\n"
            + "      \"guestTeamLogo\": null,\n"
            + "      \"seasonId\": \"2441\",\n"
            + "      \"round\": null,\n"
            + "      \"hostTeamRank\": null,\n"
            + "      \"guestTeamRank\": null,\n"
            + "      \"lotterySet\": null,\n"
            + "      \"isJc\": 1,\n"
            + "      \"jcIssue\": \"20191205\",\n"
            + "      \"jcRound\": \"周四007\",\n"
            + "      \"odds\": null,\n"
            + "      \"informationCount\": null\n"
            + "    },\n"
            + "    \"prophecyAuthorVO\": null\n"
            + "  }";
}
