/*
 * Parses each "^"-separated string in the list into a MatchExtendsEntity holding the match's
 * anchor, news, analysis, hot, live-source, video, lottery-round and heat fields, and collects
 * them in a map keyed by match id. The constructor only stores the list; startParse does the work
 * in one pass and wraps the map in a MatchListExtendsResponse.
 */
package com.galvarel.app.score.ui.match.parser;

import com.galvarel.app.base.baselib.entity.MatchExtendsEntity;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListExtendsResponse;

import java.util.HashMap;
import java.util.List;

/**
 * 扩展字段
 *
 * String(赛事ID^是否有主播^主播标识^主播头像^是否有新闻^是否有分析^是否为热门赛事^是否支持直播源^是否支持视频^竞彩赛期^赛事热度)
 *
 * 每个赛事对象是一个String，字段以"^"分割，缺少的尾部字段不解析
 */
public class ExtendsStringStreamParser {

    /**
     * Raw records, one string per match, read once by startParse.
     */
    private List<String> jsonList;

    public ExtendsStringStreamParser(List<String> jsonList) {
        this.jsonList = jsonList;
    }

    /**
     * Any exception during parsing is printed and swallowed, so the caller gets null rather than a
     * partially built response.
     */
    public MatchListExtendsResponse startParse() {
        MatchListExtendsResponse data = null;
        try {
            data = parserRoot(jsonList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    private MatchListExtendsResponse parserRoot(List<String> jsonList) {
        // Keyed by matchId; if two records share an id, put keeps the later record.
        HashMap<Integer, MatchExtendsEntity> dataList = new HashMap<>();
        for (String json : jsonList) {
            MatchExtendsEntity bean = new MatchExtendsEntity();
            String[] arr = ParserUtil.split(json, "\\^");
            // A record whose split result is null is skipped without adding an entry.
            if (arr == null) {
                continue;
            }
            // Each field is read only when the array reaches that index, so a record cut short
            // after, say, the third field leaves the remaining entity fields at their defaults.
            if (arr.length > 0) {
                bean.matchId = ParserUtil.str2Int(arr[0]);
            }
            if (arr.length > 1) {
                bean.hasAnchor = ParserUtil.str2Int(arr[1]);
            }
            if (arr.length > 2) {
                bean.anchorId = arr[2];
            }
            if (arr.length > 3) {
                bean.anchorImg = arr[3];
            }
            if (arr.length > 4) {
                bean.hasNews = ParserUtil.str2Int(arr[4]);
            }
            if (arr.length > 5) {
                bean.hasTips = ParserUtil.str2Int(arr[5]);
            }
            if (arr.length > 6) {
                bean.hasHot = ParserUtil.str2Int(arr[6]);
            }
            if (arr.length > 7) {
                bean.hasLive = ParserUtil.str2Int(arr[7]);
            }
            if (arr.length > 8) {
                bean.hasVid = ParserUtil.str2Int(arr[8]);
            }
            if (arr.length > 9) {
                bean.jcRound = arr[9];
            }
            if (arr.length > 10) {
                bean.hotValue = ParserUtil.str2Int(arr[10]);
            }
            // The entry is stored even when only the id field was present.
            dataList.put(bean.matchId, bean);
        }
        return new MatchListExtendsResponse(dataList);
    }
}
