/*
 * Sends two requests for the main screen through one MainHttpApi instance. The activation access
 * log marks a persisted flag when it succeeds, and the match tab list is handed to ScoreTabUtil
 * for saving.
 */
package com.galvarel.app.xmsport.ui.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.api.bean.MatchTabBean;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.score.util.ScoreTabUtil;
import com.galvarel.app.xmsport.httpapi.MainHttpApi;
import com.zalmebex.sncomponent.loglib.Logan;

public class MainVM extends BaseViewModel {
    private final MainHttpApi mainHttpApi = new MainHttpApi();

    public MainVM(@NonNull Application application) {
        super(application);

    }

    /**
     * isMove goes straight into the request; only success sets ACTIVATION_ACCESS_LOG to true, and
     * a failure leaves the stored flag as it was.
     */
    public void report(int isMove) {
        mainHttpApi.postActivationAccessLog(isMove,new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String json) {
                SpUtil.put("ACTIVATION_ACCESS_LOG",true);
            }

            @Override
            public void onFailed(int errCode, String msg) {

            }
        });
    }

    public void getMatchTabList(){
        mainHttpApi.getMatchTabList(new ApiCallback<MatchTabBean>() {
            @Override
            public void onSuccess(MatchTabBean tabBean) {
                Logan.d("获取tab数据"+tabBean.toString());
                // A successful result is saved through ScoreTabUtil; on failure only the code and
                // message are logged and nothing is saved.
                ScoreTabUtil.INSTANCE.saveTabBean(tabBean);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                Logan.d("获取tab数据"+errCode+"  "+msg);
            }
        });
    }
}
