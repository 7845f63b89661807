/*
 * Parses static-info JSON strings with StaticInfoStringStreamParser, saves each parsed
 * MatchStaticInfoEntity through StaticInfoRepository one entry at a time, then passes the response
 * on. Missing input or a null parse result produces an empty-flagged response. Parser exceptions
 * are not caught here and reach the stream as errors.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import com.galvarel.app.base.baselib.entity.MatchStaticInfoEntity;
import com.galvarel.app.base.baselib.repository.StaticInfoRepository;
import com.galvarel.app.score.ui.match.parser.StaticInfoStringStreamParser;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListStaticInfoResponse;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchListStaticInfoResponseFunction implements Function<List<String>, MatchListStaticInfoResponse> {

    @Override
    public MatchListStaticInfoResponse apply(List<String> jsonStringList) throws Exception {
        if (jsonStringList == null || jsonStringList.isEmpty()) {
            MatchListStaticInfoResponse response = new MatchListStaticInfoResponse();
            response.setEmpty(true);
            return response;
        }
        MatchListStaticInfoResponse response = new StaticInfoStringStreamParser(jsonStringList).startParse();
        // A response whose dataList is null is returned as it is, without the empty flag being
        // set.
        if (response != null) {
            HashMap<Integer, MatchStaticInfoEntity> dataList = response.dataList;
            if (dataList != null) {
                for (Map.Entry<Integer, MatchStaticInfoEntity> entry : dataList.entrySet()) {
                    // Makes one repository call per entity, in the map's iteration order, which
                    // HashMap leaves unspecified.
                    StaticInfoRepository.saveStaticInfo(entry.getValue());
                }
            }
        }

        if (response == null) {
            response = new MatchListStaticInfoResponse();
            response.setEmpty(true);
        }
        return response;
    }
}
