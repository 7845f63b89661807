package com.galvarel.app.base.baselib.api;
import android.util.Log;
import cn.zensaro.support.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.galvarel.app.base.baselib.api.data.BasketballPlayerStatBean;
import com.galvarel.app.base.baselib.api.data.BasketballScoreDiff;
import com.galvarel.app.base.baselib.api.data.MatchPhraseBean;
import com.galvarel.app.base.baselib.api.data.MatchPhraseEventBean;
import com.galvarel.app.base.baselib.api.data.MatchTipsBean;
import com.galvarel.app.base.baselib.api.entity.ComitBookBean;
import com.galvarel.app.base.baselib.api.entity.ComitBookReqBody;
import com.galvarel.app.base.baselib.api.entity.CusDataBean;
import com.galvarel.app.base.baselib.api.entity.CusResDataBean;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearch;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.callback.Action1;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.im.entity.BasketballScore;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.vm.LiveSearchNewsHandler;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.base.score.data.FilterOddsAllBean;
import com.galvarel.app.base.score.data.QueryOddsBookBeen;
import com.galvarel.app.base.score.utils.Constants;
import com.rxjava.rxlife.RxLife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rxhttp.RxHttp;

public class MatchHttpApi extends BaseHttpApi {


    //赛事事件
    public Disposable getMatchPhraseEvent(int matchId, ScopeCallback<List<MatchPhraseBean>> callback, int type) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v1/match/event/prase"))
            .add("matchId", matchId)
            .asResponse(String.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> {
                // Parsing and sorting run in doInThread, off the main thread. Only the finished
                // list is handed back through doInUIThread, so the callback always receives a
                // list, possibly empty, and never null.
                RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<String, List<MatchPhraseBean>>(data) {
                    @Override
                    public List<MatchPhraseBean> doInThread(String s) {
                        List<MatchPhraseBean> data = new ArrayList<>();

                        try {
                            JSONObject JObject = new JSONObject(s);
                            for (int i = 0; i < JObject.getJSONArray("events").length(); i++) {
                                // Each event has its own try, so one malformed event is logged and
                                // dropped and the rest still parse. The outer catch handles a bad
                                // root object or a missing "events" array. In that case the events
                                // parsed so far, possibly none, are still delivered as a success.
                                try {
                                    MatchPhraseEventBean tmpData = new Gson().fromJson(JObject.getJSONArray("events").get(i).toString(), MatchPhraseEventBean.class);
                                    MatchPhraseBean matchPhraseBean = new MatchPhraseBean();
                                    matchPhraseBean.setId((int) tmpData.eventId);
                                    // occurTime is in seconds. For example, 754 gives m = 12 and
                                    // sec = 34.
                                    int m = tmpData.occurTime / 60;
                                    int sec = tmpData.occurTime - (m * 60);
                                    if (type == 2) {//篮球
                                        // Basketball shows zero-padded mm:ss, so 754 becomes
                                        // "12:34" and 65 becomes "01:05".
                                        matchPhraseBean.setTime((m < 10 ? ("0" + m) : ("" + m)) + ":" + (sec < 10 ? ("0" + sec) : ("" + sec)));
                                    } else {
                                        // Other sports show whole minutes only, so 754 becomes
                                        // "12".
                                        matchPhraseBean.setTime(String.valueOf(m));
                                    }
                                    matchPhraseBean.setOccurTime(tmpData.occurTime);
                                    matchPhraseBean.setCnText(tmpData.content);
                                    matchPhraseBean.setSection(tmpData.statusName);
                                    matchPhraseBean.setTeam(tmpData.team);
                                    if (tmpData.scores != null) {
                                        // Scores arrive as "host-guest", so "3-1" gives host "3"
                                        // and guest "1". A value without a '-' sets both to "0". A
                                        // null scores field leaves both unset.
                                        String[] arr = tmpData.scores.split("-");
                                        if (arr.length > 1) {
                                            matchPhraseBean.setHostScore(arr[0]);
                                            matchPhraseBean.setGuestScore(arr[1]);
                                        } else {
                                            matchPhraseBean.setHostScore("0");
                                            matchPhraseBean.setGuestScore("0");
                                        }
                                    }
                                    matchPhraseBean.setOverTime(tmpData.overTime);
                                    matchPhraseBean.setGoalType(String.valueOf(tmpData.goalType));
                                    matchPhraseBean.setTypeId(String.valueOf(tmpData.typeId));
                                    // events without a status name are skipped
                                    if (tmpData.statusName != null) {
                                        // The order of these checks matters. The numbered "加时1" to
                                        // "加时4" must be tested before the plain "加时" fallback, or
                                        // they would all map to 7. Periods 5 and 6 are the halves,
                                        // 101 is full time, and 0 is anything unrecognised.
                                        if (tmpData.statusName.contains("一")) {
                                            matchPhraseBean.setPeriod(1);
                                        } else if (tmpData.statusName.contains("二")) {
                                            matchPhraseBean.setPeriod(2);
                                        } else if (tmpData.statusName.contains("三")) {
                                            matchPhraseBean.setPeriod(3);
                                        } else if (tmpData.statusName.contains("四")) {
                                            matchPhraseBean.setPeriod(4);
                                        } else if (tmpData.statusName.contains("上半场")) {
                                            matchPhraseBean.setPeriod(5);
                                        } else if (tmpData.statusName.contains("下半场")) {
                                            matchPhraseBean.setPeriod(6);
                                        } else if (tmpData.statusName.contains("加时1")) {
                                            matchPhraseBean.setPeriod(7);
                                        } else if (tmpData.statusName.contains("加时2")) {
                                            matchPhraseBean.setPeriod(8);
                                        } else if (tmpData.statusName.contains("加时3")) {
                                            matchPhraseBean.setPeriod(9);
                                        } else if (tmpData.statusName.contains("加时4")) {
                                            matchPhraseBean.setPeriod(10);
                                        } else if (tmpData.statusName.contains("加时")) {
                                            matchPhraseBean.setPeriod(7);
                                        } else if (tmpData.statusName.contains("完场")) {
                                            matchPhraseBean.setPeriod(101);
                                        } else
                                            matchPhraseBean.setPeriod(0);//未知
                                        data.add(matchPhraseBean);
                                    }
                                } catch (Exception e) {
                                    Log.d("MatchEventParse", e.getMessage());
                                }
                            }

                            // Collections.sort is stable. For football (type 1) every pair
                            // compares equal, so events keep the order they arrived in. For other
                            // types, the highest period comes first, so full time (101) leads and
                            // unknown (0) is last. Within a period, events run in ascending
                            // occurTime.
                            Collections.sort(data, (o1, o2) -> {
                                if (type == 1) {//足球
                                    return 0;
                                }
                                if (o1.getPeriod() > o2.getPeriod()) {
                                    return -1;
                                }
                                if (o1.getPeriod() < o2.getPeriod()) {
                                    return 1;
                                }
                                if (o1.getOccurTime() > o2.getOccurTime()) {
                                    return 1;
                                } else if (o1.getOccurTime() < o2.getOccurTime()) {
                                    return -1;
                                }
                                return 0;
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return data;
                    }

                    @Override
                    public void doInUIThread(List<MatchPhraseBean> matchPhraseBeans) {
                        callback.onSuccess(matchPhraseBeans);

                    }
                });
            }, error -> {
                callback.onFailed(error.getErrorCode(), error.getErrorMsg());
            });
    }

    public Disposable getMatchPhraseIncrease(int matchId, int id, ScopeCallback<List<MatchPhraseBean>> callback) {
        //增量获取赛事文本、赛事事件
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v1/increment/queryMatchPhrase"))
            .add("matchId", matchId)
            .add("id", id)
            .asResponseList(MatchPhraseBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> {
                callback.onSuccess(data);
            }, error -> {
                callback.onFailed(error.getErrorCode(), error.getErrorMsg());
            });
    }

    //赛事事件
    public Disposable getMatchPhraseV8(int matchId, int limit, int offset, ScopeCallback<List<MatchPhraseBean>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v8/queryMatchPhrase"))
            .add("matchId", matchId)
            .asResponseList(MatchPhraseBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> {
                // An empty or null result falls back to the event endpoint with type 1. That path
                // formats times as minutes and keeps arrival order.
                if (data == null || data.size() == 0) {//走老接口的情况
                    getMatchPhraseEvent(matchId, callback, 1);
                } else {
                    callback.onSuccess(data);
                }

            }, error -> {
                callback.onFailed(error.getErrorCode(), error.getErrorMsg());
            });
    }

    //篮球技术统计
    public Disposable getBasketballContrast(int matchId, ScopeCallback<BasketballScore> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v6/match/contrast/basketball"))
            .add("matchId", matchId)
            .asResponse(BasketballScore.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> {
                callback.onSuccess(data);
            }, error -> {
                callback.onFailed(error.getErrorCode(), error.getErrorMsg());
            });
    }

    //篮球球员数据
    public Disposable getBasketballPlayerStat(int matchId, ScopeCallback<BasketballPlayerStatBean> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v7/queryBasketballPlayerStat"))
            .add("matchId", matchId)
            .asResponse(BasketballPlayerStatBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> {
                callback.onSuccess(data);
            }, error -> {
                callback.onFailed(error.getErrorCode(), error.getErrorMsg());
            });
    }

    public Disposable getBasketballScoreDiff(int matchId, ScopeCallback<BasketballScoreDiff> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/query/score/diff/basketball"))
            .add("matchId", matchId)
            .asResponse(BasketballScoreDiff.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> {
                callback.onSuccess(data);
            }, error -> {
                callback.onFailed(error.getErrorCode(), error.getErrorMsg());
            });
    }

    public Disposable getMatchItemWithTip(int matchId, LifecycleCallback<Integer> callback) {
        // The match id is part of the path, not a query parameter.
        return getApi(RxHttp.get(getBaseUrl() + String.format("/qiutx-score/v1/tips/%s", matchId)))
            .asResponse(Integer.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> callback.onSuccess(data), error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    //推荐玩法赛事项列表
    public <T> Disposable getMatchTipsList(int matchId, ScopeCallback<List<MatchTipsBean>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + String.format("/qiutx-score/v1/tips/list/%S", matchId)))
            .asResponseList(MatchTipsBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> callback.onSuccess(data), error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 获取自定义公司
     */
    public Disposable getMyBook(ScopeCallback<List<CusDataBean>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/query/user/book"))
            .asResponseList(CusDataBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 重置自定义公司
     */
    public Disposable resetBook(ScopeCallback<List<CusDataBean>> callback) {
        return getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-score/reset/user/book"))
            .asResponseList(CusDataBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 更多接口
     */
    public Disposable getMoreCompany(ScopeCallback<CusResDataBean> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/query/my/book"))
            .asResponse(CusResDataBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 提交自定义数据
     */
    public Disposable comitBook(ComitBookReqBody body, ScopeCallback<String> callback) {
        // The body has the form {"list":[{bookId, isTop, addTime, isDefault}, ...]}. bookId is
        // sent as a number, and isTop is sent as 1 or 0 rather than a boolean. If any entry
        // throws, or the list is null, "list" is never put and the request body is "{}".
        JSONObject json = new JSONObject();
        List<ComitBookBean> comitBookList = body.getComitBookList();
        try {
            JSONArray jArray = new JSONArray();
            for (ComitBookBean comitBookBean : comitBookList) {
                JSONObject jsonb = new JSONObject();
                String bookId = comitBookBean.getBookId();
                boolean top = comitBookBean.isTop();
                jsonb.put("bookId", StringParser.toInt(bookId));
                jsonb.put("isTop", top ? 1 : 0);
                jsonb.put("addTime", comitBookBean.getAddTime());
                jsonb.put("isDefault", comitBookBean.getIsDefault());
                jArray.put(jsonb);
            }
            json.put("list", jArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String jsonStr = json.toString();

        return getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-score/update/user/book"))
            .setJsonParams(jsonStr)
            .asResponse(String.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));

    }


    public Disposable getOddsFilter(String date, int status, int bookId, ScopeCallback<FilterOddsAllBean> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v2/odds/filter/search"))
            .add("status", status == 0 ? "" : String.valueOf(status))
            .add("date", date)
            .add("bookId", String.valueOf(Constants.ScoreSetConstant.Companion.getFootball_odds_company_id()))
            .asResponse(FilterOddsAllBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));

    }

    /**
     * 查询赔率所有的公司
     */
    public <T> void queryOddsBook(CompositeDisposable compositeDisposable, LifecycleCallback<List<QueryOddsBookBeen>> callback, Action1<List<QueryOddsBookBeen>> action1) {
        // The company list is cached as JSON under "f_all_company_name", and the network variant
        // below writes that same key. A missing, unparsable or empty cache counts as a miss.
        String text = SpUtil.getString("f_all_company_name");
        List<QueryOddsBookBeen> queryOddsBookBeens = null;
        try {
            queryOddsBookBeens = new Gson().fromJson(text, new TypeToken<List<QueryOddsBookBeen>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (queryOddsBookBeens == null || queryOddsBookBeens.size() <= 0) {

            // On a cache miss, only callback is notified, once the request finishes. action1 is
            // not called on this path. The disposable joins the caller's composite so the caller
            // can cancel it.
            compositeDisposable.add(queryOddsBook(callback));

        } else {

            // On a cache hit, no request is made and callback is never called. Only action1
            // receives the cached list.
            if (action1 != null) {
                action1.call(queryOddsBookBeens);
            }
        }
    }

    /**
     * Unlike the other requests, this one is not bound to an owner through RxLife. Cancelling it
     * is left to whoever holds the returned disposable, and callback may be null.
     */
    public <T> Disposable queryOddsBook(LifecycleCallback<List<QueryOddsBookBeen>> callback) {
        return getApi(RxHttp.get(String.format("/qiutx-score/v9/queryOddsBook")))
            .asResponseList(QueryOddsBookBeen.class)
            .map(new Function<List<QueryOddsBookBeen>, List<QueryOddsBookBeen>>() {
                @Override
                public List<QueryOddsBookBeen> apply(List<QueryOddsBookBeen> it) throws Exception {
                    // The cache is written inside map, before the subscriber runs. The stored copy
                    // is updated even when callback is null. A failure to serialise is printed and
                    // the list is still passed on.
                    try {
                        String text1 = new Gson().toJson(it);
                        SpUtil.put("f_all_company_name", text1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return it;
                }
            })
            .subscribe(data -> {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }, error -> {
                if (callback != null) {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                }
            });
    }

    public Disposable getHotSearchKey(ScopeCallback<List<String>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/followTournament/hot"))
            .asResponseList(String.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable postLiveSearch(String searchKey, String type, LiveSearchNewsHandler newsHandler, ScopeCallback<LiveSearch> callback) {
        return getApi(RxHttp.postJson(getLiveBaseUrl() + "/anonymous/v1/search"))
                .add("keyword", searchKey)
                .add("searchType", type)
                .asResponse(LiveSearch.class)
                .map(new Function<LiveSearch, LiveSearch>() {
                    @Override
                    public LiveSearch apply(LiveSearch liveSearch) throws Exception {
                        // The news handler runs inside map, before the result is moved to the main
                        // thread. A null handler leaves the news list as the server sent it.
                        if (liveSearch != null && newsHandler != null) {
                            List<InfoNews> infoNews = newsHandler.handle(liveSearch);
                            liveSearch.setNewsList(infoNews);
                        }
                        return liveSearch;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

}
