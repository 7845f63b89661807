/*
 * Turns a batch of raw extension JSON strings into a MatchListExtendsResponse through
 * ExtendsStringStreamParser, and saves every parsed entity through MatchExtendsRepository before
 * passing the response on. Null or empty input, or a null parse result, gives a response flagged
 * empty.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import com.galvarel.app.base.baselib.entity.MatchExtendsEntity;
import com.galvarel.app.base.baselib.repository.MatchExtendsRepository;
import com.galvarel.app.score.ui.match.parser.ExtendsStringStreamParser;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListExtendsResponse;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据扩展
 */
public class MatchListExtendsResponseFunction implements Function<List<String>, MatchListExtendsResponse> {

    @Override
    public MatchListExtendsResponse apply(List<String> jsonStringList) throws Exception {
        if (jsonStringList == null || jsonStringList.isEmpty()) {
            MatchListExtendsResponse response = new MatchListExtendsResponse();
            response.setEmpty(true);
            return response;
        }
        // Nothing is caught here, so a parser exception reaches the RxJava stream as an error
        // instead of becoming an empty response.
        MatchListExtendsResponse response = new ExtendsStringStreamParser(jsonStringList).startParse();
        if (response != null && response.dataList != null) {
            // dataList is a map, so only its values are copied into a list and saved in one
            // repository call.
            List<MatchExtendsEntity> extendsEntityList = new ArrayList<>(response.dataList.values());
            MatchExtendsRepository.saveMatchExtendsList(extendsEntityList);
        }
        if (response == null) {
            response = new MatchListExtendsResponse();
            response.setEmpty(true);
        }
        return response;
    }
}
