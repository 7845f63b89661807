/*
 * Builds RxHttp requests through BaseHttpApi.getApi for banner lookup by position and for a
 * fire-and-forget bandwidth usage report.
 */
package com.galvarel.app.base.config.api;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.manager.LoginManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import rxhttp.RxHttp;

public class CommonApi extends BaseHttpApi {

    /**
     * 获取banner
     */
    public Disposable getBanner(int type, ApiCallback<List<CommonBannerInfo>> callback) {
        // Subscribes immediately on the SchedulersUtils scheduler and delivers both success and
        // failure on the Android main thread, and disposing the returned Disposable drops the
        // result.
        return getApi(RxHttp.get("/qiutx-news/banner/find/position")).add("client", "APP/H5")
                .add("position", type).asResponseList(CommonBannerInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> callback.onSuccess(data), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 获取banner
     */
    public Observable<List<CommonBannerInfo>> getBanner(int type) {
        // Cold variant where nothing is sent until the caller subscribes, and with no observeOn
        // the caller must choose the delivery thread.
        return getApi(RxHttp.get("/qiutx-news/banner/find/position")).add("client", "APP/H5")
                .add("position", type).asResponseList(CommonBannerInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler());
    }

    /**
     * 上报带宽消耗
     */
    public void postBandWidthReport(int liveType, int anchorId, int matchId, String tournamentId, long bandwidth) {
        // Uses the full base URL, unlike the banner calls. anchorId is sent only when non-zero,
        // and both the reply and any error are discarded, with no Disposable returned to cancel
        // the request.
        getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-support/client/live/source/bandwidth/report"))
                .add("bandwidthConsumption", bandwidth)
                .add("deviceId", AppUtils.getDeviceId32())
                .add("liveType", liveType)
                .add("matchId", matchId)
                .add("anchorId", anchorId, anchorId != 0)
                .add("tournamentId", tournamentId)
                .add("userId", LoginManager.getUid())
                .asResponse(String.class)
                .subscribe(s -> {
                }, (OnError) error -> {
                });

    }
}
