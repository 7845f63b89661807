/*
 * Runs three bet requests (the bet info list for a room and match, the bet balance, and a bet
 * commit) and publishes each on its own LiveDataWrap. All three callbacks follow one pattern: a
 * non-null response is wrapped in a successful LiveDataResult, and a null response is turned into
 * a failure. Balance and commit both carry a BetBalance but use separate fields, so an observer
 * can tell a balance refresh from a commit outcome.
 */
package com.galvarel.app.live.liveroom.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.entity.BetBalance;
import com.galvarel.app.base.baselib.data.live.data.entity.BetInfo;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveBetVM extends BaseViewModel {

    private LiveHttpApi liveHttpApi = new LiveHttpApi();

    public LiveDataWrap<BetBalance> betBalanceResult = new LiveDataWrap<>();
    public LiveDataWrap<BetBalance> betCommitResult = new LiveDataWrap<>();
    public LiveDataWrap<List<BetInfo>> betInfoListResult = new LiveDataWrap<>();

    public LiveBetVM(@NonNull Application application) {
        super(application);
    }

    public void getLiveBetInfoList(String roomId, String matchId) {
        liveHttpApi.getLiveBetInfoList(roomId, matchId, new ScopeCallback<List<BetInfo>>(this) {
            @Override
            public void onSuccess(List<BetInfo> data) {
                // A null body is handled as a failure: onFailed(-1, "") runs, the empty message is
                // replaced by the fallback text, and observers see an error with code -1.
                if (data == null) {
                    onFailed(-1, "");
                    return;
                }
                // The result is built by hand and set with setValue, so the observer gets a
                // LiveDataResult marked successful that carries the list.
                LiveDataResult<List<BetInfo>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(data);
                liveDataResult.setSuccessed(true);
                betInfoListResult.setValue(liveDataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<BetInfo>> liveDataResult = new LiveDataResult<>();
                // Server codes are kept; only an empty message is replaced by the fallback text.
                liveDataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                betInfoListResult.setValue(liveDataResult);
            }
        });
    }

    public void getLiveBetBalance() {
        liveHttpApi.getLiveBetBalance(new ScopeCallback<BetBalance>(this) {
            @Override
            public void onSuccess(BetBalance data) {
                if (data == null) {
                    onFailed(-1, "");
                    return;
                }
                LiveDataResult<BetBalance> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(data);
                liveDataResult.setSuccessed(true);
                betBalanceResult.setValue(liveDataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<BetBalance> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                betBalanceResult.setValue(liveDataResult);
            }
        });
    }

    /**
     * id, money and teamType go to the server unchanged, and the returned BetBalance is published
     * on betCommitResult, not betBalanceResult.
     */
    public void commitBet(String id, int money, int teamType) {
        liveHttpApi.commitBet(id, money, teamType, new ScopeCallback<BetBalance>(this) {
            @Override
            public void onSuccess(BetBalance data) {
                // Same null handling as the other two requests: a missing body is published as an
                // error with code -1.
                if (data == null) {
                    onFailed(-1, "");
                    return;
                }
                LiveDataResult<BetBalance> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(data);
                liveDataResult.setSuccessed(true);
                betCommitResult.setValue(liveDataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<BetBalance> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                betCommitResult.setValue(liveDataResult);
            }
        });
    }
}
