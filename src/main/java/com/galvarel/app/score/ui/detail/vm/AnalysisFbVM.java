/*
 * Fetches football analysis data through MatchHttpApi and publishes each result or error to its
 * own public LiveDataWrap for the UI. Every request reads ids from info, so setInfo must be called
 * before any of them. A reply with a null body, and in some cases an empty list, is turned into an
 * error with a localized connection-failure message, and that message also replaces any empty
 * server message. The host and guest feature requests are chained: the guest request starts only
 * after the host one returns, and both share one list that is published once the guest succeeds.
 * getRank narrows the league table to the two teams of the match.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.entity.AnalysisFbHistory;
import com.galvarel.app.base.baselib.api.entity.AnalysisHistory;
import com.galvarel.app.base.baselib.api.entity.LeaguePoint;
import com.galvarel.app.base.baselib.api.entity.LeaguePointGroup;
import com.galvarel.app.base.baselib.api.entity.MatchTeamInfo;
import com.galvarel.app.base.baselib.api.entity.RecentHistory;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysisFbVM extends BaseViewModel {

    /**
     * A single API instance serves every request this view model makes.
     */
    protected MatchHttpApi api = new MatchHttpApi();

    public LiveDataWrap<AnalysisFbHistory> analysisFbHistoryLiveData = new LiveDataWrap<>();

    public LiveDataWrap<LeaguePointGroup> leagueCupLiveDataWrap = new LiveDataWrap<>();

    public LiveDataWrap<RecentHistory> hostHistoryLiveData = new LiveDataWrap<>();
    public LiveDataWrap<RecentHistory> guestHistoryLiveData = new LiveDataWrap<>();

    /**
     * Host and guest feature results are published separately; the third field carries the
     * combined host-then-guest list built by getAllFeatures.
     */
    public LiveDataWrap<AnalysisHistory> successHostFeatureLiveData = new LiveDataWrap<>();
    public LiveDataWrap<AnalysisHistory> successGuestFeatureLiveData = new LiveDataWrap<>();
    public LiveDataWrap<List<AnalysisHistory>> successAllFeatureLiveData = new LiveDataWrap<>();

    public LiveDataWrap<List<LeaguePoint>> successFBRankLiveData = new LiveDataWrap<>();

    /**
     * Set by setInfo; supplies the match, league and team ids and the team names and logos used by
     * every request.
     */
    protected MatchTeamInfo info;

    /**
     * 获取历史数据
     *
     * @param isSameTeam 是否是同一对阵
     * @param isSameLeague 是否同级别赛事
     * @param size       条数
     */
    public void getHistory(boolean isSameTeam, boolean isSameLeague, String size) {
        // "fixed" is sent as "true" or "false", and leagueId is sent even when not filtering. For
        // example, getHistory(true, false, "10") sends fixed=true, size=10 and leagueId="".
        Map<String, String> params = new HashMap<>();
        params.put("matchId", info.getMatchId());
        params.put("fixed", String.valueOf(isSameTeam));
        params.put("size", size);
        if (isSameLeague) {
            params.put("leagueId", info.getLeagueId());
        } else {
            params.put("leagueId", "");
        }
        api.getFBHistory(params, new ScopeCallback<AnalysisFbHistory>(this) {
            @Override
            public void onSuccess(AnalysisFbHistory data) {
                // A null body or null matches list is reported as error code 0. Otherwise info is
                // attached to the data before it is published.
                if (data == null || data.getMatches() == null) {
                    analysisFbHistoryLiveData.setError(0, AppUtils.getString(R.string.score_net_exception_connect_fail));
                } else {
                    data.setTeamInfo(info);
                    analysisFbHistoryLiveData.setData(data);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                analysisFbHistoryLiveData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : errMsg);
            }
        });
    }

    /**
     * 获取近期战绩接口
     *
     * @param matchId    比赛Id
     * @param leagueId   联赛Id
     * @param teamId     球队Id
     * @param side       主队/ 客队 all：全部 host:主队 guest:客队
     * @param size       条数
     * @param callback   回调
     */
    private void getRecent(String matchId, String leagueId, String teamId, String side, String size, final ScopeCallback<RecentHistory> callback) {
        // All five keys are always sent; the unrestricted variants below pass an empty leagueId.
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchId);
        params.put("teamId", teamId);
        params.put("side", side);
        params.put("leagueId", leagueId);
        params.put("size", size);

        api.getFBRecent(params, callback);
    }

    /**
     * 获取主队近期战绩
     * @param matchId 比赛Id
     * @param leagueId 联赛ID
     * @param teamId 球队ID
     * @param side 主队/ 客队 all：全部 host:主队 guest:客队
     * @param size 条数
     */
    private void getHostRecent(String matchId, String leagueId, String teamId, String side, String size) {
        // Host results go only to hostHistoryLiveData; a null body becomes error Integer.MIN_VALUE
        // with the connection-failure text.
        getRecent(matchId, leagueId, teamId, side, size, new ScopeCallback<RecentHistory>(this) {
            @Override
            public void onSuccess(RecentHistory data) {
                if (data != null) {
                    data.setTeamInfo(info);
                    hostHistoryLiveData.setData(data);
                } else {
                    hostHistoryLiveData.setError(Integer.MIN_VALUE, AppUtils.getString(R.string.score_net_exception_connect_fail));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hostHistoryLiveData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : errMsg);
            }
        });
    }

    /**
     * 获取客队近期战绩
     * @param matchId 比赛Id
     * @param leagueId 联赛ID
     * @param teamId 球队ID
     * @param side 主队/ 客队 all：全部 host:主队 guest:客队
     * @param size 条数
     */
    private void getGuestRecent(String matchId, String leagueId, String teamId, String side, String size) {
        // Mirror of getHostRecent that publishes to guestHistoryLiveData instead.
        getRecent(matchId, leagueId, teamId, side, size, new ScopeCallback<RecentHistory>(this) {
            @Override
            public void onSuccess(RecentHistory data) {
                if (data != null) {
                    data.setTeamInfo(info);
                    guestHistoryLiveData.setData(data);
                } else {
                    guestHistoryLiveData.setError(Integer.MIN_VALUE, AppUtils.getString(R.string.score_net_exception_connect_fail));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                guestHistoryLiveData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : errMsg);
            }
        });
    }

    /**
     * 获取主队所有球队近期战绩
     * @param size 条数
     */
    public void getAllHostRecent(String size) {
        // The public recent-record methods differ only in two arguments. "All" uses side "all"
        // with leagueId "", "same team" uses side "host" or "guest" with "", "same league" uses
        // "all" with the league id, and the combined pair uses "host" or "guest" with the league
        // id.
        getHostRecent(info.getMatchId(), "", info.getHostTeamId(), "all", size);
    }


    /**
     * 获取客队所有球队近期战绩
     * @param size 条数
     */
    public void getAllGuestRecent(String size) {
        getGuestRecent(info.getMatchId(), "", info.getGuestTeamId(), "all", size);
    }


    /**
     * 获取主队同一对阵近期战绩
     * @param size 条数
     */
    public void getHostSameTeamRecent(String size) {
        getHostRecent(info.getMatchId(), "", info.getHostTeamId(), "host", size);
    }


    /**
     * 获取客队同一对阵近期战绩
     * @param size 条数
     */
    public void getGuestSameTeamRecent(String size) {
        getGuestRecent(info.getMatchId(), "", info.getGuestTeamId(), "guest", size);
    }


    /**
     * 获取主队同级别赛事近期战绩
     * @param size 条数
     */
    public void getHostSameLeagueRecent(String size) {
        getHostRecent(info.getMatchId(), info.getLeagueId(), info.getHostTeamId(), "all", size);
    }


    /**
     * 获取客队同级别赛事近期战绩
     * @param size 条数
     */
    public void getGuestSameLeagueRecent(String size) {
        getGuestRecent(info.getMatchId(), info.getLeagueId(), info.getGuestTeamId(), "all", size);
    }


    /**
     * 获取主队同级别赛事同一对阵近期战绩
     * @param size 条数
     */
    public void getHostSameTeamAndSameLeagueRecents(String size) {
        getHostRecent(info.getMatchId(), info.getLeagueId(), info.getHostTeamId(), "host", size);
    }


    /**
     * 获取客队同级别赛事同一对阵近期战绩
     * @param size 条数
     */
    public void getGuestSameTeamAndSameLeagueRecents(String size) {
        getGuestRecent(info.getMatchId(), info.getLeagueId(), info.getGuestTeamId(), "guest", size);
    }

    /**
     * 获取球队历史交战接口
     *获取球队历史交战
     */
    public void getAllFeatures() {

        // A new list is made for each call, so repeated calls never mix results. It is shared by
        // the host callback and the guest callback chained after it.
        List<AnalysisHistory> allFeatures = new ArrayList<>();

        getFeatures(info.getMatchId(), info.getHostTeamId(), new ScopeCallback<AnalysisHistory>(this) {
            @Override
            public void onSuccess(AnalysisHistory data) {

                // The host entry is accepted only with a non-empty matches list. The current-team
                // fields are set to the host's name, logo and id before publishing, and the guest
                // request starts after the host entry is added, so the list order is host then
                // guest.
                if (data != null && data.getMatches() != null && data.getMatches().size() > 0) {
                    data.setTeamInfo(info);
                    data.setCurrTeamName(data.getTeamInfo().getHostTeamName());
                    data.setCurrTeamLogo(data.getTeamInfo().getHostTeamLogo());
                    data.setCurrTeamId(data.getTeamInfo().getHostTeamId());
                    successHostFeatureLiveData.setData(data);
                    allFeatures.add(data);
                    getGuestFeatures(allFeatures);
                } else {
                    // onFailed posts the host error and still fetches the guest without host data.
                    // The combined list then holds only the guest entry.
                    onFailed(-1, AppUtils.getString(R.string.score_net_exception_connect_fail));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                successHostFeatureLiveData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : errMsg);
                // A host failure still starts the guest request, with the list left empty.
                getGuestFeatures(allFeatures);
            }
        });
    }


    /**
     * 获取客队历史记录
     * @param allFeatures 主客队数据共用的集合，客队数据返回后整体回调到Fragment中使用
     */
    private void getGuestFeatures(List<AnalysisHistory> allFeatures) {
        // Runs only from getAllFeatures. It fills the current-team fields from the guest side of
        // info.
        getFeatures(info.getMatchId(), info.getGuestTeamId(), new ScopeCallback<AnalysisHistory>(this) {
            @Override
            public void onSuccess(AnalysisHistory data) {
                if (data != null && data.getMatches() != null && data.getMatches().size() > 0) {
                    data.setTeamInfo(info);
                    data.setCurrTeamName(data.getTeamInfo().getGuestTeamName());
                    data.setCurrTeamLogo(data.getTeamInfo().getGuestTeamLogo());
                    data.setCurrTeamId(data.getTeamInfo().getGuestTeamId());
                    allFeatures.add(data);
                    // The combined list is published only here. If both teams succeed it is [host,
                    // guest]; if the host failed it is [guest].
                    successAllFeatureLiveData.setData(allFeatures);
                    successGuestFeatureLiveData.setData(data);
                } else {
                    successAllFeatureLiveData.setError(Integer.MIN_VALUE, AppUtils.getString(R.string.score_net_exception_connect_fail));
                    onFailed(-1, AppUtils.getString(R.string.score_net_exception_connect_fail));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Both guest-side LiveData get the same error, while the host LiveData keeps
                // whatever getAllFeatures already set.
                successAllFeatureLiveData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : errMsg);
                successGuestFeatureLiveData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : errMsg);
            }
        });

    }

    private void getFeatures(String matchId, String teamId, final ScopeCallback<AnalysisHistory> callback) {

        // The feature request is keyed only by match and team; no size or league filter is sent.
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchId);
        params.put("teamId", teamId);
        api.getFBFeature(params, callback);
    }

    /**
     * Must be called before any fetch method, since each one dereferences info.
     */
    public void setInfo(MatchTeamInfo info) {
        this.info = info;
    }

    /**
     * 获取联赛积分排名
     * @param sameTeam true: 同一对阵  false：全部
     */
    public void getRank(boolean sameTeam) {
        // Only matchId is sent, and sameTeam decides which lists in the reply are searched.
        Map<String, String> params = new HashMap<>();
        params.put("matchId", info.getMatchId());
        api.getFBRank(params, new ScopeCallback<LeaguePointGroup>(this) {
            @Override
            public void onSuccess(LeaguePointGroup data) {
                if (data != null) {
                    List<LeaguePoint> pointList = new ArrayList<>();
                    LeaguePoint host = null;
                    LeaguePoint guest = null;

                    //同一对阵
                    if (sameTeam) {
                        // In same-team mode, the host is looked up in the host list and the guest
                        // in the guest list. The first point whose teamId matches is taken and
                        // given the team name from info.
                        List<LeaguePoint> hostList = data.getHost();
                        List<LeaguePoint> guestList = data.getGuest();
                        if (hostList != null) {
                            for (LeaguePoint point : hostList) {
                                if (point != null && info.getHostTeamId().equals(point.getTeamId())) {
                                    host = point;
                                    host.setCurrTeamName(info.getHostTeamName());
                                    break;
                                }
                            }
                        }
                        if (guestList != null) {
                            for (LeaguePoint point : guestList) {
                                if (point != null && info.getGuestTeamId().equals(point.getTeamId())) {
                                    guest = point;
                                    guest.setCurrTeamName(info.getGuestTeamName());
                                    break;
                                }
                            }
                        }
                    } else {
                        //全部
                        List<LeaguePoint> list = data.getAll();
                        // In full-table mode, each point is checked against the host id, then the
                        // guest id, and continue skips the guest check once the host matched. With
                        // no break, a later matching point replaces an earlier one.
                        if (list != null && !list.isEmpty()) {
                            String hostTeamId = info.getHostTeamId();
                            String guestTeamId = info.getGuestTeamId();
                            for (LeaguePoint point : list) {
                                if (point != null) {
                                    if (hostTeamId.equals(point.getTeamId())) {
                                        host = point;
                                        host.setCurrTeamName(info.getHostTeamName());
                                        continue;
                                    }
                                    if (guestTeamId.equals(point.getTeamId())) {
                                        guest = point;
                                        guest.setCurrTeamName(info.getGuestTeamName());
                                    }
                                }
                            }
                        }

                    }
                    // The published list has zero, one or two entries with the host first; if only
                    // the guest is found it is [guest].
                    if (host != null) {
                        pointList.add(host);
                    }
                    if (guest != null) {
                        pointList.add(guest);
                    }

                    successFBRankLiveData.setData(pointList);
                } else {
                    // A null group is passed to onFailed, which sets the same error on both rank
                    // LiveData.
                    onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.score_net_exception_connect_fail));
                }
                // Runs after both branches, so the whole group from the reply is also published on
                // leagueCupLiveDataWrap.
                leagueCupLiveDataWrap.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The filtered list and the whole-group LiveData get the same error code and
                // message.
                successFBRankLiveData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : errMsg);
                leagueCupLiveDataWrap.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : errMsg);
            }
        });
    }

    /**
     * Passes the Application to BaseViewModel.
     */
    public AnalysisFbVM(@NonNull Application application) {
        super(application);
    }
}
