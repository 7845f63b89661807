/*
 * Runs a match search for one keyword through MatchHttpApi and publishes the outcome into
 * searchData as a LiveDataResult. A non-null list, even an empty one, becomes data. A null list
 * goes through onFailed, which always sets error code -1 and the generic network message when no
 * message is given.
 */
package com.galvarel.app.score.ui.match.score.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.MatchSearch;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;

import java.util.List;

public class MatchSearchVM extends BaseViewModel {

    private MatchHttpApi api = new MatchHttpApi();
    public MutableLiveData<LiveDataResult<List<MatchSearch>>> searchData = new MutableLiveData<LiveDataResult<List<MatchSearch>>>();

    public MatchSearchVM(@NonNull Application application) {
        super(application);
    }

    public void search(String hotKey) {
        api.search(hotKey, new ScopeCallback<List<MatchSearch>>(this) {
            @Override
            public void onSuccess(List<MatchSearch> data) {
                // Only null counts as failure here, so an empty result list is still published as
                // data.
                if (data != null) {
                    LiveDataResult<List<MatchSearch>> result = new LiveDataResult<>();
                    result.setData(data);
                    searchData.setValue(result);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MatchSearch>> result = new LiveDataResult<>();
                // errCode is ignored in favour of -1, and an empty errMsg, such as the "" passed
                // for a null list, falls back to the generic network text.
                result.setError(-1, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                searchData.setValue(result);
            }
        });
    }
}
