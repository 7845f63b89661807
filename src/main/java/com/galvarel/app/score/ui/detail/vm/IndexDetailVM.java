/*
 * Fetches the detail odds list for one match, book and odds type, and publishes the outcome
 * through indexDetailData. Each result, whether success or failure, is tagged with the requested
 * bookId so an observer can tell which book it answers.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.R;

import java.util.List;

public class IndexDetailVM extends BaseViewModel {
    private MatchHttpApi api = new MatchHttpApi();

    public IndexDetailVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<LiveDataResult<List<MatchIndex>>> indexDetailData = new MutableLiveData<>();

    public void getIndexDetail(String matchId, String bookId, String oddsType) {
        api.getIndexDetail(matchId, bookId, oddsType, new ScopeCallback<List<MatchIndex>>(this) {
            @Override
            public void onSuccess(List<MatchIndex> data) {
                LiveDataResult<List<MatchIndex>> result = new LiveDataResult<>();
                result.setData(data);
                // The bookId tag lets observers compare a result with the book currently selected
                // when several requests overlap.
                result.setTag(bookId);
                indexDetailData.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MatchIndex>> result = new LiveDataResult<>();
                // An empty or null errMsg falls back to the generic network-error string, so an
                // error result always carries text.
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_try_again) : errMsg);
                result.setTag(bookId);
                indexDetailData.setValue(result);
            }
        });
    }
}
