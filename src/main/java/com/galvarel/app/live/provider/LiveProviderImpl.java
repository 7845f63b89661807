/*
 * Provides the live module's ILiveProvider under the route "/LIVE/live_service", with one
 * synchronous loader for each home section. Each loader starts an HTTP observable, wraps the
 * emitted value in a succeeded PreloaderResult and blocks the calling thread until that value
 * arrives. The payload types (banner list, Anchor, hot-match list, AnchorResponse) match what the
 * LiveLoadDataManager listeners read from their results.
 */
package com.galvarel.app.live.provider;

import android.annotation.SuppressLint;
import android.content.Context;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.Anchor;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotMatch;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorResponse;
import com.galvarel.app.base.baselib.provider.ILiveProvider;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.config.api.CommonApi;
import com.galvarel.app.base.utils.GreenAnchorFillerUtil;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/LIVE/live_service")
public class LiveProviderImpl implements ILiveProvider {
    /**
     * Package-private, unlike commonApi, but it is used only inside this class.
     */
    LiveHttpApi liveHttpApi = new LiveHttpApi();
    private CommonApi commonApi = new CommonApi();
    @Override
    public void init(Context context) {

    }

    @SuppressLint("CheckResult")
    @Override
    public PreloaderResult loadAnchorHome() {
        // Subscribed on the SchedulersUtils scheduler, so the request runs there while the caller
        // blocks.
        return liveHttpApi.getAnchorHomeObservable()
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new Function<Anchor, PreloaderResult>() {
                    @Override
                    public PreloaderResult<Anchor> apply(Anchor anchor) throws Exception {
                        return PreloaderResult.buildSucceedObj(anchor);
                    }
                })
                .blockingSingle(PreloaderResult.buildErrorObj());
    }

    @Override
    public PreloaderResult loadBannerData() {
        // Unlike the other loaders there is no subscribeOn here, so the thread doing the request
        // depends on the observable that commonApi returns.
        return commonApi.getBanner(1)
                .map(new Function<List<CommonBannerInfo>, PreloaderResult>() {
                    @Override
                    public PreloaderResult<List<CommonBannerInfo>> apply(List<CommonBannerInfo> commonBannerInfos) throws Exception {
                        return PreloaderResult.buildSucceedObj(commonBannerInfos);
                    }
                })
                .blockingSingle(PreloaderResult.buildErrorObj());
    }
    @Override
    public PreloaderResult loadSubBanner() {
        // Yields a whole Anchor, which handlerSubBanner later reads through getBannerList.
        return liveHttpApi.getAnchorBannerObservable()
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new Function<Anchor, PreloaderResult>() {
                    @Override
                    public PreloaderResult<Anchor> apply(Anchor ssanchorBannerBeans) throws Exception {
                        return PreloaderResult.buildSucceedObj(ssanchorBannerBeans);
                    }
                })
                .blockingSingle(PreloaderResult.buildErrorObj());
    }

    @Override
    public PreloaderResult loadHotMatch() {
        // Wraps the hot-match list unchanged, including an empty one, which handlerHotMatch then
        // skips.
        return liveHttpApi.getAnchorHotMatchObservable()
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new Function<List<AnchorHotMatch>, PreloaderResult>() {
                    @Override
                    public PreloaderResult<List<AnchorHotMatch>> apply(List<AnchorHotMatch> anchorHotMatchs) throws Exception {
                        return PreloaderResult.buildSucceedObj(anchorHotMatchs);
                    }
                })
                .blockingSingle(PreloaderResult.buildErrorObj());
    }

    @Override
    public PreloaderResult loadHotAnchor() {
        // Requests page 1 with page size 1000 as string parameters. This matches
        // LiveLoadDataManager's pageNum starting at 1 when it compares against totalPage.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNum", "1");
        requestMap.put("pageSize", "1000");
        return liveHttpApi.getHotAnchorObservable(requestMap)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new Function<AnchorResponse, PreloaderResult>() {
                    @Override
                    public PreloaderResult<AnchorResponse> apply(AnchorResponse anchorResponse) throws Exception {
                        // Replaces the response's list with the one returned by
                        // GreenAnchorFillerUtil before wrapping, so listeners only see the
                        // processed list.
                        anchorResponse.setList(GreenAnchorFillerUtil.INSTANCE.optListByGreenAnchorInfo(anchorResponse.list));
                        return PreloaderResult.buildSucceedObj(anchorResponse);
                    }
                })
                .blockingSingle(PreloaderResult.buildErrorObj());
    }
}
