/*
 * Pages message items for one list, choosing the request from type inside load(). setDataParam
 * must be called before loading; with the default type of 0, the list comes from getLikeMe.
 */
package com.galvarel.app.user.ui.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.user.data.MessageInfo;
import com.galvarel.app.user.data.UserHttpApi;

import java.util.Map;

public class MyMessageVM extends LoadMoreVM<MessageInfo.MessageBean> {

    private UserHttpApi userHttpApi = new UserHttpApi();
    private int type;
    private String userId;
    private boolean isLikeMe = false;

    public MyMessageVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        // 拆分 被喜欢和被评论 请求两个不同的 api
        if (type < 2) {
            // Any type below 2, including negative values, uses getLikeMe, and the flag is true
            // only for type 0; for example, type 1 sends false.
            onScopeStart(userHttpApi.getLikeMe(getParams(), type == 0, getScopeCallback()));
        } else {
            Map<String, String> params = getParams();
            // userId is added to the request only on this branch, which covers types 2 and above.
            params.put("userId", userId);
            onScopeStart(userHttpApi.getUserHomeComment(params, getScopeCallback()));
        }
    }

    public void setDataParam(int type, String userId) {
        this.type = type;
        this.userId = userId;
    }
}
