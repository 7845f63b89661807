/*
 * Fetches the team ranking list of one tournament, choosing the request path from the sport id,
 * and delivers either the parsed list or the request's error code and message through one
 * observable holder.
 */
package com.galvarel.app.match.vm;

import com.galvarel.app.base.common.api.OnError;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.match.constant.MatchHttpConstant;
import com.galvarel.app.match.model.CompetitionTeamRankingBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseListParser;

public class CompetitionTeamRankingVM extends BaseViewModel {

    /**
     * Receives either the ranking list on success or an error code and message on failure; every
     * call to getCompetitionRankingList writes to this same holder.
     */
    public LiveDataWrap<List<CompetitionTeamRankingBean>> getCompetitionRankingResult = new LiveDataWrap<>();

    public CompetitionTeamRankingVM(@NonNull Application application) {
        super(application);
    }

    public void getCompetitionRankingList(long id, int sportId) {
        String url;
        if (sportId == MatchEnum.DOTA.code) {
            url = "/dqiu-esport-score/data/api/v1/dota/tournament/team/rank";
        } else if (sportId == MatchEnum.CS.code) {
            url = "/dqiu-esport-score/data/api/v1/csgo/tournament/team/rank";
        } else if (sportId == MatchEnum.LOL.code) {
            url = "/dqiu-esport-score/data/api/v1/lol/tournament/team/rank";
        } else {
            // Any sportId that matches none of the three checked codes falls through to this path,
            // so an unmatched sport still issues a request instead of failing.
            url = "/dqiu-esport-score/data/api/v1/kog/tournament/team/rank";
        }
        // The request runs on the io scheduler and both callbacks run on the main thread, so the
        // holder is written from the main thread.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl(url)))
                .add("id", id)
                .asParser(new ResponseListParser<CompetitionTeamRankingBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> getCompetitionRankingResult.setData(data), (OnError) error -> getCompetitionRankingResult.setError(error.getErrorCode(), error.getErrorMsg())));
    }
}
