/*
 * Backs a league detail screen by issuing MatchHttpApi requests and publishing each outcome as a
 * LiveDataResult in a public MutableLiveData field that the UI observes. Every callback has the
 * same shape: a null body on success is rerouted to onFailed, and onFailed builds an error result,
 * using a default network-error text when the message is empty. Archive and best-stat requests
 * share fields across football and basketball, routed to a team or player field by type. The
 * league-detail and attention requests send the login uid, or a device id when logged out, as the
 * user key.
 */
package com.galvarel.app.score.ui.match.score.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.AttentionResultBean;
import com.galvarel.app.base.baselib.api.data.LeagueInfo;
import com.galvarel.app.base.baselib.api.data.MatchLibBest;
import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.baselib.api.data.MatchLibSeasonResponse;
import com.galvarel.app.base.baselib.api.data.RoundInfoResponse;
import com.galvarel.app.base.baselib.api.data.ScheduleMatchResponse;
import com.galvarel.app.base.baselib.api.data.TeamArchive;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.score.utils.YaPanTransformation;

import java.util.List;

public class MatchLibDetailVM extends BaseViewModel {
    private MatchHttpApi httpApi = new MatchHttpApi();

    // region 档案数据
    public MutableLiveData<LiveDataResult<List<TeamArchive>>> teamArchiveListResult = new MutableLiveData<>();
    /**
     * This player field and the team field above it are filled by both getFootballBankBest and
     * getBasketballBankBest, so a later response for either sport replaces the earlier one.
     */
    public MutableLiveData<LiveDataResult<List<TeamArchive>>> playerArchiveListResult = new MutableLiveData<>();
    // endregion

    // region 最佳数据
    public MutableLiveData<LiveDataResult<List<MatchLibBest>>> teamBestListResult = new MutableLiveData<>();
    /**
     * Shared by football and basketball best-stat requests; each posted result carries its
     * statType in the tag.
     */
    public MutableLiveData<LiveDataResult<List<MatchLibBest>>> playerBestListResult = new MutableLiveData<>();
    // endregion

    // region 赛季数据
    public MutableLiveData<LiveDataResult<List<MatchLibSeason>>> seasonListResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<LeagueInfo>> leagueInfoResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<RoundInfoResponse>> roundInfoResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<ScheduleMatchResponse>> scheduleMatchResponseResult = new MutableLiveData<>();
    /**
     * Adding and removing attention post to separate fields, so an observer can tell which action
     * a result answers.
     */
    public MutableLiveData<LiveDataResult<AttentionResultBean>> addLeagueAttentionResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<AttentionResultBean>> removeLeagueAttentionResult = new MutableLiveData<>();
    // endregion


    public MatchLibDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * sportType 1 goes to football and 2 to basketball; any other value sends no request and posts
     * nothing. type then picks the team or player archive field.
     */
    public void getArchiveList(int type, int sportType) {
        if (sportType == 1) {
            // 足球
            getFootballBankBest(type);
        } else if (sportType == 2) {
            getBasketballBankBest(type);
        }
    }

    /**
     * Football only: forwards to getFootballStatBest, passing hostGuestType as its isTeam
     * argument.
     */
    public void getFootballBestList(String seasonId, int statType, int sportType, int type, int hostGuestType) {
        getFootballStatBest(seasonId, statType, type, hostGuestType);
    }

    public void getSeasonList(String matchId) {
        httpApi.getSeasonList(matchId, new ScopeCallback<MatchLibSeasonResponse>(this) {
            @Override
            public void onSuccess(MatchLibSeasonResponse data) {
                // A body without a season list counts as failure; onFailed(-1, "") then posts the
                // default network-error text because the message is empty.
                if (data == null || data.getSeasons() == null) {
                    onFailed(-1, "");
                } else {
                    LiveDataResult<List<MatchLibSeason>> result = new LiveDataResult<>();
                    data.getSeasons();
                    result.setData(data.getSeasons());
                    result.setSuccessed(true);
                    seasonListResult.setValue(result);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MatchLibSeason>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                seasonListResult.setValue(result);
            }
        });
    }

    public void getLeagueDetail(String seasonId) {
        String uid = "";
        // The league is looked up per user: a logged-in user sends the uid from LoginManager,
        // anyone else the value of AppUtils.getDeviceId32().
        if (LoginManager.isLogin()) {
            uid = String.valueOf(LoginManager.getUid());
        } else {
            uid = AppUtils.getDeviceId32();
        }
        httpApi.getLeagueDetail(seasonId, uid, new ScopeCallback<LeagueInfo>(this) {
            @Override
            public void onSuccess(LeagueInfo data) {
                if (data == null) {
                    // A null league body is handled like a failed request with an empty message,
                    // which becomes the default network-error text.
                    onFailed(-1, "");
                } else {
                    LiveDataResult<LeagueInfo> result = new LiveDataResult<>();
                    result.setData(data);
                    result.setSuccessed(true);
                    leagueInfoResult.setValue(result);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<LeagueInfo> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                leagueInfoResult.setValue(result);
            }
        });
    }

    public void getRoundInfoList(String seasonId,int SportType) {
        httpApi.getRoundList(seasonId,SportType, new ScopeCallback<RoundInfoResponse>(this) {
            @Override
            public void onSuccess(RoundInfoResponse data) {
                if (data == null) {
                    // Here a null body passes a non-empty no-data text, so onFailed keeps it
                    // instead of swapping in the network-error text.
                    onFailed(-1, "暂无数据");
                } else {
                    LiveDataResult<RoundInfoResponse> result = new LiveDataResult<>();
                    result.setData(data);
                    result.setSuccessed(true);
                    roundInfoResult.setValue(result);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<RoundInfoResponse> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                roundInfoResult.setValue(result);
            }
        });
    }

    public void getScheduleMatchList(String seasonId, String groupName, String roundName, String group, int sportType) {
        httpApi.getScheduleMatchList(seasonId, groupName, roundName, group, sportType, new ScopeCallback<ScheduleMatchResponse>(this) {
            @Override
            public void onSuccess(ScheduleMatchResponse data) {
                if (data == null) {
                    // Same as the round list: a null body is posted with the no-data text, not the
                    // network-error text.
                    onFailed(-1, "暂无数据");
                } else {
                    // Each match's asiaRate2ndStr is replaced in place with
                    // YaPanTransformation.getValue of itself before the result is posted, so
                    // observers only see the converted value.
                    for (int i = 0; i < data.getMatches().size(); i++) {
                        data.getMatches().get(i).setAsiaRate2ndStr(YaPanTransformation.getValue(data.getMatches().get(i).getAsiaRate2ndStr()));
                    }
                    LiveDataResult<ScheduleMatchResponse> result = new LiveDataResult<>();
                    result.setData(data);
                    result.setSuccessed(true);
                    scheduleMatchResponseResult.setValue(result);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<ScheduleMatchResponse> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                scheduleMatchResponseResult.setValue(result);
            }
        });
    }

    /**
     * Works without login: logged-out users are keyed by device id, as in getLeagueDetail. Success
     * and failure both post to addLeagueAttentionResult.
     */
    public void addLeagueAttention(String seasonId, int sportType) {
        String uid = "";
        if (LoginManager.isLogin()) {
            uid = String.valueOf(LoginManager.getUid());
        } else {
            uid = AppUtils.getDeviceId32();
        }
        httpApi.addLeagueAttention(seasonId, uid, sportType, new ScopeCallback<AttentionResultBean>(this) {
            @Override
            public void onSuccess(AttentionResultBean data) {
                if (data == null) {
                    onFailed(-1, "");
                } else {
                    LiveDataResult<AttentionResultBean> result = new LiveDataResult<>();
                    result.setData(data);
                    result.setSuccessed(true);
                    addLeagueAttentionResult.setValue(result);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<AttentionResultBean> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                addLeagueAttentionResult.setValue(result);
            }
        });
    }

    /**
     * Same user keying as addLeagueAttention; results go only to removeLeagueAttentionResult.
     */
    public void removeLeagueAttention(String seasonId, int sportType) {
        String uid = "";
        if (LoginManager.isLogin()) {
            uid = String.valueOf(LoginManager.getUid());
        } else {
            uid = AppUtils.getDeviceId32();
        }
        httpApi.removeLeagueAttention(seasonId, uid, sportType, new ScopeCallback<AttentionResultBean>(this) {
            @Override
            public void onSuccess(AttentionResultBean data) {
                if (data == null) {
                    // A null body becomes an error result with the default network-error text.
                    onFailed(-1, "");
                } else {
                    LiveDataResult<AttentionResultBean> result = new LiveDataResult<>();
                    result.setData(data);
                    result.setSuccessed(true);
                    removeLeagueAttentionResult.setValue(result);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<AttentionResultBean> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                removeLeagueAttentionResult.setValue(result);
            }
        });
    }

    public void getFootballBankBest(final int type) {
        // The handle returned by the api call is passed to onScopeStart; the season, league,
        // round, schedule and attention requests do not do this.
        onScopeStart(httpApi.getFootballBankBest(type, new ScopeCallback<List<TeamArchive>>(this) {
            @Override
            public void onSuccess(List<TeamArchive> data) {
                if (data == null) {
                    onFailed(-1, "");
                } else {
                    LiveDataResult<List<TeamArchive>> result = new LiveDataResult<>();
                    result.setData(data);
                    result.setSuccessed(true);
                    // type 1 posts to the team field and 2 to the player field; any other type
                    // posts nothing, so an observer gets neither data nor error.
                    if (type == 1) {
                        teamArchiveListResult.setValue(result);
                    } else if (type == 2) {
                        playerArchiveListResult.setValue(result);
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<TeamArchive>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                if (type == 1) {
                    teamArchiveListResult.setValue(result);
                } else if (type == 2) {
                    playerArchiveListResult.setValue(result);
                }
            }
        }));
    }

    /**
     * isTeam is forwarded unchanged; getFootballBestList passes its hostGuestType here.
     */
    public void getFootballStatBest(String currentSeasonId, final int statType, final int type, int isTeam) {
        onScopeStart(httpApi.getFootballStatBest(currentSeasonId, statType, type, isTeam, new ScopeCallback<List<MatchLibBest>>(this) {
            @Override
            public void onSuccess(List<MatchLibBest> data) {
                if (data == null) {
                    onFailed(-1, "");
                } else {
                    LiveDataResult<List<MatchLibBest>> result = new LiveDataResult<>();
                    result.setData(data);
                    result.setSuccessed(true);
                    // statType is stored as the tag because every statType shares the same field.
                    // For example, two type 1 requests with different statType both land in
                    // teamBestListResult, and the tag tells the observer which statistic each list
                    // holds.
                    result.setTag(statType);
                    if (type == 1) {
                        teamBestListResult.setValue(result);
                    } else if (type == 2) {
                        playerBestListResult.setValue(result);
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MatchLibBest>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                // The failure also carries statType, so an error can be matched to the statistic
                // whose request failed.
                result.setTag(statType);
                if (type == 1) {
                    teamBestListResult.setValue(result);
                } else if (type == 2) {
                    playerBestListResult.setValue(result);
                }
            }
        }));
    }

    /**
     * Basketball counterpart of getFootballBankBest. It writes to the same archive fields, so
     * whichever sport answers last is what observers hold.
     */
    public void getBasketballBankBest(final int type) {
        onScopeStart(httpApi.getBasketballBankBest(type, new ScopeCallback<List<TeamArchive>>(this) {
            @Override
            public void onSuccess(List<TeamArchive> data) {
                if (data == null) {
                    onFailed(-1, "");
                } else {
                    LiveDataResult<List<TeamArchive>> result = new LiveDataResult<>();
                    result.setData(data);
                    result.setSuccessed(true);
                    if (type == 1) {
                        teamArchiveListResult.setValue(result);
                    } else if (type == 2) {
                        playerArchiveListResult.setValue(result);
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<TeamArchive>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                if (type == 1) {
                    teamArchiveListResult.setValue(result);
                } else if (type == 2) {
                    playerArchiveListResult.setValue(result);
                }
            }
        }));
    }

    /**
     * Basketball counterpart of getFootballStatBest without the isTeam argument. Results share
     * teamBestListResult and playerBestListResult with football and are tagged with statType the
     * same way.
     */
    public void getBasketballStatBest(String currentSeasonId, final int statType, final int type) {
        onScopeStart(httpApi.getBasketballStatBest(currentSeasonId, statType, type, new ScopeCallback<List<MatchLibBest>>(this) {
            @Override
            public void onSuccess(List<MatchLibBest> data) {
                if (data == null) {
                    onFailed(-1, "");
                } else {
                    LiveDataResult<List<MatchLibBest>> result = new LiveDataResult<>();
                    result.setData(data);
                    result.setSuccessed(true);
                    result.setTag(statType);
                    if (type == 1) {
                        teamBestListResult.setValue(result);
                    } else if (type == 2) {
                        playerBestListResult.setValue(result);
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MatchLibBest>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                result.setTag(statType);
                // Failures use the same type routing as success, so types other than 1 and 2 drop
                // the error silently.
                if (type == 1) {
                    teamBestListResult.setValue(result);
                } else if (type == 2) {
                    playerBestListResult.setValue(result);
                }
            }
        }));
    }


}
