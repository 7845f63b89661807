/*
 * Loads tournament data through three independent requests: a tournament list filtered by sport
 * and type, the match list of one tournament, and the detail of one tournament. Each request
 * publishes to its own holder on the main thread, as data or as an error code and message. The
 * match list is reshaped on the io thread before delivery: a header entry is inserted whenever the
 * month and day change between consecutive matches. The observer then receives headers and matches
 * together in one flat list.
 */
package com.galvarel.app.match.vm;

import com.galvarel.app.base.common.api.OnError;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.MatchDataItem;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.match.constant.MatchHttpConstant;
import com.galvarel.app.match.model.TournamentMatchListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseListParser;
import rxhttp.wrapper.parse.ResponseParser;

public class MatchDataVM extends BaseViewModel {

    public LiveDataWrap<List<MatchDataItem>> getTournamentDataListResult = new LiveDataWrap<>();
    /**
     * Receives the flattened match list, where header entries sit in front of each run of matches
     * sharing a month and day.
     */
    public LiveDataWrap<List<TournamentMatchListBean>> getTournamentMatchDataListResult = new LiveDataWrap<>();
    public LiveDataWrap<MatchDataItem> getGameDataDetailResult = new LiveDataWrap<>();

    public MatchDataVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取赛事数据列表
     */
    public void getTournamentDataList(int sportId, String type) {
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/game/tournament/data/list")))
                .add("sportId", sportId)
                .add("type", type)
                .asParser(new ResponseListParser<MatchDataItem>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> getTournamentDataListResult.setData(data), (OnError) error -> getTournamentDataListResult.setError(error.getErrorCode(), error.getErrorMsg()))
        );
    }

    /**
     * 赛事比赛列表，按日期（MM-dd）插入分组头
     */
    public void getMatchDataList(int sportId, String id, String userId) {
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/game/tournament/match/data/list")))
                .add("sportId", sportId)
                .add("id", id)
                .add("userId", userId)
                .asParser(new ResponseListParser<TournamentMatchListBean>() {
                })
                .map(new Function<List<TournamentMatchListBean>, List<TournamentMatchListBean>>() {
                    @Override
                    public List<TournamentMatchListBean> apply(List<TournamentMatchListBean> tournamentMatchListBeans) {
                        if (null == tournamentMatchListBeans) {
                            return null;
                        }
                        // Builds a new list rather than editing the response, keeping every
                        // response item in its original order with headers inserted between them.
                        List<TournamentMatchListBean> tournamentMatchListBeanLists = new ArrayList<>();
                        String lastMatchTime = "";
                        for (TournamentMatchListBean item : tournamentMatchListBeans) {
                            // Parses the matchTime string to a timestamp and formats only month
                            // and day, so the time of day and the year never separate groups.
                            String matchTime = TimeUtil.timestampToStr(TimeUtil.strToTimestamp(item.matchTime), "MM-dd");
                            // Only the previous item's date is compared, so groups follow
                            // consecutive runs and the list is not sorted here. For example, dates
                            // 03-01, 03-01, 03-02 yield header, match, match, header, match, while
                            // 03-01, 03-02, 03-01 produce a header before each of the three
                            // matches.
                            if (!lastMatchTime.equals(matchTime)) {
                                lastMatchTime = matchTime;
                                // The header copies matchTime and stageName from the first match
                                // of its run and passes 1 as the third constructor argument.
                                tournamentMatchListBeanLists.add(new TournamentMatchListBean(item.matchTime, item.stageName, 1));
                            }
                            tournamentMatchListBeanLists.add(item);
                        }
                        // The result size is the input size plus one for each header inserted.
                        return tournamentMatchListBeanLists;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> getTournamentMatchDataListResult.setData(data), (OnError) error -> getTournamentMatchDataListResult.setError(error.getErrorCode(), error.getErrorMsg()))
        );
    }

    /**
     * 赛事详情
     */
    public void getGameDataDetail(long leugue, int sportId) {
        // Sends leugue as the id parameter and parses one MatchDataItem, the same type that each
        // entry of getTournamentDataList holds.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/game/tournament/data/info")))
                .add("id", leugue)
                .add("sportId", sportId)
                .asParser(new ResponseParser<MatchDataItem>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> getGameDataDetailResult.setData(data), (OnError) error -> getGameDataDetailResult.setError(error.getErrorCode(), error.getErrorMsg()))
        );
    }
}
