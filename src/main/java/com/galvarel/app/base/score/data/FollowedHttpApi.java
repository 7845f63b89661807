/*
 * Wraps the app's HTTP calls for following matches, and for several mission and anchor lookups.
 * Each method builds an RxHttp request through the inherited getApi and returns the Disposable of
 * its subscription. Follow add and cancel requests come from buildAddObservable and
 * buildCancelObservable. On a 200 response code they are mirrored into FollowedRepository, keyed
 * either by the logged-in user id or by the device id, so guests can follow too. matchAttention
 * pulls the server's followed list and reconciles the local store with it. Most methods bind to a
 * LifecycleCallback owner through RxLife, so results arrive on the main thread and stop when the
 * owner ends; the ApiCallback variants have no such binding.
 */
package com.galvarel.app.base.score.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvarel.app.base.anchor.RandomAnchorInfo;
import com.galvarel.app.base.baselib.data.match.MatchOddsItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.entity.FollowedEntity;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.DomainCacheManager;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.data.bean.MissionAuthorBean;
import com.galvarel.app.base.common.data.bean.MissionBaseBean;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.AppendFile;
import com.galvarel.app.base.mission.LineServiceData;
import com.galvarel.app.base.mission.MissionListBean;
import com.galvarel.app.base.mission.MissionOtherBean;
import com.galvarel.app.base.score.utils.YaPanTransformation;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

public class FollowedHttpApi extends BaseHttpApi {

    /**
     * Shared by the three match-follow endpoints below and by the keys of getApiMap, so changing
     * it moves all of them together.
     */
    static final String PREFIX = "/qiutx-score";

    public static final String MATCH_FOLLOWED_ADD = PREFIX + "/user/match/followed/add";
    public static final String MATCH_FOLLOWED_CANCEL = PREFIX + "/user/match/followed/cancel";
    public static final String MATCH_ATTENTION = PREFIX + "/v9/match/att";

    private static final String MISSION_URL = "/qiutx-usercenter/usercheckin/checkInAndGetInfo170";
    private static final String MISSION_LIST_URL = "/qiutx-usercenter/taskconfig/findList";
    private static final String MISSION_ADD_FRIEND_URL = "/qiutx-news/shorturl";
    private static final String MISSION_AUTHOR_LIST = "/qiutx-usercenter/app/taskconfig/getReleaseAuthorList";

    /**
     * Maps each match-follow path to a readable label. The keys repeat the constant values by
     * concatenation rather than referencing them, so a path edited above must also be edited here
     * or its lookup misses.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> apiMap = new HashMap<>();
        apiMap.put(PREFIX + "/user/match/followed/add", "赛事关注");
        apiMap.put(PREFIX + "/user/match/followed/cancel", "赛事关注取消");
        apiMap.put(PREFIX + "/v9/match/att", "赛事关注列表");
        return apiMap;
    }

    private static FollowedEntity buildFollowedEntity(int matchId, int sportType, int state) {
        FollowedEntity followedEntity = new FollowedEntity();
        String userid = "";
        if (getUid() != null) {
            userid = getUid() + "";
        }
        followedEntity.setUserId(userid);
        followedEntity.setMatchId(matchId + "");
        return followedEntity;
    }

    /**
     * Builds the local record for a logged-in follow. The device id is set to an empty string, so
     * the record is tied only to the user; e.g. matchId 42 becomes the string "42".
     */
    private FollowedEntity buildFollowed4User(int matchId, int sportType, String userId, String leagueId) {
        FollowedEntity followedEntity = new FollowedEntity();
        followedEntity.setSportType(String.valueOf(sportType));
        followedEntity.setUserId(userId);
        followedEntity.setDeviceId("");
        followedEntity.setLeagueId(leagueId);
        followedEntity.setMatchId(matchId + "");
        return followedEntity;
    }

    /**
     * Mirror of buildFollowed4User for guests: the user id is left empty and the device id carries
     * the owner, so user and device records never share an owner field.
     */
    private FollowedEntity buildFollowed4Device(int matchId, int sportType, String deviceId, String leagueId) {
        FollowedEntity followedEntity = new FollowedEntity();
        followedEntity.setSportType(String.valueOf(sportType));
        followedEntity.setUserId("");
        followedEntity.setDeviceId(deviceId);
        followedEntity.setLeagueId(leagueId);
        followedEntity.setMatchId(matchId + "");
        return followedEntity;
    }

    /**
     * Produces the add request without subscribing; the caller decides threading and lifecycle.
     * The JSON body carries matchId, userId and matchType, where userId may hold a device id and
     * matchType receives sportType. Nothing is sent until subscription, and work starts on the
     * computation scheduler.
     */
    public Observable<Response> buildAddObservable(String userId, int matchId, int sportType) {
        JSONObject json = new JSONObject();
        try {
            json.put("matchId", matchId);
            json.put("userId", userId);
            json.put("matchType", sportType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String builderUrl = FollowedHttpApi.MATCH_FOLLOWED_ADD;
        return getApi(RxHttp.postJson(builderUrl)).setJsonParams(json.toString()).subscribeOnComputation().asObject(Response.class);
    }

    /**
     * Same body shape as buildAddObservable, sent to the cancel path, so both requests identify a
     * follow by the same three fields.
     */
    public Observable<Response> buildCancelObservable(String userId, int matchId, int sportType) {
        JSONObject json = new JSONObject();
        try {
            json.put("matchId", matchId);
            json.put("userId", userId);
            json.put("matchType", sportType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String builderUrl = FollowedHttpApi.MATCH_FOLLOWED_CANCEL;
        return getApi(RxHttp.postJson(builderUrl)).setJsonParams(json.toString()).subscribeOnComputation().asObject(Response.class);
    }

    /**
     * The online-service (customer chat) line, delivered on the main thread while the owner lives.
     */
    public Disposable getEchatUrl(LifecycleCallback<LineServiceData> callback) {
        // The full URL is formed here from getBaseUrl() plus the path, and any error is flattened
        // to a code and message for the callback.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-support/echat/url"))
                .asResponse(LineServiceData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * The user id is read once before the request, and the same value is used to save the local
     * record. A login change mid-request therefore cannot split the server and local owners.
     */
    public Disposable addFollowed4User(int matchId, int sportType, String leagueId, LifecycleCallback<Response<List<String>>> callback) {
        String userId = loadUserId();
        return buildAddObservable(userId, matchId, sportType).as(RxLife.asOnMain(callback.getOwner())).subscribe(data -> {
            // Only code 200 writes the local follow. Any other non-null response reports its own
            // code and message, a null body reports -1 with an empty message, and a transport
            // error reports the ErrorInfo values.
            if (data != null && data.getCode() == 200) {
                //保存本地关注信息
                FollowedEntity followedEntity = buildFollowed4User(matchId, sportType, userId, leagueId);
                FollowedRepository.saveFollowed4User(followedEntity, userId);
                callback.onSuccess(data);
            } else if (data != null) {
                callback.onFailed(data.getCode(), data.getMsg());
            } else {
                callback.onFailed(-1, "");
            }
        }, (OnError) (ErrorInfo err) -> {
            callback.onFailed(err.getErrorCode(), err.getErrorMsg());
        });
    }

    /**
     * Removes the local record only after the server confirms with 200, so a failed cancel leaves
     * the match still shown as followed.
     */
    public Disposable cancelFollowed4User(int matchId, int sportType, LifecycleCallback<Response<String>> callback) {
        String userId = loadUserId();
        return buildCancelObservable(userId, matchId, sportType).as(RxLife.asOnMain(callback.getOwner())).subscribe(data -> {
            if (data != null && data.getCode() == 200) {
                FollowedRepository.deleteFollowed4User(matchId, userId, sportType);
                callback.onSuccess(data);
            } else if (data != null) {
                callback.onFailed(data.getCode(), data.getMsg());
            } else {
                callback.onFailed(-1, "");
            }
        }, (OnError) (ErrorInfo err) -> {
            callback.onFailed(err.getErrorCode(), err.getErrorMsg());
        });
    }

    /**
     * Takes an ApiCallback, not a LifecycleCallback, so no RxLife binding is applied. The callback
     * is not tied to an owner's lifecycle, and this method does not move it to the main thread.
     */
    public Disposable addFollowed4Device(int matchId, int sportType, String leagueId, ApiCallback<Response<List<String>>> callback) {
        String deviceId = getDeviceId();
        return buildAddObservable(deviceId, matchId, sportType).subscribe(data -> {
            if (data != null && data.getCode() == 200) {
                FollowedEntity followedEntity = buildFollowed4Device(matchId, sportType, deviceId, leagueId);
                FollowedRepository.saveFollowed4Device(followedEntity, deviceId);
                callback.onSuccess(data);
            } else if (data != null) {
                callback.onFailed(data.getCode(), data.getMsg());
            } else {
                callback.onFailed(-1, "");
            }
        }, (OnError) (ErrorInfo err) -> {
            callback.onFailed(err.getErrorCode(), err.getErrorMsg());
        });
    }

    /**
     * Guest cancel for lifecycle-bound callers; the device id is read once and reused for both the
     * request and the local delete.
     */
    public Disposable cancelFollowed4Device(int matchId, int sportType, LifecycleCallback<Response<String>> callback) {
        String deviceId = getDeviceId();
        return buildCancelObservable(deviceId, matchId, sportType).as(RxLife.asOnMain(callback.getOwner())).subscribe(data -> {
            if (data != null && data.getCode() == 200) {
                FollowedRepository.deleteFollowed4Device(matchId, deviceId, sportType);
                callback.onSuccess(data);
            } else if (data != null) {
                callback.onFailed(data.getCode(), data.getMsg());
            } else {
                callback.onFailed(-1, "");
            }
        }, (OnError) (ErrorInfo err) -> {
            callback.onFailed(err.getErrorCode(), err.getErrorMsg());
        });
    }

    /**
     * Overload for ApiCallback callers. Like addFollowed4Device, it subscribes without RxLife, so
     * disposal is left to whoever holds the returned Disposable.
     */
    public Disposable cancelFollowed4Device(int matchId, int sportType, ApiCallback<Response<String>> callback) {
        String deviceId = getDeviceId();
        return buildCancelObservable(deviceId, matchId, sportType).subscribe(data -> {
            if (data != null && data.getCode() == 200) {
                FollowedRepository.deleteFollowed4Device(matchId, deviceId, sportType);
                callback.onSuccess(data);
            } else if (data != null) {
                callback.onFailed(data.getCode(), data.getMsg());
            } else {
                callback.onFailed(-1, "");
            }
        }, (OnError) (ErrorInfo err) -> {
            callback.onFailed(err.getErrorCode(), err.getErrorMsg());
        });
    }

    /**
     * Nothing is returned to the caller but the Disposable. Its effect is syncing
     * FollowedRepository with the server's followed list for one sport type and page, plus
     * optional logging of the result.
     */
    public Disposable matchAttention(int typeId, int page, int sortType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sportType", "" + typeId);
        params.put("page", "" + page);
        params.put("sortType", "" + sortType);
        String userId = "";
        String deviceId = "";
        // The server's userId parameter carries the device id for guests, so one endpoint serves
        // both kinds of owner. Exactly one of userId and deviceId stays non-empty, and the map
        // step uses that to pick the branch.
        if (LoginManager.isLogin()) {
            userId = loadUserId();
            params.put("userId", "" + userId);
        } else {
            deviceId = getDeviceId();
            params.put("userId", "" + deviceId);
        }
        // Effectively-final copies are needed because the lambdas below cannot capture the
        // reassigned locals.
        String userIdTemp = userId;
        String deviceIdTemp = deviceId;
        // The millisecond timestamp tags the start and result log lines so they can be paired. Two
        // requests in the same millisecond would share a tag.
        String reqId = System.currentTimeMillis() + "";
        if (AppendFile.openReleaseLog) {
            AppendFile.writeToMatchFollowedFile("[" + reqId + "],start: --------------------------\n");
        }
        return getApi(RxHttp.get(FollowedHttpApi.MATCH_ATTENTION)).add(params).subscribeOnComputation().asResponseList(MatchScheduleListItemBean.class)
                .map(dataList -> {
                    // The map runs on the computation scheduler, off the main thread, so every
                    // repository read and write below happens there as well.
                    if (dataList != null) {
                        for (int i = 0; i < dataList.size(); i++) {
                            // Only the odds entries named _1 and _121 have ovalueSlash rewritten
                            // through YaPanTransformation; each is skipped when null, and the
                            // whole item is skipped when it has no odds.
                            if (dataList.get(i).getOdds() != null) {
                                MatchOddsItemBean odds = dataList.get(i).getOdds()._1;
                                if (odds != null) {
                                    odds.ovalueSlash = YaPanTransformation.getValue(odds.ovalueSlash);
                                }
                                MatchOddsItemBean odds2 = dataList.get(i).getOdds()._121;
                                if (odds2 != null) {
                                    odds2.ovalueSlash = YaPanTransformation.getValue(odds2.ovalueSlash);
                                }
                            }
                        }
                        List<FollowedEntity> followedEntitiesTemp = new ArrayList<>();
                        List<String> idList = new ArrayList<>();
                        // For each returned match, it records the id for the cleanup call and adds
                        // a new local record only when none exists for that owner. For example, if
                        // the server returns 11 and 12 and only 11 is stored locally, only 12 is
                        // built and saved, and idList ["11","12"] is passed on.
                        for (MatchScheduleListItemBean item : dataList) {
                            idList.add(String.valueOf(item.matchId));
                            if (!TextUtils.isEmpty(userIdTemp)) {
                                FollowedEntity followedEntity = FollowedRepository.findFollowed4User(item.getMatchId(), item.getSportType(), userIdTemp);
                                if (followedEntity == null) {
                                    followedEntity = buildFollowed4User(item.getMatchId(), item.getSportType(), userIdTemp, String.valueOf(item.leagueId));
                                    followedEntitiesTemp.add(followedEntity);
                                }
                            } else {
                                FollowedEntity followedEntity = FollowedRepository.findFollowed4Device(item.getMatchId(), item.getSportType(), deviceIdTemp);
                                if (followedEntity == null) {
                                    followedEntity = buildFollowed4Device(item.getMatchId(), item.getSportType(), deviceIdTemp, String.valueOf(item.leagueId));
                                    followedEntitiesTemp.add(followedEntity);
                                }
                            }
                            // Every item from this endpoint is marked focused, since the list
                            // holds only followed matches.
                            item.setFocus(1);
                        }
                        //保存到本地
                        FollowedRepository.saveFollowedAll(followedEntitiesTemp);
                        //删除老数据
                        FollowedRepository.clearOldFollowed(userIdTemp, deviceIdTemp, typeId, idList);
                    } else {
                        // A null list leads to clearing every local follow of this sport type for
                        // the current owner, unlike a non-null list, where cleanup is given the
                        // returned ids.
                        if (!TextUtils.isEmpty(userIdTemp)) {
                            FollowedRepository.clearFollowed4User(userIdTemp, typeId);
                        } else {
                            FollowedRepository.clearFollowed4Device(deviceIdTemp, typeId);
                        }
                    }
                    return dataList;
                }).subscribe(data -> {
                    // The subscriber only writes a log, and only when release logging is on; the
                    // whole list is serialised with Gson, which may be large.
                    if (AppendFile.openReleaseLog) {
                        if (data == null) {
                            AppendFile.writeToMatchFollowedFile("[" + reqId + "],data: is null\n");
                        } else {
                            AppendFile.writeToMatchFollowedFile("[" + reqId + "],data: " + new Gson().toJson(data) + "\n");
                        }
                    }
                }, (OnError) err -> {
                    if (AppendFile.openReleaseLog) {
                        AppendFile.writeToMatchFollowedFile("[" + reqId + "],data: 请求失败 \n");
                    }
                });
    }

    public Disposable getMissionData(LifecycleCallback<MissionBaseBean> listener) {
        String uuid = MISSION_URL;
        // The uid is converted with Long.valueOf before being sent as a form field, so it must be
        // numeric.
        return getApi(RxHttp.postForm(uuid)).add("userId", Long.valueOf(LoginManager.getUid()))
                .asResponse(MissionBaseBean.class)
                .as(RxLife.asOnMain(listener.getOwner())).subscribe(configData -> {
                    listener.onSuccess(configData);
                }, (OnError) error -> {
                    listener.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

    }

    /**
     * Sends the task type as the taskTypeId form field and hands the parsed list bean to the
     * listener on the main thread.
     */
    public Disposable getMissionList(int type, LifecycleCallback<MissionListBean> listener) {
        String uuid = MISSION_LIST_URL;
        return getApi(RxHttp.postForm(uuid)).add("taskTypeId", type)
                .asResponse(MissionListBean.class)
                .as(RxLife.asOnMain(listener.getOwner())).subscribe(configData -> {
                    listener.onSuccess(configData);
                }, (OnError) error -> {
                    listener.onFailed(error.getErrorCode(), error.getErrorMsg());
                });

    }

    public Disposable getMissionAddFriend(int type, String uid, LifecycleCallback<MissionOtherBean> listener) {
        // The type and uid are appended as path segments, not query parameters; a null uid becomes
        // the literal text "null" in the path through string concatenation.
        String uuid = MISSION_ADD_FRIEND_URL + "/" + type + "/" + uid;
        return getApi(RxHttp.get(uuid)).asResponse(MissionOtherBean.class)
                .as(RxLife.asOnMain(listener.getOwner())).subscribe(configData -> {
                    listener.onSuccess(configData);
                }, (OnError) error -> {
                    listener.onFailed(error.getErrorCode(), error.getErrorMsg());
                });


    }

    /**
     * 随机主播
     */
    private static final String RANDOM_ANCHOR_URL = "/v1/find/random/anchor";

    public Disposable getAnchorHomeGuidInfo(LifecycleCallback<RandomAnchorInfo> listener) {
        // Unlike the other requests, the URL is built on the live domain from DomainCacheManager,
        // so it follows that cached base URL rather than the default one.
        String uuid = DomainCacheManager.getInstance().getLiveBaseUrl() + RANDOM_ANCHOR_URL;

        return getApi(RxHttp.get(uuid)).asResponse(RandomAnchorInfo.class)
                .as(RxLife.asOnMain(listener.getOwner())).subscribe(configData -> {
                    listener.onSuccess(configData);
                }, (OnError) error -> {
                    listener.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }

    //真实主播
    private static final String RANDOM_ANCHOR_URL1 = "/v1/find/random/realanchor";

    public Disposable getAnchorHomeGuidInfo1(LifecycleCallback<RandomAnchorInfo> listener) {
        // Same request shape as getAnchorHomeGuidInfo against the second anchor path, parsed into
        // the same RandomAnchorInfo type.
        String uuid = DomainCacheManager.getInstance().getLiveBaseUrl() + RANDOM_ANCHOR_URL1;
        return getApi(RxHttp.get(uuid)).asResponse(RandomAnchorInfo.class).as(
                RxLife.asOnMain(listener.getOwner())).subscribe(data -> {
            listener.onSuccess(data);
        }, (OnError) error -> {
            listener.onFailed(error.getErrorCode(), error.getErrorMsg());
        });
    }

    public Disposable getAuthorMissionList(String userId, LifecycleCallback<List<MissionAuthorBean>> listener) {
        String uuid = MISSION_AUTHOR_LIST;
        // The user id is passed as a query parameter, and the response is parsed as a list of
        // MissionAuthorBean before reaching the listener on the main thread.
        return getApi(RxHttp.get(uuid)).add("userId", userId).asResponseList(MissionAuthorBean.class)
                .as(RxLife.asOnMain(listener.getOwner())).subscribe(configData -> {
                    listener.onSuccess(configData);
                }, (OnError) error -> {
                    listener.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }
}
