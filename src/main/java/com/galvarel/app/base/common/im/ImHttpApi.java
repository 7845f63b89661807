/*
 * Wraps the IM and push backend calls. Each method builds an RxHttp request from getBaseUrl() plus
 * a fixed path, parses the reply, and passes either the data or an error code and message to the
 * caller's callback. LoginManager's user info decides whether the user or the visitor filter
 * endpoint is called. The token and registration calls return their Disposable so callers can
 * cancel them, while checkMsg ties its request to the callback owner's lifecycle instead.
 */
package com.galvarel.app.base.common.im;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.OnUICallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.im.entity.MsgCheckResult;
import com.galvarel.app.base.common.im.jp.push.PushManager;
import com.galvarel.app.base.common.manager.LoginManager;
import com.rxjava.rxlife.RxLife;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.json.JSONObject;

import rxhttp.RxHttp;

public class ImHttpApi extends BaseHttpApi {

  /**
   * 接口路径与说明的对照表
   */
  public static HashMap<String, String> getApiMap() {
    // A new map is built on every call, so callers may change the result without affecting later
    // calls; keys are request paths and values are their Chinese descriptions.
    HashMap<String, String> apiMap = new HashMap<>();
    apiMap.put("/qiutx-usercenter/getRongCloud/token", "获取融云Token");
    apiMap.put("/qiutx-usercenter/registerJg", "获取极光Token");
    apiMap.put("/qiutx-usercenter/getNim/accid", "获取云信Token");
    apiMap.put("/qiutx-news/app/chat/commonFilter", "聊天室敏感词检测");
    apiMap.put("/qiutx-news/app/chat/inspection", "检查敏感词");
    apiMap.put("/qiutx-score/jpush/registration", "上报极光推送ID");
    apiMap.put("/qiutx-support/im/message/userAuth", "mqtt用户授权");
    apiMap.put("/qiutx-support/im/message/sendMessage", "mqtt发送消息");
    return apiMap;
  }


  @Deprecated
  public void appChatFilter(String content, OnUICallback<String> callback,
      String enumItem) {
    String userId;
    UserInfo userInfo = LoginManager.getUserInfo();
    // A user counts as logged in only when both the user info and its uid are non-null; otherwise
    // the visitor endpoint is used, which is a GET carrying no content, userId or enumItem.
    if (userInfo != null && userInfo.getUid() != null) {
      userId = userInfo.getUid().toString();
      // The subscription is neither returned nor bound to a lifecycle, so the caller has no handle
      // to cancel this request.
      getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-news/app/chat/commonFilter"))
          .add("content", content)
          .add("userId", userId)
          .add("enumItem", enumItem)
          .asResponse(String.class)
          .subscribe(callback::onSuccess,
              (OnError) throwable -> callback.onFailed(
                  throwable.getErrorCode(),
                  throwable.getErrorMsg()));
    } else {
      getApi(RxHttp.get(getBaseUrl() + "/qiutx-news/app/chat/visitor/commonFilter"))
          .asResponse(String.class)
          .subscribe(callback::onSuccess,
              (OnError) throwable -> callback.onFailed(
                  throwable.getErrorCode(),
                  throwable.getErrorMsg()));
    }
  }

  /**
   * 消息检测接口
   *
   * @param title      消息文字
   * @param length     消息长度
   * @param callback   结果回调
   * @param enumSource 消息来源
   */
  public void checkMsg(String title, int length, ScopeCallback<MsgCheckResult> callback,
      String enumSource) {
    String userId;
    UserInfo userInfo = LoginManager.getUserInfo();
    if (userInfo != null && userInfo.getUid() != null) {
      // Concatenating with an empty string gives the same text as toString for a non-null uid.
      userId = userInfo.getUid() + "";
      // The asOnMain step delivers results on the main thread and disposes the request when the
      // owner from callback.getOwner() ends, so the callback is not invoked after that lifecycle
      // finishes. Casting the error lambda to OnError lets it read getErrorCode and getErrorMsg
      // for onFailed.
      getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-news/app/chat/commonFilter"))
          .add("content", title)
          .add("length", length)
          .add("userId", userId)
          .add("enumItem", enumSource)
          .asResponse(MsgCheckResult.class)
          .as(RxLife.asOnMain(callback.getOwner()))
          .subscribe(callback::onSuccess,
              (OnError) throwable -> callback.onFailed(
                  throwable.getErrorCode(),
                  throwable.getErrorMsg()));
    } else {
      getApi(RxHttp.get(getBaseUrl() + "/qiutx-news/app/chat/visitor/commonFilter"))
          .asResponse(MsgCheckResult.class)
          .as(RxLife.asOnMain(callback.getOwner()))
          .subscribe(callback::onSuccess,
              (OnError) throwable -> callback.onFailed(
                  throwable.getErrorCode(),
                  throwable.getErrorMsg()));
    }
  }

  /**
   * 获取融云Token
   *
   * @param uid      用户ID
   * @param isLogin  是否登录
   * @param callback 结果回调
   */
  public Disposable getRongYunToken(String uid, int isLogin,
      OnUICallback<String> callback) {
    // isLogin is sent as an int flag and source is fixed to android; the returned Disposable is
    // the caller's only way to cancel the request.
    return getApi(RxHttp.postForm(getBaseUrl() + "/qiutx-usercenter/getRongCloud/token"))
        .add("userId", uid)
        .add("isLogin", isLogin)
        .add("source", "android")
        .asResponse(String.class)
        .subscribe(callback::onSuccess,
            (OnError) throwable -> callback.onFailed(
                throwable.getErrorCode(),
                throwable.getErrorMsg()));
  }

  /**
   * 获取云信Token
   */
  public Disposable getNimToken(String accId, int isLogin, OnUICallback<String> callback) {
    // The accId argument is sent under the deviceId field, not under a separate accid field.
    return getApi(RxHttp.postForm(getBaseUrl() + "/qiutx-usercenter/getNim/accid"))
        .add("deviceId", accId)
        .add("isLogin", isLogin)
        .add("source", "android")
        .asResponse(String.class)
        .subscribe(callback::onSuccess,
            (OnError) throwable -> callback.onFailed(
                throwable.getErrorCode(),
                throwable.getErrorMsg()));
  }

  /**
   * 上传RegistrationID到服务端
   *
   * @param param          参数
   * @param updateCallback 回调
   */
  public Disposable postJPRegistrationID(String param, String deviceId, String userId,
      final OnUICallback<String> updateCallback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("registrationId", param);
      jsonObject.put("deviceId", deviceId);
      // userId is added only when non-empty, so a device without a user registers with
      // registrationId and deviceId alone.
      if (!TextUtils.isEmpty(userId)) {
        jsonObject.put("userId", userId);
      }
    } catch (Exception e) {
      // A JSON put failure is only printed; the request below is still sent with whatever fields
      // were added before it.
      e.printStackTrace();
    }
    // Unlike the other calls, this parses the body with asObject instead of asResponse.
    return getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-score/jpush/registration"))
        .setJsonParams(jsonObject.toString())
        .asObject(String.class)
        .subscribe(data -> {
          updateCallback.onSuccess(data);
        }, (OnError) throwable -> {
          //上报RegistrationID到服务端失败 打印输入信息
          CrashReport.postCatchedException(
              new Throwable("极光推送，上报RegistrationID到服务端失败===>>> PostData=" + jsonObject.toString() +
                  "， deviceInfo=" + PushManager.getDeviceIdInfo()));
          // The crash report above carries the posted JSON and PushManager's device info; only
          // after it is the error code and message handed to the callback.
          updateCallback.onFailed(throwable.getErrorCode(),
              throwable.getErrorMsg());
        });
  }


}
