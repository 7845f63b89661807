/*
 * Wraps the app's user, account, wallet, payment, messaging and social HTTP endpoints, one method
 * per call, on top of the request helpers inherited from BaseHttpApi. Most request methods follow
 * one pattern: build an RxHttp request through getApi (or getUploadApi for uploads), add query,
 * form or JSON fields, choose a parser such as asResponse, and route the outcome to a callback.
 * Methods taking an ApiCallback run on SchedulersUtils' scheduler, deliver on the Android main
 * thread, and return a Disposable the caller keeps for cancelling. Methods taking a
 * LifecycleCallback tie the subscription to the callback's owner through RxLife.asOnMain. State
 * shared between calls lives in LoginManager, which holds the token, uid and cached UserInfo that
 * the sign-in, refresh and logout paths read or write.
 */
package com.galvarel.app.user.data;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.galvarel.app.base.base.user.bean.AttentionResult;
import com.galvarel.app.base.baselib.data.ConfigData;
import com.galvarel.app.base.baselib.data.UserAnchor;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.UserWealth;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.baselib.utils.OpenInstallUtils;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.data.LoginParams;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.base.mission.LineServiceData;
import com.rxjava.rxlife.RxLife;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rxhttp.RxHttp;

/**
 * The class declares no fields of its own. Every call builds a fresh request from the base-class
 * helpers (getBaseUrl, getLiveBaseUrl, getUploadBaseUrl, getApi, getUploadApi, fillQuery and the
 * uid getters), so calls do not share request state with each other.
 */
public class UserHttpApi extends BaseHttpApi {

    /**
     * Builds a new HashMap on every call that pairs bare endpoint paths with short Chinese labels
     * for each call. Each caller gets its own mutable copy, so edits to it never carry into later
     * calls. Keys hold neither host nor path variables. A path that is not listed, such as the
     * unregister path used further down, yields null from get.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("/qiutx-passport/auth/logout", "用户账号退出");
        mMap.put("/qiutx-passport/app/login", "用户账号密码登录");

        mMap.put("/qiutx-usercenter/app/setpwd", "设置新密码");
        mMap.put("/qiutx-usercenter/v2/app/setpwd/ticket", "修改密码获取ticker");
        mMap.put("/qiutx-usercenter/app/setpwd/ticket", "设置密码获取ticket");

        mMap.put("/qiutx-sms/sms/send/code", "获取验证码");
        mMap.put("/qiutx-usercenter/app/findpwd/check", "找回密码验证码");
        mMap.put("/qiutx-passport/app/findpwd/reset", "重置密码V1");
        mMap.put("/qiutx-usercenter/v2/app/findpwd/reset", "设置新密码V2");

        mMap.put("/qiutx-usercenter/app/regist/ticket", "注册第一步");
        mMap.put("/qiutx-passport/app/regist", "注册第二步");
        mMap.put("/qiutx-usercenter/v1/user/info", "查询个人资料");
        mMap.put("/qiutx-usercenter/v2/user/personal", "更新用户资料");
        mMap.put("/qiutx-support/feedback/catalog/v1/list", "获取分类列表");
        mMap.put("/qiutx-support/feedback/save", "新增用户反馈");

        mMap.put("/jmfen-sport-provider-sms/notify/v1/sys/list", "系统消息列表");
        mMap.put("/live-product/v2.1/anchor/detail/list", "查询主播是否存在");
        mMap.put("/qiutx-sms/user/message/list", "查询消息中心列表");
        mMap.put("/qiutx-sms/user/message/delete", "删除用户消息");
        mMap.put("/qiutx-sms/user/message/type/list", "消息type列表");
        mMap.put("/qiutx-sms/user/message/read", "消息已读");
        mMap.put("/qiutx-sms/user/message/find/has", "是否有未读消息");

        mMap.put("/v3/room/desc/modify", "更新主播公告");
        mMap.put("/qiutx-usercenter/v1/get/account", "查询佣金及邀请人数信息");
        mMap.put("/qiutx-usercenter/find/invite/record", "查询邀请人记录");
        mMap.put("/qiutx-usercenter/v2/draw/money", "提现");
        mMap.put("/qiutx-usercenter/remittance/record/page", "提现记录");

        mMap.put("/qiutx-integral/app/wallet/currentAmount", "账户金额");
        mMap.put("/qiutx-pay/api/pay/recharge", "充值");
        mMap.put("/qiutx-pay/api/pay/query_order", "查询订单");
        mMap.put("/qiutx-pay/api/pay/close_order", "关闭订单");
        mMap.put("/qiutx-pay/api/pay/paying_order", "重置订单状态");

        mMap.put("/qiutx-integral/app/wallet/v1/detail", "用户钱包流水");
        mMap.put("/qiutx-integral/app/wallet/queryDetail", "流水详情");
        mMap.put("/qiutx-support/cms/config/list", "获取主播招募QQ");

        return mMap;
    }

    /**
     * First registration step. It sends the mobile number, verification code and area number as a
     * JSON body and parses the reply into a UserTicket. appRegistDone then takes that ticket as
     * registTicket. mobile must be non-null, because startsWith is called on it directly.
     */
    public Disposable appRegisterTicket(String mobile, String code, String areaNo, ApiCallback<UserTicket> mApiCallback) {
        // Clears any token held by LoginManager before the request is built. The clearing happens
        // whatever the outcome, so even a failed registration leaves no earlier token in place.
        LoginManager.setToken("");
        // Only one leading zero is dropped: "0138" is sent as "138", while "00138" is sent as
        // "0138". The reassigned parameter is what the add call below reads.
        if (mobile.startsWith("0")) {
            mobile = mobile.substring(1);
        }
        // The request runs on SchedulersUtils' scheduler and is observed on the main thread, so
        // both callback methods may touch views. The returned Disposable is the caller's only
        // handle for cancelling, and nothing here disposes it.
        Disposable mDisposable = getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-usercenter/app/regist/ticket"))
                .add("mobile", mobile)
                .add("verifyCode", code)
                .add("areaNo", areaNo)
                .asResponse(UserTicket.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    // The handler is typed as OnError, so the failure arrives as an object
                    // exposing an error code and message, which are forwarded as two separate
                    // arguments instead of a raw Throwable.
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return mDisposable;
    }

    /**
     * Second registration step. It posts the ticket from appRegisterTicket together with password,
     * nickname and a fixed type of "android", and parses a UserInfo. A null registTicket is sent
     * as an empty string rather than dropped, so the field is always present in the body.
     */
    public Disposable appRegistDone(String mobile, String password, String registTicket, String nickname, ApiCallback<UserInfo> mApiCallback) {
        // Same token clearing as the first step, so the account being created is never mixed with
        // a token from an earlier session.
        LoginManager.setToken("");
        if (mobile.startsWith("0")) {
            mobile = mobile.substring(1);
        }
        Disposable mDisposable = getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-passport/app/regist"))
                .add("mobile", mobile)
                .add("password", password)
                .add("registTicket", registTicket == null ? "" : registTicket)
                .add("nickname", nickname)
                .add("type", "android")
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) throwable -> {
                    mApiCallback.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                });

        return mDisposable;
    }

    /**
     * Signs in with a verification code. The fixed fields are added first, then optional fields
     * that depend on loginParams and isUnregisterUser, then two headers. All of these must be in
     * place before asResponse below, which ends the builder and turns it into an Observable.
     */
    public Disposable appAuthCodeLogin(String userName, String code, String areaNo,
                                       LoginParams loginParams, boolean isUnregisterUser,
                                       String invitationCode,
                                       ApiCallback<UserInfo> mApiCallback) {
        LoginManager.setToken("");
        // The trimmed value goes into a separate local, so the userName argument itself stays
        // untouched: "0912" is sent as "912". Only one leading zero is removed.
        String userNames = userName;
        if (userName.startsWith("0")) {
            userNames = userName.substring(1);
        }

        RxHttp rxHttp = getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-passport/app/login"))
                .add("userName", userNames)
                .add("code", code)
                .add("inviteCode", invitationCode)
                .add("areaNo", areaNo)
                .add("type", "android");

        // Channel fields are sent only when the channel type equals "1". A null loginParams, or
        // any other channel type including null, skips both channelType and anchorId. Writing the
        // comparison as "1".equals(...) keeps a null channel type from throwing.
        if (loginParams != null && "1".equals(loginParams.getChannelType())) {
            rxHttp.add("channelType", loginParams.getChannelType())
                    .add("anchorId", loginParams.getAnchorId());
        }

        // isOldReg is added as the integer 1 only when the caller flags the user. Otherwise the
        // field is absent from the body, not sent as 0.
        if (isUnregisterUser) {
            rxHttp.add("isOldReg", 1);
        }
        // The device model and the channel id from OpenInstallUtils travel as request headers, not
        // as body fields. The password login below sets only the first of the two.
        rxHttp.addHeader("phoneType", AppUtils.getDeviceModel());
        rxHttp.addHeader("agent", OpenInstallUtils.getI().getChannelId());

        Disposable mDisposable = rxHttp.asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    // On success the emulator report runs first and the caller is notified after
                    // it. A null uid is reported as "0" so the report's map never holds a null
                    // user id. sendEmulatorReport returns at once unless the device is flagged, so
                    // on ordinary devices onSuccess follows immediately.
                    sendEmulatorReport(userInfo.getNickName(), userInfo.getUid() == null ? "0" : userInfo.getUid().toString());
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return mDisposable;
    }

    /**
     * Password login against the same login path as appAuthCodeLogin, told apart by sending
     * passWord instead of code. It sends no inviteCode and no channel fields, and sets only the
     * phoneType header. The token is cleared and one leading zero trimmed, as in the code login.
     */
    public Disposable appLogin(String userName, String passWord, String areaNo, boolean isUnregisterUser, ApiCallback<UserInfo> mApiCallback) {
        LoginManager.setToken("");
        String userNames = userName;
        if (userName.startsWith("0")) {
            userNames = userName.substring(1);
        }
        RxHttp rxHttp = getApi(RxHttp.postJson("/qiutx-passport/app/login"));

        // isOldReg is added before the other fields, but the order of add calls does not change
        // which fields end up in the JSON body.
        if (isUnregisterUser) {
            rxHttp.add("isOldReg", 1);
        }
        rxHttp.addHeader("phoneType", AppUtils.getDeviceModel());
        Disposable mDisposable = rxHttp
                .add("userName", userNames)
                .add("passWord", passWord)
                .add("type", "android")
                .add("areaNo", areaNo)
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    // Identical success handling to the code login: the emulator report comes
                    // first, with "0" standing in for a missing uid, then the callback.
                    sendEmulatorReport(userInfo.getNickName(), userInfo.getUid() == null ? "0" : userInfo.getUid().toString());
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /**
     * Calls the logout path with the current uid as a query parameter and passes the parsed
     * UserInfo to the callback. Nothing here clears LoginManager's token or cached user, so any
     * local sign-out is left to whoever handles the callback.
     */
    public Disposable appLoginOut(ApiCallback<UserInfo> mApiCallback) {
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-passport/auth/logout"))
                .add("userId", getUid())
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /**
     * Same logout request as appLoginOut, but it reads the body as a String and binds to the
     * callback owner through RxLife.asOnMain. That observes on the main thread and ends the
     * subscription with the owner's lifecycle, which is why no scheduler calls are chained here.
     */
    public Disposable appLoginOut1(LifecycleCallback<String> mApiCallback) {
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-passport/auth/logout"))
                .add("userId", getUid())
                .asResponse(String.class)
                .as(RxLife.asOnMain(mApiCallback.getOwner()))
                .subscribe(userInfo -> {
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /**
     * Account removal request. The verification code and a caller-chosen type go as GET query
     * parameters, and the String result is handed to the callback unchanged.
     */
    public Disposable unregister(String code, String type, ApiCallback<String> mApiCallback) {
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-usercenter/log/off/user"))
                .add("code", code)
                .add("type", type)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    public Disposable getAuthCode(String phone, String areaNumber, String type, ApiCallback<String> mApiCallback) {
        // Works on a local copy: one leading zero is trimmed into pho before the numeric parse
        // below, so "0138" becomes 138.
        String pho = phone;
        if (phone.startsWith("0")) {
            pho = phone.substring(1);
        }

        // Long.valueOf and Integer.valueOf throw NumberFormatException on empty or non-digit
        // input, such as a phone with spaces or a plus sign. That exception is thrown
        // synchronously on the caller's thread, before any request is made, and never reaches
        // onFailed. Example: phone "0138" and type "2" send the numbers 138 and 2 in the JSON
        // body.
        Long phones = Long.valueOf(pho);
        int types = Integer.valueOf(type);
        Disposable mDisposable = getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-sms/sms/send/code"))
                .add("phone", phones)
                .add("type", types)
                .add("areaNo", areaNumber)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return mDisposable;
    }

    public Disposable checkAuthCode(String userName, String code, String areaNo, ApiCallback<UserInfo> mApiCallback) {
        // Password-recovery code check. One leading zero is trimmed from the user name, which is
        // then sent with the code and area number as GET query parameters. The parsed UserInfo is
        // passed on unchanged.
        String phone = userName;
        if (userName.startsWith("0")) {
            phone = userName.substring(1);
        }
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-usercenter/app/findpwd/check"))
                .add("userName", phone)
                .add("code", code)
                .add("areaNo", areaNo)
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /**
     * Fetches a ticket for setting a password. It sends no parameters of its own, parses the reply
     * as UserInfo and is bound to the callback owner's lifecycle.
     */
    public Disposable getSetPasswordTicket(LifecycleCallback<UserInfo> mApiCallback) {
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-usercenter/app/setpwd/ticket"))
                .asResponse(UserInfo.class)
                .as(RxLife.asOnMain(mApiCallback.getOwner()))
                .subscribe(userInfo -> {
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /**
     * Same as getSetPasswordTicket, but against the v2 ticket path. Both parse into UserInfo.
     */
    public Disposable getSetPasswordTicketV2(LifecycleCallback<UserInfo> mApiCallback) {
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-usercenter/v2/app/setpwd/ticket"))
                .asResponse(UserInfo.class)
                .as(RxLife.asOnMain(mApiCallback.getOwner()))
                .subscribe(userInfo -> {
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /**
     * Sets a password with a ticket from one of the ticket calls. The parameter named ticker is
     * sent under the key "ticket". User name, password and ticket all go as GET query parameters,
     * with no leading-zero trim.
     */
    public Disposable appSetPassword(String userName, String passWord, String ticker, LifecycleCallback<String> mApiCallback) {
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-usercenter/app/setpwd"))
                .add("userName", userName)
                .add("passWord", passWord)
                .add("ticket", ticker)
                .asResponse(String.class)
                .as(RxLife.asOnMain(mApiCallback.getOwner()))
                .subscribe(s -> {
                    mApiCallback.onSuccess(s);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /**
     * Overload with an extra verification code that targets the v2 find-password reset path rather
     * than setpwd. Its type field comes from AppUtils.getQtxChannel() instead of the fixed
     * "android" used by other flows, and the user name is sent as given.
     */
    public Disposable appSetPassword(String userName, String passWord, String ticket, String code, LifecycleCallback<String> mApiCallback) {
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-usercenter/v2/app/findpwd/reset"))
                .add("userName", userName)
                .add("passWord", passWord)
                .add("ticket", ticket)
                .add("code", code)
                .add("type", AppUtils.getQtxChannel())
                .asResponse(String.class)
                .as(RxLife.asOnMain(mApiCallback.getOwner()))
                .subscribe(s -> {
                    mApiCallback.onSuccess(s);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /**
     * Older reset path: a form-encoded POST to the passport service with the trimmed user name,
     * area number, ticket and fixed type "android", parsed as UserInfo. It clears no token, unlike
     * the sign-in flows.
     */
    public Disposable appFindPassword(String userName, String passWord, String areaNo, String ticket, ApiCallback<UserInfo> mApiCallback) {
        String userNames = userName;
        if (userName.startsWith("0")) {
            userNames = userName.substring(1);
        }
        Disposable mDisposable = getApi(RxHttp.postForm(getBaseUrl() + "/qiutx-passport/app/findpwd/reset"))
                .add("userName", userNames)
                .add("passWord", passWord)
                .add("areaNo", areaNo)
                .add("ticket", ticket)
                .add("type", "android")
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    mApiCallback.onSuccess(s);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /**
     * 获取用户信息
     */
    public Disposable getUserInfo(ApiCallback<UserInfo> mApiCallback) {
        // Builds the URL from the {userId} template through fillQuery with getUid(), so the
        // profile fetched is always the signed-in user's. The ApiCallback style means the caller
        // must dispose the result.
        String requestUrl = getBaseUrl() + fillQuery("/qiutx-usercenter/v1/user/info/{userId}", "userId", getUid());
        Disposable mDisposable = getApi(RxHttp.get(requestUrl))
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return mDisposable;
    }

    /**
     * 获取用户信息
     */
    public Disposable getUserNameStatus(LifecycleCallback<UserNameAlterData> mApiCallback) {
        // Reads the same user-info endpoint as getUserInfo, but parses the response into
        // UserNameAlterData and is bound to the callback owner's lifecycle instead of returning on
        // the shared schedulers.
        String requestUrl = getBaseUrl() + fillQuery("/qiutx-usercenter/v1/user/info/{userId}", "userId", getUid());
        Disposable mDisposable = getApi(RxHttp.get(requestUrl))
                .asResponse(UserNameAlterData.class)
                .as(RxLife.asOnMain(mApiCallback.getOwner()))
                .subscribe(userInfo -> {
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return mDisposable;
    }

    public Disposable getUserInfoByUid(long uid, LifecycleCallback<UserInfo> apiCallback) {
        // Same endpoint with an explicit uid, so it can load any user's profile rather than only
        // the signed-in one. The long is placed into the {userId} segment through fillQuery.
        String requestUrl = getBaseUrl() + fillQuery("/qiutx-usercenter/v1/user/info/{userId}", "userId", uid);
        Disposable disposable = getApi(RxHttp.get(requestUrl))
                .asResponse(UserInfo.class)
                .as(RxLife.asOnMain(apiCallback.getOwner()))
                .subscribe(userInfo -> {
                    apiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    apiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return disposable;
    }

    public Disposable updateUserData(Map<String, String> map, LifecycleCallback<String> apiCallback) {
        // The path carries LoginManager.getUid(), not the base-class getUid() used in the read
        // calls. Every entry of the caller's map becomes a query parameter of this GET, so an
        // empty map sends the request with no fields.
        String requestUrl = getBaseUrl() + fillQuery("/qiutx-usercenter/v1/user/personal/{userId}", "userId", LoginManager.getUid());
        Disposable disposable = getApi(RxHttp.get(requestUrl))
                .add(map)
                .asResponse(String.class)
                .as(RxLife.asOnMain(apiCallback.getOwner()))
                .subscribe(userInfo -> {
                    apiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    apiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return disposable;
    }

    public Disposable updateAnthorNotice(String desc, LifecycleCallback<String> apiCallback) {
        // Uses getLiveBaseUrl rather than getBaseUrl for the room path. The new notice text is
        // sent as the roomDesc query parameter, and the String reply goes to a lifecycle-bound
        // callback.
        String url = getLiveBaseUrl()+"/v3/room/desc/modify";
        Disposable disposable = getApi(RxHttp.get(url))
                .add("roomDesc", desc)
                .asResponse(String.class)
                .as(RxLife.asOnMain(apiCallback.getOwner()))
                .subscribe(userInfo -> {
                    apiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    apiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return disposable;
    }

    public Disposable updateUserDataNew(String mobile, String code, String areaNo, LifecycleCallback<String> apiCallback) {
        // Trims one leading zero from the mobile number, then posts mobile, code and area number
        // as JSON to the v2 personal path. This path needs no uid in the URL, unlike the v1 update
        // above.
        if (mobile.startsWith("0")) {
            mobile = mobile.substring(1);
        }

        String requestUrl = getBaseUrl() + "/qiutx-usercenter/v2/user/personal";
        Disposable disposable = getApi(RxHttp.postJson(requestUrl))
                .add("mobile", mobile)
                .add("code", code)
                .add("areaNo", areaNo)
                .asResponse(String.class)
                .as(RxLife.asOnMain(apiCallback.getOwner()))
                .subscribe(userInfo -> {
                    apiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    apiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return disposable;
    }

    /**
     * Refreshes the cached user in the background, and only when LoginManager already holds a
     * UserInfo. It returns nothing, so the caller can neither cancel the request nor learn when it
     * completes.
     */
    public void updateUserInfo() {
        if (LoginManager.getUserInfo() != null) {
            String requestUrl = getBaseUrl() + fillQuery("/qiutx-usercenter/v1/user/info/{userId}", "userId", getUid());
            // No subscribeOn or observeOn is chained here, so the LoginManager updates in the
            // handlers below run on whichever thread the response arrives on, not necessarily the
            // main thread.
            getApi(RxHttp.get(requestUrl))
                    .asResponse(UserInfo.class)
                    .subscribe(userInfo -> {
                        // A null body leaves the cached user as it was. Only a non-null result
                        // replaces it.
                        if (userInfo != null) {
                            LoginManager.setUserInfo(userInfo);
                        }
                    }, (OnError) error -> {
                        // 登录失效时退出登录
                        if (error.getErrorCode() == 112003 || error.getErrorCode() == 401) {
                            // Only these two codes end the session, and 401 is the HTTP
                            // unauthorized status. Every other failure, network errors included,
                            // is dropped without a log, and the cached user is kept.
                            LoginManager.logout();
                        }
                    });
        }
    }

    /**
     * Loads config entries as a list of ConfigData. groupKey is always 1, while type is added only
     * when non-zero, so passing 0 leaves the type field out of the query entirely.
     */
    public Disposable getContractQq(int type, ApiCallback<List<ConfigData>> apiCallback) {
        String requestUrl = getBaseUrl() + "/qiutx-support/cms/config/list";
        RxHttp rxHttp = getApi(RxHttp.get(requestUrl));
        if(type!=0){
            rxHttp.add("type",type);
        }
        Disposable disposable = rxHttp.add("groupKey",1)
                .asResponseList(ConfigData.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    apiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    apiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return disposable;
    }

    /**
     * Loads the feedback catalog as a single CatalogListBean bound to the caller's lifecycle. No
     * parameters are sent.
     */
    public Disposable getCatalogList(LifecycleCallback<CatalogListBean> apiCallback) {
        String requestUrl = getBaseUrl() + "/qiutx-support/feedback/catalog/v1/list";
        Disposable disposable = getApi(RxHttp.get(requestUrl))
                .asResponse(CatalogListBean.class)
                .as(RxLife.asOnMain(apiCallback.getOwner()))
                .subscribe(userInfo -> {
                    apiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    apiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return disposable;
    }

    public Disposable sendReportDetails(SendReportBean mSendReportBean, LifecycleCallback<String> apiCallback) {
        String sendReport = "";
        if (TextUtils.isEmpty(sendReport)) {
            try {
                // Serialises the bean with Gson, then round-trips the text through org.json's
                // JSONObject before sending. If either step throws, the stack trace is printed,
                // sendReport stays an empty string, and the request below is still sent with that
                // empty body.
                String content = new Gson().toJson(mSendReportBean);
                JSONObject jsonObject = new JSONObject(content);
                sendReport = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String requestUrl = getBaseUrl() + "/qiutx-support/feedback/save";
        // setJsonParams sends the prepared string as the entire JSON body instead of adding
        // individual fields, so the bean's field names become the request keys.
        Disposable disposable = getApi(RxHttp.postJson(requestUrl))
                .setJsonParams(sendReport)
                .asResponse(String.class)
                .as(RxLife.asOnMain(apiCallback.getOwner()))
                .subscribe(userInfo -> {
                    apiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    apiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return disposable;
    }

    /**
     * 消息中心 - 系统消息
     */
    public Disposable getSystemMessageList(int pageCurrent, LifecycleCallback<UserMessagerBean> callback) {
        // Pages system notices with a fixed page size of 15. The caller's page number goes under
        // the key current exactly as given, so whether pages start at 0 or 1 is up to the caller.
        Disposable mDisposable = getApi(RxHttp.get("/jmfen-sport-provider-sms/notify/v1/sys/list"))
                .add("current", pageCurrent)
                .add("size", 15)
                .asResponse(UserMessagerBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> {
                    callback.onSuccess(result);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable getAnchorDetaiLlist(List<String> list, LifecycleCallback<String> callback) {
        // A null list returns null without calling the callback. Callers therefore need to handle
        // a null Disposable, and must allow for this case producing no callback at all.
        if (list == null) {
            return null;
        }
        // List.toString builds the body: for a standard list holding "12" and "34" it yields [12,
        // 34], a JSON array of numbers. Elements are not quoted, so the body is valid JSON only
        // when each element is itself a JSON literal such as a number.
        String json = list.toString();
        // The reply is read with asObject(String.class) instead of asResponse, so the callback
        // receives the body as a plain string and does its own parsing.
        Disposable mDisposable = getApi(RxHttp.postJson("/live-product/v2.1/anchor/detail/list"))
                .setJsonParams(json)
                .asObject(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> {
                    callback.onSuccess(result);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable getUserMessageList(long userId, LifecycleCallback<String> callback) {
        // Lists a user's messages for the given userId query parameter. It uses asObject like the
        // neighbouring message calls, so the callback gets the body as a string.
        Disposable mDisposable = getApi(RxHttp.get("/qiutx-sms/user/message/list"))
                .add("userId", userId)
                .asObject(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> {
                    callback.onSuccess(result);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable userMessageDelete(long id, LifecycleCallback<String> callback) {
        // Deletes one message, identified by id, with a GET request. As with the list call, the
        // reply reaches the callback as a raw string.
        Disposable mDisposable = getApi(RxHttp.get("/qiutx-sms/user/message/delete"))
                .add("id", id)
                .asObject(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> {
                    callback.onSuccess(result);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable userMessageRead(int messageType, LifecycleCallback<String> callback) {
        // Marks messages as read by message type rather than by id, so a single call covers every
        // message of that type.
        Disposable mDisposable = getApi(RxHttp.get("/qiutx-sms/user/message/read"))
                .add("messageType", messageType)
                .asObject(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> {
                    callback.onSuccess(result);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable userMessageTypeList(int messageType, long userId, LifecycleCallback<String> callback) {
        // Lists messages of one type for a user. Unlike its neighbours it goes through asResponse
        // rather than asObject, while still delivering a String.
        Disposable mDisposable = getApi(RxHttp.get("/qiutx-sms/user/message/type/list"))
                .add("type", messageType)
                .add("userId", userId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> {
                    callback.onSuccess(result);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable uploadFile(File file, String type, LifecycleCallback<FileDataBean> callback) {
        // The current time in milliseconds is appended as _tt, so two uploads share a URL only
        // when made within the same millisecond. The URL starts from getUploadBaseUrl, not
        // getBaseUrl.
        String requestUrl = getUploadBaseUrl() + "?_tt=" + System.currentTimeMillis();
        // The upload uses getUploadApi and a form POST that carries the file, LoginManager's uid
        // and a caller-given type. The parsed FileDataBean reaches a callback bound to the owner's
        // lifecycle.
        Disposable disposable = getUploadApi(RxHttp.postForm(requestUrl))
                .addFile("file", file)
                .add("uid", LoginManager.getUid())
                .add("type", type)
                .asResponse(FileDataBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(userInfo -> {
                    callback.onSuccess(userInfo);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return disposable;
    }


    //直播详情
    public Disposable getLiveDetailV2(String anchorId, Long currentUserId, LifecycleCallback<LiveDetailEntityV2> responseCallBack) {
        // Query parameters are collected in a map so optional ids can be left out. anchorId is
        // always sent; currentUserId only when non-null; userId only when logged in with a
        // non-null uid.
        Map<String, String> map = new HashMap<>();
        map.put("anchorId", anchorId);
        if (currentUserId != null) {
            // The Long is turned into a string by concatenation with "", so 42L is sent as "42".
            // Because of the null check above, the text "null" is never sent.
            map.put("currentUserId", "" + currentUserId);
        }
        // Assumes getUserInfo() is non-null whenever isLogin() returns true. A logged-in state
        // with no cached user info would throw a NullPointerException here, before any request is
        // made.
        if (LoginManager.isLogin()) {
            Long userId = LoginManager.getUserInfo().getUid();
            if (userId != null) {
                map.put("userId", "" + userId);
            }
        }
        // Room details come from the live host via getLiveBaseUrl, and the whole map is added in
        // one call below.
        String url = getLiveBaseUrl() + "/v2.0/rooms/liveDetail";
        Disposable disposable = getApi(RxHttp.get(url))
                .add(map)
                .asResponse(LiveDetailEntityV2.class)
                .as(RxLife.asOnMain(responseCallBack.getOwner()))
                .subscribe(res -> {
                    responseCallBack.onSuccess(res);
                }, (OnError) throwable -> {
                    responseCallBack.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                });
        return disposable;
    }

    public Disposable getAccount(ApiCallback<InviteBean> callBack){
        // Reads commission and invite figures for LoginManager's uid, which is sent as a long
        // query parameter. The result parses into InviteBean.
        long uid = LoginManager.getUid();
        Disposable disposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-usercenter/v1/get/account"))
                .add("userId", uid)
                .asResponse(InviteBean.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    callBack.onSuccess(res);
                }, (OnError) throwable -> {
                    callBack.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                });
        return disposable;
    }

    /**
     * Pages invitation records for LoginManager's uid. The signature takes pageSize before
     * pageNum, so callers must pass the arguments in that order; swapping them silently asks for a
     * different page.
     */
    public Disposable getInviteRecord(int pageSize,int pageNum, ApiCallback<VisitorRecord> callBack){
        long uid = LoginManager.getUid();
        Disposable disposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-usercenter/find/invite/record"))
                .add("userId", uid)
                .add("pageSize",pageSize)
                .add("pageNum",pageNum)
                .asResponse(VisitorRecord.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    callBack.onSuccess(res);
                }, (OnError) throwable -> {
                    callBack.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                });
        return disposable;
    }

    /**
     * Withdrawal request as a JSON POST. money is sent as the exact string the caller supplies,
     * with no parsing or scaling, unlike recharge, which multiplies by 100. The uid comes from
     * LoginManager.
     */
    public Disposable postDrawMoney(String accountId,String money,int type,LifecycleCallback<String> callBack){
        long uid = LoginManager.getUid();
        Disposable disposable = getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-usercenter/v2/draw/money"))
                .add("userId", uid)
                .add("account",accountId)
                .add("money",money)
                .add("type",type)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callBack.getOwner()))
                .subscribe(res -> {
                    callBack.onSuccess(res);
                }, (OnError) throwable -> {
                    callBack.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                });
        return disposable;
    }

    /**
     * Withdrawal history is fetched with a JSON POST rather than a GET. It carries uid, pageSize
     * and pageNum, and parses into RemittanceRecord.
     */
    public Disposable getRemittanceRecord(int pageSize,int pageNum,LifecycleCallback<RemittanceRecord> callBack){
        long uid = LoginManager.getUid();
        Disposable disposable = getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-usercenter/remittance/record/page"))
                .add("userId", uid)
                .add("pageSize",pageSize)
                .add("pageNum",pageNum)
                .asResponse(RemittanceRecord.class)
                .as(RxLife.asOnMain(callBack.getOwner()))
                .subscribe(res -> {
                    callBack.onSuccess(res);
                }, (OnError) throwable -> {
                    callBack.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                });
        return disposable;
    }

    /*
     *获取账户金额
     * */
    public Disposable getCurAmount(ApiCallback<Amount> callback) {
        // Reads the account balance with no parameters and parses it into Amount, delivered on the
        // main thread.
        String req = getBaseUrl() + "/qiutx-integral/app/wallet/currentAmount";
        Disposable disposable = getApi(RxHttp.get(req))
                .asResponse(Amount.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    callback.onSuccess(res);
                }, (OnError) throwable -> {
                    callback.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                });
        return disposable;
    }

    /*
     *充值
     * */
    public Disposable recharge(String channelId, int rechargeSum, String subject, String body, ApiCallback<RechargeEntity> callback) {
        String url = getBaseUrl() + "/qiutx-pay/api/pay/recharge";
        // The amount is scaled by 100 before sending, so a rechargeSum of 50 goes out as 5000. The
        // int product wraps for any rechargeSum above 21474836, because 21474837 * 100 exceeds
        // Integer.MAX_VALUE.
        int amount = rechargeSum * 100;

        // Currency is fixed to "cny" and userId comes from LoginManager. This call and the three
        // order calls below parse with asOrignResponse instead of asResponse.
        Disposable disposable = getApi(RxHttp.postJson(url))
                .add("channelId", channelId)
                .add("amount", amount)
                .add("subject", subject)
                .add("userId", LoginManager.getUid())
                .add("body", body)
                .add("currency", "cny")
                .asOrignResponse(RechargeEntity.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    callback.onSuccess(res);
                }, (OnError) throwable -> {
                    callback.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                });
        return disposable;
    }

    /*查询支付订单*/
    public Disposable queryOrder(String outTradeNo, ApiCallback<OrderEntity> callback) {
        String url = getBaseUrl() + "/qiutx-pay/api/pay/query_order";

        // The caller's outTradeNo is sent under the key payOrderId in a JSON body. The reply
        // parses into OrderEntity.
        Disposable disposable = getApi(RxHttp.postJson(url))
                .add("payOrderId", outTradeNo)
                .asOrignResponse(OrderEntity.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    callback.onSuccess(res);
                }, (OnError) throwable -> {
                    callback.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                });
        return disposable;
    }

    /*关闭订单*/
    public Disposable closeOrder(String outTradeNo, ApiCallback<OrderCloseEntity> callback) {
        String url = getBaseUrl() + "/qiutx-pay/api/pay/close_order";

        // Closes an order with a GET request, again keyed by payOrderId, and parses the reply into
        // OrderCloseEntity.
        Disposable disposable = getApi(RxHttp.get(url))
                .add("payOrderId", outTradeNo)
                .asOrignResponse(OrderCloseEntity.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    callback.onSuccess(res);
                }, (OnError) throwable -> {
                    callback.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                });
        return disposable;
    }

    /*重置订单状态*/
    public Disposable payingOrder(String outTradeNo, ApiCallback<OrderCloseEntity> callback) {
        String url = getBaseUrl() + "/qiutx-pay/api/pay/paying_order";

        // A PUT with a form body, the only PUT in this class. It shares payOrderId and
        // OrderCloseEntity with closeOrder.
        Disposable disposable = getApi(RxHttp.putForm(url))
                .add("payOrderId", outTradeNo)
                .asOrignResponse(OrderCloseEntity.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    callback.onSuccess(res);
                }, (OnError) throwable -> {
                    callback.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                });
        return disposable;
    }

    /*
     * 根据用户Id获取用户流水
     * */
    public Disposable getWalletFlow(int year, int month, String pageNum, String pageSize, ApiCallback<WalletFlowV1> mApiCallback) {
        // year and month are ints while pageNum and pageSize are strings passed through as given.
        // userId comes from getUidStr(), not from the numeric uid getters.
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-integral/app/wallet/v1/detail"))
                .add("year", year)
                .add("month", month)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("userId", getUidStr())
                .asResponse(WalletFlowV1.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return mDisposable;
    }

    public Disposable getWalletFlow(Map<String,String> map,ApiCallback<WallSpendData> mApiCallback){
        // Same path as the year/month overload, but it takes arbitrary query fields from the map
        // and parses into WallSpendData. userId is added after the map's entries.
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-integral/app/wallet/v1/detail"))
                .add(map)
                .add("userId", getUidStr())
                .asResponse(WallSpendData.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return mDisposable;
    }

    public Disposable getWallRecharge(Map<String,String> map,ApiCallback<WallRechargeData> mApiCallback){
        // Recharge history uses the pay service's queryFlow path with the same map-plus-userId
        // pattern, and parses into WallRechargeData.
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-pay/app/wallet/queryFlow"))
                .add(map)
                .add("userId", getUidStr())
                .asResponse(WallRechargeData.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    mApiCallback.onSuccess(userInfo);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return mDisposable;
    }

    //查看单笔流水详情
    public Disposable getWalletDetail(long flowId, ApiCallback<WalletRecordDetail> callback) {
        // Fetches one wallet record by flowId and parses it into WalletRecordDetail.
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-integral/app/wallet/queryDetail"))
                .add("flowId", flowId)
                .asResponse(WalletRecordDetail.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    callback.onSuccess(userInfo);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

        return mDisposable;
    }

    //获取用户财富
    public Disposable getUserWealth(LifecycleCallback<UserWealth> wealthCallBack) {
        // Reads the wealth level with no parameters into UserWealth, bound to the callback owner's
        // lifecycle.
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-usercenter/v1/wealth/level"))
                .asResponse(UserWealth.class)
                .as(RxLife.asOnMain(wealthCallBack.getOwner()))
                .subscribe(result -> {
                    wealthCallBack.onSuccess(result);
                }, (OnError) error -> {
                    wealthCallBack.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    //上报渠道
    public Disposable postChannelNum(String channelNumber, String userId, String deviceId) {
        // A fire-and-forget report: both handlers are empty, so every failure is swallowed. The
        // error handler is a plain lambda rather than an OnError because nothing is read from it.
        // channelType is fixed to the upper-case "ANDROID", and no scheduler calls are chained.
        Disposable mDisposable = getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-support/v1/support/app/reg/finish"))
                .add("channelNumber", channelNumber)
                .add("channelType", "ANDROID")
                .add("userId", userId)
                .add("deviceId", deviceId)
                .asResponse(String.class)
                .subscribe(a -> {
                }, error -> {
                });
        return mDisposable;
    }

    public Disposable checkThirdCode(String code, String openId, String third, ApiCallback<ThirdLoginData> mApiCallback) {
        // The third-party type appears twice. It is formatted into the path, so third = "x" calls
        // /qiutx-passport/third/x, and it is sent again as the thirdType query field alongside
        // code and openId.
        String url = String.format("/qiutx-passport/third/%s", third);
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + url))
                .add("code", code)
                .add("openId", openId)
                .add("thirdType", third)
                .asResponse(ThirdLoginData.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    mApiCallback.onSuccess(s);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /**
     * Binds a third-party sign-in to a phone number and returns the resulting UserInfo. It clears
     * the token first and runs the emulator report on success, as the other sign-in flows do.
     */
    public Disposable bindThirdAccount(String phoneNum, String checkCode, String areaNumber,
                                       ThirdLoginData thirdData, ApiCallback<UserInfo> mApiCallback) {
        LoginManager.setToken("");
        // The empty-string defaults mean a null thirdData still sends every field, only with empty
        // values, instead of throwing.
        String nick = "", headImg = "", openId = "", thirdType = "";
        if (thirdData != null) {
            nick = thirdData.getNickName();
            headImg = thirdData.getHeadImg();
            openId = thirdData.getOpenId();
            thirdType = thirdData.getThirdType();
        }

        // Unlike the other mobile flows, phoneNum is sent as given with no leading-zero trim. The
        // device model goes out as a phoneType body field here, not as a header.
        Disposable mDisposable = getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-passport/app/bind"))
                .add("code", checkCode)
                .add("mobile", phoneNum)
                .add("areaNo", areaNumber)
                .add("displayName", nick)
                .add("imageUrl", headImg)
                .add("source", "android")
                .add("thirdKey", openId)
                .add("thirdType", thirdType)
                .add("phoneType", AppUtils.getDeviceModel())
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Same success sequence as the two logins: report first, with "0" for a
                    // missing uid, then the callback.
                    sendEmulatorReport(s.getNickName(), s.getUid() == null ? "0" : s.getUid().toString());
                    mApiCallback.onSuccess(s);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /**
     * Fetches the default avatar choices as a list of strings, bound to the callback owner's
     * lifecycle.
     */
    public Disposable getUserIconList(LifecycleCallback<List<String>> iconCallBack) {
        Disposable disposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-usercenter/user/default/avatar/list"))
                .asResponseList(String.class)
                .as(RxLife.asOnMain(iconCallBack.getOwner()))
                .subscribe(result -> {
                    iconCallBack.onSuccess(result);
                }, (OnError) error -> {
                    iconCallBack.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return disposable;
    }

    /**
     * 上报代理访问记录
     * deviceId 手机id
     */
    @SuppressLint("CheckResult")
    public void upAgentCode() {
        // Nothing is returned and the subscription is not kept, which is what the suppressed
        // CheckResult lint warning covers; once started, the request cannot be cancelled.
        // accessType is fixed at 3, the device id comes from AppUtils.getDeviceId32(), and the
        // channel id goes as the agent header. Both outcomes are only logged through Logan.
        getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-support/v1/add/agent/access/log"))
                .add("accessType", 3)
                .add("deviceId", AppUtils.getDeviceId32())
                .addHeader("agent", OpenInstallUtils.getI().getChannelId())
                .asResponse(String.class)
                .subscribe(a -> Logan.w4(a + "代理访问记录:" + a),
                        (OnError) error -> Logan.w4("代理访问记录" + "  :" + error.getErrorMsg() + "---" + error.getErrorCode()));
    }

    /**
     * Loads the list of payment-channel tabs into WalletTabList items on the shared schedulers.
     */
    public Disposable getWalletList(ApiCallback<List<WalletTabList>> callback) {
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-pay/app/paychannel/findPayChannelDetailLikeList"))
                .asResponseList(WalletTabList.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    callback.onSuccess(s);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable getUserAddress(LifecycleCallback<String> callback) {
        // Queries the is/can/upload/avatar path with the user id from the base helper
        // loadUserId(), and passes the String result to a lifecycle-bound callback.
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-usercenter/v1/user/is/can/upload/avatar"))
                .add("userId", loadUserId())
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(s -> {
                    callback.onSuccess(s);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable getUserAnchor(LifecycleCallback<UserAnchor> apiCallback) {
        // Reads anchor level details for getUid() from a live-product path joined to getBaseUrl,
        // not to getLiveBaseUrl as the room calls are.
        String requestUrl = getBaseUrl() + "/live-product/anchor/level/Details";
        Disposable disposable = getApi(RxHttp.get(requestUrl))
                .add("userId", getUid())
                .asResponse(UserAnchor.class)
                .as(RxLife.asOnMain(apiCallback.getOwner()))
                .subscribe(userAnchor -> {
                    apiCallback.onSuccess(userAnchor);
                }, (OnError) error -> {
                    apiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return disposable;
    }

    /**
     * Returns the subscription directly without a local variable. callback::onSuccess behaves the
     * same as the one-line lambdas used elsewhere.
     */
    public Disposable getEchatUrl(ApiCallback<LineServiceData> callback) {
        // Online-service line; InfoHttpApi reads its v2 twin.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-support/echat/url"))
                .asResponse(LineServiceData.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getFansList(String userId, int current, int size, ApiCallback<String> callback) {
        // Pages a user's followers: current is sent as pageNum and size as pageSize, with the
        // caller's userId as a query field.
        Disposable mDisposable = getApi(RxHttp.get("/qiutx-news/app/post/space/focus/fans"))
                .add("userId", userId)
                .add("pageNum", current)
                .add("pageSize", size)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    callback.onSuccess(s);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable attentionAuthor(String userId, ApiCallback<AttentionResult> callback) {
        // The user id is formatted into the path, so userId "7" yields
        // /qiutx-news/app/post/attention/7. The form POST itself carries no fields, and the reply
        // parses into AttentionResult.
        String url = String.format("/qiutx-news/app/post/attention/%s", userId);
        Disposable mDisposable = getApi(RxHttp.postForm(url))
                .asResponse(AttentionResult.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    callback.onSuccess(s);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /**
     * follow api
     */
    public Disposable follow4H5(String userId, LifecycleCallback<String> callback) {
        // Same follow path as attentionAuthor, but lifecycle-bound, and it returns the body as a
        // String rather than an AttentionResult.
        String url = String.format("/qiutx-news/app/post/attention/%s", userId);
        Disposable mDisposable = getApi(RxHttp.postForm(url))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(s -> {
                    callback.onSuccess(s);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /**
     * unfollow api
     */
    public Disposable unFollow4H5(String userId, LifecycleCallback<String> callback) {
        // Appending /cancel selects the unfollow path. Otherwise the call is built exactly like
        // follow4H5.
        String url = String.format("/qiutx-news/app/post/attention/%s/cancel", userId);
        Disposable mDisposable = getApi(RxHttp.postForm(url))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(s -> {
                    callback.onSuccess(s);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable attentionAuthorCancel(String userId, ApiCallback<AttentionResult> callback) {
        // ApiCallback counterpart of unFollow4H5: same cancel path, parsed into AttentionResult
        // and observed on the main thread.
        String url = String.format("/qiutx-news/app/post/attention/%s/cancel", userId);
        Disposable mDisposable = getApi(RxHttp.postForm(url))
                .asResponse(AttentionResult.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    callback.onSuccess(s);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable getUserAttentionList(Map<String, String> map, ApiCallback<AttentionResponseData> callback) {
        // Lists followed users, with every query field taken from the caller's map; the result
        // parses into AttentionResponseData.
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-news/app/post/space/focus/new"))
                .add(map)
                .asResponse(AttentionResponseData.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable getConsumerPurseData(ApiCallback<PurseData> callback) {
        // Reads the cash wallet summary with no parameters into PurseData.
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-integral/cash/wallet/v1/detail"))
                .asResponse(PurseData.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable withdrawalData(int bankType, String password, String money, String bankNumber, String code, ApiCallback<WithdrawalData> callback) {
        // Parameter names differ from field keys: bankNumber goes out as account and money as
        // amount, both strings passed as given, alongside bankType, password and code in one JSON
        // body.
        Disposable mDisposable = getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-integral/cash/wallet/v1/cash"))
                .add("account", bankNumber)
                .add("amount", money)
                .add("bankType", bankType)
                .add("password", password)
                .add("code", code)
                .asResponse(WithdrawalData.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable setPayPassword(String password, String code, ApiCallback<String> callback) {
        // Sets the payment password, sending the verification code and the new password together
        // in a JSON POST.
        Disposable mDisposable = getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-integral/cash/wallet/v1/set/password"))
                .add("code", code)
                .add("password", password)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable getWithdrawalAccountList(int bankType, ApiCallback<List<WithdrawalAccount>> callback) {
        // Lists withdrawal accounts for one bank type, parsed element by element into
        // WithdrawalAccount.
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-integral/cash/wallet/v1/bank"))
                .add("bankType", bankType)
                .asResponseList(WithdrawalAccount.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable postWithdrawalAccountUnbind(WithdrawalAccountReqBody unBindBody, ApiCallback<String> callback) {
        // The body is the whole WithdrawalAccountReqBody serialised by a new Gson instance. With
        // Gson's default settings null fields are left out, so only the bean's non-null values are
        // sent.
        Disposable mDisposable = getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-integral/cash/wallet/v1/cancel/bank"))
                .setJsonParams(new Gson().toJson(unBindBody))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable postWithdrawalAccountBind(WithdrawalAccountReqBody unBindBody, ApiCallback<String> callback) {
        // Same whole-bean JSON body as the unbind call, posted to the set/bank path instead.
        Disposable mDisposable = getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-integral/cash/wallet/v1/set/bank"))
                .setJsonParams(new Gson().toJson(unBindBody))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable getRankCardList(int bankType, ApiCallback<List<String>> callback) {
        // Returns a list of strings for the given bank type from the bank/list path.
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-integral/cash/wallet/v1/bank/list"))
                .add("bankType", bankType)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable getUserIdentity(long userId, ApiCallback<PersonalInfo> callback) {
        // The long id is concatenated into the path, so 42 gives .../author/space/42. The reply
        // parses into PersonalInfo.
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-news/app/post/author/space/" + userId))
                .asResponse(PersonalInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable getHomePagePersonalPersonInfo(String mUserId, ApiCallback<PersonalInfo> mApiCallback) {
        // Same author-space lookup, keyed by a String id. A null id would be concatenated as the
        // text "null".
        Disposable mDisposable = getApi(RxHttp.get("/qiutx-news/app/post/author/space/" + mUserId))
                .asResponse(PersonalInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mApiCallback.onSuccess(response);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    public Disposable getUserActiveList(Map<String, String> map, ApiCallback<List<CommonBannerInfo>> callback) {
        // Loads banner entries matching the caller's query map as a list of CommonBannerInfo.
        Disposable mDisposable = getApi(RxHttp.get(getBaseUrl() + "/qiutx-news/banner/find/position"))
                .add(map)
                .asResponseList(CommonBannerInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /**
     * Called from the code login, the password login and the third-party bind, each after a
     * successful response. It does nothing unless DebugUtils.isSuspectDevice is set.
     */
    private void sendEmulatorReport(String nickname, String userId) {
        if (DebugUtils.isSuspectDevice) {
            //深度伪机器上报
            Map<String, String> map = new HashMap<>();
            // The device id, nickname and user id are gathered in one map, which is then added as
            // JSON fields.
            map.put("deviceId", AppUtils.getDeviceId32());
            map.put("nickname", nickname);
            map.put("userId", userId);
            Log.d("EmulatorReport", "开始上报模拟器设备");
            // The reply is parsed as a CommonBannerInfo list, but the handlers only log. The
            // Disposable is discarded, so the report runs on its own and neither delays nor fails
            // the sign-in callback that follows it.
            getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-support/android/emulator/login/data/report"))
                    .add(map)
                    .asResponseList(CommonBannerInfo.class)
                    .subscribeOn(SchedulersUtils.getScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        Log.d("EmulatorReport", "登陆时开始上报模拟器设备");
                    }, (OnError) error -> {
                        Log.d("EmulatorReport", "登陆时上报模拟器信息失败" + error.getErrorMsg());
                    });
        }
    }

    /*
     * likeMe 为 true 时获取点赞消息
     * 为 false 时获取评论和回复
     * */
    public Disposable getLikeMe(Map<String, String> map, boolean likeMe, ApiCallback<MessageInfo> callback) {
        String url = getBaseUrl();
        // likeMe picks one of two news paths on the same base URL. The query map and the
        // MessageInfo parsing are shared by both branches.
        if (likeMe) {
            url = url + "/qiutx-news/app/news/informationLike";
        } else {
            url = url + "/qiutx-news/app/news/commentAndReply";
        }
        Disposable mDisposable = getApi(RxHttp.get(url))
                .add(map)
                .asResponse(MessageInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /*
     * 获取未读条数
     * */
    public Disposable getUnreadMessageCount(ApiCallback<Integer> callback) {
        // Reads the unread count, parsed as a boxed Integer, with no parameters sent.
        String url = getBaseUrl() + "/qiutx-news/app/news/unRead";
        Disposable mDisposable = getApi(RxHttp.get(url))
                .asResponse(Integer.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /*
     * 更新消息为已读  清空未读数
     * */
    public Disposable updateMessageRead(ApiCallback<String> callback) {
        // A GET with no parameters against the same news service that getUnreadMessageCount reads.
        String url = getBaseUrl() + "/qiutx-news/app/news/updateRead";
        Disposable mDisposable = getApi(RxHttp.get(url))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /*
     * 我的评论
     * */
    public Disposable getUserHomeComment(Map<String, String> map, ApiCallback<MessageInfo> callback) {
        // Shares MessageInfo with getLikeMe, so the same parsing serves both, with the caller's
        // map as query fields.
        String url = getBaseUrl() + "/qiutx-news/app/news/myCommentAndReply";
        Disposable mDisposable = getApi(RxHttp.get(url))
                .add(map)
                .asResponse(MessageInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return mDisposable;
    }

    /*
     * 系统消息（我的消息）
     * */
    public Disposable getMySystemMessageList(ApiCallback<String> mApiCallback) {
        // Reads from the listNew path with no parameters and returns the body through asObject as
        // a plain string. It is separate from the paged getSystemMessageList above.
        String requestUrl = getBaseUrl() + "/qiutx-sms/user/message/listNew";
        Disposable disposable = getApi(RxHttp.get(requestUrl))
                .asObject(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mApiCallback.onSuccess(response);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return disposable;
    }

    /*
     * 判断用户是否被封禁
     * */
    public Disposable judgeUserFreeze(ApiCallback<Boolean> mApiCallback) {
        String requestUrl = getBaseUrl() + "/qiutx-news/app/post/freezeStatus";
        // A form POST with no fields. The Boolean result is passed straight to the callback on the
        // main thread.
        Disposable disposable = getApi(RxHttp.postForm(requestUrl))
                .asResponse(Boolean.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mApiCallback.onSuccess(response);
                }, (OnError) error -> {
                    mApiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
        return disposable;
    }
}
