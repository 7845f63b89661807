/*
 * Loads pages of withdrawal records for the list fragment. load adds the base paging params and
 * this class's own map to a request sent through TaskHttpApi. The results go back through
 * LoadMoreVM's scoped callback.
 */
package com.galvarel.app.user.ui.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.user.data.WithdrawalListBean;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalListPresenter extends LoadMoreVM<WithdrawalListBean.WithdrawalItemBean> {

    public TaskHttpApi userHttpApi = new TaskHttpApi();
    private Map<String, String> map = new HashMap<>();

    public WithdrawalListPresenter(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        // Entries in map replace any keys with the same name that came from getParams.
        params.putAll(map);
        userHttpApi.getWithdrawalList(params, getScopeCallback());
    }
}
