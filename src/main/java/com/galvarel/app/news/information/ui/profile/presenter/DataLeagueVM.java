/*
 * Loads a player's data list through ProfileHttp, using request code "1", and publishes the result
 * or the error on the inherited dataSubTotalData.
 */
package com.galvarel.app.news.information.ui.profile.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.news.information.ui.profile.data.DataSubTotalBean;

import java.util.List;

public class DataLeagueVM extends DataSubTotalVM {
    public DataLeagueVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadDataSubTotal() {
        // Differs from the sibling loaders only in this code string. playerId must already have
        // been set through setPlayerId.
        http.getPlayerData(playerId, "1",
                new ScopeCallback<List<DataSubTotalBean>>(this) {
                    @Override
                    public void onSuccess(List<DataSubTotalBean> data) {
                        // The list is forwarded unchanged, and an empty list is published as data.
                        dataSubTotalData.setData(data);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // An empty or null server message is replaced with a fixed network-error
                        // text, so observers always get something to show.
                        dataSubTotalData.setError(errCode,
                                TextUtils.isEmpty(errMsg) ? "网络异常，请稍后再试" : errMsg);
                    }
                });
    }
}
