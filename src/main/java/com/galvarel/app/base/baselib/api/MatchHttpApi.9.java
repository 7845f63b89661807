package com.galvarel.app.base.baselib.api;
import com.galvarel.app.base.baselib.api.data.WorldCupBean;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.callback.ApiCallback;
import java.util.List;

import rxhttp.RxHttp;

public class MatchHttpApi extends BaseHttpApi {

    /**
     * 赛事标签列表
     *
     * @param type     type
     * @param callback callback
     */
    public void getMatchLableList(int type, ApiCallback<List<WorldCupBean>> callback) {
        // The result goes to callback: the parsed WorldCupBean list on success, or the error's
        // code and message on failure.
        getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/lable/matchLableList"))
                .add("type", type)
                .asResponseList(WorldCupBean.class)
                .subscribe(data -> callback.onSuccess(data), error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }
}
