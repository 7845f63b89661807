/*
 * Loads the user's followed experts page by page on top of LoadMoreVM and lets each one be
 * followed or unfollowed. load sends a GET to the focus path with the parameters from getParams,
 * parses the response as FocusListBean, and passes success or failure to getScopeCallback.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.material.model.api.MaterialApi;
import com.galvarel.app.news.material.model.entity.FocusListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rxhttp.RxHttp;

/**
 * des:订阅的专家
 **/
public class MySubscribeVM extends LoadMoreVM<FocusListBean.FocusBean> {
    private InforMationHttpApi inforMationHttpApi= new InforMationHttpApi();
    private MaterialApi api=new MaterialApi();

    public MySubscribeVM(@NonNull Application application) {
        super(application);
    }

    public void attentionAction(int focusUserId,boolean isAttention,ApiCallback callback){
        // true cancels an existing follow and false follows; only callback receives the result.
        if(isAttention){
            onScopeStart(inforMationHttpApi.attentionAuthorCancel(focusUserId, callback));
        }else{
            onScopeStart(inforMationHttpApi.attentionAuthor(focusUserId, callback));
        }
    }

    @Override
    protected void load() {
        // The request runs on the scheduler from SchedulersUtils, while both the success and the
        // error handler run on the Android main thread.
        onScopeStart(api.getApi(RxHttp.get("/qiutx-news/app/prophecy/focus"))
                .add(getParams())
                .asResponse(FocusListBean.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data->{
                    getScopeCallback().onSuccess(data);
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        // Failures forward the error code and message unchanged.
                        getScopeCallback().onFailed(error.getErrorCode(),error.getErrorMsg());
                    }
                }));

    }
}
