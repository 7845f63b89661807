/*
 * Wraps the app's update-related HTTP calls (upgrade check, skin info, an H5 download address, a
 * second upgrade status endpoint and file download) and delivers their results to lifecycle
 * callbacks on the Android main thread. The upgrade check turns the server's CheckInfo, which
 * holds the installed package's info and the latest package, into one PkgInfo whose status tells
 * the caller what to do. compareVersions decides whether the latest version is newer. When the
 * check request fails, requestFile fetches a Base64-encoded JSON file chosen by build mode and
 * channel and applies the same mapping. Callbacks that have an owner get subscriptions bound to it
 * through RxLife, so they end with that owner.
 */
package com.galvarel.app.base.common.update;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import capture.utils.SchedulersUtils;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.google.gson.Gson;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.LifecycleDownloadCallback;
import com.galvarel.app.base.common.data.VersionSQ;
import com.rxjava.rxlife.RxLife;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Progress;

/**
 * Builds its requests with getApi and the base and update URLs inherited from BaseHttpApi, and
 * keeps no state of its own, so one instance can serve any number of calls.
 */
public class UpdateApi extends BaseHttpApi {

    /**
     * Builds a new map on every call, keyed by request path, with a short human-readable label for
     * each path as its value.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("/qiutx-support/v1/app/check/upgrade", "app更新检查");
        map.put("/qiutx-support/v1/skin/info", "查询APP皮肤信息");
        return map;
    }

    /**
     * Fetches skin info as a raw string and passes it to the callback unparsed. On failure the
     * callback is never called, so callers must not wait on it for an error.
     */
    public void getSkinListInfo(LifecycleCallback<String> callback) {
        // The subscribe results below are discarded on purpose, because disposal comes from RxLife
        // or from the request finishing, so the CheckResult lint warning is suppressed.
        @SuppressLint("CheckResult")
        Observable<String> observable =
                getApi(RxHttp.get(
                                BaseHttpApi.getUpdateUrl()
                                        + "/qiutx-support/v2/skin/info"))
                        .asResponse(String.class)
                        .observeOn(AndroidSchedulers.mainThread());
        Consumer<String> onNext =
                data -> {
                    callback.onSuccess(data);
                };
        OnError errorHandler =
                new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        // errors are ignored here
                    }
                };
        // With an owner, RxLife disposes the subscription when the owner's lifecycle ends, so
        // onSuccess is not delivered to a destroyed screen. Without one, the request runs until it
        // completes.
        if (null != callback.getOwner()) observable.as(RxLife.as(callback.getOwner())).subscribe(onNext, errorHandler);
        else observable.subscribe(onNext, errorHandler);
    }

    /**
     * Asks the server whether the installed version (name) on this channel needs an upgrade and
     * reports a PkgInfo to the callback. An empty PkgInfo with no status means no action is
     * needed.
     */
    @SuppressLint("CheckResult")
    public void check(String channel, String name, LifecycleCallback<PkgInfo> callback) {
        // type is always sent as 1 and version as the caller's name, which is the same string
        // later compared against the latest version.
        Observable<PkgInfo> observable =
                getApi(RxHttp.get(BaseHttpApi.getUpdateUrl() + "/qiutx-support/v1/app/check/upgrade"))
                        .add("channel", channel)
                        .add("type", 1)
                        .add("version", name)
                        .asResponse(CheckInfo.class)
                        .map(
                                new Function<CheckInfo, PkgInfo>() {
                                    @Override
                                    public PkgInfo apply(CheckInfo data) {
                                        // Starts from an empty PkgInfo, so every path that sets
                                        // nothing (null data, no info, empty status, no newer
                                        // version, unknown status) reports "no update".
                                        PkgInfo pkgInfo = new PkgInfo();
                                        if (null == data) return pkgInfo;
                                        try {
                                            PkgInfo info = data.getInfo();
                                            PkgInfo last = data.getLatest();

                                            // officialUrl is copied before any status checks, so
                                            // it survives even if a later step throws and the
                                            // catch below returns the partly filled object.
                                            pkgInfo.setOfficialUrl(data.getOfficialUrl());

                                            if (null != info) {
                                                String infoStatus = info.getStatus();
                                                if (!TextUtils.isEmpty(infoStatus)) {
                                                    // The installed package is marked obsolete. The
                                                    // default result is "obsolete_stop", which is
                                                    // downgraded to "obsolete" only when the latest
                                                    // package has a non-empty status other than
                                                    // "obsolete". For example, info "obsolete" with
                                                    // latest "available" gives "obsolete".
                                                    if (infoStatus.equals("obsolete")) {
                                                        pkgInfo.setStatus("obsolete_stop");
                                                        if (null != last) {
                                                            String lastStatus = last.getStatus();
                                                            if (!TextUtils.isEmpty(lastStatus)
                                                                    && !lastStatus.equals("obsolete")) {
                                                                pkgInfo.setStatus("obsolete");
                                                            }
                                                        }

                                                        // In the obsolete case the latest package's path,
                                                        // message and version are reported whatever its
                                                        // status, so the caller always has something to
                                                        // offer.
                                                        pkgInfo.setPath(last.getPath());
                                                        pkgInfo.setMsg(last.getMsg());
                                                        pkgInfo.setVersion(last.getVersion());
                                                        pkgInfo.setChannel(channel);
                                                    } else {
                                                        // The installed package is not obsolete, so an
                                                        // update is offered only if the latest version is
                                                        // strictly newer. For example, name "2.9.7" and
                                                        // latest "2.9.8" continue, while an equal or older
                                                        // latest version leaves the result empty.
                                                        String lastVersion = last.getVersion();
                                                        boolean isNeedUpdate =
                                                                compareVersions(name, lastVersion);
                                                        if (isNeedUpdate) {
                                                            String lastStatus = last.getStatus();
                                                            if (!TextUtils.isEmpty(lastStatus)
                                                                    && !lastStatus.equals("obsolete")) {
                                                                // Server status maps to a stricter client status: a
                                                                // newer "available" package is reported as
                                                                // "obsolete", a newer "deprecated" one as
                                                                // "available", and any other status reports nothing.
                                                                if (lastStatus.equals("available")) {
                                                                    pkgInfo.setStatus("obsolete");

                                                                    pkgInfo.setPath(last.getPath());
                                                                    pkgInfo.setMsg(last.getMsg());
                                                                    pkgInfo.setVersion(
                                                                            last.getVersion());
                                                                    pkgInfo.setChannel(
                                                                            channel);
                                                                } else if (lastStatus.equals("deprecated")) {
                                                                    pkgInfo.setStatus("available");

                                                                    pkgInfo.setPath(last.getPath());
                                                                    pkgInfo.setMsg(last.getMsg());
                                                                    pkgInfo.setVersion(
                                                                            last.getVersion());
                                                                    pkgInfo.setChannel(
                                                                            channel);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Any exception during mapping is swallowed, and the
                                            // object built so far is still emitted as a success.
                                            e.printStackTrace();
                                        }

                                        return pkgInfo;
                                    }
                                })
                        .observeOn(AndroidSchedulers.mainThread());
        // A successful response always reaches onSuccess, even when the mapped PkgInfo is empty.
        Consumer<PkgInfo> onNext =
                data -> {
                    callback.onSuccess(data);
                };
        OnError errorHandler =
                new OnError() {
                    // On failure the same callback is handed to requestFile, so this call's final
                    // success or failure is reported from there and never directly from here.
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // fall back to the static update file
                        requestFile(channel, name, callback);
                    }
                };
        if (null != callback.getOwner()) observable.as(RxLife.as(callback.getOwner())).subscribe(onNext, errorHandler);
        else observable.subscribe(onNext, errorHandler);
    }

    /**
     * Downloads url into saveFile and returns the Disposable so the caller can cancel. The
     * callback receives progress updates, then one onSuccess with the completed Progress result.
     */
    public Disposable download(
            String url, String saveFile, LifecycleDownloadCallback<String> callback) {
        // doOnNext runs before filter, so every progress event, including the final completed one,
        // reaches callback.progress. Only the completed event passes filter and is mapped to its
        // result string.
        Observable<String> observable =
                RxHttp.get(url)
                        .asDownloadProgress(saveFile)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(progress -> callback.progress(progress))
                        .filter(Progress::isCompleted)
                        .map(Progress::getResult);
        Consumer<String> onNext =
                s -> {
                    callback.onSuccess(s);
                };
        // Every download error, whatever its cause, is reported as code -1 with the shared
        // Download_Fail message.
        Consumer<Throwable> errorHandler =
                throwable -> {
                    callback.onFailed(
                            -1,
                            BaseCommonConstant.Download_Fail);
                };
        if (null != callback.getOwner()) return observable.as(RxLife.as(callback.getOwner())).subscribe(onNext, errorHandler);
        return observable.subscribe(onNext, errorHandler);
    }

    /**
     * Fetches the H5 download address from the base URL rather than the update URL. asOnMain binds
     * to the owner and delivers on the main thread, and server errors are passed through with
     * their code and message.
     */
    public Disposable getH5Url(LifecycleCallback<String> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-support/get/h5/down/url"))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        s -> {
                            callback.onSuccess(s);
                        },
                        new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                            }
                        });
    }

    /**
     * Fetches a VersionSQ from a separate upgrade endpoint on the base URL. Unlike check, the
     * response is handed over as parsed, with no status mapping.
     */
    public void getShuoQiuStatus(LifecycleCallback<VersionSQ> callback) {
        getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-support/v1/sq/app/check/upgrade"))
                .asResponse(VersionSQ.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        s -> {
                            callback.onSuccess(s);
                        },
                        new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                            }
                        });
    }

    /**
     * 比较版本号 (格式 xxx.xxx.xxx, 如 2.9.8), 逐位比较, 本地版本位数不足时补 0。
     *
     * <p>新版本号高于本地版本号时返回 true
     */
    public static boolean compareVersions(String localV, String newV) {
        // Returns true only when newV is strictly newer than localV. Empty input, equal strings, a
        // non-numeric segment and any exception all give false.
        try {
            if (TextUtils.isEmpty(localV) || TextUtils.isEmpty(newV)) {
                return false;
            }
            if (localV.equals(newV)) {
                return false;
            }

            // 将两个版本号标准化为数组
            String[] levels1 = localV.split("\\.");
            // split uses a regex, so the dot must be escaped. An unescaped "." would match every
            // character and produce an empty array.
            String[] levels2 = newV.split("\\.");
            // 得到两个版本号长度
            int len1 = levels1.length;
            int len2 = levels2.length;
            // Only localV is padded with "0" segments. For example, "2.9" against "2.9.8" becomes
            // ["2","9","0"], and at the third segment 8 > 0 gives true.
            if (len1 < len2) {
                String[] tem = new String[len2];
                for (int i = 0; i < tem.length; i++) {
                    if (i < len1) {
                        tem[i] = levels1[i];
                    } else {
                        tem[i] = "0";
                    }
                }
                levels1 = tem;
            }
            int len = len2;
            for (int i = 0; i < len; i++) {
                int num1 = StringParser.toInt(levels1[i], -1);
                int num2 = StringParser.toInt(levels2[i], -1);
                // -1 is the fallback given to StringParser.toInt, and any negative segment ends
                // the comparison as "not newer".
                if (num1 < 0 || num2 < 0) return false;
                if (num2 < num1) {
                    return false;
                } else if (num2 > num1) {
                    return true;
                }
            }
            // All compared segments were equal, for example "2.9.8" against "2.9.08", which differ
            // as strings but parse the same.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Fallback used only when check's request fails. It reads a static per-channel file whose name
     * ends in dev, test, beta or prod according to the DebugUtils build mode.
     */
    @SuppressLint("CheckResult")
    private void requestFile(String channel, String version, LifecycleCallback<PkgInfo> callback) {
        String url;
        // The mode checks run in order dev, test, beta, so the first mode that matches wins. Dev,
        // test and beta share one host, and any other build reads the prod file from a different
        // host.
        if (DebugUtils.isDevModel()) {
            String filename = "android_" + channel + "_dev.json";
            url = "https://files-intl.example/check/" + filename;
        } else if (DebugUtils.isTestModel()) {
            String filename = "android_" + channel + "_test.json";
            url = "https://files-intl.example/check/" + filename;
        } else if (DebugUtils.isBetaModel()) {
            String filename = "android_" + channel + "_beta.json";
            url = "https://files-intl.example/check/" + filename;
        } else {
            String filename = "android_" + channel + "_prod.json";
            url = "https://files-cn.example/check/" + filename;
        }

        // This subscription is not bound through RxLife, so it runs until the request finishes,
        // whatever the owner's state.
        RxHttp.get(url)
                .asString()
                .map(
                        new Function<String, PkgInfo>() {
                            @Override
                            public PkgInfo apply(String s) throws Exception {
                                Logan.w3("onSuccess", s);
                                PkgInfo pkgInfo = new PkgInfo();

                                try {
                                    // The file body is Base64 text wrapping CheckInfo JSON. Bad
                                    // Base64 or JSON throws inside the try and results in an empty
                                    // PkgInfo rather than an error.
                                    String content = new String(Base64.decode(s, Base64.DEFAULT));
                                    CheckInfo data = new Gson().fromJson(content, CheckInfo.class);

                                    // Only the latest package is used here, and the installed
                                    // package's info and officialUrl are ignored. The result
                                    // follows the same newer-version and status rules as check's
                                    // non-obsolete branch.
                                    if (null == data || null == data.getLatest()) return pkgInfo;
                                    PkgInfo last = data.getLatest();
                                    String lastVersion = last.getVersion();
                                    boolean isNeedUpdate = compareVersions(version, lastVersion);
                                    if (isNeedUpdate) {
                                        String lastStatus = last.getStatus();
                                        if (!TextUtils.isEmpty(lastStatus)
                                                && !lastStatus.equals("obsolete")) {
                                            if (lastStatus.equals("available")) {
                                                pkgInfo.setStatus("obsolete");

                                                pkgInfo.setPath(last.getPath());
                                                pkgInfo.setMsg(last.getMsg());
                                                pkgInfo.setVersion(last.getVersion());
                                                pkgInfo.setChannel(channel);
                                            } else if (lastStatus.equals("deprecated")) {
                                                pkgInfo.setStatus("available");

                                                pkgInfo.setPath(last.getPath());
                                                pkgInfo.setMsg(last.getMsg());
                                                pkgInfo.setVersion(last.getVersion());
                                                pkgInfo.setChannel(channel);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return pkgInfo;
                            }
                        })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        s -> {
                            callback.onSuccess(s);
                        },
                        new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                // Only a failure of the file request itself reaches onFailed.
                                // Decoding and parsing problems are caught above and arrive as an
                                // empty success.
                                callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                            }
                        });
    }
}
