/*
 * Converts the raw event strings into a MatchEventListResponse and stores each parsed event in the
 * shared MatchEventDataManager. A null or empty input, or a parse that yields nothing, returns a
 * response marked empty instead of null, so downstream code always gets an object.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.match.MatchEventBean;
import com.galvarel.app.score.ui.match.manager.MatchEventDataManager;
import com.galvarel.app.score.ui.match.parser.MatchEventsStringStreamParser;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchEventListResponse;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class MatchEventListResponseFunction implements Function<List<String>, MatchEventListResponse> {


    @Override
    public MatchEventListResponse apply(@NonNull List<String> body) throws Exception {
        if (null == body || body.isEmpty()) {
            MatchEventListResponse simpleBean = new MatchEventListResponse();
            simpleBean.setEmpty(true);
            return simpleBean;
        }
        MatchEventListResponse data = new MatchEventsStringStreamParser(body).startParse();
        if (null != data && null != data.dataList) {
            // Only the event values are stored; the map keys are not passed on.
            for (Map.Entry<Integer, MatchEventBean> entry : data.dataList.entrySet()) {
                MatchEventDataManager.getInstance().put(entry.getValue());
            }
        }

        if (null == data) {
            data = new MatchEventListResponse();
            data.setEmpty(true);
        }

        return data;
    }
}
