/*
 * Turns a basketball match's server data into observable holders for a match detail screen. Each
 * load method builds a MatchHttpApi request with a ScopeCallback and hands it to onScopeStart. The
 * callback writes the result into one LiveDataWrap with setData, or writes the error code and
 * message with setError. The full-match team stats request also runs setBallStaticsData, which
 * flattens the paired host and guest counts into a list of comparison rows and posts it to
 * staticsData.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.BasketballMatchStatistics;
import com.galvarel.app.base.baselib.api.data.BasketballScoreDiff;
import com.galvarel.app.base.baselib.api.data.MatchPhraseBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.MatchCompareView;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.im.entity.BasketballScore;
import com.galvarel.app.base.common.im.entity.BasketballStatic;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

/**
 * View model with one holder per kind of result, so each observer sees only the stream it
 * subscribes to and a failure in one request never reaches another holder.
 */
public class BasketballMatchOutsVM extends BaseViewModel {

    /**
     * Created once in the constructor and shared by every load method; it is package-private, not
     * private.
     */
    MatchHttpApi matchHttpApi;
    /**
     * The private holders (contrast, teamStat, matchPhrase) are reached only through their
     * getters, while staticsData, matchPhraseIncrease and scoreDiff are read as public fields.
     */
    private LiveDataWrap<BasketballScore> contrast = new LiveDataWrap<>();
    private LiveDataWrap<BasketballStatic> teamStat = new LiveDataWrap<>();
    /**
     * Receives the list built by setBallStaticsData, or the error from the full-match team stats
     * request; the per-period request never writes to it.
     */
    public LiveDataWrap<List<BasketballMatchStatistics>> staticsData = new LiveDataWrap<>();
    private LiveDataWrap<List<MatchPhraseBean>> matchPhrase = new LiveDataWrap<>();
    /**
     * Kept apart from matchPhrase, so a paged load and an incremental load each post to their own
     * observers instead of replacing each other's value.
     */
    public LiveDataWrap<List<MatchPhraseBean>> matchPhraseIncrease = new LiveDataWrap<>();
    public LiveDataWrap<BasketballScoreDiff> scoreDiff = new LiveDataWrap<>();

    /**
     * Replaced with a new ArrayList on each setBallStaticsData call, so the list already posted to
     * staticsData is not changed by a later call.
     */
    private List<BasketballMatchStatistics> statisticList;
    private int mMatchId;
    private int mPeriod;

    /**
     * The Application goes to BaseViewModel, and each instance gets its own MatchHttpApi before
     * any load method can run.
     */
    public BasketballMatchOutsVM(@NonNull Application application) {
        super(application);
        matchHttpApi = new MatchHttpApi();
    }

    public LiveDataWrap<BasketballScore> getContrast() {
        return contrast;
    }

    public LiveDataWrap<BasketballStatic> getTeamStat() {
        return teamStat;
    }

    public LiveDataWrap<List<MatchPhraseBean>> getMatchPhrase() {
        return matchPhrase;
    }

    /**
     * Fetches the score comparison for the match and posts either the result or the error to
     * contrast; no other holder is touched.
     */
    public void loadBasketballContrast(int matchId) {
        // The request object built by getBasketballContrast is passed to onScopeStart, and the
        // callback is created with this view model as its scope.
        onScopeStart(matchHttpApi.getBasketballContrast(matchId, new ScopeCallback<BasketballScore>(this) {
            @Override
            public void onSuccess(BasketballScore data) {
                contrast.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                contrast.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * Full-match team stats: one response feeds two holders, the raw object to teamStat and the
     * derived comparison rows to staticsData.
     */
    public void loadBasketballTeamStat(int matchId) {
        mMatchId = matchId;
        onScopeStart(matchHttpApi.getBasketballTeamStat(matchId, new ScopeCallback<BasketballStatic>(this) {
            @Override
            public void onSuccess(BasketballStatic data) {
                teamStat.setData(data);
                // A null body is still posted to teamStat, but staticsData gets no new value, so
                // its observers keep the rows from the previous successful call.
                if (data != null) {
                    setBallStaticsData(data);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                teamStat.setError(errCode, errMsg);
                // The same error goes to both holders, so a screen that observes only staticsData
                // still learns that the request failed.
                staticsData.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * 时段数据统计
     *
     * @param matchId 比赛id
     * @param period  节次
     */
    public void loadBasketballTeamStat(int matchId, int period) {
        // Per-period variant: it posts only to teamStat and never builds comparison rows, so
        // staticsData keeps whatever the full-match request last produced.
        mMatchId = matchId;
        mPeriod = period;
        onScopeStart(matchHttpApi.getBasketballTeamStat(matchId, period, new ScopeCallback<BasketballStatic>(this) {
            @Override
            public void onSuccess(BasketballStatic data) {
                teamStat.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                teamStat.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * Requests one page of text entries; page and pageSize are passed through unchanged, and each
     * result replaces the value in matchPhrase rather than adding to it.
     */
    public void loadMatchPhrase(int matchId, int page, int pageSize) {
        onScopeStart(matchHttpApi.getMatchPhrase(matchId, page, pageSize, new ScopeCallback<List<MatchPhraseBean>>(this) {
            @Override
            public void onSuccess(List<MatchPhraseBean> data) {
                matchPhrase.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                matchPhrase.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * Requests the entries tied to txtId for this match and posts them to matchPhraseIncrease
     * only.
     */
    public void loadMatchPhraseIncrease(int matchId, int txtId) {
        onScopeStart(matchHttpApi.getMatchPhraseIncrease(matchId, txtId, new ScopeCallback<List<MatchPhraseBean>>(this) {
            @Override
            public void onSuccess(List<MatchPhraseBean> data) {
                matchPhraseIncrease.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                matchPhraseIncrease.setError(errCode, errMsg);
            }
        }));
    }


    /**
     * Builds up to fourteen comparison rows in a fixed order, one per stat pair, and posts the
     * whole list to staticsData. A pair where both sides are zero is left out, so the list can be
     * shorter than fourteen or empty, but it is never null. The fields of match are read directly,
     * so a non-null argument is required.
     */
    public void setBallStaticsData(BasketballStatic match) {
        statisticList = new ArrayList<>();

        int guestThrow = match.guestThrow;//投篮
        int hostThrow = match.hostThrow;
        // Example: guestThrow 0 and hostThrow 0 skips this row, while hostThrow 41 with guestThrow
        // 0 still adds it, showing "41" on the left and "0" on the right.
        if (guestThrow != 0 || hostThrow != 0) {
            MatchCompareView.Model targetModel = new MatchCompareView.Model();
            targetModel.title = AppUtils.getString(R.string.score_tou_lan);
            // In this row and every row below, guest values fill the right side and host values
            // the left; swapping them would flip the teams on screen.
            targetModel.rightValue = guestThrow;
            // The text is the plain number as a string, and the value is the raw int that the
            // compare view receives alongside it.
            targetModel.rightText = guestThrow + "";
            targetModel.leftValue = hostThrow;
            targetModel.leftText = hostThrow + "";
            BasketballMatchStatistics throwModelStatistic = new BasketballMatchStatistics(targetModel);
            statisticList.add(throwModelStatistic);
        }

        int guestThrowPoint = match.guestThrowPoint;//投篮得分
        int hostThrowPoint = match.hostThrowPoint;
        if (guestThrowPoint != 0 || hostThrowPoint != 0) {
            MatchCompareView.Model target1Model = new MatchCompareView.Model();
            target1Model.title = AppUtils.getString(R.string.score_tou_lan_get_score);
            target1Model.rightText = guestThrowPoint + "";
            target1Model.rightValue = guestThrowPoint;
            target1Model.leftText = hostThrowPoint + "";
            target1Model.leftValue = hostThrowPoint;
            BasketballMatchStatistics throwPointModelStatistic = new BasketballMatchStatistics(target1Model);
            statisticList.add(throwPointModelStatistic);
        }

        // This pair and the free-throw pair come from getters that return Integer; the != 0 test
        // compares the unboxed numbers, and toString gives the same digits as the int rows.
        Integer guestThrPnt = match.getGuestThrPnt();//三分球
        Integer hostThrPnt = match.getHostThrPnt();
        if (guestThrPnt != 0 || hostThrPnt != 0) {
            MatchCompareView.Model targetThrModel = new MatchCompareView.Model();
            targetThrModel.title = AppUtils.getString(R.string.score_san_fen);
            targetThrModel.rightText = guestThrPnt.toString();
            targetThrModel.rightValue = guestThrPnt;
            targetThrModel.leftText = hostThrPnt.toString();
            targetThrModel.leftValue = hostThrPnt;
            BasketballMatchStatistics thrPntModelStatistic = new BasketballMatchStatistics(targetThrModel);
            statisticList.add(thrPntModelStatistic);
        }


        int guestThrPntMade = match.guestThrPntMade;//三分球命中
        int hostThrPntMade = match.hostThrPntMade;
        if (guestThrPntMade != 0 || hostThrPntMade != 0) {
            MatchCompareView.Model targetThrMadeModel = new MatchCompareView.Model();
            targetThrMadeModel.title = AppUtils.getString(R.string.score_san_fen_in);
            targetThrMadeModel.rightText = guestThrPntMade + "";
            targetThrMadeModel.rightValue = guestThrPntMade;
            targetThrMadeModel.leftText = hostThrPntMade + "";
            targetThrMadeModel.leftValue = hostThrPntMade;
            BasketballMatchStatistics thrPntMadeModelStatistic = new BasketballMatchStatistics(targetThrMadeModel);
            statisticList.add(thrPntMadeModelStatistic);
        }

        // Free-throw attempts use the Integer getters, and the free-throw points row that follows
        // reads plain int fields with the same both-zero rule.
        Integer guestPnlty = match.getGuestPnlty();//罚球
        Integer hostPnlty = match.getHostPnlty();
        if (guestPnlty != 0 || hostPnlty != 0) {
            MatchCompareView.Model targetPnlTyModel = new MatchCompareView.Model();
            targetPnlTyModel.title = AppUtils.getString(R.string.score_fa_ball);
            targetPnlTyModel.rightText = guestPnlty.toString();
            targetPnlTyModel.rightValue = guestPnlty;
            targetPnlTyModel.leftText = hostPnlty.toString();
            targetPnlTyModel.leftValue = hostPnlty;
            BasketballMatchStatistics pnlTyModelStatistic = new BasketballMatchStatistics(targetPnlTyModel);
            statisticList.add(pnlTyModelStatistic);
        }


        int guestPnltyPoint = match.guestPnltyPoint;//罚球得分
        int hostPnltyPoint = match.hostPnltyPoint;
        if (guestPnltyPoint != 0 || hostPnltyPoint != 0) {
            MatchCompareView.Model targetPnlTyPointModel = new MatchCompareView.Model();
            targetPnlTyPointModel.title = AppUtils.getString(R.string.score_fa_ball_in);
            targetPnlTyPointModel.rightText = guestPnltyPoint + "";
            targetPnlTyPointModel.rightValue = guestPnltyPoint;
            targetPnlTyPointModel.leftText = hostPnltyPoint + "";
            targetPnlTyPointModel.leftValue = hostPnltyPoint;
            BasketballMatchStatistics pnlTyPointModelStatistic = new BasketballMatchStatistics(targetPnlTyPointModel);
            statisticList.add(pnlTyPointModelStatistic);
        }

        // Total, offensive and defensive rebounds are three separate rows, each filtered on its
        // own; nothing here checks that the parts add up to the total.
        int guestRbnd = match.guestRbnd;//篮板
        int hostRbnd = match.hostRbnd;
        if (guestRbnd != 0 || hostRbnd != 0) {
            MatchCompareView.Model targetRbModel = new MatchCompareView.Model();
            targetRbModel.title = AppUtils.getString(R.string.score_lan_ban);
            targetRbModel.rightText = guestRbnd + "";
            targetRbModel.rightValue = guestRbnd;
            targetRbModel.leftText = hostRbnd + "";
            targetRbModel.leftValue = hostRbnd;
            BasketballMatchStatistics rbModelStatistic = new BasketballMatchStatistics(targetRbModel);
            statisticList.add(rbModelStatistic);
        }


        int guestOffensiveRebound = match.guestOffensiveRebound;//进攻篮板
        int hostOffensiveRebound = match.hostOffensiveRebound;
        if (guestOffensiveRebound != 0 || hostOffensiveRebound != 0) {
            MatchCompareView.Model targetOffRbModel = new MatchCompareView.Model();
            targetOffRbModel.title = AppUtils.getString(R.string.score_fit_lan_ban);
            targetOffRbModel.rightText = guestOffensiveRebound + "";
            targetOffRbModel.rightValue = guestOffensiveRebound;
            targetOffRbModel.leftText = hostOffensiveRebound + "";
            targetOffRbModel.leftValue = hostOffensiveRebound;
            BasketballMatchStatistics offRbModelStatistic = new BasketballMatchStatistics(targetOffRbModel);
            statisticList.add(offRbModelStatistic);
        }


        int guestDefensiveRebound = match.guestDefensiveRebound;//防守篮板
        int hostDefensiveRebound = match.hostDefensiveRebound;
        if (guestDefensiveRebound != 0 || hostDefensiveRebound != 0) {
            MatchCompareView.Model targetDefRbModel = new MatchCompareView.Model();
            targetDefRbModel.title = AppUtils.getString(R.string.score_protect_lan_ban);
            targetDefRbModel.rightText = guestDefensiveRebound + "";
            targetDefRbModel.rightValue = guestDefensiveRebound;
            targetDefRbModel.leftText = hostDefensiveRebound + "";
            targetDefRbModel.leftValue = hostDefensiveRebound;
            BasketballMatchStatistics defRbModelStatistic = new BasketballMatchStatistics(targetDefRbModel);
            statisticList.add(defRbModelStatistic);
        }

        // Assists, steals, blocks and turnovers follow the same pattern: each row shows its number
        // with no suffix and is dropped only when both teams have zero.
        int guestAssist = match.guestAssist;//助攻
        int hostAssist = match.hostAssist;
        if (guestAssist != 0 || hostAssist != 0) {
            MatchCompareView.Model targetAssistModel = new MatchCompareView.Model();
            targetAssistModel.title = AppUtils.getString(R.string.score_help_fit);
            targetAssistModel.rightText = guestAssist + "";
            targetAssistModel.rightValue = guestAssist;
            targetAssistModel.leftText = hostAssist + "";
            targetAssistModel.leftValue = hostAssist;
            BasketballMatchStatistics assistModelStatistic = new BasketballMatchStatistics(targetAssistModel);
            statisticList.add(assistModelStatistic);
        }

        int guestSteal = match.guestSteal;//抢断
        int hostSteal = match.hostSteal;
        if (guestSteal != 0 || hostSteal != 0) {
            MatchCompareView.Model targetStealModel = new MatchCompareView.Model();
            targetStealModel.title = AppUtils.getString(R.string.score_qiang_duan);
            targetStealModel.rightText = guestSteal + "";
            targetStealModel.rightValue = guestSteal;
            targetStealModel.leftText = hostSteal + "";
            targetStealModel.leftValue = hostSteal;
            BasketballMatchStatistics stealModelStatistic = new BasketballMatchStatistics(targetStealModel);
            statisticList.add(stealModelStatistic);
        }

        int guestBlckSht = match.guestBlckSht;//盖帽
        int hostBlckSht = match.hostBlckSht;
        if (guestBlckSht != 0 || hostBlckSht != 0) {
            MatchCompareView.Model targetShtModel = new MatchCompareView.Model();
            targetShtModel.title = AppUtils.getString(R.string.score_gai_mao);
            targetShtModel.rightText = guestBlckSht + "";
            targetShtModel.rightValue = guestBlckSht;
            targetShtModel.leftText = hostBlckSht + "";
            targetShtModel.leftValue = hostBlckSht;
            BasketballMatchStatistics shtModelStatistic = new BasketballMatchStatistics(targetShtModel);
            statisticList.add(shtModelStatistic);
        }

        int guestTurnover = match.guestTurnover;//失误
        int hostTurnover = match.hostTurnover;
        if (guestTurnover != 0 || hostTurnover != 0) {
            MatchCompareView.Model targetTurnoverModel = new MatchCompareView.Model();
            targetTurnoverModel.title = AppUtils.getString(R.string.score_shi_wu);
            targetTurnoverModel.rightText = guestTurnover + "";
            targetTurnoverModel.rightValue = guestTurnover;
            targetTurnoverModel.leftText = hostTurnover + "";
            targetTurnoverModel.leftValue = hostTurnover;
            BasketballMatchStatistics turnoverModelStatistic = new BasketballMatchStatistics(targetTurnoverModel);
            statisticList.add(turnoverModelStatistic);
        }

        // Possession is the only row whose text carries a percent sign. For example, guest 48 and
        // host 52 show "52%" on the left and "48%" on the right, while the values stay 52 and 48.
        int guestPossessionRate = match.guestPossessionRate;//控球时间
        int hostPossessionRate = match.hostPossessionRate;
        if (guestPossessionRate != 0 || hostPossessionRate != 0) {
            MatchCompareView.Model posRateModel = new MatchCompareView.Model();
            posRateModel.title = AppUtils.getString(R.string.score_control_ball_time);
            posRateModel.rightText = guestPossessionRate + "%";
            posRateModel.rightValue = guestPossessionRate;
            posRateModel.leftText = hostPossessionRate + "%";
            posRateModel.leftValue = hostPossessionRate;
            BasketballMatchStatistics posRateModelStatistic = new BasketballMatchStatistics(posRateModel);
            statisticList.add(posRateModelStatistic);
        }
        // Posted once after all checks, so observers get the complete list in one update rather
        // than row by row.
        staticsData.setData(statisticList);
    }

}
