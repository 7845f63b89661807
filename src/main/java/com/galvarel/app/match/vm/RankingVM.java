/*
 * Loads three kinds of tournament rankings (map, hero and player) for a league id, and each
 * publishes to its own LiveDataWrap. Each method issues a GET with the id as the only parameter
 * and parses the response into a list with ResponseListParser. It runs the request on the io
 * scheduler and calls setData or setError on the main thread. Hero and player rankings pick a
 * game-specific endpoint from the sport id.
 */
package com.galvarel.app.match.vm;

import com.galvarel.app.base.common.api.OnError;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.HeroRankingBean;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.match.constant.MatchHttpConstant;
import com.galvarel.app.match.model.CompetitionPlayerRankingBean;
import com.galvarel.app.match.model.MapRankingBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseListParser;

public class RankingVM extends BaseViewModel {

    /**
     * Holds the map statistics list produced by getMapRankingList.
     */
    public LiveDataWrap<List<MapRankingBean>> getMpaRankingDataListResult = new LiveDataWrap<>();
    public LiveDataWrap<List<HeroRankingBean>> getHeroRankingListResult = new LiveDataWrap<>();
    public LiveDataWrap<List<CompetitionPlayerRankingBean>> getPlayerRankingResult = new LiveDataWrap<>();

    public RankingVM(@NonNull Application application) {
        super(application);
    }

    //地图统计数据
    public void getMapRankingList(long leugue) {
        // Always uses the csgo map endpoint, whatever game the league belongs to.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/csgo/tournament/map/rank")))
                .add("id", leugue)
                .asParser(new ResponseListParser<MapRankingBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    getMpaRankingDataListResult.setData(data);
                }, (OnError) error -> {
                    getMpaRankingDataListResult.setError(error.getErrorCode(), error.getErrorMsg());
                }));
    }

    //英雄榜单
    public void getHeroRankingList(long leugue, int sportId) {
        String url;
        // Only DOTA and LOL have dedicated endpoints here. Every other sport id, including CS,
        // falls through to the kog hero endpoint.
        if (sportId == MatchEnum.DOTA.code) {
            url = "/dqiu-esport-score/data/api/v1/dota/tournament/hero/rank";
        } else if (sportId == MatchEnum.LOL.code) {
            url = "/dqiu-esport-score/data/api/v1/lol/tournament/hero/rank";
        } else {
            url = "/dqiu-esport-score/data/api/v1/kog/tournament/hero/rank";
        }
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl(url)))
                .add("id", leugue)
                .asParser(new ResponseListParser<HeroRankingBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    getHeroRankingListResult.setData(data);
                }, (OnError) error -> {
                    getHeroRankingListResult.setError(error.getErrorCode(), error.getErrorMsg());
                }));
    }


    //选手榜单
    public void getCompetitionRankingList(long legueId, int sportId) {
        String url;
        // Four-way choice: DOTA, CS and LOL each get their own player endpoint, and any other
        // sport id uses the kog one.
        if (sportId == MatchEnum.DOTA.code) {
            url = "/dqiu-esport-score/data/api/v1/dota/tournament/player/rank";
        } else if (sportId == MatchEnum.CS.code) {
            url = "/dqiu-esport-score/data/api/v1/csgo/tournament/player/rank";
        } else if (sportId == MatchEnum.LOL.code) {
            url = "/dqiu-esport-score/data/api/v1/lol/tournament/player/rank";
        } else {
            url = "/dqiu-esport-score/data/api/v1/kog/tournament/player/rank";
        }
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl(url)))
                .add("id", legueId)
                .asParser(new ResponseListParser<CompetitionPlayerRankingBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    getPlayerRankingResult.setData(data);
                }, (OnError) error -> {
                    // Errors are delivered with code and message only and are not logged.
                    getPlayerRankingResult.setError(error.getErrorCode(), error.getErrorMsg());
                }));
    }
}
