/*
 * Pages a user's attention list through LoadMoreVM and sends follow or unfollow requests. load()
 * merges the filter stored by setParams into the map returned by getParams() before each request,
 * so setParams must run before loading for the filter to be sent.
 */
package com.galvarel.app.user.ui.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.user.data.AttentionItemData;
import com.galvarel.app.user.data.UserHttpApi;

import java.util.HashMap;
import java.util.Map;

public class AttentionVM extends LoadMoreVM<AttentionItemData> {

    /**
     * Filter entries kept across loads; because load() calls putAll, they override any same-named
     * keys from getParams().
     */
    private Map<String, String> map = new HashMap<>();
    private UserHttpApi userHttpApi = new UserHttpApi();

    public AttentionVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        params.putAll(map);
        onScopeStart(userHttpApi.getUserAttentionList(params, getScopeCallback()));
    }

    public void setParams(int type, String focusUserId) {
        map.put("focusUserId", focusUserId);
        map.put("type", String.valueOf(type));
    }

    /**
     * isAttention is the current state: true sends the cancel request and false sends the follow
     * request. No LiveData is involved, and the callback receives the result directly.
     */
    public void attentionAction(String focusUserId, boolean isAttention, ApiCallback callback) {
        if (isAttention) {
            onScopeStart(userHttpApi.attentionAuthorCancel(focusUserId, callback));
        } else {
            onScopeStart(userHttpApi.attentionAuthor(focusUserId, callback));
        }
    }
}
