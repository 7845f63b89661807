/*
 * Pages wallet flow entries for one year and month through LoadMoreVM. load() merges the values
 * stored by setParams into the map returned by getParams() before calling getWalletFlow.
 */
package com.galvarel.app.user.ui.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.data.WallSpendData;

import java.util.HashMap;
import java.util.Map;

public class SpendVM extends LoadMoreVM<WallSpendData.WallSpendListData> {

    private Map<String, String> map = new HashMap<>();
    private UserHttpApi userHttpApi = new UserHttpApi();

    public SpendVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        params.putAll(map);
        onScopeStart(userHttpApi.getWalletFlow(params, getScopeCallback()));
    }

    /**
     * Both values are stored as decimal strings, and a later call overwrites both keys, so the
     * next load uses the newest year and month.
     */
    public void setParams(int year, int month) {
        map.put("year", "" + year);
        map.put("month", "" + month);
    }
}
