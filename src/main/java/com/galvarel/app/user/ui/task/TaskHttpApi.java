/*
 * Sends the HTTP requests for the task and withdrawal screens. It extends BaseHttpApi, whose
 * getApi wraps each RxHttp request before it is sent. getApiMap returns a fixed table that maps
 * request paths to readable labels.
 */
package com.galvarel.app.user.ui.task;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.data.bean.ResponseListBean;
import com.galvarel.app.user.data.WithdrawalListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import rxhttp.RxHttp;

public class TaskHttpApi extends BaseHttpApi {
   /**
    * Builds a new map on each call, so callers may change the result freely.
    */
   public static HashMap<String, String> getApiMap() {
      HashMap<String, String> apiMap = new HashMap<>();
      apiMap.put("/qiutx-integral/app/integral/v1/taskcenter/list/new", "任务中心界面接口");
      apiMap.put("/qiutx-integral/app/integral/gain/record", "积分来源记录");
      apiMap.put("/qiutx-integral/app/integral/record", "兑换记录");
      return apiMap;
   }

   /**
    * The params go onto the GET request and the body is parsed as a WithdrawalListBean response.
    * The work runs on the scheduler from SchedulersUtils, and both callbacks fire on the main
    * thread. Keep the returned Disposable so the request can be cancelled.
    */
   public Disposable getWithdrawalList(Map<String, String> params, final ApiCallback<ResponseListBean<WithdrawalListBean.WithdrawalItemBean>> callback) {
      return getApi(RxHttp.get("/qiutx-integral/cash/wallet/v1/record"))
              .add(params)
              .asResponse(WithdrawalListBean.class)
              .subscribeOn(SchedulersUtils.getScheduler())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(bean -> callback.onSuccess(bean), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
   }
}
