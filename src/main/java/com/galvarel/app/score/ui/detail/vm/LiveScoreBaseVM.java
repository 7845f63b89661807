/*
 * Loads one match's play info by numeric id into the data wrapper, which receives either the bean
 * or the error code and message.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.score.data.MatchItemBean;

public class LiveScoreBaseVM extends BaseViewModel {
    private MatchHttpApi api = new MatchHttpApi();

    public LiveScoreBaseVM(@NonNull Application application) {
        super(application);
    }
    public LiveDataWrap<MatchItemBean> data = new LiveDataWrap<>();
    public void loadMatchInfo(int id){
        api.getMatchPlayInfo(id, new ScopeCallback<MatchItemBean>(this) {
            @Override
            public void onSuccess(MatchItemBean data) {
                // The qualified LiveScoreBaseVM.this is needed because the callback parameter data
                // shadows the field.
                LiveScoreBaseVM.this.data.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Unlike the other view models here, this passes the server message on as-is, with
                // no fallback text when it is empty.
                LiveScoreBaseVM.this.data.setError(errCode,errMsg);
            }
        });
    }
}
