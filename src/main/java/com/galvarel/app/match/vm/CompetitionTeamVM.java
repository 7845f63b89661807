/*
 * A view model that fetches esports team, tournament, player, honor, transfer and recent-match
 * data with RxHttp and publishes each result into its own LiveDataWrap field. Each public method
 * builds a GET request from a path passed through MatchHttpConstant.getUrl and getRxHttp, then
 * parses the response. It runs the request on Schedulers.io, delivers on the Android main thread
 * and hands the resulting Disposable to onScopeStart. Success calls setData on the matching field,
 * and failure calls setError with the error's code and message. Two methods reshape the payload
 * first: player details become header rows plus expandable battle nodes, and recent matches are
 * merged by day and tournament. The methods share no state besides these fields, and each writes
 * only its own field, so they can be called in any order.
 */
package com.galvarel.app.match.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.galvarel.app.base.baselib.data.CompetetionDataBean;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.data.PageResponse;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.match.constant.MatchHttpConstant;
import com.galvarel.app.match.model.CompetetionRecentMatchBean;
import com.galvarel.app.match.model.CompetetionTeamHonorStatisticsBean;
import com.galvarel.app.match.model.CompetetionTeamInfoBean;
import com.galvarel.app.match.model.CompetitionTeamMemberBean;
import com.galvarel.app.match.model.PlayerDetailInfoData;
import com.galvarel.app.match.model.PlayerDetailMatchBattleInfo;
import com.galvarel.app.match.model.PlayerDetailMatchRecord;
import com.galvarel.app.match.model.TeamtournamentBean;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseListParser;
import rxhttp.wrapper.parse.ResponseParser;

/**
 * Observers watch the public LiveDataWrap fields; the honor-info and transfer-record fields share
 * the PageResponse<CompetetionTeamInfoBean> type but are filled by different endpoints.
 */
public class CompetitionTeamVM extends BaseViewModel {

    /**
     * 电竞  赛事 球队 成员
     */
    public LiveDataWrap<List<CompetitionTeamMemberBean>> getCompetitionMemberResult = new LiveDataWrap<>();
    /**
     * 电竞 赛事 球队详情
     */
    public LiveDataWrap<CompetetionDataBean> competetionTeamDataResult = new LiveDataWrap<>();
    /**
     * 电竞 赛事 球队 所有参赛赛事
     */
    public LiveDataWrap<List<TeamtournamentBean>> getTeamTournamentDataResult = new LiveDataWrap<>();
    /**
     * 电竞 赛事 球队 队员数据
     */
    public LiveDataWrap<PlayerDetailInfoData> getPlayerInfoListResult = new LiveDataWrap<>();
    /**
     * 球队 近期比赛
     */
    public LiveDataWrap<PageResponse<CompetetionRecentMatchBean>> competetionTeamRecentMatchDataResult = new LiveDataWrap<>();
    /**
     * 球队 荣誉
     */
    public LiveDataWrap<PageResponse<CompetetionTeamInfoBean>> competetionteamInfoHonorDataResult = new LiveDataWrap<>();
    /**
     * 球队 成员转会记录
     */
    public LiveDataWrap<PageResponse<CompetetionTeamInfoBean>> competetionteamMeberTransferRecordResult = new LiveDataWrap<>();
    /**
     * 球队 荣誉统计
     */
    public LiveDataWrap<CompetetionTeamHonorStatisticsBean> competetionteamMeberHonorstaticsResult = new LiveDataWrap<>();


    public CompetitionTeamVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 赛事 成员
     *
     * @param tournamentId 赛事id
     * @param sportId      运动id
     */
    public void getCompetitionMemberList(long tournamentId, int sportId) {
        // userId is read from LoginManager.getUid at call time, so the request carries whichever
        // user is logged in when the method runs.
        String url = "/dqiu-esport-score/data/api/v1/game/tournament/team/data/list";
        RxHttp rxHttp = RxHttp.get(MatchHttpConstant.getUrl(url))
                .add("id", tournamentId)
                .add("sportId", sportId)
                .add("userId", LoginManager.getUid());
        // The parser is an anonymous subclass so that RxHttp can read the generic element type at
        // runtime; a plain generic instance would lose it to erasure.
        onScopeStart(getRxHttp(rxHttp)
                .asParser(new ResponseListParser<CompetitionTeamMemberBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> getCompetitionMemberResult.setData(data),
                        (OnError) error -> getCompetitionMemberResult.setError(error.getErrorCode(), error.getErrorMsg()))
        );
    }

    /**
     * 电竞  赛事 球队 详情
     *
     * @param sportId
     * @param teamId
     * @param tournamentId
     * @param type
     */
    public void getCompetetionTeamData(final int sportId, int teamId, int tournamentId, int type) {
        String url;
        // sportId picks the endpoint: the CS code uses the v2 csgo path, the KOG code uses the v3
        // kog path, and every other value falls back to the v2 moba path.
        if (sportId == MatchEnum.CS.code) {
            url = "/dqiu-esport-score/data/api/v2/csgo/match/team/info";
        } else if (sportId == MatchEnum.KOG.code) {
            url = "/dqiu-esport-score/data/api/v3/kog/match/team/info";
        } else {
            url = "/dqiu-esport-score/data/api/v2/moba/match/team/info";
        }
        RxHttp rxHttp = RxHttp.get(MatchHttpConstant.getUrl(url))
                .add("sportId", sportId)
                .add("teamId", teamId)
                .add("tournamentId", tournamentId, tournamentId != -1)
                .add("type", type, type != -1);

        onScopeStart(getRxHttp(rxHttp)
                .asParser(new ResponseParser<CompetetionDataBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> competetionTeamDataResult.setData(data),
                        (OnError) error -> competetionTeamDataResult.setError(error.getErrorCode(), error.getErrorMsg()))
        );
    }

    /**
     * 切换 赛事
     * @param sportId
     * @param teamId
     */
    public void getCompetetionTeamtournamentData(int sportId, String teamId) {
        // teamId is a String here, while the other team methods take an int.
        String url = "/dqiu-esport-score/data/api/v1/team/tournament/info";
        RxHttp rxHttp = RxHttp.get(MatchHttpConstant.getUrl(url))
                .add("sportId", sportId)
                .add("teamId", teamId);

        onScopeStart(getRxHttp(rxHttp)
                .asParser(new ResponseListParser<TeamtournamentBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> getTeamTournamentDataResult.setData(data),
                        (OnError) error -> getTeamTournamentDataResult.setError(error.getErrorCode(), error.getErrorMsg()))
        );
    }


    /**
     * 电竞  赛事 队员详情
     *
     * @param sportId
     * @param playerId
     * @param teamId
     * @param tournamentId
     * @param type
     */
    public void getPlayerDetailInfo(int sportId, String playerId, String teamId, String tournamentId, int type) {
        // The moba path is the default and only the CS code overrides it; unlike
        // getCompetetionTeamData there is no KOG branch, so a KOG sportId goes to the moba path.
        String url = "/dqiu-esport-score/data/api/v2/moba/match/player/info";
        if (sportId == MatchEnum.CS.code) {
            url = "/dqiu-esport-score/data/api/v2/csgo/match/player/info";
        }
        RxHttp rxHttp = RxHttp.get(MatchHttpConstant.getUrl(url))
                .add("playerId", playerId)
                .add("sportId", sportId)
                .add("teamId", teamId);
        // tournamentId and type are exclusive: a non-empty tournamentId is sent and type is
        // dropped, while a null or empty tournamentId sends type instead.
        if (!TextUtils.isEmpty(tournamentId)) {
            rxHttp.add("tournamentId", tournamentId);
        } else {
            rxHttp.add("type", type);
        }
        // The Disposable is held in a local because the chain inserts a map step before
        // subscribing; it is registered with onScopeStart only after subscribe returns.
        Disposable disposable = getRxHttp(rxHttp)
                .asParser(new ResponseParser<PlayerDetailInfoData>() {
                })
                .map(data -> {
                    // The map runs on the io thread because it sits upstream of observeOn. Null
                    // data, a null record list or an empty record list passes through unchanged.
                    if (data != null) {
                        List<PlayerDetailMatchRecord> recordList = data.matchRecord;
                        if (recordList != null && !recordList.isEmpty()) {
                            List<PlayerDetailMatchRecord> matchRecords = new ArrayList<>();
                            // These two values hold the tournament and day of the previous record;
                            // starting empty forces a header before the first record.
                            String tournamentName = "";
                            String currentTime = "";
                            for (PlayerDetailMatchRecord detail : recordList) {

                                // matchTime is parsed to a timestamp and reformatted to the day
                                // alone, so records at different hours of the same day fall into
                                // one group.
                                String ymdTime = TimeUtil.timestampToStr(TimeUtil.strToTimestamp(detail.matchTime), "yyyy-MM-dd");
                                // A header is added whenever the tournament or the day changes
                                // from the previous record, so only adjacent records group.
                                // Example: records A/day1, A/day1, B/day1, A/day1 give header,
                                // rec, rec, header, rec, header, rec, seven rows. A null or empty
                                // tournamentName makes the first test true every time, giving each
                                // such record its own header.
                                if (TextUtils.isEmpty(tournamentName) || (!tournamentName.equals(detail.tournamentName) || !currentTime.equals(ymdTime))) {
                                    tournamentName = detail.tournamentName;
                                    currentTime = ymdTime;
                                    // The header is a new object built from the record's time and
                                    // tournament name, not the record itself, so it carries no
                                    // battles.
                                    PlayerDetailMatchRecord detailMatch = new PlayerDetailMatchRecord(detail.matchTime, detail.tournamentName, 0);
                                    matchRecords.add(detailMatch);
                                }
                                List<PlayerDetailMatchBattleInfo> battleInfos = detail.matchBattleInfo;
                                if (battleInfos != null) {
                                    // at most 6 battles are shown per match
                                    List<BaseNode> peisongs = new ArrayList<>();
                                    for (PlayerDetailMatchBattleInfo info : battleInfos) {
                                        // Each battle is stamped with its parent's matchId and
                                        // with sportId as matchType, changing the parsed objects
                                        // in place, so a child node can be handled without looking
                                        // up its parent.
                                        info.matchId = detail.matchId;
                                        info.matchType = sportId;
                                        peisongs.add(info);
                                        // The size is checked after the add, so with more than six
                                        // battles the loop stops holding exactly six and the rest
                                        // are dropped.
                                        if (peisongs.size() == 6) {
                                            break;
                                        }
                                    }
                                    // expandNode is assigned only when battleInfos is non-null;
                                    // otherwise the record keeps whatever value it was parsed
                                    // with.
                                    detail.expandNode = peisongs;
                                }
                                // Every record starts collapsed, whatever state the parsed object
                                // had.
                                detail.setExpanded(false);
                                matchRecords.add(detail);
                            }

                            // The server list is replaced by the flattened list of headers and
                            // records; battles stay nested in each record's expandNode rather than
                            // appearing in this list.
                            data.matchRecord = matchRecords;
                        }
                    }
                    return data;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Success and error are both logged under the same tag before the LiveData is
                    // updated.
                    Logan.i2("getPlayerInfoListResult", data);
                    getPlayerInfoListResult.setData(data);
                }, (OnError) error -> {
                    Logan.i2("getPlayerInfoListResult", error);
                    getPlayerInfoListResult.setError(error.getErrorCode(), error.getErrorMsg());
                });

        onScopeStart(disposable);
    }


    /**
     * Honor entries are requested newest first, with the page number and page size supplied by the
     * caller.
     */
    public void getCompetetionteamInfoHonor(int sportId, int teamId, int page, int pageSize) {
        String url = "/dqiu-esport-score/data/api/v1/team/match/honor/info";
        RxHttp rxHttp = RxHttp.get(MatchHttpConstant.getUrl(url))
                .add("teamId", teamId)
                .add("sportId", sportId)
                .add("sort", "desc")
                .add("limit", pageSize)
                .add("page", page);

        onScopeStart(getRxHttp(rxHttp)
                .asParser(new ResponseParser<PageResponse<CompetetionTeamInfoBean>>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> competetionteamInfoHonorDataResult.setData(data),
                        (OnError) error -> competetionteamInfoHonorDataResult.setError(error.getErrorCode(), error.getErrorMsg()))
        );
    }


    /**
     * Unlike the optional parameters in getCompetetionTeamData, type is always sent here,
     * including -1.
     */
    public void getCompetetionteamMemberTransferRecord(int sportId, int teamId, int type, int page, int pageSize) {
        String url = "/dqiu-esport-score/data/api/v1/team/transfers/record";
        RxHttp rxHttp = RxHttp.get(MatchHttpConstant.getUrl(url))
                .add("teamId", teamId)
                .add("sportId", sportId)
                .add("sort", "desc")
                .add("limit", pageSize)
                .add("type", type)
                .add("page", page);

        onScopeStart(getRxHttp(rxHttp)
                .asParser(new ResponseParser<PageResponse<CompetetionTeamInfoBean>>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> competetionteamMeberTransferRecordResult.setData(data),
                        (OnError) error -> competetionteamMeberTransferRecordResult.setError(error.getErrorCode(), error.getErrorMsg()))
        );
    }


    /**
     * 球队 荣誉统计
     *
     * @param sportId
     * @param teamId
     */
    public void getCompetetionteamHonorstatistics(final int sportId, int teamId) {
        String url = "/dqiu-esport-score/data/api/v1/team/match/honor/statistics";

        RxHttp rxHttp = RxHttp.get(MatchHttpConstant.getUrl(url))
                .add("teamId", teamId)
                .add("sportId", sportId);

        onScopeStart(getRxHttp(rxHttp)
                .asParser(new ResponseParser<CompetetionTeamHonorStatisticsBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> competetionteamMeberHonorstaticsResult.setData(data),
                        (OnError) error -> competetionteamMeberHonorstaticsResult.setError(error.getErrorCode(), error.getErrorMsg()))
        );
    }


    /**
     *  球队 近期比赛
     * @param sportId
     * @param teamId
     * @param type
     */
    public void getCompetetionRecentMatch(int sportId, int teamId, int page, boolean type) {
        String url = "";
        // true requests finished matches and false requests upcoming ones; the result goes to the
        // same LiveData either way.
        if (type) {
            url = "/dqiu-esport-score/data/api/v1/team/finish/match";
        } else {
            url = "/dqiu-esport-score/data/api/v1/team/uncoming/match";
        }
        // The page size is fixed at 10, and the merge below can shrink a page, so the delivered
        // list may hold fewer than 10 entries even when more pages exist.
        RxHttp rxHttp = RxHttp.get(MatchHttpConstant.getUrl(url))
                .add("teamId", teamId)
                .add("sportId", sportId)
                .add("sort", "desc")
                .add("limit", 10)
                .add("page", page);

        onScopeStart(getRxHttp(rxHttp)
                .asParser(new ResponseParser<PageResponse<CompetetionRecentMatchBean>>() {
                })
                .map(new Function<PageResponse<CompetetionRecentMatchBean>, Object>() {
                    @Override
                    public Object apply(PageResponse<CompetetionRecentMatchBean> data) {
                        PageResponse<CompetetionRecentMatchBean> recentMatchBeanList = data;
                        // A null response, a null list or an empty list is returned untouched.
                        if (recentMatchBeanList == null || recentMatchBeanList.getList() == null || recentMatchBeanList.getList().size() == 0) {
                            return recentMatchBeanList;
                        } else {
                            // merge matches of the same day and tournament into one entry
                            List<CompetetionRecentMatchBean> matchBeans = recentMatchBeanList.getList();
                            LinkedHashMap<String, CompetetionRecentMatchBean> linkedHashMap = new LinkedHashMap<>();
                            for (int i = 0; i < matchBeans.size(); i++) {
                                CompetetionRecentMatchBean matchBean = matchBeans.get(i);
                                // The date is the text before the first space in matchTime; a
                                // matchTime without a space is used whole as the date.
                                String[] split = matchBean.matchTime.split(" ");
                                String date = split[0];
                                // The key joins date and tournament name with no separator.
                                // Example: matches "D 10:00" and "D 15:00" in tournament T both
                                // key to "DT", so the second's main info is appended to the first
                                // bean and only the first stays in the list.
                                String name = date + matchBean.tournamentName;
                                // Unlike the player grouping, this merges matches that are not
                                // adjacent too, and the LinkedHashMap keeps the order in which
                                // each key was first seen.
                                if (linkedHashMap.containsKey(name)) {
                                    CompetetionRecentMatchBean matchBeanNew = linkedHashMap.get(name);
                                    matchBeanNew.addListItem(matchBean.getMatchMainInfo());
                                } else {
                                    linkedHashMap.put(name, matchBean);
                                }
                            }

                            // The list is cleared and refilled in place, so the same PageResponse
                            // object is returned with a shorter list.
                            recentMatchBeanList.getList().clear();
                            recentMatchBeanList.getList().addAll(linkedHashMap.values());
                            linkedHashMap.clear();
                        }
                        return recentMatchBeanList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> competetionTeamRecentMatchDataResult.setData((PageResponse<CompetetionRecentMatchBean>) data),
                        (OnError) error -> competetionTeamRecentMatchDataResult.setError(error.getErrorCode(), error.getErrorMsg()))
        );
    }


}
