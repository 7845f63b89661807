/*
 * Fetches e-sport match lists and tournament filter lists over HTTP and publishes them to two
 * LiveDataWrap fields that the UI observes. Each request is built with RxHttp and mapped to a flat
 * list on SchedulersUtils' scheduler. It is then delivered on the Android main thread as data or
 * as an error code and message. Match lists are assembled from the response's going, upcoming and
 * finished groups according to a status filter, with header rows (item type 2) inserted and
 * display strings filled in. League selections cached in MatchFilterManager drive both the
 * leagueId request parameter and the initial selection state of the filter list.
 */
package com.galvarel.app.match.vm;

import com.galvarel.app.base.common.api.OnError;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.baselib.data.MatchItem;
import com.galvarel.app.base.baselib.utils.ListUtil;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.match.constant.MatchHttpConstant;
import com.galvarel.app.match.manager.MatchFilterManager;
import com.galvarel.app.match.model.MatchFilter;
import com.galvarel.app.match.model.MatchRes;
import com.galvarel.app.match.model.MatchStatus;
import com.galvarel.app.match.model.MatchStatusCode;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rxhttp.RxHttp;

public class MatchListVM extends BaseViewModel {
    /**
     * Receives the lists from getMatchList and also from getCollectionList, so both requests
     * publish into this single field.
     */
    public LiveDataWrap<List<MatchItem>> getMatchListResult = new LiveDataWrap<>();
    public LiveDataWrap<List<MatchFilter>> getMatchFilterListResult = new LiveDataWrap<>();

    public MatchListVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Queries today's date, formatted as yyyy-MM-dd, with status 0 and isLoop false. The whole
     * collectionIds string becomes the single leagueId entry.
     */
    public void getMatchList(int matchType, String collectionIds) {
        String[] collectionIdsArray = new String[1];
        collectionIdsArray[0] = collectionIds;
        getMatchList(TimeUtil.getCurrentTime("yyyy-MM-dd"),
                matchType, 0, false, collectionIdsArray, "/dqiu-esport-score/data/api/v1/matches");
    }

    /**
     * An id of -1 means no league is chosen, so the cached selection for this matchType and date
     * is sent to the general matches endpoint. Any other id is sent alone to the worldCupmatches
     * endpoint, which the next overload also marks with isAll=1.
     */
    public void getMatchList(String date, int matchType, int matchStatus, boolean isLoop, int id) {
        String[] leagueIdArray;
        if (id == -1) {//未选赛事  获取本地缓存的赛事筛选
            leagueIdArray = MatchFilterManager.getInstance().getLeagueIdArr(matchType, date);
            getMatchList(date, matchType, matchStatus, isLoop, leagueIdArray, "/dqiu-esport-score/data/api/v1/matches");
        } else {//有选中的赛事
            leagueIdArray = new String[]{String.valueOf(id)};
            //选中的赛事id 直接调用世界杯的接口
            getMatchList(date, matchType, matchStatus, isLoop, leagueIdArray, "/dqiu-esport-score/data/api/v1/worldCupmatches");
        }
    }

    public void getMatchList(String date, int matchType, int matchStatus, boolean isLoop, String[] leagueId, String apiURL) {
        // Status values used below: 0 is all, 1 is not started, 2 is live and 3 is finished. The
        // leagueId array is sent only when it is non-null and has at least one element, so an
        // empty cache sends no league filter at all.
        RxHttp rxHttp = getRxHttp(RxHttp.postJson(MatchHttpConstant.getUrl(apiURL)));
        if (leagueId != null && leagueId.length > 0) {
            rxHttp.add("leagueId", leagueId);//赛事筛选ID数组
        }
        if ("/dqiu-esport-score/data/api/v1/worldCupmatches".equals(apiURL)) {
            rxHttp.add("isAll", 1);//世界杯接口取全部赛事
        }
        onScopeStart(rxHttp
                .add("date", date)
                .add("game", matchType)
                .add("status", matchStatus)
                .asResponse(MatchRes.class)
                .map(new Function<MatchRes, List<MatchItem>>() {
                    @Override
                    public List<MatchItem> apply(MatchRes matchRes) {
                        // Example with status 0, two going matches, one upcoming today, two
                        // upcoming tomorrow and one finished. The result is the two going items,
                        // today's item, a tomorrow date header, the two tomorrow items, the "已结束"
                        // header, then the finished item, eight rows in all.
                        List<MatchItem> list = new ArrayList<>();
                        if (matchRes == null) {
                            return list;
                        }

                        List<MatchItem> matching = matchRes.getGoing();//比赛中
                        List<MatchItem> unStart = matchRes.getUncoming();//未开赛
                        List<MatchItem> finish = matchRes.getFinish();//已完赛
                        //比赛中的
                        if (!(matching == null || matching.isEmpty())) {
                            for (MatchItem item : matching) {
                                item.setItemType(0);
                            }
                            if (matchStatus == 0 || matchStatus == 2) {//筛选为全部或滚球时
                                list.addAll(matching);
                            }
                        }

                        //未开赛的
                        if (!(unStart == null || unStart.isEmpty())) {
                            for (MatchItem item : unStart) {
                                item.setItemType(0);
                            }
                            // Status 1 adds upcoming matches without date headers; only status 0
                            // runs them through checkNeedAddEsportTime.
                            if (matchStatus == 1) { //筛选为未开赛时
                                list.addAll(unStart);
                            }

                            if (matchStatus == 0) { //筛选为全部时
                                unStart = checkNeedAddEsportTime(unStart);
                                list.addAll(unStart);
                            }

                        }

                        //已完赛的
                        if (!(finish == null || finish.isEmpty())) {
                            for (MatchItem item : finish) {
                                item.setItemType(1);
                            }
                            if (matchStatus == 3) { //筛选为已结束时
                                list.addAll(finish);
                            }

                            if (matchStatus == 0) { //筛选为全部时
                                //加一项数据 表示已结束
                                if (!ListUtil.isEmpty(list)) {
                                    MatchItem matchItem = new MatchItem();
                                    matchItem.setItemType(2);
                                    matchItem.setMatchTimeStr("已结束");
                                    list.add(matchItem);
                                }
                                list.addAll(finish);
                            }
                        }

                        // This pass also visits the header rows. Only a positive matchTime
                        // replaces matchTimeStr with an HH:mm string.
                        for (MatchItem matchItem : list) {
                            if (matchItem.getMatchTime() > 0) {
                                matchItem.setMatchTimeStr(TimeUtil.timestampToStr(matchItem.getMatchTime(), "HH:mm"));
                            }
                            if (matchItem.getStatus() == MatchStatus.MATCHING.code) {
                                //比赛中：第几局+进行时间
                                MatchStatusCode matchStatusCode = MatchStatusCode.typeOfValue(matchItem.getStatusCode());
                                String text = "";
                                String round = "";
                                switch (matchStatusCode) {
                                    case FIRST_ROUND:
                                        round = "第一局";
                                        break;
                                    case SECOND_ROUND:
                                        round = "第二局";
                                        break;
                                    case THIRD_ROUND:
                                        round = "第三局";
                                        break;
                                    case FORTH_ROUND:
                                        round = "第四局";
                                        break;
                                    case FIFTH_ROUND:
                                        round = "第五局";
                                        break;
                                }
                                if (!TextUtils.isEmpty(round)) {
                                    text = text.concat(round).concat(" ");
                                }
                                int timePlayed = matchItem.getTimePlayed();
                                // Values below 60 add no minute mark; integer division drops the
                                // remainder, so 119 shows as 1'.
                                if (timePlayed >= 60) {
                                    text = text.concat(String.valueOf((timePlayed / 60)).concat("'"));
                                }
                                matchItem.setMatchStatusStr(text);
                            }
                        }

                        return list;
                    }
                }).subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    Logan.i2("getMatchList", data);
                    getMatchListResult.setData(data);
                }, (OnError) error -> {
                    Logan.i2("getMatchList", error);
                    // The isLoop flag is forwarded with the error so the observer receives it
                    // together with the code and message.
                    getMatchListResult.setError(error.getErrorCode(), error.getErrorMsg(), isLoop);
                }));
    }

    /**
     * SimpleDateFormat keeps mutable state, so every use of this shared static instance is wrapped
     * in synchronized on it. Day boundaries follow the device's default time zone.
     */
    static SimpleDateFormat formatMonthDayDefault = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Returns a new list that inserts a type-2 header, labelled with the date, four spaces and the
     * day of week, whenever an item's day differs from the previous header's day. Items dated
     * today at the head of the list get no header. Input order is kept, so grouping assumes the
     * items arrive sorted by time.
     */
    private List<MatchItem> checkNeedAddEsportTime(List<MatchItem> unStart) {
        List<MatchItem> list = new ArrayList<>();

        String last = null;
        for (MatchItem itemBean : unStart) {
            String time;
            synchronized (formatMonthDayDefault) {
                // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds,
                // so matchTime is read here as milliseconds.
                time = formatMonthDayDefault.format(itemBean.getMatchTime());
            }
            if (checkDifferentDate(last, time)) {
                String tmp = TimeUtils.getDayOfWeek(itemBean.getMatchTime());
                MatchItem matchItem = new MatchItem();
                matchItem.setItemType(2);
                matchItem.setMatchTimeStr(time + "    " + tmp);//设置日期
                list.add(matchItem);
                // last is updated only when a header is added, so it always holds the day of the
                // most recent header.
                last = time;
            }
            list.add(itemBean);
        }


        return list;
    }


    // 日期不同
    // 上一个日期不是今天
    static boolean checkDifferentDate(String last, String current) {
        String today;
        synchronized (formatMonthDayDefault) {
            today = formatMonthDayDefault.format(System.currentTimeMillis());
        }
        if (last == null) {
            if (!current.equals(today)) {
                return true;
            }
        } else {
            if (!last.equals(current)) {
                return true;
            }
        }

        return false;
    }

    public void getMatchFilterList(int matchType, String date) {
        // The filter list for a game and date is cleaned of null entries and of entries with an
        // empty leagueId or leagueName. Selection is then set from the local cache.
        onScopeStart(getRxHttp(RxHttp.postJson(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/tournament/list")))
                .add("date", date)
                .add("game", matchType)
                .asResponseList(MatchFilter.class)
                .map(new Function<List<MatchFilter>, List<MatchFilter>>() {
                    @Override
                    public List<MatchFilter> apply(List<MatchFilter> tournamentBeans) {
                        if (tournamentBeans == null) {
                            return new ArrayList<>();
                        }
                        //匹配本地数据进行初始化勾选
                        String[] leagueIdArr = MatchFilterManager.getInstance().getLeagueIdArr(matchType, date);
                        if (leagueIdArr == null || leagueIdArr.length == 0) {//数据为空默认全部勾选
                            // The loop walks backwards so that remove(i) shifts only indices that
                            // have already been visited.
                            for (int i = tournamentBeans.size() - 1; i >= 0; i--) {
                                MatchFilter tournamentBean = tournamentBeans.get(i);
                                if (tournamentBean == null || TextUtils.isEmpty(tournamentBean.getLeagueId()) || TextUtils.isEmpty(tournamentBean.getLeagueName())) {//过滤无效赛事
                                    tournamentBeans.remove(i);
                                    continue;
                                }
                                // With no cached selection, every remaining tournament is marked
                                // selected.
                                tournamentBean.setSelected(true);
                            }
                        } else {//更新勾选状态
                            for (int i = tournamentBeans.size() - 1; i >= 0; i--) {
                                MatchFilter tournamentBean = tournamentBeans.get(i);
                                if (tournamentBean == null || TextUtils.isEmpty(tournamentBean.getLeagueId()) || TextUtils.isEmpty(tournamentBean.getLeagueName())) {//过滤无效赛事
                                    tournamentBeans.remove(i);
                                    continue;
                                }
                                // Entries whose id is not cached are not touched, so they keep
                                // whatever selected value the response carried. Empty cached ids
                                // are skipped.
                                for (String item : leagueIdArr) {//缓存中的赛事设为选中状态
                                    if (TextUtils.isEmpty(item))
                                        continue;
                                    if (item.equals(tournamentBean.getLeagueId())) {
                                        tournamentBean.setSelected(true);
                                    }
                                }
                            }
                        }

                        return tournamentBeans;
                    }
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    Logan.i2("getMatchFilterList", data);
                    getMatchFilterListResult.setData(data);
                }, (OnError) error -> {
                    Logan.i2("getMatchFilterList", error);
                    getMatchFilterListResult.setError(error.getErrorCode(), error.getErrorMsg());
                }));
    }

    //获取赛事收藏列表
    public void getCollectionList(int matchType, boolean isLoop) {
        // Issues a GET to the follows endpoint with only the game parameter. It concatenates
        // going, upcoming and finished matches with no status filter, no header rows and no time
        // or status strings. Unlike getMatchList, a successful result is not logged.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/match/follows")))
                .add("game", matchType)
                .asResponse(MatchRes.class)
                .map(new Function<MatchRes, List<MatchItem>>() {
                    @Override
                    public List<MatchItem> apply(MatchRes matchRes) {
                        List<MatchItem> list = new ArrayList<>();
                        if (matchRes == null)
                            return list;
                        List<MatchItem> matching = matchRes.getGoing();//比赛中
                        List<MatchItem> unStart = matchRes.getUncoming();//未开赛
                        List<MatchItem> finish = matchRes.getFinish();//已完赛
                        //比赛中的
                        if (matching != null) {
                            for (MatchItem item : matching) {
                                item.setItemType(0);
                            }
                            list.addAll(matching);
                        }
                        //未开赛
                        if (unStart != null) {
                            for (MatchItem item : unStart) {
                                item.setItemType(0);
                            }
                            list.addAll(unStart);
                        }
                        //已完成
                        if (finish != null) {
                            for (MatchItem item : finish) {
                                item.setItemType(1);
                            }
                            list.addAll(finish);
                        }
                        return list;
                    }
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> getMatchListResult.setData(data), (OnError) error -> {
                    Logan.i2("getMatchList", error);
                    getMatchListResult.setError(error.getErrorCode(), error.getErrorMsg(), isLoop);
                }));
    }

}
