/*
 * Supplies match data to other modules through an ARouter-registered IMatchProvider.
 * loadMatchDataList, getMatchDetail and checkMatchTip block the calling thread until their request
 * finishes and wrap the value in a PreloaderResult. They fall back to the error object when the
 * stream ends without an item. The three list loaders send the football filter parameters and
 * return at once. Their responses pass through mapping functions, and for extends and odds a
 * non-empty result also records the current time as the last update time under key 1.
 */
package com.galvarel.app.score.component.provider;

import android.content.Context;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.data.match.MatchOddsBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.baselib.entity.MatchExtendsEntity;
import com.galvarel.app.base.baselib.provider.IMatchProvider;
import com.galvarel.app.base.baselib.repository.MatchExtendsRepository;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.score.ui.match.scorelist.vm.MatchListExtendsResponseFunction;
import com.galvarel.app.score.ui.match.scorelist.vm.MatchListOddsResponseFunction;
import com.galvarel.app.score.ui.match.scorelist.vm.MatchListResponseFunction;
import com.galvarel.app.score.ui.match.scorelist.vm.MatchListStaticInfoResponseFunction;
import com.galvarel.app.score.ui.match.scorelist.vm.ScoreListUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import rxhttp.RxHttp;

@Route(path = "/MATCH/match_service")
public class MatchProviderImpl implements IMatchProvider {

    /**
     * One MatchHttpApi per provider instance, used by every request in this class.
     */
    MatchHttpApi matchHttpApi = new MatchHttpApi();

    @Override
    public void init(Context context) {

    }

    @Override
    public PreloaderResult loadMatchDataList() {
        // The request body comes from the saved football filter config, built the same way as in
        // the three list loaders below.
        Map<String, Object> param = ScoreListUtil.buildParamMap(ScoreListUtil.loadFootFilterConfig());
        // The body is read as a raw String and handed to MatchListResponseFunction for parsing
        // into a MatchScheduleTodayResponse, which is then wrapped as a success result.
        return matchHttpApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-score/v10/queryAllByStatus"))
                .add(param)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListResponseFunction(true, 1))
                .map(new Function<MatchScheduleTodayResponse, PreloaderResult<MatchScheduleTodayResponse>>() {
                    @Override
                    public PreloaderResult<MatchScheduleTodayResponse> apply(MatchScheduleTodayResponse matchListResponse) throws Exception {

                        return PreloaderResult.buildSucceedObj(matchListResponse);
                    }
                })
                .blockingSingle(PreloaderResult.buildErrorObj());

    }

    @Override
    public PreloaderResult getMatchDetail(int matchId) {
        // The bean emitted by getMatchPlayInfo is wrapped as a success result, and blockingSingle
        // waits for it on the caller's thread.
        return matchHttpApi.getMatchPlayInfo(matchId).map(matchItemBean -> PreloaderResult.<MatchItemBean>buildSucceedObj(matchItemBean))
                .blockingSingle(PreloaderResult.buildErrorObj());
    }

    @Override
    public PreloaderResult checkMatchTip(long matchId) {
        // The match id is formatted into the path with %s, for example 123 gives
        // /qiutx-score/v1/tips/123. The Integer response is wrapped as a success result.
        return matchHttpApi.getApi(RxHttp.get(String.format("/qiutx-score/v1/tips/%s", matchId))).asResponse(Integer.class).map(result -> PreloaderResult.buildSucceedObj(result))
                .blockingSingle(PreloaderResult.buildErrorObj());
    }

    @Override
    public void loadMatchListStaticInfo() {
        Map<String, Object> param = ScoreListUtil.buildParamMap(ScoreListUtil.loadFootFilterConfig());
        // Only the request is started here. Both the mapped result and any error are ignored, so
        // any effect of the call comes from MatchListStaticInfoResponseFunction during the map
        // step.
        matchHttpApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-score/v1/app/match/list/info"))
                .add(param)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListStaticInfoResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                }, (OnError) error -> {

                });
    }

    @Override
    public void loadMatchListExtends() {
        Map<String, Object> param = ScoreListUtil.buildParamMap(ScoreListUtil.loadFootFilterConfig());
        matchHttpApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-score/v1/app/match/list/extends"))
                .add(param)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListExtendsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only a non-null, non-empty map moves the timestamp, so an empty reply keeps
                    // the previous update time.
                    if (null != result) {
                        HashMap<Integer, MatchExtendsEntity> dataList = result.dataList;
                        if (null != dataList && dataList.size() > 0) {
                            MatchExtendsRepository.setLastUpdateTime(1, System.currentTimeMillis());
                        }
                    }
                }, (OnError) error -> {

                });
    }

    @Override
    public void loadMatchListOdds() {
        Map<String, Object> param = ScoreListUtil.buildParamMap(ScoreListUtil.loadFootFilterConfig());
        matchHttpApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-score/v1/app/match/list/odds"))
                .add(param)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListOddsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (null != result) {
                        HashMap<Integer, MatchOddsBean> dataList = result.dataList;
                        if (null != dataList && dataList.size() > 0) {
                            // Writes the same key as the extends loader, so whichever of the two
                            // finishes last sets the stored time.
                            MatchExtendsRepository.setLastUpdateTime(1, System.currentTimeMillis());
                        }
                    }
                }, (OnError) error -> {

                });
    }
}
