/*
 * Parses a batch of odds JSON strings with OddsStringStreamParser, then rewrites the handicap
 * display fields of two beans per match in place through YaPanTransformation. Any exception during
 * parsing or rewriting is printed and logged and does not reach the stream. The caller then gets
 * whatever response exists, or the empty-flagged response from buildEmpty when none was produced.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import com.galvarel.app.base.baselib.data.match.MatchOddsItemBean;
import com.galvarel.app.base.score.utils.YaPanTransformation;
import com.galvarel.app.score.ui.match.parser.OddsStringStreamParser;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListOddsResponse;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.functions.Function;

import java.util.List;

public class MatchListOddsResponseFunction implements Function<List<String>, MatchListOddsResponse> {

    /**
     * Public and static, so other code can build the same empty-flagged response without running
     * the parser.
     */
    public static MatchListOddsResponse buildEmpty() {
        MatchListOddsResponse response = new MatchListOddsResponse();
        response.setEmpty(true);
        return response;
    }

    @Override
    public MatchListOddsResponse apply(List<String> jsonStringList) throws Exception {
        MatchListOddsResponse response = null;
        try {
            if (null == jsonStringList || jsonStringList.isEmpty()) {
                return buildEmpty();
            }
            response = new OddsStringStreamParser(jsonStringList).startParse();
            // Each dataList entry holds the beans _1 and _121. Both get their ovalueSlash and
            // ovalue0Slash strings replaced, and either one may be null, in which case it is
            // skipped.
            for (Integer key : response.dataList.keySet()) {
                MatchOddsItemBean tempBean1 = response.dataList.get(key)._1;
                MatchOddsItemBean tempBean2 = response.dataList.get(key)._121;
                if (tempBean1 != null) {
                    tempBean1.ovalueSlash = YaPanTransformation.getValue(tempBean1.ovalueSlash);
                    tempBean1.ovalue0Slash = YaPanTransformation.getValue(tempBean1.ovalue0Slash);
                }
                if (tempBean2 != null) {
                    tempBean2.ovalueSlash = YaPanTransformation.getValue(tempBean2.ovalueSlash);
                    tempBean2.ovalue0Slash = YaPanTransformation.getValue(tempBean2.ovalue0Slash);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logan.d("scorelist--> MatchListOddsResponse, e=" + e);
        }

        // This is also reached after a caught exception. If parsing failed, response is still null
        // here; if the failure came later in the loop, the parsed response is returned with only
        // the beans converted up to that point.
        if (response == null) {
            response = buildEmpty();
        }
        return response;
    }
}
