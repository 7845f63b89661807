/*
 * Loads a tournament's standings, stage list and bracket data over HTTP and publishes each result
 * through its own LiveDataWrap holder. Each public method builds an RxHttp request, may reshape
 * the parsed response in a map step, and hands the subscription to onScopeStart. The data, or the
 * error code and message, reaches the matching holder on the Android main thread. getMatchList
 * turns standings into header rows, column rows and data rows. getPromote reorders bracket
 * matchups so the ones linked by lines come first; the three methods share no state, so call order
 * does not matter.
 */
package com.galvarel.app.match.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.match.constant.MatchHttpConstant;
import com.galvarel.app.match.model.MatchIntegral;
import com.galvarel.app.match.model.MatchIntegralData;
import com.galvarel.app.match.model.MatchIntegralPromotion;
import com.galvarel.app.match.model.MatchIntegralStage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseListParser;
import rxhttp.wrapper.parse.ResponseParser;

/**
 * 赛程积分页面ViewModel
 */
public class MatchIntegralVM extends BaseViewModel {

    /**
     * Each holder is written only by the method for its request, through setData on success or
     * setError on failure.
     */
    public LiveDataWrap<List<MatchIntegral>> getMatchListResult;
    public LiveDataWrap<List<MatchIntegralStage>> getMatchListStageResult;
    public LiveDataWrap<MatchIntegralData> getMatchListPromotionResult;

    public MatchIntegralVM(@NonNull Application application) {
        super(application);

        getMatchListResult = new LiveDataWrap<>();
        getMatchListStageResult = new LiveDataWrap<>();
        getMatchListPromotionResult = new LiveDataWrap<>();
    }

    /**
     * 获取赛程积分数据列表
     *
     * @param matchType    赛事类型
     * @param tournamentId 赛季ID
     */
    public void getMatchList(int matchType, String tournamentId) {
        // If matchType matches none of the four MatchEnum codes, the path stays empty and is still
        // passed to MatchHttpConstant.getUrl.
        String matchUrl = "";
        if (matchType == MatchEnum.DOTA.code) {
            matchUrl = "/dqiu-esport-score/data/api/v1/dota/tournament/schedule";
        } else if (matchType == MatchEnum.CS.code) {
            matchUrl = "/dqiu-esport-score/data/api/v1/csgo/tournament/schedule";
        } else if (matchType == MatchEnum.LOL.code) {
            matchUrl = "/dqiu-esport-score/data/api/v1/lol/tournament/schedule";
        } else if (matchType == MatchEnum.KOG.code) {
            matchUrl = "/dqiu-esport-score/data/api/v1/kog/tournament/schedule";
        }

        Observable<List<MatchIntegral>> observable = getRxHttp(
                RxHttp.get(MatchHttpConstant.getUrl(matchUrl)))
                .add("tournamentId", tournamentId)
                .asParser(new ResponseListParser<MatchIntegral>() {
                })
                .map(matchDataList -> {
                    // A null or empty response is delivered as an empty list through setData, not
                    // as an error.
                    if (matchDataList == null || matchDataList.isEmpty()) {
                        return new ArrayList<>();
                    }
                    List<MatchIntegral> newList = new ArrayList<>();
                    // For KOG and CS, grouping follows arrival order: a new header pair is
                    // inserted whenever the "stageName-groupName" key changes between consecutive
                    // non-null rows. Example: rows A/1, A/1, A/2 give header "A-1", a type-1 row,
                    // two rows, then header "A-2", a type-1 row and one row. The data rows keep
                    // the item type they were parsed with.
                    if (matchType == MatchEnum.KOG.code || matchType == MatchEnum.CS.code) {
                        String tempStageName = "";
                        for (int i = 0; i < matchDataList.size(); i++) {
                            MatchIntegral matchIntegral = matchDataList.get(i);
                            if (matchIntegral == null) {
                                // 这里有可能matchDataList.get(i)对象为null，需要在有的地方进行判断
                                continue;
                            }

                            // An empty tempStageName marks the first non-null row. If that row has
                            // no stage name, the header uses the fixed label and the group name is
                            // not appended.
                            if (TextUtils.isEmpty(tempStageName)) {
                                // 先加分组标题
                                tempStageName = matchIntegral.getStageName();
                                if (TextUtils.isEmpty(tempStageName)) {
                                    tempStageName = "第一级别";
                                } else {
                                    tempStageName = tempStageName + "-" + matchIntegral.getGroupName();
                                }
                                // This adds a title row built with 0, followed by a row built with
                                // an empty string and 1. The other branch builds the same pair
                                // with setItemType(0) and setItemType(1).
                                newList.add(new MatchIntegral(tempStageName, 0));
                                // 加组类别
                                newList.add(new MatchIntegral("", 1));
                            } else {
                                // 不是第一次，检查名称
                                if (!TextUtils.isEmpty(matchIntegral.getStageName())) {
                                    String compName = matchIntegral.getStageName() + "-" + matchIntegral.getGroupName();
                                    if (!tempStageName.equals(compName)) {
                                        // 不相等说明项变化，需要重新添加组名
                                        tempStageName = compName;
                                        newList.add(new MatchIntegral(tempStageName, 0));
                                        newList.add(new MatchIntegral("", 1));
                                    }
                                }
                            }
                            // 添加积分项
                            newList.add(matchDataList.get(i));
                        }
                    } else {
                        // For every other type, rows are grouped by stage name rather than by
                        // position. This first pass rewrites each non-null row's stageName in
                        // place: an empty name becomes the fixed label, and a non-empty
                        // partStageName is appended after "-". Distinct names are kept in
                        // first-seen order. Example: stages A/x, B, A/x give the groups "A-x" and
                        // "B", and both A-x rows go under the first header even though they are
                        // not adjacent.
                        List<String> groupName = new ArrayList<>();
                        for (int i = 0; i < matchDataList.size(); i++) {
                            if (matchDataList.get(i) == null) {
                                continue;
                            }
                            if (TextUtils.isEmpty(matchDataList.get(i).getStageName())) {
                                matchDataList.get(i).setStageName("第一级别");
                            }
                            if (!TextUtils.isEmpty(matchDataList.get(i).getPartStageName())) {
                                matchDataList.get(i).setStageName(matchDataList.get(i).getStageName() + "-" + matchDataList.get(i).getPartStageName());
                            }
                            if (!groupName.contains(matchDataList.get(i).getStageName())) {
                                groupName.add(matchDataList.get(i).getStageName());
                            }
                        }

                        // Each group emits a header carrying the name in showStageName, then a
                        // type-1 row, then every matching row marked type 2. The full list is
                        // rescanned for each group.
                        for (int i = 0; i < groupName.size(); i++) {
                            MatchIntegral newGroupData = new MatchIntegral();
                            newGroupData.setShowStageName(groupName.get(i));
                            newGroupData.setItemType(0);
                            newList.add(newGroupData);

                            MatchIntegral newGroupTypeData = new MatchIntegral();
                            newGroupTypeData.setItemType(1);
                            newList.add(newGroupTypeData);

                            for (int j = 0; j < matchDataList.size(); j++) {
                                // Calling equals on getStageName relies on the first pass having
                                // given every non-null row a stage name.
                                if (matchDataList.get(j) != null && matchDataList.get(j).getStageName().equals(groupName.get(i))) {
                                    matchDataList.get(j).setItemType(2);
                                    newList.add(matchDataList.get(j));
                                }
                            }
                        }
                    }
                    return newList;
                });

        // The request and the map step run on Schedulers.io(), and both callbacks run on the main
        // thread. The error lambda is cast to OnError so that it receives an ErrorInfo carrying a
        // code and a message.
        onScopeStart(
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(matchList -> {
                            getMatchListResult.setData(matchList);
                        }, (OnError) (ErrorInfo error) -> {
                            getMatchListResult.setError(error.getErrorCode(), error.getErrorMsg());
                        }));
    }

    /**
     * 获取积分赛季阶段数据列表
     *
     * @param matchType    赛事类型
     * @param tournamentId 赛季ID
     */
    public void getStage(int matchType, String tournamentId) {
        // The game code and tournamentId are posted as a JSON body, and the parsed list is
        // published unchanged.
        Observable<List<MatchIntegralStage>> observable = getRxHttp(
                RxHttp.postJson(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/stat/tournament/stage")))
                .add("game", matchType)
                .add("tournamentId", tournamentId)
                .asParser(new ResponseListParser<MatchIntegralStage>() {
                });

        onScopeStart(
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(stageList -> {
                            getMatchListStageResult.setData(stageList);
                        }, (OnError) (ErrorInfo error) -> {
                            getMatchListStageResult.setError(error.getErrorCode(), error.getErrorMsg());
                        }));
    }

    /**
     * 获取每个阶段分组下的数据
     *
     * @param matchType    赛事类型
     * @param stageId      积分赛季阶段ID
     * @param tournamentId 赛季ID
     */
    public void getPromote(int matchType, int stageId, String tournamentId, String partId) {
        Observable<MatchIntegralData> observable = getRxHttp(
                RxHttp.postJson(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/stat/tournament/stage/promote")))
                .add("game", matchType)
                .add("stageId", stageId)
                .add("tournamentId", tournamentId)
                .add("partId", partId)
                .asParser(new ResponseParser<MatchIntegralData>() {
                })
                .map(integralData -> {
                    // Each line entry is read as generic objects: the casts expect the first
                    // element to be a Double "from" number and the second to be an ArrayList whose
                    // first element is the Double "to" number. If either list is null or empty,
                    // the data is published untouched.
                    List<List<Object>> pvpLineList = integralData.getPvpLineList();
                    // This cast requires getPvpList to return an ArrayList, which the clone
                    // further down also depends on.
                    ArrayList<MatchIntegralPromotion> pvpList = (ArrayList<MatchIntegralPromotion>) integralData.getPvpList();
                    if (pvpLineList == null || pvpLineList.isEmpty() || pvpList == null || pvpList.isEmpty()) {
                        return integralData;
                    }
                    List<MatchIntegralPromotion> dataList = new ArrayList<>();
                    for (List<Object> temp : pvpLineList) {
                        // An entry with fewer than two elements has no target and is skipped.
                        if (temp.size() <= 1) {
                            continue;
                        }
                        int fromNum = ((Double) temp.get(0)).intValue();
                        int toNum = ((Double) ((ArrayList<Object>) temp.get(1)).get(0)).intValue();

                        // Every matchup whose num equals either end of the line is flagged hasLine
                        // and collected, in line order.
                        for (MatchIntegralPromotion tempPVP : pvpList) {
                            if (tempPVP.getNum() == fromNum || tempPVP.getNum() == toNum) {
                                tempPVP.setHasLine(true);
                                dataList.add(tempPVP);
                            }
                        }
                    }
                    // The final order is the line-linked matchups first, then the remaining
                    // original matchups that have a non-zero home or away team id. Remaining
                    // matchups with both ids at 0 are dropped. The removal runs on a clone, so
                    // pvpList itself is not shortened, and removeAll matches entries by
                    // MatchIntegralPromotion.equals.
                    List<MatchIntegralPromotion> hasLineList = new ArrayList<>(dataList);
                    List<MatchIntegralPromotion> list = (ArrayList<MatchIntegralPromotion>) pvpList.clone();
                    list.removeAll(dataList);
                    List<MatchIntegralPromotion> newDataList = new ArrayList<>(list);
                    for (MatchIntegralPromotion temp : newDataList) {
                        if (temp.getHomeTeamId() != 0 || temp.getAwayTeamId() != 0) {
                            hasLineList.add(temp);
                        }
                    }
                    // The reordered list replaces pvpList on the same MatchIntegralData object
                    // that is then published.
                    integralData.setPvpList(hasLineList);
                    return integralData;
                });

        onScopeStart(
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(matchIntegralDataList -> {
                            getMatchListPromotionResult.setData(matchIntegralDataList);
                        }, (OnError) (ErrorInfo error) -> {
                            getMatchListPromotionResult.setError(error.getErrorCode(), error.getErrorMsg());
                        }));
    }

}
