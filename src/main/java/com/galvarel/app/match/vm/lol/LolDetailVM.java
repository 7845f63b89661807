/*
 * Fetches a match's player lineup for both sides and publishes it through getPlayerInfoResult.
 * getPlayerInfo sends one GET with the match and team ids, then maps the response into exactly
 * five entries ordered by position 1 to 5, filling gaps with empty placeholders. Each side's
 * players within an entry are sorted by status and then by player id, and only the first two are
 * kept. The mapping runs on the SchedulersUtils scheduler, and success or failure is delivered to
 * the same LiveDataWrap on the Android main thread.
 */
package com.galvarel.app.match.vm.lol;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.match.constant.MatchHttpConstant;
import com.galvarel.app.match.model.lol.LolPlayer;
import com.galvarel.app.match.model.lol.LolPlayerRes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rxhttp.RxHttp;

public class LolDetailVM extends BaseViewModel {

    /**
     * Only getPlayerInfo's subscriber sets this, with either the normalized list or an error code
     * and message, so observers must handle both outcomes.
     */
    public LiveDataWrap<List<LolPlayerRes>> getPlayerInfoResult = new LiveDataWrap<>();

    public LolDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The three ids become request parameters. The call returns at once, and its result arrives
     * later through getPlayerInfoResult.
     */
    public void getPlayerInfo(String matchId, String hostId, String awayId) {
        //玩家信息
        onScopeStart(
                getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v2/lol/match/team/players")))
                        .add("awayId", awayId)
                        .add("matchId", matchId)
                        .add("hostId", hostId)
                        .asResponseList(LolPlayerRes.class)
                        .map(new Function<List<LolPlayerRes>, List<LolPlayerRes>>() {
                            @Override
                            public List<LolPlayerRes> apply(List<LolPlayerRes> res) {
                                // A null body yields an empty list rather than five placeholders,
                                // so observers can receive either zero or five entries.
                                if (res == null) return new ArrayList<>();
                                //按位置1-5排列，缺失的位置补空数据
                                int min = 1;
                                int max = 5;
                                List<LolPlayerRes> list = new ArrayList<>();
                                // The outer loop over positions 1..5 fixes the output at five
                                // entries in position order. For each position only the first
                                // matching response entry is taken, because of the break, so
                                // duplicates and positions outside 1..5 are dropped. For example,
                                // response positions [3,1,3,7] give [1, empty 2, first 3, empty 4,
                                // empty 5].
                                for (int i = min; i <= max; i++) {
                                    boolean isContain = false;
                                    for (LolPlayerRes re : res) {

                                        if (re.getPosition() == i) {
                                            list.add(re);
                                            isContain = true;
                                            break;
                                        }
                                    }
                                    if (!isContain) {
                                        // The placeholder gets empty home and away lists, so the
                                        // sorting loop below skips it and consumers never see null
                                        // lists on it.
                                        LolPlayerRes playerRes = new LolPlayerRes();
                                        playerRes.setPosition(i);
                                        playerRes.setHome(new ArrayList<>());
                                        playerRes.setAway(new ArrayList<>());
                                        list.add(playerRes);
                                    }
                                }
                                //各自上下排序
                                for (LolPlayerRes re : list) {
                                    // These lists come from the response entries and are sorted in
                                    // place.
                                    List<LolPlayer> hostList = re.getHome();
                                    List<LolPlayer> awayList = re.getAway();
                                    if (hostList != null && !hostList.isEmpty()) {
                                        //排序
                                        Collections.sort(hostList, new Comparator<LolPlayer>() {
                                            @Override
                                            public int compare(LolPlayer o1, LolPlayer o2) {
                                                if (o1.getStatus() < o2.getStatus()) {
                                                    return -1;
                                                }
                                                if (o1.getStatus() > o2.getStatus()) {
                                                    return 1;
                                                }
                                                return Long.compare(o1.getPlayerId(), o2.getPlayerId());
                                            }
                                        });
                                        // After sorting, only the first two are kept. The sublist
                                        // is copied into a new ArrayList because subList is only a
                                        // view of the sorted list. For example, (status, id) pairs
                                        // (2,9),(1,5),(1,3) sort to (1,3),(1,5),(2,9), and ids 3
                                        // and 5 remain.
                                        if (hostList.size() > 2) {
                                            re.setHome(new ArrayList<>(hostList.subList(0, 2)));
                                        }
                                    }
                                    if (awayList != null && !awayList.isEmpty()) {
                                        //排序
                                        Collections.sort(awayList, new Comparator<LolPlayer>() {
                                            @Override
                                            public int compare(LolPlayer o1, LolPlayer o2) {
                                                if (o1.getStatus() < o2.getStatus()) {
                                                    return -1;
                                                }
                                                if (o1.getStatus() > o2.getStatus()) {
                                                    return 1;
                                                }
                                                return Long.compare(o1.getPlayerId(), o2.getPlayerId());
                                            }
                                        });
                                        if (awayList.size() > 2) {
                                            re.setAway(new ArrayList<>(awayList.subList(0, 2)));
                                        }
                                    }
                                }
                                return list;
                            }
                        })
                        .subscribeOn(SchedulersUtils.getScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                                    // This runs on the main thread because of observeOn, so
                                    // observers may touch views directly.
                                    getPlayerInfoResult.setData(data);
                                }
                                , (OnError) error -> {
                                    getPlayerInfoResult.setError(error.getErrorCode(), error.getErrorMsg());
                                }));


    }
}
