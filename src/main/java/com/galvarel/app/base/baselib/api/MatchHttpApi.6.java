package com.galvarel.app.base.baselib.api;

import com.galvarel.app.base.anchor.MatchAnchorGroup;
import com.galvarel.app.base.baselib.api.data.MatchLibData;
import com.galvarel.app.base.baselib.api.data.MatchLibDataTab;
import com.galvarel.app.base.baselib.api.data.MatchLibInfo;
import com.galvarel.app.base.baselib.api.data.MatchLibInfoBarStat;
import com.galvarel.app.base.baselib.api.data.MatchLibInfoSeasonTeamStat;
import com.galvarel.app.base.baselib.api.entity.AnalysisFbHistory;
import com.galvarel.app.base.baselib.api.entity.AnalysisHistory;
import com.galvarel.app.base.baselib.api.entity.Distribution;
import com.galvarel.app.base.baselib.api.entity.LeaguePointGroup;
import com.galvarel.app.base.baselib.api.entity.MatchTeamInfo;
import com.galvarel.app.base.baselib.api.entity.RecentHistory;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.material.entity.BarInfo;
import com.galvarel.app.base.score.data.IndexHistoryData;
import com.galvarel.app.base.score.data.IndexHistoryItem;
import com.galvarel.app.base.score.data.IndexHistoryTotal;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.base.score.utils.YaPanTransformation;
import com.rxjava.rxlife.RxLife;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * Each method starts one GET request and returns its Disposable so the caller can cancel early.
 * RxLife.asOnMain binds the subscription to the callback owner's lifecycle and delivers results on
 * the main thread. Every failure goes to callback.onFailed and never to onSuccess.
 */
public class MatchHttpApi extends BaseHttpApi {

    public Disposable getMatchDataList(Map<String, String> params, int statType, ScopeCallback<List<MatchLibData>> callback) {
        // statType is added after the caller's params, as a string.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/data/stat"))
                .add(params)
                .add("statType", statType + "")
                .asResponseList(MatchLibData.class)
                .map(new Function<List<MatchLibData>, List<MatchLibData>>() {
                    @Override
                    public List<MatchLibData> apply(List<MatchLibData> data) {
                        // Only a non-empty list triggers the header call. The callback always
                        // receives what DefaultV.listV returns for data.
                        if (data != null && !data.isEmpty()) {
                            MatchDataParamsUtils.getHeaderList(statType);
                        }
                        return DefaultV.listV(data);
                    }
                }).as(RxLife.asOnMain(callback.getOwner())).subscribe(callback::onSuccess, new MatchHttpApi$$ExternalSyntheticLambda161(callback));
    }

    /**
     * Error handler for getMatchDataList. It forwards only the error code and message to the
     * callback.
     */
    private static void _lambda$getMatchDataList$112(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public Disposable getMatchDataTab(int sportType, ScopeCallback<List<MatchLibDataTab>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/data/type"))
                .add("sportType", sportType)
                .asResponseList(MatchLibDataTab.class)
                .as(RxLife.asOnMain(callback.getOwner())).subscribe(callback::onSuccess, new MatchHttpApi$$ExternalSyntheticLambda118(callback));
    }

    /**
     * Error handler for getMatchDataTab. It forwards the code and message.
     */
    private static void _lambda$getMatchDataTab$113(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 详情
     */
    public Disposable getMatchLibDetailInfo(String seasonId, ScopeCallback<MatchLibInfo> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/V10/survey/info"))
                .add("seasonId", seasonId)
                .asResponse(MatchLibInfo.class)
                .as(RxLife.asOnMain(callback.getOwner())).subscribe(callback::onSuccess, new MatchHttpApi$$ExternalSyntheticLambda193(callback));
    }

    /**
     * Error handler for getMatchLibDetailInfo.
     */
    private static void _lambda$getMatchLibDetailInfo$114(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public Disposable getMatchLibDetailInfoBarStat(String seasonId, BaseMatchLibInfoVM.MatchTask task, ScopeCallback<List<List<BarInfo>>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/V10/survey/stat"))
                .add("seasonId", seasonId)
                .asResponse(MatchLibInfoBarStat.class)
                .map(new Function<MatchLibInfoBarStat, List<List<BarInfo>>>() {
                    @Override
                    public List<List<BarInfo>> apply(MatchLibInfoBarStat data) throws Exception {
                        List<List<BarInfo>> barInfoLists = new ArrayList<>();
                        // If task or data is null, the callback receives an empty list instead of
                        // null. Otherwise it receives whatever task.doTask builds.
                        if (task != null && data != null) {
                            barInfoLists = task.doTask(data);
                        }
                        return barInfoLists;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner())).subscribe(callback::onSuccess, new MatchHttpApi$$ExternalSyntheticLambda90(callback));
    }

    /**
     * Error handler for getMatchLibDetailInfoBarStat. It also receives exceptions thrown by
     * task.doTask in map.
     */
    private static void _lambda$getMatchLibDetailInfoBarStat$115(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 赛季数据
     */
    public Disposable getMatchLibDetailInfoSeasonSurveyBest(String seasonId, ScopeCallback<MatchLibInfoSeasonTeamStat> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/V10/survey/best"))
                .add("seasonId", seasonId)
                .asResponse(MatchLibInfoSeasonTeamStat.class)
                .as(RxLife.asOnMain(callback.getOwner())).subscribe(callback::onSuccess, new MatchHttpApi$$ExternalSyntheticLambda211(callback));
    }

    private static void _lambda$getMatchLibDetailInfoSeasonSurveyBest$116(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 主播位
     */
    public Disposable getMatchAnchors(String matchId, ScopeCallback<MatchAnchorGroup> callback) {
        // Anchor lookups go to the live base URL, not getBaseUrl.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/app/match/live"))
                .add("matchId", matchId)
                .asResponse(MatchAnchorGroup.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new MatchHttpApi$$ExternalSyntheticLambda17(callback));
    }

    private static void _lambda$getMatchAnchors$118(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 电竞主播位
     */
    public Disposable getESportMatchAnchors(String matchId, ScopeCallback<MatchAnchorGroup> callback) {
        // This is the esport variant of getMatchAnchors, with the same parameters and response
        // type on a different path.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/app/esport/match/live"))
                .add("matchId", matchId)
                .asResponse(MatchAnchorGroup.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new MatchHttpApi$$ExternalSyntheticLambda44(callback));
    }

    private static void _lambda$getESportMatchAnchors$120(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取指数历史数据
     */
    public Disposable getIndexHistory(Map<String, String> param, ScopeCallback<IndexHistoryData> callback) {
        // The "type" entry in param must be present whenever the response list is non-empty,
        // because type.equals is called on it inside map.
        String type = param.get("type");
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/historySameOdd"))
                .add(param)
                .asResponse(IndexHistoryData.class)
                .map(indexHistoryData -> {// 数据处理
                    // A null response, or an empty or null list, passes through unchanged with no
                    // conversion.
                    if (indexHistoryData != null) {
                        if (indexHistoryData.list != null && !indexHistoryData.list.isEmpty()) {
                            // The first item gets a back reference to the whole response, so it
                            // can reach the header data from the list.
                            IndexHistoryItem firstBean = indexHistoryData.list.get(0);
                            if (firstBean != null) {
                                firstBean.setIndexHistory(indexHistoryData);
                            }
                            // The header value is converted for types "1", "121", "13" and "132".
                            // Each item's ovalue is converted only for type "1", so the two checks
                            // must stay separate.
                            if (type.equals("1") || type.equals("121") || type.equals("13") || type.equals("132")) {
                                indexHistoryData.setValuex(YaPanTransformation.getValue(indexHistoryData.getValuex()));
                            }
                            // Null items are skipped. This runs before the switch to the main
                            // thread, so the callback only ever sees converted values.
                            for (int i = 0; i < indexHistoryData.list.size(); i++) {
                                IndexHistoryItem bean = indexHistoryData.list.get(i);
                                if (bean != null) {
                                    //亚盘 转换指数
                                    if (type.equals("1")) {
                                        bean.setOvalue(YaPanTransformation.getValue(bean.getOvalue()));
                                    }
                                }
                            }
                        }
                    }
                    return indexHistoryData;
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new MatchHttpApi$$ExternalSyntheticLambda73(callback));
    }

    /**
     * Error handler for getIndexHistory. A missing "type" entry surfaces here as an error.
     */
    private static void _lambda$getIndexHistory$123(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取指数历史总数据
     */
    public Disposable getIndexHistoryAll(String matchId, String bookId, String type, ScopeCallback<List<IndexHistoryTotal>> callback) {
        // All three ids are sent as given. The list is returned without any conversion.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/historySameOdd/info"))
                .add("matchId", matchId)
                .add("bookId", bookId)
                .add("type", type)
                .asResponseList(IndexHistoryTotal.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new MatchHttpApi$$ExternalSyntheticLambda103(callback));
    }

    private static void _lambda$getIndexHistoryAll$125(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取指数详情数据
     */
    public Disposable getIndexDetail(String matchId, String bookId, String oddsType, ScopeCallback<List<MatchIndex>> callback) {
        // The oddsType argument is sent under the query key "typeId".
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/odds/getOddsLog"))
                .add("matchId", matchId)
                .add("bookId", bookId)
                .add("typeId", oddsType)
                .asResponseList(MatchIndex.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    // Unlike the map-based methods, conversion here runs inside onNext on the main
                    // thread, just before onSuccess. Each entry's typeId must be non-null for
                    // equals to be called on it. Only "1" and "121" are converted here, not "13"
                    // or "132".
                    for (int i = 0; i < data.size(); i++) {
                        MatchIndex matchIndex = data.get(i);
                        if (matchIndex.getTypeId().equals("1") || matchIndex.getTypeId().equals("121")) {
                            matchIndex.setOvalueSlash(YaPanTransformation.getValue(matchIndex.getOvalueSlash()));
                            matchIndex.setOvalue0Slash(YaPanTransformation.getValue(matchIndex.getOvalue0Slash()));
                        }
                    }
                    callback.onSuccess(data);
                }, new MatchHttpApi$$ExternalSyntheticLambda19(callback));
    }

    /**
     * Error handler for getIndexDetail.
     */
    private static void _lambda$getIndexDetail$127(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取指数
     */
    public Disposable getIndex(String matchId, String uesrId, Function<String, Map<String, List<MatchIndex>>> function, ScopeCallback<Map<String, List<MatchIndex>>> callback) {
        // The body is read as a raw String and parsed by the caller's function. Because map comes
        // before the RxLife operator, that parsing runs before results move to the main thread,
        // and anything it throws reaches onFailed.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/odds/getOdds"))
                .add("matchId", matchId)
                .add("userId", uesrId)
                .asResponse(String.class)
                .map(function)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new MatchHttpApi$$ExternalSyntheticLambda144(callback));
    }

    /**
     * Error handler for getIndex. Parse errors from the caller's function also arrive here.
     */
    private static void _lambda$getIndex$129(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取交战近期 足球
     */
    public Disposable getFBRecent(Map<String, String> param, ScopeCallback<RecentHistory> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v4/team/recentRecords"))
                .add(param)
                .asResponse(RecentHistory.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    // getMatches() must be non-null. Entries that are null, or that lack a rate
                    // detail or its get_$1 value, are left as they are. The four type ids match
                    // those in the other recent/history methods, and both ovalueNum and
                    // ovalue0Slash are converted in place before onSuccess.
                    for (int i = 0; i < data.getMatches().size(); i++) {
                        if (data.getMatches().get(i) != null && data.getMatches().get(i).getRateDetail() != null && data.getMatches().get(i).getRateDetail().get_$1() != null) {
                            MatchTeamInfo.WanfaBean wanfaBean = data.getMatches().get(i).getRateDetail().get_$1();
                            if (wanfaBean.getTypeId() == 1 || wanfaBean.getTypeId() == 121 || wanfaBean.getTypeId() == 13 || wanfaBean.getTypeId() == 132) {  //亚盘 转换正负指数
                                wanfaBean.setOvalueNum(YaPanTransformation.getValue(wanfaBean.getOvalueNum()));
                                wanfaBean.setOvalue0Slash(YaPanTransformation.getValue(wanfaBean.getOvalue0Slash()));
                            }
                        }
                    }
                    callback.onSuccess(data);
                }, new MatchHttpApi$$ExternalSyntheticLambda101(callback));
    }

    /**
     * Error handler for getFBRecent.
     */
    private static void _lambda$getFBRecent$131(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取交战近期 篮球
     */
    public Disposable getBBRecent(Map<String, String> param, ScopeCallback<AnalysisHistory> callback) {
        // This is the basketball counterpart of getFBRecent, on its own path.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v4/team/recentRecords/basketball"))
                .add(param)
                .asResponse(AnalysisHistory.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    // Same conversion as the football version, applied to the basketball
                    // AnalysisHistory response.
                    for (int i = 0; i < data.getMatches().size(); i++) {
                        if (data.getMatches().get(i) != null && data.getMatches().get(i).getRateDetail() != null && data.getMatches().get(i).getRateDetail().get_$1() != null) {
                            MatchTeamInfo.WanfaBean wanfaBean = data.getMatches().get(i).getRateDetail().get_$1();
                            if (wanfaBean.getTypeId() == 1 || wanfaBean.getTypeId() == 121 || wanfaBean.getTypeId() == 13 || wanfaBean.getTypeId() == 132) {  //亚盘 转换正负指数
                                wanfaBean.setOvalueNum(YaPanTransformation.getValue(wanfaBean.getOvalueNum()));
                                wanfaBean.setOvalue0Slash(YaPanTransformation.getValue(wanfaBean.getOvalue0Slash()));
                            }
                        }
                    }
                    callback.onSuccess(data);
                }, new MatchHttpApi$$ExternalSyntheticLambda142(callback));
    }

    private static void _lambda$getBBRecent$133(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取历史交锋 足球
     */
    public Disposable getFBHistory(Map<String, String> param, ScopeCallback<AnalysisFbHistory> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v4/team/hostAndGuest"))
                .add(param)
                .asResponse(AnalysisFbHistory.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    // Same in-place conversion as getFBRecent. The same rules apply: getMatches()
                    // must be non-null and null entries are skipped.
                    for (int i = 0; i < data.getMatches().size(); i++) {
                        if (data.getMatches().get(i) != null && data.getMatches().get(i).getRateDetail() != null && data.getMatches().get(i).getRateDetail().get_$1() != null) {
                            MatchTeamInfo.WanfaBean wanfaBean = data.getMatches().get(i).getRateDetail().get_$1();
                            if (wanfaBean.getTypeId() == 1 || wanfaBean.getTypeId() == 121 || wanfaBean.getTypeId() == 13 || wanfaBean.getTypeId() == 132) {  //亚盘 转换正负指数
                                wanfaBean.setOvalueNum(YaPanTransformation.getValue(wanfaBean.getOvalueNum()));
                                wanfaBean.setOvalue0Slash(YaPanTransformation.getValue(wanfaBean.getOvalue0Slash()));
                            }
                        }
                    }
                    callback.onSuccess(data);
                }, new MatchHttpApi$$ExternalSyntheticLambda75(callback));
    }

    private static void _lambda$getFBHistory$135(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取历史交锋 篮球
     */
    public Disposable getBBHistory(Map<String, String> param, ScopeCallback<AnalysisHistory> callback) {
        // This uses the same path as getFBHistory. Only the response class and the param values
        // differ.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v4/team/hostAndGuest"))
                .add(param)
                .asResponse(AnalysisHistory.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    // Same conversion and the same null rules as getFBHistory.
                    for (int i = 0; i < data.getMatches().size(); i++) {
                        if (data.getMatches().get(i) != null && data.getMatches().get(i).getRateDetail() != null && data.getMatches().get(i).getRateDetail().get_$1() != null) {
                            MatchTeamInfo.WanfaBean wanfaBean = data.getMatches().get(i).getRateDetail().get_$1();
                            if (wanfaBean.getTypeId() == 1 || wanfaBean.getTypeId() == 121 || wanfaBean.getTypeId() == 13 || wanfaBean.getTypeId() == 132) {  //亚盘 转换正负指数
                                wanfaBean.setOvalueNum(YaPanTransformation.getValue(wanfaBean.getOvalueNum()));
                                wanfaBean.setOvalue0Slash(YaPanTransformation.getValue(wanfaBean.getOvalue0Slash()));
                            }
                        }
                    }
                    callback.onSuccess(data);
                }, new MatchHttpApi$$ExternalSyntheticLambda23(callback));
    }

    private static void _lambda$getBBHistory$137(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取未来赛程
     */
    public Disposable getFBFeature(Map<String, String> param, ScopeCallback<AnalysisHistory> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v4/team/uncoming3"))
                .add(param)
                .asResponse(AnalysisHistory.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    // Same conversion and the same null rules as the recent and history methods.
                    for (int i = 0; i < data.getMatches().size(); i++) {
                        if (data.getMatches().get(i) != null && data.getMatches().get(i).getRateDetail() != null && data.getMatches().get(i).getRateDetail().get_$1() != null) {
                            MatchTeamInfo.WanfaBean wanfaBean = data.getMatches().get(i).getRateDetail().get_$1();
                            if (wanfaBean.getTypeId() == 1 || wanfaBean.getTypeId() == 121 || wanfaBean.getTypeId() == 13 || wanfaBean.getTypeId() == 132) {  //亚盘 转换正负指数
                                wanfaBean.setOvalueNum(YaPanTransformation.getValue(wanfaBean.getOvalueNum()));
                                wanfaBean.setOvalue0Slash(YaPanTransformation.getValue(wanfaBean.getOvalue0Slash()));
                            }
                        }
                    }
                    callback.onSuccess(data);
                }, new MatchHttpApi$$ExternalSyntheticLambda205(callback));
    }

    private static void _lambda$getFBFeature$139(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 联赛积分榜 足球
     */
    public Disposable getFBRank(Map<String, String> param, ScopeCallback<LeaguePointGroup> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v8/queryMatchLeagueRank"))
                .add(param)
                .asResponse(LeaguePointGroup.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new MatchHttpApi$$ExternalSyntheticLambda105(callback));
    }

    private static void _lambda$getFBRank$141(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 联赛积分榜 篮球
     */
    public Disposable getBBRank(Map<String, String> param, ScopeCallback<LeaguePointGroup> callback) {
        // This is the basketball counterpart of getFBRank. The response type is the same
        // LeaguePointGroup.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v8/queryMatchLeagueRank/basketball"))
                .add(param)
                .asResponse(LeaguePointGroup.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new MatchHttpApi$$ExternalSyntheticLambda165(callback));
    }

    private static void _lambda$getBBRank$143(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 进球/失球分布
     */
    public Disposable getFBDistribution(Map<String, String> param, ScopeCallback<List<Distribution>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v9/queryGoalStat"))
                .add(param)
                .asResponseList(Distribution.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new MatchHttpApi$$ExternalSyntheticLambda175(callback));
    }

    private static void _lambda$getFBDistribution$145(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
}
