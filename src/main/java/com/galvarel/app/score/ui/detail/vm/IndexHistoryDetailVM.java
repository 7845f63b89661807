/*
 * Pages through historical odds for one match and book. setParams stores the query, and the
 * LoadMoreVM base calls load for each page with its own parameter map and callback.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.common.presenter.LoadMoreVM;

import java.util.Map;

public class IndexHistoryDetailVM extends LoadMoreVM {
    private String matchId;
    private String bookId;
    private int type;
    private boolean isSameLeague;
    MatchHttpApi api = new MatchHttpApi();

    public IndexHistoryDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Must be called before the first load, because load reads these fields and would otherwise
     * put nulls and defaults into the request.
     */
    public void setParams(String matchId,String bookId, int type,boolean isSameLeague){
        this.matchId = matchId;
        this.bookId = bookId;
        this.type = type;
        this.isSameLeague = isSameLeague;
    }
    @Override
    protected void load() {
        Map<String,String> params = getParams();
        params.put("matchId",matchId);
        params.put("bookId",bookId);
        // type goes out as its decimal text and isSameLeague as "1" or "0"; for example, type 2
        // with true gives type=2 and isSameLeague=1.
        params.put("type",""+type);
        params.put("isSameLeague",isSameLeague?"1":"0");
        api.getIndexHistory(params,getScopeCallback());
    }
}
