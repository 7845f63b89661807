/*
 * Parses period and statistics JSON strings with PeriodAndStatsStringStreamParser and turns each
 * parsed bean into a MatchPeriodAndStatsEntity whose penalty and period objects are stored as JSON
 * text. The whole list is saved through MatchPeriodAndStatsRepository in a single call. Failures
 * are contained at two levels: a bean that fails to convert is skipped while the rest are still
 * converted, and any other exception is logged, so the stream always receives a response, flagged
 * empty when nothing was parsed.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import com.galvarel.app.base.baselib.entity.MatchPeriodAndStatsEntity;
import com.galvarel.app.base.baselib.repository.MatchPeriodAndStatsRepository;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.score.ui.match.parser.PeriodAndStatsStringStreamParser;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchPeriodAndStatsBean;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MatchListPeriodAndStatsResponseFunction implements Function<List<String>, MatchListPeriodAndStatsResponse> {

    /**
     * Used both by the early return for missing input and by the null fallback at the end of
     * apply.
     */
    public static MatchListPeriodAndStatsResponse buildEmpty() {
        MatchListPeriodAndStatsResponse response = new MatchListPeriodAndStatsResponse();
        response.setEmpty(true);
        return response;
    }

    @Override
    public MatchListPeriodAndStatsResponse apply(List<String> jsonStringList) throws Exception {
        MatchListPeriodAndStatsResponse response = null;
        try {
            if (jsonStringList == null || jsonStringList.isEmpty()) {
                return buildEmpty();
            }

            response = new PeriodAndStatsStringStreamParser(jsonStringList).startParse();

            if (response != null && response.dataList != null) {
                List<MatchPeriodAndStatsEntity> list = new ArrayList<>();
                for (Map.Entry<Integer, MatchPeriodAndStatsBean> e : response.dataList.entrySet()) {
                    // This inner catch keeps one failing serialization from dropping the other
                    // entries of the batch.
                    try {
                        MatchPeriodAndStatsBean b = e.getValue();
                        MatchPeriodAndStatsEntity en = new MatchPeriodAndStatsEntity();
                        en.matchId = b.matchId;
                        en.penaltyJson = JsonUtil.toJsonStr(b.penalty);
                        en.periodJson = JsonUtil.toJsonStr(b.period);
                        list.add(en);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Called even when every conversion failed, in which case an empty list is passed.
                MatchPeriodAndStatsRepository.saveMatchPeriodAndStatsList(list);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logan.d("scorelist--> MatchListPeriodAndStatsResponse, e=" + e);
        }

        if (response == null) {
            response = buildEmpty();
        }
        return response;
    }
}
