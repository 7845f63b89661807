/*
 * Parses each match's odds string into a MatchOddsBean whose per-play slots are filled from
 * ","-separated items, each item a "|"-separated record whose first segment is "oddsType:matchId".
 * startParse builds a map keyed by match id; parserOdds splits a match string into items and
 * routes each by typeId; parserOddsBean decodes one item and, as a side effect, writes the match
 * id onto the shared MatchOddsBean. That side effect is what startParse relies on for the map key.
 */
package com.galvarel.app.score.ui.match.parser;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.data.match.MatchOddsBean;
import com.galvarel.app.base.baselib.data.match.MatchOddsItemBean;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListOddsResponse;

import java.util.HashMap;
import java.util.List;

/**
 * 赔率字段
 *
 * 1、每个赔率对象用"|"分割
 * 2、多个玩法用","分割
 */
public class OddsStringStreamParser {

    private List<String> jsonList;

    public OddsStringStreamParser(List<String> jsonList) {
        this.jsonList = jsonList;
    }

    public MatchListOddsResponse startParse() {
        // Created before the try, so a response object is returned even on failure, unlike the
        // other parsers that return null.
        MatchListOddsResponse data = new MatchListOddsResponse();
        try {
            HashMap<Integer, MatchOddsBean> dataList = new HashMap<>();
            for (String json : jsonList) {
                MatchOddsBean oddsBean = parserOdds(json);
                // oddsBean.matchId is only known after parserOdds, because parserOddsBean sets it
                // while decoding items; a match with no decodable item keeps the bean's default
                // id.
                dataList.put(oddsBean.matchId, oddsBean);
            }

            // Assigned only after the whole loop; an exception mid-loop leaves data.dataList as
            // the response's initial value and discards the partial map.
            data.dataList = dataList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private MatchOddsBean parserOdds(String oddsStr) {
        MatchOddsBean oddBean = new MatchOddsBean();
        // An empty string yields an empty bean with no slots filled.
        if (!TextUtils.isEmpty(oddsStr)) {
            String[] oddArray = ParserUtil.split(oddsStr, ",");
            if (oddArray != null && oddArray.length > 0) {
                for (int i = 0, size = oddArray.length; i < size; i++) {
                    // The shared bean is passed in so the item parser can record the match id on
                    // it.
                    MatchOddsItemBean match = parserOddsBean(oddArray[i], oddBean);
                    // Items that fail to decode return null and are skipped without affecting the
                    // other plays.
                    if (match == null) {
                        continue;
                    }
                    // Each recognised typeId has its own slot; a repeated typeId overwrites the
                    // earlier item, and any typeId not listed here is dropped.
                    if (match.typeId == 1) {
                        oddBean._1 = match;
                    } else if (match.typeId == 2) {
                        oddBean._2 = match;
                    } else if (match.typeId == 3) {
                        oddBean._3 = match;
                    } else if (match.typeId == 121) {
                        oddBean._121 = match;
                    } else if (match.typeId == 128) {
                        oddBean._128 = match;
                    } else if (match.typeId == 122) {
                        oddBean._122 = match;
                    } else if (match.typeId == 9) {
                        oddBean._9 = match;
                    } else if (match.typeId == 130) {
                        oddBean._130 = match;
                    }
                }
            }
        }
        return oddBean;
    }

    private MatchOddsItemBean parserOddsBean(String oddsStr, MatchOddsBean oddBean) {


        if (!TextUtils.isEmpty(oddsStr)) {
            MatchOddsItemBean bean;
            // Fields of one play are "|"-separated.
            String[] oddsArray = ParserUtil.split(oddsStr, "\\|");
            if (oddsArray == null) {
                return null;
            }
            try {
                // Indices 1 through 12 are read unconditionally, so an item with fewer than 13
                // fields throws, is caught below, and returns null.
                if (oddsArray != null && oddsArray.length > 0) {
                    // The first field carries "oddsType:matchId"; a field without ":" also throws
                    // and is caught.
                    String[] infoStr = ParserUtil.split(oddsArray[0], ":");
                    int oddType = ParserUtil.str2Int(infoStr[0]);
                    int matchId = ParserUtil.str2Int(infoStr[1]);
                    String value1 = oddsArray[1];
                    String value1Pre = oddsArray[2];
                    float value1Type = ParserUtil.str2Float(oddsArray[3]);
                    float value2Type = ParserUtil.str2Float(oddsArray[4]);
                    int typeId = ParserUtil.str2Int(oddsArray[5]);
                    String value0ForType1 = oddsArray[6];
                    String value0ForType2 = oddsArray[7];
                    String valueForType1 = oddsArray[8];
                    String valueForType2 = oddsArray[9];
                    String valueForTypeX = oddsArray[10];
                    String value0ForTypeX = oddsArray[11];
                    String value1Pre2 = oddsArray[12];
                    // Indices 13 and 14 are optional; when absent value2Pre stays null and
                    // sealingPlate stays "".
                    String value2Pre = null;
                    String sealingPlate = "";
                    if (oddsArray.length > 13) {
                        value2Pre = oddsArray[13];
                    }
                    if (oddsArray.length > 14) {
                        sealingPlate = oddsArray[14];
                    }

                    // Constructor order differs from array order, for example value2Type (index 4)
                    // precedes typeId (index 5) and value1Type (index 3) comes after them.
                    bean = new MatchOddsItemBean(value1, value1Pre, valueForType1, value0ForType1, valueForType2, value0ForType2, value2Type, typeId, value1Type, value1Pre2, value2Pre, valueForTypeX, value0ForTypeX, sealingPlate);
                    bean.oddsType = oddType;
                    // Every successfully parsed item overwrites the match id, so the last decoded
                    // item decides the bean's key.
                    oddBean.matchId = matchId;
                    return bean;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}
