/*
 * Loads the data behind a match detail screen and posts each result on a LiveDataWrap: the match
 * bean, a video stream URL, a tip value, and related matches of the same league. loadMatchInfo
 * merges newer live scores from the football or basketball push caches into the fetched bean,
 * while refreshMatchInfo posts the server bean unchanged to a separate wrapper.
 * getMatchItemWithTip and getRelateMatchDataList run several requests at once through
 * Observable.merge. The first sorts the emissions by type; the second hands them to
 * RelateMatchConsumer. getMatchItemWithTip also marks the bean as followed from the local followed
 * records and writes its sport id into the static LiveHttpApi.liveType.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.constant.BaseAppConfig;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.response.MatchRelateResponse;
import com.galvarel.app.base.baselib.entity.FollowedEntity;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.repository.MatchListItemRepository;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.im.entity.PushScore;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.utils.VidLiveUtil;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.ui.match.manager.BasketballDataManager;
import com.galvarel.app.score.ui.match.manager.FootballDataManager;
import com.galvarel.app.score.ui.match.scorelist.vm.BaseScoreVM;
import com.galvarel.app.score.ui.match.scorelist.vm.MatchListOddsResponseFunction;
import com.galvarel.app.score.ui.match.scorelist.vm.MatchListPeriodAndStatsResponseFunction;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.galvarel.app.score.ui.match.scorelist.vm.RelateMatchConsumer;
import com.rxjava.rxlife.RxLife;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import rxhttp.RxHttp;

public class MatchDetailVM extends BaseScoreVM {
    private MatchHttpApi matchHttpApi = new MatchHttpApi();

    /**
     * data receives the push-merged bean from loadMatchInfo, while dataRefresh receives the plain
     * server bean from refreshMatchInfo.
     */
    private LiveDataWrap<MatchItemBean> data = new LiveDataWrap<>();
    private LiveDataWrap<MatchItemBean> dataRefresh = new LiveDataWrap<>();
    public LiveDataWrap<String> videoUrlData = new LiveDataWrap<>();
    public LiveDataWrap<String> relateLiveData = new LiveDataWrap<>();
    /**
     * matchItemSuccess, matchTipSuccess and reqAllComplete are fed only by getMatchItemWithTip.
     */
    public LiveDataWrap<MatchItemBean> matchItemSuccess = new LiveDataWrap<>();
    public LiveDataWrap<Integer> matchTipSuccess = new LiveDataWrap<>();
    public LiveDataWrap<Boolean> reqAllComplete = new LiveDataWrap<>();
    /**
     * Stays 0 until getRandomId first runs; 0 doubles as the not-yet-generated marker.
     */
    private int randomId;

    public MatchDetailVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<MatchItemBean> getDataRefresh() {
        return dataRefresh;
    }

    public LiveDataWrap<MatchItemBean> getData() {
        return data;
    }

    public LiveDataWrap<String> getVideoUrlData() {
        return videoUrlData;
    }

    /**
     * Unlike loadMatchInfo, no push cache values are merged here, so the bean reflects only what
     * the server returned.
     */
    public void refreshMatchInfo(int matchId) {
        Disposable disposable = matchHttpApi.getMatchPlayInfo(matchId, new ScopeCallback<MatchItemBean>(this) {
            @Override
            public void onSuccess(MatchItemBean data) {
                dataRefresh.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                dataRefresh.setError(errCode, errMsg);
            }
        });
        this.onScopeStart(disposable);

    }

    public void loadMatchInfo(int matchId) {
        Disposable disposable = matchHttpApi.getMatchPlayInfo(matchId, new ScopeCallback<MatchItemBean>(this) {
            @Override
            public void onSuccess(MatchItemBean data) {
                // sportId 1 reads FootballDataManager's push cache and 2 reads
                // BasketballDataManager's; for any other value the bean is posted as fetched.
                int sportId = data.sportId;
                PushScore pushScore;
                if (sportId == 1) {
                    // Cache entries are keyed "PushScore_" plus the match id, for example
                    // "PushScore_4567" for match 4567; a missing entry or one of another type
                    // leaves the bean untouched.
                    Object object = FootballDataManager.getInstance().getPushDataCache().get("PushScore_" + data.matchId);
                    if ((object instanceof PushScore) && null != object) {
                        pushScore = (PushScore) object;
                        Logan.i("---loadMatchInfo, TYPE_FOOT: data.updateTimestamp=" + pushScore.updateTimestamp + ", bean.getUpdateTimestamp=" + data.getUpdateTimestamp() + ", matchId=" + pushScore.matchId);
                        // Only a strictly newer push replaces match time, time played and both
                        // scores. A push stamped 1005 beats a bean stamped 1000, while equal
                        // stamps keep the server values.
                        if (pushScore.updateTimestamp > data.getUpdateTimestamp()) {
                            data.setMatchTime(pushScore.matchTime);
                            data.setTimePlayed(pushScore.timePlayed);
                            data.setHostTeamScore(pushScore.getHostTeamScore());
                            data.setGuestTeamScore(pushScore.getGuestTeamScore());
                        }
                    }
                } else if (sportId == 2) {
                    Object object = BasketballDataManager.getInstance().getPushDataCache().get("PushScore_" + data.matchId);
                    if ((object instanceof PushScore) && null != object) {
                        pushScore = (PushScore) object;
                        Logan.i("---loadMatchInfo, TYPE_BASKET: data.updateTimestamp=" + pushScore.updateTimestamp + ", bean.getUpdateTimestamp=" + data.getUpdateTimestamp() + ", matchId=" + pushScore.matchId);
                        if (pushScore.updateTimestamp > data.getUpdateTimestamp()) {
                            data.setMatchTime(pushScore.matchTime);
                            data.setTimePlayed(pushScore.timePlayed);
                            data.setHostTeamScore(pushScore.getHostTeamScore());
                            data.setGuestTeamScore(pushScore.getGuestTeamScore());
                        }
                    }
                }
                // The outer class name is needed because the callback parameter named data shadows
                // the field.
                MatchDetailVM.this.data.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                MatchDetailVM.this.data.setError(errCode, errMsg);
            }
        });
        this.onScopeStart(disposable);
    }

    /**
     * A usable m3u8Url is published at once; otherwise a signed request to the second video API
     * resolves the stream for vid.
     */
    public void getVideoPlayUrl(String vid, String m3u8Url) {
        // The literal string "null", in any letter case, is treated like an empty URL and falls
        // through to the lookup.
        if (!TextUtils.isEmpty(m3u8Url) && !"null".equalsIgnoreCase(m3u8Url)) {
            videoUrlData.setData(m3u8Url);
            return;
        } else {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("appid", "YOUR_APP_ID");
            paramsMap.put("vid", vid);
            paramsMap.put("time", String.valueOf(System.currentTimeMillis()));
            // The sign argument is evaluated before the sign entry is put, so the signature covers
            // only appid, vid and time, with time being the current epoch milliseconds.
            paramsMap.put("sign", new VidLiveUtil().sign(new VidLiveUtil().paramsMapToString(paramsMap)));

            matchHttpApi.getApi(RxHttp.get(BaseAppConfig.getNo2VideoAPI()))
                    .add(paramsMap)
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(s -> {
                        Logan.d("getVideoPlayUrl s:" + s);
                        Gson gson = new Gson();
                        // The body is parsed into VidLiveUtil.LiveBean and only its URL is
                        // published.
                        VidLiveUtil.LiveBean liveBean = gson.fromJson(s, VidLiveUtil.LiveBean.class);
                        videoUrlData.setData(liveBean.getUrl());
                    }, throwable -> {
                        Logan.d("getVideoPlayUrl throwable:" + throwable);
                        // A failure publishes an empty string rather than an error, so observers
                        // get a value on both paths and must treat empty as no stream.
                        videoUrlData.setData("");

                    });
        }
    }

    /**
     * Fetches the tip value and the match bean in parallel; the merged stream carries both types,
     * told apart with instanceof below.
     */
    public void getMatchItemWithTip(int matchId) {
        // A failed tip request becomes an empty stream, so it neither emits nor ends the merge.
        Observable<Integer> matchTipOb = matchHttpApi.getApi(RxHttp.get(String.format("/qiutx-score/v1/tips/%s", matchId))).asResponse(Integer.class)
                .onErrorResumeNext(Observable.empty());
        Observable<MatchItemBean> matchInfoOb = matchHttpApi.getApi(RxHttp.get("/qiutx-score/v5/match/match"))
                .add("id", matchId)
                .add("userId", BaseHttpApi.loadUserId())
                .asResponse(MatchItemBean.class);
        // A match request failure reaches the error handler as code 0 plus the throwable message.
        // An errored stream does not complete, so reqAllComplete is set only after both requests
        // finish normally.
        Observable.merge(matchTipOb, matchInfoOb).as(RxLife.asOnMain(this)).subscribe(data -> {
            if (data instanceof Integer) {
                matchTipSuccess.setData((Integer) data);
            } else if (data instanceof MatchItemBean) {
                MatchItemBean item = (MatchItemBean) data;
                FollowedEntity followedMatch = null;
                UserInfo currUser = LoginManager.getUserInfo();
                if (currUser != null) {
                    // A logged-in user's follow record is looked up by uid, and a guest's by
                    // device id, so a record stored under the other key is not found.
                    followedMatch = FollowedRepository.findFollowed4User(item.getMatchId(), item.sportId, String.valueOf(currUser.getUid()));
                } else {
                    followedMatch = FollowedRepository.findFollowed4Device(item.getMatchId(), item.sportId, BaseHttpApi.getDeviceId());
                }
                if (followedMatch != null) { //已收藏
                    item.setFocus(1);
                } else {
                    item.setFocus(0);
                }
                matchItemSuccess.setData(item);
                // liveType is static, so this value is seen by every reader of
                // LiveHttpApi.liveType, not only this screen.
                LiveHttpApi.liveType = item.getSportId();
            }
        }, throwable -> {
            matchItemSuccess.setError(0, throwable.getMessage());
        }, () -> {
            reqAllComplete.setData(true);
        });
    }

    /**
     * id is the league id for the related list; matchId and sportType go to RelateMatchConsumer,
     * which receives every emission of the merged requests.
     */
    public void getRelateMatchDataList(String id, int matchId, int sportType) {
        HashMap<String, Object> params = new HashMap<>();
        // The date is today's in TimeUtil.dateFormatYMD, and userId is added only for a uid above
        // 0.
        params.put("date", TimeUtil.dateToStr(new Date(), TimeUtil.dateFormatYMD));
        params.put("sportType", sportType);
        params.put("bookId", String.valueOf(Constants.ScoreSetConstant.Companion_2.getFootball_odds_company_id()));
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            params.put("userId", BaseHttpApi.getUid());
        }
        params.put("isFormated", 1);

        //状态
        String statusStr = getStatus(params);
        // An empty status or "0" from getStatus counts as the all-matches filter, which decides
        // below whether finished match ids are sent.
        boolean isAll = false;
        if ("".equals(statusStr) || statusStr.equals("0")) {
            isAll = true;
        }

        // If the stored complete tag for this sport is false, the request sends isComplete 1. If
        // it is true, it sends 0 and, under the all filter, also attaches the match items stored
        // for that sport.
        boolean isComplete = MatchListItemRepository.getCompleteTag(sportType);
        if (!isComplete) {
            params.put("isComplete", 1);
        } else {
            params.put("isComplete", 0);
            if (isAll) {
                params.put("finishMatchIds", MatchListItemRepository.findMatchListItems(sportType));
            }
        }
        Observable<MatchRelateResponse> relateOb = matchHttpApi.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v2/app/getLeagueList"))
                .add("leagueId", id)
                .asResponse(MatchRelateResponse.class)
                .subscribeOn(SchedulersUtils.getScheduler());
        // Period and odds failures are replaced by buildEmpty results, so the merge keeps going; a
        // league request failure goes to the OnError handler and relateLiveData. The league
        // request runs on the SchedulersUtils scheduler, and all results are observed on the main
        // thread.
        Disposable disposable = Observable.merge(
                getPeriodObservable(params).onErrorResumeNext(Observable.just(MatchListPeriodAndStatsResponseFunction.buildEmpty())),
                getOddsObservable(params).onErrorResumeNext(Observable.just(MatchListOddsResponseFunction.buildEmpty())),
                relateOb)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RelateMatchConsumer(this, matchId, sportType), new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        Logan.d("matchRelate--> onError, getThrowable=" + error.getThrowable());
                        relateLiveData.setError(error.getErrorCode(), error.getErrorMsg());
                    }
                });
        onScopeStart(disposable);

        // When the sport type in params is 1, match list events are also requested, with
        // RefreshType.NO_LOADING.
        if (getSportType(params) == 1) {
            getMatchDataListEvents(params, RefreshType.NO_LOADING);
        }
    }

    /**
     * Returns the same id for the life of this view model: the first call picks it and later calls
     * reuse it.
     */
    public int getRandomId() {
        if (randomId == 0) {
            // nextInt(899999) yields 0 to 899998, so the id lies in 100000 to 999998; it is six
            // digits and never 0, so the check above never regenerates it.
            randomId = new Random().nextInt(899999) + 100000;// [100000,999999)
        }
        return randomId;
    }
}
