/*
 * Runs the follow and unfollow actions and the followed-matches list for a score screen,
 * publishing every result through LiveDataWrap fields that the UI observes. Add and cancel calls
 * go through FollowedHttpApi with a callback built from getOwner(). A successful add parses the
 * returned event strings for that match, stores the event in MatchEventDataManager and then posts
 * it. getMatchAttention fetches the followed list on a background scheduler, normalises odds and
 * team names, back-fills live fields from FootballDataManager, syncs FollowedRepository with the
 * server list and merges stored static info before delivering on the main thread.
 * getMatchDataListExtends fetches extended per-match data, and timer refreshes are throttled by a
 * per-sport timestamp kept in MatchExtendsRepository.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.baselib.data.match.FollowedResultBean;
import com.galvarel.app.base.baselib.data.match.MatchEventBean;
import com.galvarel.app.base.baselib.data.match.MatchOddsItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.entity.FollowedEntity;
import com.galvarel.app.base.baselib.entity.MatchExtendsEntity;
import com.galvarel.app.base.baselib.entity.MatchStaticInfoEntity;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.repository.MatchExtendsRepository;
import com.galvarel.app.base.baselib.repository.StaticInfoRepository;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.score.data.FollowedHttpApi;
import com.galvarel.app.base.score.utils.YaPanTransformation;
import com.galvarel.app.score.ui.match.manager.FootballDataManager;
import com.galvarel.app.score.ui.match.manager.MatchEventDataManager;
import com.galvarel.app.score.ui.match.parser.MatchEventsStringStreamParser;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchEventListResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListExtendsResponse;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

public class FollowedVM extends BaseViewModel {

    /**
     * One HTTP helper serves every request in this view model: directly for the add and cancel
     * calls, and through getApi for the list and extends queries.
     */
    private FollowedHttpApi followedHttpApi = new FollowedHttpApi();

    /**
     * Shared by the user and device add paths: on success it receives a FollowedResultBean, and on
     * failure an error carrying the match id, the message and the sport type.
     */
    public LiveDataWrap<FollowedResultBean> addFollowedResult = new LiveDataWrap<>();

    /**
     * On success it receives the match id and sport type; on failure the server error code takes
     * the first slot instead of the match id.
     */
    public LiveDataWrap<Integer> cancelFollowedResult = new LiveDataWrap<>();

    /**
     * Extended per-match data from getMatchDataListExtends, tagged with the RefreshType that
     * triggered the request.
     */
    public LiveDataWrap<MatchListExtendsResponse> matchExtendsEntityResult = new LiveDataWrap<>();

    /**
     * Followed match list after the server fetch and local merging; the error path also carries
     * the caller's RefreshType.
     */
    public LiveDataWrap<List<MatchScheduleListItemBean>> attentionDataList = new LiveDataWrap<>();

    public FollowedVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Builds a local follow row owned by a user, with the device id left empty; getMatchAttention
     * saves these only for matches the repository does not already hold.
     */
    private FollowedEntity buildFollowed4User(int matchId, int sportType, String userId) {
        FollowedEntity followedEntity = new FollowedEntity();
        followedEntity.setSportType(String.valueOf(sportType));
        followedEntity.setUserId(userId);
        followedEntity.setDeviceId("");
        followedEntity.setMatchId(String.valueOf(matchId));
        return followedEntity;
    }

    /**
     * Device-owned counterpart of buildFollowed4User: the user id is left empty and the device id
     * is filled.
     */
    private FollowedEntity buildFollowed4Device(int matchId, int sportType, String deviceId) {
        FollowedEntity followedEntity = new FollowedEntity();
        followedEntity.setSportType(String.valueOf(sportType));
        followedEntity.setUserId("");
        followedEntity.setDeviceId(deviceId);
        followedEntity.setMatchId(String.valueOf(matchId));
        return followedEntity;
    }

    /**
     * Returns a fresh empty MatchEventBean when data, the parsed response or its map is null; when
     * the map exists but has no entry for matchId, HashMap.get gives null, so callers can receive
     * null.
     */
    private MatchEventBean parseMatchEvent(int matchId, List<String> data) {
        MatchEventBean matchEventBean = new MatchEventBean();
        if (data != null) {
            MatchEventListResponse response =
                    new MatchEventsStringStreamParser(data).startParse(); // 解析
            if (response != null) {
                HashMap<Integer, MatchEventBean> dataList = response.dataList;
                if (dataList != null) {
                    matchEventBean = dataList.get(matchId);
                }
            }
        }
        return matchEventBean;
    }

    /**
     * Follows a match for a logged-in user; the callback is created with getOwner(), and its
     * success and failure both publish to addFollowedResult.
     */
    public void addFollowed4User(int matchId, int sportType, String leagueId) {
        Disposable observable =
                followedHttpApi.addFollowed4User(matchId, sportType, leagueId, new LifecycleCallback<Response<List<String>>>(getOwner()) {
                    @Override
                    public void onSuccess(Response<List<String>> data) {
                        FollowedResultBean followedResultBean = new FollowedResultBean();
                        followedResultBean.matchEventBean = parseMatchEvent(matchId, data.getData());
                        followedResultBean.matchId = matchId;
                        followedResultBean.sportType = sportType;
                        // Caches the parsed event in the shared MatchEventDataManager before the
                        // result is posted; the value may be an empty bean or null, as
                        // parseMatchEvent allows.
                        MatchEventDataManager.getInstance().put(followedResultBean.matchEventBean);
                        addFollowedResult.postData(followedResultBean);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // The match id, not errCode, goes in the first slot, so observers can tell
                        // which match failed to follow; cancel failures pass errCode in that slot
                        // instead.
                        addFollowedResult.setError(matchId, errMsg, sportType);
                    }
                });
        onScopeStart(observable);
    }

    /**
     * Unfollows a match for a logged-in user; a success reports the match id and sport type and
     * carries no response body.
     */
    public void cancelFollowed4User(int matchId, int sportType) {
        Disposable observable =
                followedHttpApi.cancelFollowed4User(matchId, sportType, new LifecycleCallback<Response<String>>(getOwner()) {
                    @Override
                    public void onSuccess(Response<String> data) {
                        cancelFollowedResult.setData(matchId, sportType);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        cancelFollowedResult.setError(errCode, errMsg, sportType);
                    }
                });
        onScopeStart(observable);
    }

    /**
     * Device-keyed variant of addFollowed4User, used without login; the success and failure
     * publishing are the same as the user path.
     */
    public void addFollowed4Device(int matchId, int sportType, String leagueId) {
        Disposable observable =
                followedHttpApi.addFollowed4Device(matchId, sportType, leagueId, new LifecycleCallback<Response<List<String>>>(getOwner()) {
                    @Override
                    public void onSuccess(Response<List<String>> data) {
                        FollowedResultBean followedResultBean = new FollowedResultBean();
                        followedResultBean.matchEventBean = parseMatchEvent(matchId, data.getData());
                        followedResultBean.matchId = matchId;
                        followedResultBean.sportType = sportType;
                        MatchEventDataManager.getInstance().put(followedResultBean.matchEventBean);
                        addFollowedResult.postData(followedResultBean);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        addFollowedResult.setError(matchId, errMsg, sportType);
                    }
                });
        onScopeStart(observable);
    }

    /**
     * Device-keyed variant of cancelFollowed4User, publishing to the same cancelFollowedResult.
     */
    public void cancelFollowed4Device(int matchId, int sportType) {
        Disposable observable =
                followedHttpApi.cancelFollowed4Device(matchId, sportType, new LifecycleCallback<Response<String>>(getOwner()) {
                    @Override
                    public void onSuccess(Response<String> data) {
                        cancelFollowedResult.setData(matchId, sportType);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        cancelFollowedResult.setError(errCode, errMsg, sportType);
                    }
                });
        onScopeStart(observable);
    }

    /**
     * Overload with no date filter; passing the empty string makes the full method leave out the
     * date parameter.
     */
    public void getMatchAttention(int sportType, int sortType, int leagueId, RefreshType refreshType) {
        getMatchAttention(sportType, sortType, leagueId, refreshType,"");
    }

    /**
     * Exactly one of userIdTemp and deviceIdTemp ends up non-empty, and that choice later decides
     * between the user and the device repository calls inside the map step.
     */
    public void getMatchAttention(int sportType, int sortType, int leagueId, RefreshType refreshType, String date) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(date)) {
            params.put("date", date);
        }
        params.put("sportType", String.valueOf(sportType));
        // The page parameter is always sent empty.
        params.put("page", "");
        params.put("sortType", String.valueOf(sortType));
        String userIdTemp = "";
        String deviceIdTemp = "";
        // userId： 为用户id或者设备号
        if (LoginManager.getUserInfo() != null) {
            userIdTemp = BaseHttpApi.getUidStr();
            params.put("userId", userIdTemp);
        } else {
            deviceIdTemp = BaseHttpApi.getDeviceId();
            params.put("userId", deviceIdTemp);
        }
        // 这里为要在lambda 中使用变量 ，所以用此方案
        String finalUserIdTemp = userIdTemp;
        String finalDeviceIdTemp = deviceIdTemp;

        Observable<List<MatchScheduleListItemBean>> observable =
                followedHttpApi.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v9/match/att"))
                        .add(params)
                        .asResponseList(MatchScheduleListItemBean.class)
                        .subscribeOn(SchedulersUtils.getScheduler())
                        .map(dataList -> {
                            if (dataList != null) { // 从历史结果中 获取比分、赛程信息
                                // Runs on the SchedulersUtils scheduler, so this loop and the
                                // repository reads and writes below happen off the main thread;
                                // each item's _1 and _121 odds get ovalueSlash rewritten by
                                // YaPanTransformation.getValue.
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i).getOdds() != null) {
                                        MatchOddsItemBean bean = dataList.get(i).getOdds()._1;
                                        if (bean != null) {
                                            bean.ovalueSlash = YaPanTransformation.getValue(bean.ovalueSlash);
                                        }
                                        MatchOddsItemBean bean121 = dataList.get(i).getOdds()._121;
                                        if (bean121 != null) {
                                            bean121.ovalueSlash = YaPanTransformation.getValue(bean121.ovalueSlash);
                                        }
                                    }
                                }
                                // Collects follow rows missing from local storage, plus every
                                // match id twice: as strings for clearOldFollowed and as integers
                                // for the static info lookup.
                                List<FollowedEntity> followedEntitiesTemp = new ArrayList<>();
                                List<String> idList = new ArrayList<>();
                                List<Integer> idListInt = new ArrayList<>();
                                for (MatchScheduleListItemBean item : dataList) {
                                    // For sport type 1, penalty and incrementBean missing from the
                                    // server item are copied from the cached FootballDataManager
                                    // entry; if the SoftReference was cleared, those fields stay
                                    // null.
                                    if (item.sportType == 1) {
                                        SoftReference<MatchScheduleListItemBean> softReference = FootballDataManager.getInstance().getMapData().get(item.matchId);
                                        if (softReference != null) {
                                            MatchScheduleListItemBean tempObj = softReference.get();
                                            if (item.penalty == null && tempObj != null) {
                                                item.penalty = tempObj.penalty;
                                            }
                                            if (item.incrementBean == null && tempObj != null) {
                                                item.incrementBean = tempObj.incrementBean;
                                            }
                                        }
                                    }
                                    // A non-empty full team name replaces the short name on the
                                    // item; an empty or missing full name keeps the short one.
                                    String hostFullName = item.hostTeamFullName;
                                    String gustFullName = item.guestTeamFullName;
                                    if (!TextUtils.isEmpty(hostFullName)) {
                                        item.hostTeamName = hostFullName;
                                    }
                                    if (!TextUtils.isEmpty(gustFullName)) {
                                        item.guestTeamName = gustFullName;
                                    }
                                    // 高速缓存用的
                                    idList.add(String.valueOf(item.matchId));
                                    idListInt.add(item.matchId);
                                    // Only matches with no stored row get a new one, so rows
                                    // already saved are not inserted again.
                                    if (!TextUtils.isEmpty(finalUserIdTemp)) {
                                        FollowedEntity followedEntity = FollowedRepository.findFollowed4User(item.getMatchId(), item.getSportType(), finalUserIdTemp);
                                        if (followedEntity == null) {
                                            followedEntity = buildFollowed4User(item.getMatchId(), item.getSportType(), finalUserIdTemp);
                                            followedEntitiesTemp.add(followedEntity);
                                        }
                                    } else {
                                        FollowedEntity followedEntity = FollowedRepository.findFollowed4Device(item.getMatchId(), item.getSportType(), finalDeviceIdTemp);
                                        if (followedEntity == null) {
                                            followedEntity = buildFollowed4Device(item.getMatchId(), item.getSportType(), finalDeviceIdTemp);
                                            followedEntitiesTemp.add(followedEntity);
                                        }
                                    }
                                    // Every returned item is marked as followed, because the list
                                    // comes from the followed endpoint.
                                    item.setFocus(1);
                                }
                                // Saves only the rows found missing above; clearOldFollowed then
                                // gets both ids, the sport type and the full id list returned by
                                // the server.
                                FollowedRepository.saveFollowedAll(followedEntitiesTemp);
                                FollowedRepository.clearOldFollowed(finalUserIdTemp, finalDeviceIdTemp, sportType, idList);

                                // 静态数据合并进来。 取出来的值可能是空的
                                HashMap<Integer, MatchStaticInfoEntity> staticInfoHashMap = StaticInfoRepository.findStaticInfo(idListInt);
                                // Items with no stored static entry are left exactly as the server
                                // sent them.
                                if (staticInfoHashMap != null) {
                                    for (MatchScheduleListItemBean item : dataList) {
                                        MatchStaticInfoEntity matchStaticInfoEntity = staticInfoHashMap.get(item.matchId);
                                        if (matchStaticInfoEntity != null) {
                                            MergeDataUtil.fillStaticInfoToMatchItem(matchStaticInfoEntity, item);
                                        }
                                    }
                                }
                            } else { // 清空
                                // With a null list, the repository clear call for the active
                                // identity runs for this sport instead of the merge.
                                if (!TextUtils.isEmpty(finalUserIdTemp)) {
                                    FollowedRepository.clearFollowed4User(finalUserIdTemp, sportType);
                                } else {
                                    FollowedRepository.clearFollowed4Device(finalDeviceIdTemp, sportType);
                                }
                            }
                            return dataList;
                        })
                        .observeOn(AndroidSchedulers.mainThread());
        // RxLife.asOnMain(this) binds the subscription to this view model; success and OnError
        // failure both publish to attentionDataList with the caller's refreshType.
        onScopeStart(observable
                .as(RxLife.asOnMain(this))
                .subscribe(data -> attentionDataList.setData(data, refreshType)
                , (OnError) error -> attentionDataList.setError(error.getErrorCode(), error.getErrorMsg(), refreshType)));
    }

    /**
     * Adds userId and isFormated to the caller's map in place, unless the map is null. Timer
     * refreshes are skipped while the last stored update for this sport is under 180 seconds old:
     * 100000 ms ago gives 100000 < 180000, so no request is made, while 200000 ms ago proceeds.
     */
    public  void getMatchDataListExtends(Map<String, Object> map, RefreshType refreshType) {
        if (map == null) {
            map = new HashMap<>();
        }
        // userId is sent only for a positive uid, so requests without login carry no user id.
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            map.put("userId", BaseHttpApi.getUid());
        }
        map.put("isFormated", 1);

        int sportType = getSportType(map);
        if (refreshType == RefreshType.TIMER_LOADING) {
            // A stored time of zero or less never throttles, so the first timer refresh always
            // requests data.
            long lastUpdateTime = MatchExtendsRepository.getLastUpdateTime(sportType);
            if (System.currentTimeMillis() - lastUpdateTime < 180 * 1000 && lastUpdateTime>0) {
                return;
            }
        }
        Observable<MatchListExtendsResponse> observable = getExtendsObservable(map)
                .observeOn(AndroidSchedulers.mainThread());

        onScopeStart(observable
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                            if (data != null) {
                                HashMap<Integer, MatchExtendsEntity> dataList = data.dataList;
                                // Only a non-empty map restarts the 180-second window, so an empty
                                // reply does not delay the next timer refresh.
                                if (dataList != null && dataList.size() > 0) {
                                    MatchExtendsRepository.setLastUpdateTime(sportType, System.currentTimeMillis());
                                }
                            }
                            matchExtendsEntityResult.setData(data, refreshType);
                        }
                        , (OnError) error -> matchExtendsEntityResult.setError(error.getErrorCode(), error.getErrorMsg(), refreshType)));
    }

    /**
     * Defaults to 1 when sportType is absent. A value that is not an Integer, such as the String
     * "2", throws ClassCastException on the cast; that is logged, and 1 is returned as well.
     */
    protected int getSportType(Map<String, Object> map) {
        int sportType = 1;
        try {
            if (map.get("sportType") != null) {
                sportType = (int) map.get("sportType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportType;
    }

    /**
     * Posts the map as JSON, reads the reply as a list of strings and converts it with
     * MatchListExtendsResponseFunction off the main thread; subclasses may override it to supply
     * another source.
     */
    protected Observable<MatchListExtendsResponse> getExtendsObservable(Map<String, Object> map) {
        return followedHttpApi.getApi(
                RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-score/v1/app/match/list/extends"))
                .add(map)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListExtendsResponseFunction());
    }

}
