/*
 * Issues app-wide HTTP requests through RxHttp and publishes their outcomes to public LiveDataWrap
 * fields that screens observe. Most methods follow one path: build a request on
 * BaseHttpApi.getBaseUrl(), pass it through getRxHttp, parse the response with a ResponseParser or
 * ResponseListParser, run it on the SchedulersUtils scheduler, switch to the Android main thread,
 * and hand the subscription to onScopeStart. Success goes to setData, and failures, typed as
 * OnError, go to setError with the error code and message from the OnError. Results arrive
 * asynchronously, so callers observe the matching field instead of using a return value, and
 * repeated calls to one method deliver to that same field.
 */
package com.galvarel.app.base.common.vm;

import android.app.Application;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.baselib.constant.CommonHttpConstant;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.data.bean.CheckAuthRes;
import com.galvarel.app.base.common.data.bean.CheckRoomInfo;
import com.galvarel.app.base.common.data.bean.CommonAdv;
import com.galvarel.app.base.common.data.bean.IntegralBalance;
import com.galvarel.app.base.common.data.bean.Marquee;
import com.galvarel.app.base.common.data.bean.SensitiveInfo;
import com.galvarel.app.base.common.data.bean.TabConfigRes;
import com.galvarel.app.base.common.data.bean.UploadResult;
import com.galvarel.app.base.common.data.bean.VersionInfo;
import com.galvarel.app.base.common.data.bean.WalletInfo;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.utils.ErrorUtil;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseListParser;
import rxhttp.wrapper.parse.ResponseParser;

public class CommonVM extends BaseViewModel {
  public CommonVM(Application application) {
    super(application);
  }

  /**
   * Observers read each request's outcome from these fields; a method that is called again writes
   * its new data or error to the same field.
   */
  public LiveDataWrap<List<CommonAdv>> getAdvListResult = new LiveDataWrap<>();
  public LiveDataWrap<String> chatRiskResult = new LiveDataWrap<>();
  public LiveDataWrap<WalletInfo> walletInfoResult = new LiveDataWrap<>();
  public LiveDataWrap<IntegralBalance> getBalanceResult = new LiveDataWrap<>();
  public LiveDataWrap<CheckAuthRes> checkRealNameAuthResult = new LiveDataWrap<>();
  public LiveDataWrap<String> setPasswordResult = new LiveDataWrap<>();
  public LiveDataWrap<UploadResult> upLoadPictrueResult = new LiveDataWrap<>();
  public LiveDataWrap<VersionInfo> getVersionInfoResult = new LiveDataWrap<>();
  public LiveDataWrap<TabConfigRes> getPermissionOpenResult = new LiveDataWrap<>();
  public LiveDataWrap<List<Marquee>> getMarqueeResult = new LiveDataWrap<>();
  public LiveDataWrap<CheckRoomInfo> checkLiveRoomResult = new LiveDataWrap<>();

  /**
   * 上传jpush注册ID
   *
   * @param registrationId ID
   */
  public void postJPushRegistrationId(String registrationId) {
    // This call runs fire-and-forget: it skips onScopeStart and the main-thread switch, and both
    // outcomes are only logged through Logan, so no field reports whether it succeeded; jgType is
    // always sent as 1.
    getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + CommonHttpConstant.COMMON_POST_JPUSH_REGISTRATION_ID))
        .add("registrationId", registrationId)
        .add("jgType", 1)
        .asParser(new ResponseParser<String>() {
        })
        .subscribeOn(SchedulersUtils.getScheduler())
        .subscribe(r -> Logan.w2("postJPushRegistrationId", r), (OnError) e -> Logan.w2("postJPushRegistrationId", e));
  }

  public void checkLiveRoom(int type, String liveRoomId, String content) {
    // Delegates with an empty cover URL so both overloads publish to checkLiveRoomResult through
    // one code path.
    checkLiveRoom(type, liveRoomId, content, "");
  }

  public void checkLiveRoom(int type, String liveRoomId, String content, String anchorCoverUrl) {
    // Only type, room id and content go into the JSON body; anchorCoverUrl is never sent and is
    // used only to decorate the result.
    onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/live/auth/chat/v4/filter"))
        .add("type", type)
        .add("liveRoomId", liveRoomId)
        .add("content", content)
        .asParser(new ResponseParser<CheckRoomInfo>() {
        })
        .subscribeOn(SchedulersUtils.getScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(r -> {
          // Copying the room id and cover URL onto the parsed result lets observers get them
          // together with the server's answer; when no object was parsed the stamping is skipped
          // and the value is still published.
          if (r != null) {
            r.setLiveId(liveRoomId);
            r.setAnchorCoverUrl(anchorCoverUrl);
          }
          checkLiveRoomResult.setData(r);
        }, (OnError) e -> checkLiveRoomResult.setError(e.getErrorCode(), e.getErrorMsg())));
  }

  public void getAdvList(String advCode) {
    // The ad position code travels as a query parameter on a GET.
    onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + "/cms/api/adv/list"))
        .add("advPositionCode", advCode)
        .asParser(new ResponseListParser<CommonAdv>() {
        })
        .subscribeOn(SchedulersUtils.getScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(r -> {
          // Stamping every ad with the requested code lets a consumer of the one shared
          // getAdvListResult tell lists apart, e.g. after getAdvList("A") and getAdvList("B") both
          // deliver to it.
          if (r != null) {
            for (CommonAdv sAdv : r) {
              sAdv.setAdvCode(advCode);
            }
          }
          getAdvListResult.setData(r);
        }, (OnError) e -> getAdvListResult.setError(e.getErrorCode(), e.getErrorMsg())));
  }

  public void getRisk(String content) {
    onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + "/cms/auth/live/chat/room/risk"))
        .add("content", content)
        .asParser(new ResponseParser<String>() {
        })
        .subscribeOn(SchedulersUtils.getScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(r -> {
          SensitiveInfo sensitiveInfo = new SensitiveInfo();
          sensitiveInfo.setContent(content);
          // The raw string from the risk endpoint is published unchanged; the content was only
          // sent as a query parameter.
          chatRiskResult.setData(r);
        }, (OnError) e -> chatRiskResult.setError(e.getErrorCode(), e.getErrorMsg())));
  }

  public void walletCurrentAmount() {
    // Unlike the other methods, this request is built straight from RxHttp.postJson without
    // passing through getRxHttp.
    onScopeStart(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/wallet/currentAmount")
        .asParser(new ResponseParser<WalletInfo>() {
        })
        .subscribeOn(SchedulersUtils.getScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(r -> {
          walletInfoResult.setData(r);
        }, (OnError) e -> walletInfoResult.setError(e.getErrorCode(), e.getErrorMsg())));
  }

  public void getBalance() {
    // Hits the same endpoint as walletCurrentAmount but as a form post parsed into
    // IntegralBalance, and logs both outcomes before publishing them to getBalanceResult.
    onScopeStart(getRxHttp(RxHttp.postForm(BaseHttpApi.getBaseUrl() + "/wallet/currentAmount"))
        .asParser(new ResponseParser<IntegralBalance>() {
        })
        .subscribeOn(SchedulersUtils.getScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(r -> {
          Logan.w2("getBalance", r);
          getBalanceResult.setData(r);
        }, (OnError) e -> {
          Logan.w2("getBalance", e);
          getBalanceResult.setError(e.getErrorCode(), e.getErrorMsg());
        }));
  }

  public void commitAppStart() {
    // The app-open report only logs its outcome and publishes to no field, though its subscription
    // is still handed to onScopeStart.
    onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + "/uc/api/finish/open/app"))
        .asParser(new ResponseParser<String>() {
        })
        .subscribeOn(SchedulersUtils.getScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(r -> {
          Logan.w2("commitAppStart", r);
        }, (OnError) e -> {
          Logan.w2("commitAppStart", e);
        }));
  }

  public void commitMatchDetailStart() {
  }

  public void upLoadPictrue(String file, final int from) {
    // The path is wrapped in a File without any existence check here.
    File f = new File(file);
    // Sends a multipart form with the image under "file" and a fixed "path" value.
    onScopeStart(getRxHttp(RxHttp.postForm(BaseHttpApi.getBaseUrl() + "/oss/file/upload"))
        .addFile("file", f)
        .add("path", "pomelo")
        .asParser(new ResponseParser<String>() {
        })
        .subscribeOn(SchedulersUtils.getScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(r -> {
          // The response is a JSON string whose imgUrl is read with optString, so a missing key
          // does not throw; only text that is not a JSON object reaches the catch, which publishes
          // code -1. The caller's from value is carried into UploadResult so observers can match
          // the URL to the upload that produced it.
          try {
            JSONObject json = new JSONObject(r);
            String url = json.optString("imgUrl");
            upLoadPictrueResult.setData(new UploadResult(from, url));
          } catch (JSONException e) {
            upLoadPictrueResult.setError(-1, ErrorUtil.getMsg(""));
          }
        }, (OnError) e -> upLoadPictrueResult.setError(e.getErrorCode(), e.getErrorMsg())));
  }

  public void checkRealNameAuth() {
    // Fetches the verification status as CheckAuthRes, logging each outcome before publishing it.
    onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + "/uc/api/verify/status"))
        .asParser(new ResponseParser<CheckAuthRes>() {
        })
        .subscribeOn(SchedulersUtils.getScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(r -> {
          Logan.w2("checkRealNameAuth", r);
          checkRealNameAuthResult.setData(r);
        }, (OnError) e -> {
          Logan.w2("checkRealNameAuth", e);
          checkRealNameAuthResult.setError(e.getErrorCode(), e.getErrorMsg());
        }));
  }

  public void getMarquee() {
    // Fetches the notice lamp list as Marquee items and publishes it unchanged, with no per-item
    // stamping as in getAdvList.
    onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + "/cms/api/notice/v1/lamp"))
        .asParser(new ResponseListParser<Marquee>() {
        })
        .subscribeOn(SchedulersUtils.getScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(r -> getMarqueeResult.setData(r), (OnError) e -> getMarqueeResult.setError(e.getErrorCode(), e.getErrorMsg())));

  }
}
