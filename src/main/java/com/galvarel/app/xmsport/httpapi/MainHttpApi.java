/*
 * Sends the app's startup and reporting requests through BaseHttpApi.getApi and RxHttp, each to
 * BaseHttpApi.getBaseUrl plus a fixed path. Two methods return their Disposable and pass outcomes
 * to a caller's callback. getMatchTabList forwards results to a callback without returning
 * anything. The other methods subscribe themselves and either ignore the result, log it, or write
 * it to SpUtil preferences under fixed key strings. Other code must use those same keys to read
 * the values.
 */
package com.galvarel.app.xmsport.httpapi;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.OpenInstallUtils;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.api.bean.MatchTabBean;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.xmsport.entity.FlowConfig;
import com.rxjava.rxlife.RxLife;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.disposables.Disposable;

import rxhttp.RxHttp;

public class MainHttpApi extends BaseHttpApi {

  /**
   * 激活上报
   */
  public Disposable activeUserReport(ApiCallback<String> callback) {
    // Nothing binds this request to a lifecycle here. The caller keeps the returned Disposable,
    // and disposing it stops delivery. Errors are typed as OnError so their code and message pass
    // straight to onFailed.
    return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-support/client/active/user/report"))
        .asString()
        .subscribe(callback::onSuccess, (OnError) ooError -> callback.onFailed(ooError.getErrorCode(), ooError.getErrorMsg()));
  }

  /**
   * 门店号是否是一键搬家
   */
  public Disposable postActivationAccessLog(int isMove, ScopeCallback<String> callback) {
    // RxLife.asOnMain with the callback's owner delivers results on the main thread and ends the
    // subscription together with that owner.
    return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-support/v1/activation/agent/access/log"))
        .add("isMove", isMove)
        .asString()
        .as(RxLife.asOnMain(callback.getOwner()))
        .subscribe(callback::onSuccess, (OnError) ooError -> callback.onFailed(ooError.getErrorCode(), ooError.getErrorMsg()));
  }

  @SuppressLint("CheckResult")
  public void postChannelNum(String channelNum) {

    // The device id is read from the SP_DEVICE_ID preference, so it should be stored before this
    // call. On success SP_LAUNCH_POST_CHANNEL_SUCCESS becomes true. A failure is dropped silently
    // and leaves that flag unchanged.
    getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-support/v1/support/app/install"))
        .add("channelNumber", channelNum)
        .add("deviceId", SpUtil.getString("SP_DEVICE_ID"))
        .add("channelType", "ANDROID")
        .asResponse(String.class)
        .subscribe(stringScoreResponse1 -> {
          SpUtil.put("SP_LAUNCH_POST_CHANNEL_SUCCESS", true);
        }, (OnError) err -> {
        });
  }

  @SuppressLint("CheckResult")
  public void postOpenApp() {
    try {
      // Prefers the value from getIMEI(0). It falls back to the Android ID only when that value is
      // null or empty, since TextUtils.isEmpty treats both alike.
      String strOnly = AppUtils.getIMEI(0);
      Logan.w4("strOnly1:" + strOnly);
      if (TextUtils.isEmpty(strOnly)) {
        strOnly = AppUtils.getAndroidId();
        Logan.w4("strOnly2:" + strOnly);
      }
      // A final copy is needed because strOnly may be reassigned, so the success lambda cannot
      // capture it.
      String finalStrOnly = strOnly;
      // The catch below only covers exceptions thrown while building or subscribing. An
      // asynchronous failure reaches the OnError logger instead.
      getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-support/app/open"))
          .add("regId", strOnly)
          .addHeader("agent", OpenInstallUtils.getI().getChannelId())
          .asResponse(String.class)
          .subscribe(
              s -> Logan.w4(s + "设备上报成功:" + finalStrOnly),
              (OnError) err -> Logan.w4(err.getErrorMsg() + "---" + err.getErrorCode()));

    } catch (Exception e) {
      e.printStackTrace();
      Logan.e("getChannelId:" + OpenInstallUtils.getI().getChannelId());
    }
  }

  /**
   * 上传门店号
   */
  @SuppressLint("CheckResult")
  public void upAgentCode(String channel) {

    // Takes the agent header from the caller's channel argument, unlike postOpenApp, which reads
    // it from OpenInstallUtils. Success and failure are both ignored.
    getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-support/v1/add/agent/access/log"))
        .add("accessType", 3)
        .add("deviceId", AppUtils.getDeviceId32())
        .addHeader("agent", channel)
        .asResponse(String.class)
        .subscribe(s -> {
        }, (OnError) err -> {
        });

  }

  /**
   * Preferences change only on a non-null response, so earlier stored values survive an error.
   */
  public void getFlowConfig() {
    getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-support/support/config/query")).asResponse(FlowConfig.class)
        .subscribe(s -> {
          if (s != null) {
            SpUtil.put("flow_config_switch", s.clientLiveSourceBandwidthReportOpen);
            // Converts minutes to milliseconds, so 5 minutes gives 5 * 60 * 1000 = 300000. The
            // product is an int and overflows above 35791 minutes.
            SpUtil.put("flow_config_up_Intervals", s.clientLiveSourceBandwidthReportNaturalMinutes * 60 * 1000);
            // Stored as a boolean that is true only for 1. A value of 0 or any other number reads
            // as off.
            SpUtil.put("anchor_fans_count_show", s.anchorFansCountShow == 1);
          }
        }, (OnError) err -> {
        });
  }

  //获取比分首页tab
  @SuppressLint("CheckResult")
  public void getMatchTabList(ApiCallback<com.galvarel.app.base.common.api.bean.MatchTabBean> callback) {
    // The subscription is neither returned nor lifecycle-bound, so nothing here can cancel it
    // before the callback runs.
    getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v10/getMatchNavigationCategory"))
        .asResponse(com.galvarel.app.base.common.api.bean.MatchTabBean.class)
        .subscribe(data -> callback.onSuccess(data),
            (OnError) err -> callback.onFailed(err.getErrorCode(), err.getErrorMsg()));

  }

}
