package com.galvarel.app.base.baselib.api;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.galvarel.app.base.baselib.api.entity.BaseGoalInfo;
import com.galvarel.app.base.baselib.api.entity.Bodan;
import com.galvarel.app.base.baselib.api.entity.HotSchedule;
import com.galvarel.app.base.baselib.api.entity.Trend;
import com.galvarel.app.base.baselib.data.SettingData;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.match.SearchScheduleListItemBean;
import com.galvarel.app.base.baselib.entity.FollowedEntity;
import com.galvarel.app.base.baselib.entity.MatchListItemEntity;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.repository.MatchListItemRepository;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.data.bean.FootballCoachInfo;
import com.galvarel.app.base.common.data.bean.FootballJudgeInfo;
import com.galvarel.app.base.common.data.bean.FootballPlayerInfo;
import com.galvarel.app.base.common.data.bean.FootballPlayerInfoDetail;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.AppendFile;
import com.galvarel.app.base.score.data.HotMatchScoreBean;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.rxjava.rxlife.RxLife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rxhttp.RxHttp;

public class MatchHttpApi extends BaseHttpApi {
    /**
     * Fetches goal statistic rates. Every entry in param is sent as a query parameter. Delivery is
     * bound to callback.getOwner(), so results arrive on the main thread and stop once that
     * owner's lifecycle ends.
     */
    public Disposable getFBGoalNum(Map<String, String> param, final ScopeCallback<BaseGoalInfo> callback) {

        Disposable disposable = getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v10/queryGoalStatRate"))

                .add(param)
                .asResponse(BaseGoalInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<BaseGoalInfo>() {
                    @Override
                    public void accept(final BaseGoalInfo result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ErrorInfo.named turns any throwable (network, parse or mapper failure)
                        // into one code and message pair, so callers handle a single failure path.
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
        return disposable;

    }

    /**
     * The response body is taken as a raw String and parsed only by the caller's mapper. If the
     * mapper throws, the error reaches onFailed, not onSuccess. The mapper runs before the switch
     * to the main thread.
     */
    public Disposable getFBTrends(Map<String, String> param,
                                  final Function<String, List<Trend>> mapper, final ScopeCallback<List<Trend>> callback) {

        Disposable disposable = getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v9/queryMatchOddTrend"))

                .add(param)
                .asResponse(String.class)
                .map(mapper)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<List<Trend>>() {
                    @Override
                    public void accept(List<Trend> result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
        return disposable;

    }

    /**
     * Same raw-String pattern as getFBTrends. The nested List<List<Bodan>> shape comes entirely
     * from the caller's mapper.
     */
    public Disposable getFBHostScoreTopData(Map<String, String> param, final Function<String, List<List<Bodan>>> mapper,
                                            final ScopeCallback<List<List<Bodan>>> callback) {

        Disposable disposable = getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v9/queryCorrectScoreStat"))

                .add(param)
                .asResponse(String.class)
                .map(mapper)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<List<List<Bodan>>>() {
                    @Override
                    public void accept(List<List<Bodan>> result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
        return disposable;

    }

    /**
     * Loads the hot schedule tabs and reorders them: the synthetic entry with id "0" comes first,
     * then entries whose unEditableFlag is 1 in server order, then the rest in server order. This
     * runs on SchedulersUtils' scheduler and is delivered on the main thread.
     */
    public Disposable getMatchHotScheduleList(final ApiCallback<List<HotSchedule>> callback) {
        Disposable disposable = getApi(RxHttp.postForm(getBaseUrl() + "/qiutx-score/v1/app/match/hotTag"))
                .asResponseList(HotSchedule.class)
                .map(new Function<List<HotSchedule>, List<HotSchedule>>() {
                    @Override
                    public List<HotSchedule> apply(List<HotSchedule> originData) throws Exception {
                        // A null body gives an empty list, and in that case the synthetic entry is
                        // not added.
                        if (originData == null)
                            return new ArrayList<>();
                        List<HotSchedule> hotScheduleList = new ArrayList<>();
                        // The loop walks backwards so that remove(i) only shifts entries already
                        // visited. Walking forwards would skip the element after each removal.
                        for (int i = originData.size() - 1; i >= 0; i--) {
                            HotSchedule hotSchedule = originData.get(i);
                            // Entries without an id or a name are dropped, so they never reach the
                            // UI list.
                            if (TextUtils.isEmpty(hotSchedule.getId()) || TextUtils.isEmpty(hotSchedule.getName())) {
                                originData.remove(i);
                                continue;
                            }
                            // Locked entries (unEditableFlag == 1) are moved out so they can be
                            // reinserted ahead of the editable ones.
                            if (hotSchedule.getUnEditableFlag() == 1) {
                                hotScheduleList.add(hotSchedule);
                                originData.remove(i);
                            }
                        }
                        // The backward walk collected locked entries in reverse, and this restores
                        // server order. Example: server [A(locked), B, C(locked), D] collects [C,
                        // A], reverses it to [A, C], and yields [entry "0", A, C, B, D].
                        Collections.reverse(hotScheduleList);
                        originData.addAll(0, hotScheduleList);
                        // After a non-null body the synthetic entry is always at index 0, even
                        // when every server entry was dropped.
                        originData.add(0, new HotSchedule("0", "全部热门", -1, 1, 1));
                        List<HotSchedule> tempSelectHotScheduleList = new ArrayList<>();
                        if (!tempSelectHotScheduleList.isEmpty()) {
                            HotSchedule tempSelectHotSchedule;
                            HotSchedule currentHotSchedule;
                            for (int selectIndex = tempSelectHotScheduleList.size() - 1; selectIndex >= 0; selectIndex--) {
                                tempSelectHotSchedule = tempSelectHotScheduleList.get(selectIndex);
                                boolean needDelete = true;
                                for (int currentIndex = originData.size() - 1; currentIndex >= 0; currentIndex--) {
                                    currentHotSchedule = originData.get(currentIndex);
                                    String editedId = currentHotSchedule.getId();
                                    if (TextUtils.isEmpty(editedId) || TextUtils.isEmpty(currentHotSchedule.getName())) {
                                        originData.remove(currentIndex);
                                        continue;
                                    }
                                    if (editedId.equals(tempSelectHotSchedule.getId())) {
                                        needDelete = false;
                                        tempSelectHotSchedule.setName(currentHotSchedule.getName());
                                        tempSelectHotSchedule.setSportId(currentHotSchedule.getSportId());
                                        tempSelectHotSchedule.setDefaultFlag(currentHotSchedule.getDefaultFlag());
                                        tempSelectHotSchedule.setUnEditableFlag(currentHotSchedule.getUnEditableFlag());
                                    }
                                }
                                if (needDelete)
                                    tempSelectHotScheduleList.remove(selectIndex);
                            }
                        } else {
                            List<HotSchedule> tempList = new ArrayList<>();
                            for (HotSchedule hs : originData) {
                                if (hs.getDefaultFlag() == 1)
                                    tempList.add(hs);
                            }
                        }
                        // Returns the same list instance the response produced, mutated in place.
                        return originData;
                    }

                }).subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
                    // callback may be null. The request still runs and its result is simply
                    // discarded.
                    if (callback != null) {
                        callback.onSuccess(list);
                    }
                }, throwable -> {
                    if (callback != null) {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
        return disposable;
    }

    /**
     * Searches matches by keyword. Results are enriched with cached team names and local follow
     * state, then sorted by match time.
     */
    public Disposable getHotSearch(String keyword, final ApiCallback<List<HotMatchScoreBean>> callback) {
        Disposable disposable = getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-score/v1/app/searchMatch"))
                .add("key", keyword)
                .asResponseList(SearchScheduleListItemBean.class)
                .map(new Function<List<SearchScheduleListItemBean>, Object>() {
                    @Override
                    public List<HotMatchScoreBean> apply(List<SearchScheduleListItemBean> searchScheduleListItemBeans) {
                        try {
                            List<HotMatchScoreBean> list = new ArrayList<>();
                            // matchIds is filled in the same order as list, one id per search
                            // item.
                            ArrayList<Integer> matchIds = new ArrayList<>();
                            if (searchScheduleListItemBeans != null) {

                                for (SearchScheduleListItemBean item : searchScheduleListItemBeans) {
                                    HotMatchScoreBean bean = new HotMatchScoreBean(item);
                                    list.add(bean);

                                    matchIds.add(item.matchId);
                                }

                                // The locally cached match entities are looked up by these ids and
                                // used to copy team full names onto the search items.
                                HashMap<Integer, MatchListItemEntity> matchListItemHashMap = MatchListItemRepository.findMatchListItem(matchIds);
                                mergeDataResponse(searchScheduleListItemBeans, matchListItemHashMap);

                            }

                            // 3 关注信息
                            HashMap<Integer, FollowedEntity> followedHashMap = null;

                            // Follow state is read per logged-in user id when user info exists,
                            // otherwise per device id. Only one of uid and deviceId is set.
                            String uid = null;
                            String deviceId = null;
                            if (LoginManager.getUserInfo() != null) {
                                uid = BaseHttpApi.getUidStr();
                            } else {
                                deviceId = BaseHttpApi.getDeviceId();
                            }

                            if (!TextUtils.isEmpty(uid))
                                followedHashMap = FollowedRepository.findFollowed4User(matchIds, uid);
                            else
                                followedHashMap = FollowedRepository.findFollowed4Device(matchIds, deviceId);

                            // Items whose match is null keep whatever focus value they already
                            // had.
                            for (HotMatchScoreBean hotMatch : list) {
                                if (hotMatch.match == null) {
                                    continue;
                                }
                                int matchId = hotMatch.match.matchId;
                                // focus is 1 when a followed record exists for the match id, and 0
                                // otherwise.
                                FollowedEntity item = followedHashMap.get(matchId);
                                if (item != null) {
                                    hotMatch.match.focus = 1;
                                } else {
                                    hotMatch.match.focus = 0;
                                }
                            }

                            // The sort is ascending, so the earliest match time comes first.
                            Collections.sort(list, new Comparator<HotMatchScoreBean>() {
                                @Override
                                public int compare(HotMatchScoreBean o1, HotMatchScoreBean o2) {
                                    return ((int) (o1.getMatchTime() - o2.getMatchTime()));
                                }
                            });

                            return list;
                        } catch (Exception ex) {
                            Log.d("searchlog", "e:" + ex.toString());
                            // RxJava map cannot emit null, so returning null here turns any caught
                            // exception into an error signal that reaches onFailed.
                            return null;
                        }

                    }

                }).subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(final Object data) {
                        // The cast is needed because the map step was declared to emit Object. On
                        // success it always holds the List built above.
                        callback.onSuccess((List<HotMatchScoreBean>) data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());

                    }
                });
        return disposable;
    }

    /**
     * Copies team full names from cached entities onto search items with a matching match id.
     * Nothing changes if either argument is null.
     */
    public static void mergeDataResponse(List<SearchScheduleListItemBean> data, HashMap<Integer, MatchListItemEntity> matchEntityList) {
        if (data == null || matchEntityList == null) {
            return;
        }

        for (SearchScheduleListItemBean item : data) {
            if (item == null) {
                continue;
            }

            MatchListItemEntity entity = matchEntityList.get(item.getMatchId());
            if (entity != null) {
                fillDataToMatchItem(entity, item);
                break;
            }
        }
    }

    /**
     * 填充赛事信息，主要包括队名
     */
    public static void fillDataToMatchItem(MatchListItemEntity matchListEntity, SearchScheduleListItemBean param) {

        // Nothing changes if either argument is null.
        if (matchListEntity == null || param == null) {
            return;
        }
        // 1 check it is the same match
        int paramId = param.matchId;
        int matchListId = matchListEntity.matchId;
        if (matchListId != paramId) {
            return;
        }
        // 2 fill data to param
        param.guestTeamFullName = matchListEntity.getGuestTeamFullName();
        param.hostTeamFullName = matchListEntity.getHostTeamFullName();
    }

    /**
     * Loads push settings for one sport. userId is the login uid, or the Android ID for guests.
     * setPush sends the same identity, so both calls address the same settings.
     */
    public Disposable querySettingPushList(int sportId, final ScopeCallback<List<SettingData>> callback) {

        Disposable disposable = getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v1/match/push/set/list"))
                .add("sportId", sportId)
                .add("userId", LoginManager.isLogin() ? LoginManager.getUid() : AppUtils.getAndroidId())
                .asResponseList(SettingData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<List<SettingData>>() {
                    @Override
                    public void accept(List<SettingData> result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
        return disposable;

    }

    /**
     * Saves push settings for one sport as a JSON body: sets is an array of {eventType, isSelect},
     * one per map value. The map keys are not sent.
     */
    public Disposable setPush(int sportId, SimpleArrayMap<String, SettingData> setDataList, final ScopeCallback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // SimpleArrayMap is not Iterable, so values are read by index through keyAt.
            for (int i = 0; i < setDataList.size(); i++) {
                SettingData sd = setDataList.get(setDataList.keyAt(i));
                JSONObject obj = new JSONObject();
                obj.put("eventType", sd.getEventType());
                obj.put("isSelect", sd.getIsSelect());
                jsonArray.put(obj);
            }

            json.put("sets", jsonArray);
            json.put("sportId", sportId);
            // The identity fallback must stay the same as in querySettingPushList, or a guest
            // would write settings that the list call never reads back.
            json.put("userId", LoginManager.isLogin() ? LoginManager.getUid() : AppUtils.getAndroidId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        Disposable disposable = getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-score/v1/set/match/push"))
                .setJsonParams(jsonStr)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callback.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
        return disposable;
    }

    /**
     * Fetches one player's profile within a match lineup. All four ids go out as query parameters.
     */
    public Disposable getPlayerInfo(int matchId, int playerId, int teamId, int position, ScopeCallback<FootballPlayerInfo> callback) {

        Disposable disposable = getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v4/matchLineup/getMatchLineup/getPlayerInfo"))

                .add("matchId", matchId)
                .add("playerId", playerId)
                .add("teamId", teamId)
                .add("position", position)
                .asResponse(FootballPlayerInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<FootballPlayerInfo>() {
                    @Override
                    public void accept(FootballPlayerInfo result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
        return disposable;

    }


    /**
     * Same parameters as getPlayerInfo, but fetches the player's per-match details instead of the
     * profile.
     */
    public Disposable getCurrentMatchPlayerInfo(int matchId, int playerId, int teamId, int position, ScopeCallback<FootballPlayerInfoDetail> callback) {

        Disposable disposable = getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v4/matchLineup/getMatchLineup/getMatchInfoDetails"))

                .add("matchId", matchId)
                .add("playerId", playerId)
                .add("teamId", teamId)
                .add("position", position)
                .asResponse(FootballPlayerInfoDetail.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<FootballPlayerInfoDetail>() {
                    @Override
                    public void accept(FootballPlayerInfoDetail result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
        return disposable;

    }

    /**
     * Fetches the coach profile for the given coach within a match and team.
     */
    public Disposable getCoachInfo(int coachId, int matchId, int teamId, ScopeCallback<FootballCoachInfo> callback) {

        Disposable disposable = getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v4/matchLineup/getMatchLineup/getCoachInfo"))

                .add("coachId", coachId)
                .add("matchId", matchId)
                .add("teamId", teamId)
                .asResponse(FootballCoachInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<FootballCoachInfo>() {
                    @Override
                    public void accept(FootballCoachInfo result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
        return disposable;

    }


    /**
     * Fetches the referee profile. teamId is sent alongside refereeId and matchId.
     */
    public Disposable getJudgeInfo(int matchId, int refereeId, int teamId, ScopeCallback<FootballJudgeInfo> callback) {

        Disposable disposable = getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v4/matchLineup/getMatchLineup/getRefereeInfo"))

                .add("matchId", matchId)
                .add("refereeId", refereeId)
                .add("teamId", teamId)
                .asResponse(FootballJudgeInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<FootballJudgeInfo>() {
                    @Override
                    public void accept(FootballJudgeInfo result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
        return disposable;
    }

    /**
     * leagueIds is sent unchanged as a single "leagueId" parameter, so any list format is up to
     * the caller. The body is returned as a raw String.
     */
    public Disposable getRelateLeagueList(String leagueIds, final ScopeCallback<String> callback) {

        Disposable disposable = getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v2/app/getLeagueList"))

                .add("leagueId", leagueIds)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
        return disposable;

    }

    /**
     * Loads one match's details, sets its focus flag from the local follow store, and optionally
     * logs the result.
     */
    public Disposable getMatchPlayPlaceInfo(String matchId, final ScopeCallback<MatchItemBean> callback) {
        // The request timestamp tags the log lines written for this call, so lines from
        // overlapping calls can be told apart.
        String reqId = "" + System.currentTimeMillis();
        Disposable disposable = getApi(RxHttp.get("/qiutx-score/v5/match/match"))
                .add("id", matchId).add("userId", BaseHttpApi.loadUserId())
                .asResponse(MatchItemBean.class)
                .map(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(MatchItemBean matchItemBean) throws Exception {
                        // The follow lookup is passed both the user id and the device id. Focus
                        // becomes 1 when a local record is found, and 0 otherwise.
                        boolean isCp = FollowedRepository.findFollowed(matchItemBean.getMatchId(), matchItemBean.sportId,
                                BaseHttpApi.loadUserId(), BaseHttpApi.getDeviceId());
                        if (isCp) {
                            matchItemBean.setFocus(1);
                        } else {
                            matchItemBean.setFocus(0);
                        }
                        // Side effect: this overwrites the shared static LiveHttpApi.liveType with
                        // this match's sport id each time a match loads.
                        LiveHttpApi.liveType = matchItemBean.getSportId();
                        return matchItemBean;
                    }
                })
                .map(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(MatchItemBean matchItemBean) throws Exception {
                        // The JSON dump to the match detail file happens only when
                        // AppendFile.openReleaseLog is set. Otherwise this step passes the value
                        // through untouched.
                        if (AppendFile.openReleaseLog) {
                            if (matchItemBean == null) {
                                AppendFile.writeToMatchDetailFile(reqId + ", end matchItemBean: is null\n");
                            } else {
                                AppendFile.writeToMatchDetailFile(reqId + ", end matchItemBean:" + new Gson().toJson(matchItemBean) + "\n");
                            }
                        }
                        return matchItemBean;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<MatchItemBean>() {
                    @Override
                    public void accept(final MatchItemBean matchItemBean) {
                        callback.onSuccess(matchItemBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
        return disposable;
    }

    private void sendEmulatorReport(String roomId){
        if (DebugUtils.isSuspectDevice){
            Map<String,String> params = new HashMap<>();
            params.put("anchorId",roomId);
            params.put("liveType",String.valueOf(1));
            params.put("deviceId",AppUtils.getDeviceId32());
            params.put("nickname",LoginManager.getUserInfo()!=null?LoginManager.getUserInfo().getNickName():"");
            params.put("userId",String.valueOf(LoginManager.getUid()));
            Log.d("EmulatorReport","开始上报模拟器设备");
            getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() +"/qiutx-support/android/emulator/live/data/report"))
                    .add(params)
                    .asResponseList(CommonBannerInfo.class)
                    .subscribeOn(SchedulersUtils.getScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<CommonBannerInfo>>() {
                        @Override
                        public void accept(List<CommonBannerInfo> commonBannerInfos) throws Exception {
                            Log.d("EmulatorReport","进入直播间时开始上报模拟器设备");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }
}
