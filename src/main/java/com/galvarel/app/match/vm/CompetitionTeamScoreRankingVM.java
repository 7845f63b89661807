/*
 * Serves two requests for team points rankings, each switching between a world path and a t1 path
 * by the isWorld flag: one loads the list of ranking types for a sport, the other loads one page
 * of ranking rows. Each request writes to its own holder, so neither depends on the other's
 * result. Results arrive on the main thread as data or as an error code and message.
 */
package com.galvarel.app.match.vm;

import com.galvarel.app.base.common.api.OnError;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.PageResponse;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.match.constant.MatchHttpConstant;
import com.galvarel.app.match.model.CompetitionTeamWorldRanking;
import com.galvarel.app.match.model.CompetitionTeamWorldRankingType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseListParser;
import rxhttp.wrapper.parse.ResponseParser;

public class CompetitionTeamScoreRankingVM extends BaseViewModel {


    /**
     * Holds the ranking type list for the requested sport, or the error of that request.
     */
    public LiveDataWrap<List<CompetitionTeamWorldRankingType>> competitionTeamWorldRankingType = new LiveDataWrap<>();
    /**
     * Holds one page of ranking rows wrapped in a PageResponse, or the error of the page request.
     */
    public LiveDataWrap<PageResponse<CompetitionTeamWorldRanking>> competitionTeamWorldRanking = new LiveDataWrap<>();

    public CompetitionTeamScoreRankingVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取队伍世界积分版类型
     */
    public void getCompetitionTeamWorldRankingType(int sportId, boolean isWorld) {
        // sportId is the only query parameter; the world and t1 type lists differ only by path.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl(isWorld ? "/dqiu-esport-score/data/api/v1/team/world/rank/type" : "/dqiu-esport-score/data/api/v1/team/t1/rank/type")))
                .add("sportId", sportId)
                .asParser(new ResponseListParser<CompetitionTeamWorldRankingType>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> competitionTeamWorldRankingType.setData(data), (OnError) error -> competitionTeamWorldRankingType.setError(error.getErrorCode(), error.getErrorMsg()))
        );
    }

    /**
     * 获取队伍世界积分版
     */
    public void getCompetitionTeamWorldRanking(int sportId, int regionId, int page, int typeId, boolean isWorld) {
        // Requests a fixed page size of 15 sorted descending, while regionId and typeId are
        // optional filters that are left out when 0. For example, regionId 0 and typeId 5 send
        // sportId, page, limit=15, year=5 and sort=desc but no regionId. typeId is sent under the
        // name year.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl(isWorld ? "/dqiu-esport-score/data/api/v1/team/world/rank" : "/dqiu-esport-score/data/api/v1/team/t1/rank")))
                .add("sportId", sportId)
                .add("page", page)
                .add("regionId", regionId, 0 != regionId)
                .add("limit", 15)
                .add("year", typeId, 0 != typeId)
                .add("sort", "desc")
                .asParser(new ResponseParser<PageResponse<CompetitionTeamWorldRanking>>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> competitionTeamWorldRanking.setData(data), (OnError) error -> competitionTeamWorldRanking.setError(error.getErrorCode(), error.getErrorMsg()))
        );
    }
}
