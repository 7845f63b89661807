/*
 * Fetches a match's odds, its live-stream list and one company's odds history over HTTP, reshapes
 * each result off the main thread and publishes it to observers through three LiveDataWrap fields
 * on the main thread. getMatchOdds compares fresh odds with the caller's previous grouped result,
 * which getNormalData flattens, and marks each value as risen, fallen or unchanged. It then splits
 * the items into runs of equal battle id through getNewData. getMatchOddsLog walks the history
 * from its end to its start and gives each entry a colour value from a comparison with the entry
 * after it.
 */
package com.galvarel.app.match.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.baselib.data.PageResponse;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.match.constant.MatchHttpConstant;
import com.galvarel.app.match.model.Anchor;
import com.galvarel.app.match.model.MatchOddsItem;
import com.galvarel.app.match.model.MatchOddsLogData;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

public class MatchDetailVM extends BaseViewModel {

    public MatchDetailVM(@NonNull Application application) {
        super(application);
    }

    // 盘口赔率
    public LiveDataWrap<List<List<MatchOddsItem>>> matchOddsDataResult = new LiveDataWrap<>();

    // 赛事直播列表
    public LiveDataWrap<PageResponse<Anchor>> getLiveListResult = new LiveDataWrap<>();

    /**
     * Receives the odds history for one match and company, with colour values already set by
     * getMatchOddsLog.
     */
    public LiveDataWrap<List<MatchOddsLogData>> matchOddsLogDataResult = new LiveDataWrap<>();

    /**
     * dataList is the previously published grouping and is only read here. A new item whose id
     * matches a previous item gets four trend flags: 1 if its value went up, -1 if it went down, 0
     * if it is equal. For example, a previous homeValue of 1.8 and a new one of 1.95 give
     * setHomeTeamAOddsUp(1). New items with no matching id keep whatever flags they arrived with.
     */
    public void getMatchOdds(String matchId, List<List<MatchOddsItem>> dataList) {
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/match/odds")))
                .add("matchId", matchId)
                .asResponseList(MatchOddsItem.class)
                .map(list -> {
                    // A null body becomes an empty grouping, so observers receive data rather than
                    // an error.
                    if (list == null) {
                        return new ArrayList<List<MatchOddsItem>>();
                    }
                    List<MatchOddsItem> lastList = getNormalData(dataList);
                    // With nothing on one side to compare against, the items are only grouped and
                    // carry no computed trend.
                    if (list.isEmpty() || lastList == null || lastList.isEmpty()) {
                        return getNewData(list);
                    }
                    for (MatchOddsItem item : list) {
                        for (MatchOddsItem lastItem : lastList) {
                            // Every new item is checked against every previous item. If an id
                            // appears twice in the previous list, the later match overwrites the
                            // flags set by the earlier one.
                            if (item.getId().equals(lastItem.getId())) {
                                if (item.getHomeValue() > lastItem.getHomeValue()) {
                                    item.setHomeTeamAOddsUp(1);
                                } else if (item.getHomeValue() < lastItem.getHomeValue()) {
                                    item.setHomeTeamAOddsUp(-1);
                                } else {
                                    item.setHomeTeamAOddsUp(0);
                                }
                                if (item.getHomeValue0() > lastItem.getHomeValue0()) {
                                    item.setHomeTeamAOddsUp0(1);
                                } else if (item.getHomeValue0() < lastItem.getHomeValue0()) {
                                    item.setHomeTeamAOddsUp0(-1);
                                } else {
                                    item.setHomeTeamAOddsUp0(0);
                                }
                                if (item.getAwayValue() > lastItem.getAwayValue()) {
                                    item.setAwayTeamAOddsUp(1);
                                } else if (item.getAwayValue() < lastItem.getAwayValue()) {
                                    item.setAwayTeamAOddsUp(-1);
                                } else {
                                    item.setAwayTeamAOddsUp(0);
                                }
                                if (item.getAwayValue0() > lastItem.getAwayValue0()) {
                                    item.setAwayTeamAOddsUp0(1);
                                } else if (item.getAwayValue0() < lastItem.getAwayValue0()) {
                                    item.setAwayTeamAOddsUp0(-1);
                                } else {
                                    item.setAwayTeamAOddsUp0(0);
                                }
                            }
                        }
                    }
                    // Grouping runs after flagging, so each grouped item carries its trend flags.
                    return getNewData(list);
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> matchOddsDataResult.setData(data), (OnError) error -> matchOddsDataResult.setError(error.getErrorCode(), error.getErrorMsg())));
    }

    /**
     * Splits the list into runs of consecutive items that share a battleId, keeping the input
     * order. Runs are not merged, so battle ids 1,1,2,1 give [[1,1],[2],[1]]. An empty input
     * yields an empty result.
     */
    public List<List<MatchOddsItem>> getNewData(List<MatchOddsItem> list) {
        List<List<MatchOddsItem>> dataList = new ArrayList<>();

        // -1 marks that no run has been started yet.
        int tempBattleId = -1;
        List<MatchOddsItem> data = null;

        for (int i = 0; i < list.size(); i++) {
            MatchOddsItem item = list.get(i);

            if (tempBattleId == -1) {
                tempBattleId = item.getBattleId();
                data = new ArrayList<>();
                data.add(item);
            } else {
                if (tempBattleId == item.getBattleId()) {
                    data.add(item);
                } else {
                    // When the battle id changes, the run so far is closed before a new run starts
                    // with this item.
                    dataList.add(data);

                    tempBattleId = item.getBattleId();
                    data = new ArrayList<>();
                    data.add(item);
                }
            }

            // A run is otherwise closed only when the id changes, so the final run is added on the
            // last iteration. With ids 1,1,2, the run [1,1] is closed at i=2, and then [2] is
            // added here.
            if (i == list.size() - 1 && !data.isEmpty()) {
                dataList.add(data);
            }
        }
        return dataList;
    }


    /**
     * Flattens the groups back into one list in their original order and skips null or empty
     * groups. It returns a new list, which is empty, never null, for null or empty input.
     */
    public List<MatchOddsItem> getNormalData(List<List<MatchOddsItem>> list) {
        List<MatchOddsItem> dataList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return dataList;
        }
        for (List<MatchOddsItem> tempList : list) {
            if (tempList == null || tempList.size() == 0) {
                continue;
            }
            dataList.addAll(tempList);
        }
        return dataList;
    }

    /**
     * Sends only matchId as a query parameter. Both the success and the error outcome are logged
     * under the same tag before they are posted to getLiveListResult.
     */
    public void getLiveList(String matchId, int page) {
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/live-product/anonymous/app/match/live")))
                .add("matchId", matchId)
                .asResponse(PageResponse.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            Logan.w2("getAnchorList", data);
                            getLiveListResult.setData(data);
                        },
                        (OnError) error -> {
                            Logan.w2("getAnchorList", error);
                            getLiveListResult.setError(error.getErrorCode(), error.getErrorMsg());
                        }));
    }


    /**
     * Requests the odds history for matchId and companyId and sets a colour value on each entry
     * before publishing the list.
     */
    public void getMatchOddsLog(String matchId, String companyId) {
        onScopeStart(
                getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/match/odds/log")))
                        .add("matchId", matchId)
                        .add("companyId", companyId)
                        .asResponseList(MatchOddsLogData.class)
                        .map(list -> {
                            // An empty history is published unchanged.
                            if (list.isEmpty()) {
                                return list;
                            }
                            // -1 means that no later entry has been read yet, so the final entry
                            // in the list gets no colour.
                            double homeValue = -1;
                            double awayValue = -1;
                            // Walks backwards, so homeValue and awayValue hold the parsed values
                            // of entry i+1. An entry lower than the one after it gets -12332949,
                            // and an entry higher than it gets -1031871. For values [2.0, 1.8],
                            // i=1 stays uncoloured, and i=0 gets -1031871 because 1.8 < 2.0. Equal
                            // values leave the colour unset.
                            for (int i = list.size() - 1; i >= 0; i--) {
                                MatchOddsLogData tempData = list.get(i);

                                double tempValue = StringParser.toDouble(tempData.getHomeValue());
                                double tempAwayValue = StringParser.toDouble(tempData.getAwayValue());
                                // Because -1 also serves as the start marker, an entry that
                                // follows one whose parsed value is exactly -1 is left uncoloured.
                                if (homeValue != -1) {
                                    if (homeValue > tempValue) {
                                        tempData.setHomeColorRes(-12332949);
                                    } else if (homeValue < tempValue) {
                                        tempData.setHomeColorRes(-1031871);
                                    }
                                }
                                if (awayValue != -1) {
                                    if (awayValue > tempAwayValue) {
                                        tempData.setAwayColorRes(-12332949);
                                    } else if (awayValue < tempAwayValue) {
                                        tempData.setAwayColorRes(-1031871);
                                    }
                                }
                                // The values are updated only after the comparison, so the next,
                                // earlier entry is compared with this one.
                                homeValue = tempValue;
                                awayValue = tempAwayValue;
                            }
                            return list;
                        })
                        .subscribeOn(SchedulersUtils.getScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                data -> {
                                    // Logs the coloured list before publishing it. The error
                                    // branch below logs and publishes the error code and message
                                    // in the same way.
                                    Logan.w2("getMatchOddsLog", data);
                                    matchOddsLogDataResult.setData(data);
                                },
                                (OnError) error -> {
                                    Logan.w2("getMatchOddsLog", error);
                                    matchOddsLogDataResult.setError(error.getErrorCode(), error.getErrorMsg());
                                }
                        )
        );
    }
}
