/*
 * Shows a baseball match's per-inning scoreboard as a header row of inning labels plus one home
 * row and one guest row of scores. The match id, status code and team logos come from the fragment
 * arguments. initData either shows an empty page when the status code is 0 or asks the view model
 * to load scores, and bindEvent handles the LiveData result. Event-bus pushes feed live scores
 * straight into updateMatchSore, while status pushes of 2 or 3 start a load once, guarded by
 * gameStarted. Pull-to-refresh and the error-page retry both reload through the same view-model
 * call.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.im.ImPushParser;
import com.galvarel.app.base.common.im.entity.BaseballAllScore;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.MultTextView;
import com.galvarel.app.base.common.widget.StyleString;
import com.galvarel.app.base.score.data.DispatchMatchBean;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.vm.BaseballMatchOutsVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseballMatchOutsFragment extends BaseRefreshFragment {

    private MultTextView mtHeader;
    private MultTextView mtHome;
    private MultTextView mtGuest;
    private ImageView ivHostLogo;
    private ImageView ivGuestLogo;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout smartRefreshLayout;

    private BaseballMatchOutsVM baseballMatchOutsVM;

    private int matchId;
    private int matchStatusCode;
    private String hostTeamLogo;
    private String guestTeamLogo;
    /**
     * Set true when a score load is started for a running match, either in initData for a nonzero
     * status or in matchStatusChanged, so repeated status pushes do not start repeated loads.
     */
    private boolean gameStarted = false;

    /**
     * Stores the whole match item under "matchItem", the same key initView reads back. If the item
     * is null, initView finds nothing and matchId and matchStatusCode stay 0.
     */
    public static BaseballMatchOutsFragment newInstance(MatchItemBean matchItem) {
        Bundle args = new Bundle();
        args.putParcelable("matchItem", matchItem);
        BaseballMatchOutsFragment fragment = new BaseballMatchOutsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initVM() {
        baseballMatchOutsVM = getViewModel(BaseballMatchOutsVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_baseball_outs;
    }

    @Override
    protected void initView() {
        // With no arguments or no item, every field keeps its default. A status code of 0 then
        // sends initData down the not-started branch, which shows the empty page.
        Bundle arguments = getArguments();
        if (arguments != null) {
            MatchItemBean matchItem = arguments.getParcelable("matchItem");
            if (matchItem != null) {
                matchId = matchItem.getMatchId();
                matchStatusCode = matchItem.getMatchStatusCode();
                hostTeamLogo = matchItem.getHostTeamLogo();
                guestTeamLogo = matchItem.getGuestTeamLogo();
            }
        }

        mtHeader = findView(R.id.mt_header);
        mtHome = findView(R.id.mt_home);
        mtGuest = findView(R.id.mt_guest);
        ivHostLogo = findView(R.id.iv_home);
        ivGuestLogo = findView(R.id.iv_guest);
        placeholderView = findView(R.id.placeholder);
        smartRefreshLayout = findView(R.id.smart_refresh_layout);

        // The scoreboard is a single block, so load-more is turned off and only pull-to-refresh is
        // enabled.
        initRefreshView();
        enableLoadMore(false);
        enableRefresh(true);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void onRefreshData() {
        // Pull-to-refresh reloads through the view model, and the observer registered in bindEvent
        // stops the refresh when the result arrives.
        baseballMatchOutsVM.loadMatchScore(matchId);
    }

    @Override
    protected void bindEvent() {
        // Both callbacks hide the loading page and stop the refresh before showing anything, so
        // neither spinner is left running. A successful but null result is shown as an empty page
        // rather than an error.
        baseballMatchOutsVM.getMatchScore().observe(this, new LiveDataObserver<BaseballAllScore>() {
            @Override
            public void onSuccess(BaseballAllScore data) {
                hidePageLoading();
                stopRefresh();
                if (data != null) {
                    updateMatchSore(data);
                } else {
                    showPageEmpty("");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hidePageLoading();
                stopRefresh();
                showPageError("");
            }
        });
    }

    @Override
    protected void initData() {
        getPlaceholderView().showLoading();

        // Eleven labels give innings 1 to 9, then "OT", then the total. updateMatchSore always
        // builds eleven cells per team (periods 1 to 10, then the current score), so the columns
        // line up with these labels.
        String[] texts = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "OT", "总"};
        mtHeader.setTexts(texts);
        ImgLoadUtil.loadWrapTeamLogo(mContext, hostTeamLogo, ivHostLogo);
        ImgLoadUtil.loadWrapTeamLogo(mContext, guestTeamLogo, ivGuestLogo);
        // Push observers and the retry listener are set up before the status check, so a
        // not-started match still receives pushes and a later status push can start the load.
        addLiveEventBusObserve();
        initReLoadEvent();

        if (matchStatusCode == 0) {  // 未开始，直接显示 空数据
            showPageEmpty(AppUtils.getString(R.string.score_un_start_match));
        } else {
            gameStarted = true; //标记为比赛已经开始
            baseballMatchOutsVM.loadMatchScore(matchId);  // 已开始
        }
    }

    private void addLiveEventBusObserve() {
        // Registers this match id with the push parser, passing 3 as the first argument. It then
        // observes three event-bus keys with this fragment as lifecycle owner, so delivery follows
        // the fragment's lifecycle.
        ImPushParser.registerSingleMatch(3, matchId);
        LiveEventBus.get("matchScoreBaseball_single", BaseballAllScore.class).observe(this, ballScoreObserver);
        LiveEventBus.get("status_baseball_single", PushStatus.class).observe(this, statusObserver);
        // Dispatch events carry a match status too; dispatchMatchObserver converts them so both
        // status sources go through matchStatusChanged.
        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).observe(this, dispatchMatchObserver);
    }

    private void matchStatusChanged(PushStatus status) {
        // A push counts only if it is for this match and has status 2 or 3; for example, status 1
        // or another match id is ignored. If initData already started a load (nonzero status),
        // gameStarted is true and the push does nothing.
        if (matchId == status.getMatchId() && (status.getStatus() == 2 || status.getStatus() == 3)) {
            if (!gameStarted) {  // 上次请求的时间，比赛还没有开始
                gameStarted = true;
                baseballMatchOutsVM.loadMatchScore(matchId);
            }
        }
    }

    private void initReLoadEvent() {
        // Retry shows the loading page and reloads. The bindEvent observer hides the loading page
        // again on either success or failure.
        placeholderView.setPageErrorRetryListener(view -> {
            showPageLoading();
            baseballMatchOutsVM.loadMatchScore(matchId);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * 填充数据
     */
    private void updateMatchSore(BaseballAllScore data) {
        // Fills both rows in column order: periods 1 to 10, then the current score, with team1
        // going to home and team2 to guest. A missing period puts "-" in both rows. For example,
        // if only period 1 (2-1) and the current score (2-1) are present, home reads 2, then nine
        // "-", then 2.
        List<String> homeTexts = new ArrayList<>();
        List<String> guestTexts = new ArrayList<>();

        MatchScheduleTodayPeriodItemBean period1 = data.getPeriod1();
        if (period1 != null) {
            String team1 = period1.getTeam1() + "";
            String team2 = period1.getTeam2() + "";
            homeTexts.add(team1);
            guestTexts.add(team2);
        } else {
            homeTexts.add("-");
            guestTexts.add("-");
        }
        MatchScheduleTodayPeriodItemBean period2 = data.getPeriod2();
        if (period2 != null) {
            String team1 = period2.getTeam1() + "";
            String team2 = period2.getTeam2() + "";
            homeTexts.add(team1);
            guestTexts.add(team2);
        } else {
            homeTexts.add("-");
            guestTexts.add("-");
        }
        MatchScheduleTodayPeriodItemBean period3 = data.getPeriod3();
        if (period3 != null) {
            String team1 = period3.getTeam1() + "";
            String team2 = period3.getTeam2() + "";
            homeTexts.add(team1);
            guestTexts.add(team2);
        } else {
            homeTexts.add("-");
            guestTexts.add("-");
        }
        MatchScheduleTodayPeriodItemBean period4 = data.getPeriod4();
        if (period4 != null) {
            String team1 = period4.getTeam1() + "";
            String team2 = period4.getTeam2() + "";
            homeTexts.add(team1);
            guestTexts.add(team2);
        } else {
            homeTexts.add("-");
            guestTexts.add("-");
        }
        MatchScheduleTodayPeriodItemBean period5 = data.getPeriod5();
        if (period5 != null) {
            String team1 = period5.getTeam1() + "";
            String team2 = period5.getTeam2() + "";
            homeTexts.add(team1);
            guestTexts.add(team2);
        } else {
            homeTexts.add("-");
            guestTexts.add("-");
        }
        MatchScheduleTodayPeriodItemBean period6 = data.getPeriod6();
        if (period6 != null) {
            String team1 = period6.getTeam1() + "";
            String team2 = period6.getTeam2() + "";
            homeTexts.add(team1);
            guestTexts.add(team2);
        } else {
            homeTexts.add("-");
            guestTexts.add("-");
        }
        MatchScheduleTodayPeriodItemBean period7 = data.getPeriod7();
        if (period7 != null) {
            String team1 = period7.getTeam1() + "";
            String team2 = period7.getTeam2() + "";
            homeTexts.add(team1);
            guestTexts.add(team2);
        } else {
            homeTexts.add("-");
            guestTexts.add("-");
        }
        MatchScheduleTodayPeriodItemBean period8 = data.getPeriod8();
        if (period8 != null) {
            String team1 = period8.getTeam1() + "";
            String team2 = period8.getTeam2() + "";
            homeTexts.add(team1);
            guestTexts.add(team2);
        } else {
            homeTexts.add("-");
            guestTexts.add("-");
        }
        MatchScheduleTodayPeriodItemBean period9 = data.getPeriod9();
        if (period9 != null) {
            String team1 = period9.getTeam1() + "";
            String team2 = period9.getTeam2() + "";
            homeTexts.add(team1);
            guestTexts.add(team2);
        } else {
            homeTexts.add("-");
            guestTexts.add("-");
        }
        MatchScheduleTodayPeriodItemBean period10 = data.getPeriod10();
        if (period10 != null) {
            String team1 = period10.getTeam1() + "";
            String team2 = period10.getTeam2() + "";
            homeTexts.add(team1);
            guestTexts.add(team2);
        } else {
            homeTexts.add("-");
            guestTexts.add("-");
        }

        // The current score comes from a different bean type and becomes the last column, which
        // getStyleStrings colors as the total.
        MatchScheduleTodayPeriodItemScoreBean current = data.getCurrent();
        if (current != null) {
            String team1 = current.getTeam1() + "";
            String team2 = current.getTeam2() + "";
            homeTexts.add(team1);
            guestTexts.add(team2);
        } else {
            homeTexts.add("-");
            guestTexts.add("-");
        }

        // Each branch above adds exactly one entry to each list, so both always hold eleven
        // entries here.
        if (homeTexts.size() > 0) mtHome.setTexts(getStyleStrings(homeTexts));
        if (guestTexts.size() > 0) mtGuest.setTexts(getStyleStrings(guestTexts));
    }

    /**
     * Judges a push by period 1 alone: it counts as empty when period 1 is missing or both of its
     * scores are null or 0. For example, period 1 at 0-0 returns true and the push is dropped
     * whatever the later periods hold, while 1-0 returns false.
     */
    private boolean isInvalidScores(BaseballAllScore baseballMatchScore) {
        MatchScheduleTodayPeriodItemBean beanCurrent = baseballMatchScore.getPeriod1();
        if (beanCurrent == null) {
            return true;
        }
        Integer home = beanCurrent.getTeam1();
        Integer guest = beanCurrent.getTeam2();

        return (home == null || home == 0) && (guest == null || guest == 0);
    }

    /**
     * Picks one color per cell. The last cell uses color_ff4343 from the fragment's resources.
     * Other cells use SkinCompatResources, so they follow the active skin: a muted color for "-"
     * and the main text color otherwise. The last-index check runs first, so even a "-" in the
     * total column gets the total color.
     */
    private List<StyleString> getStyleStrings(List<String> list) {
        List<StyleString> styleStr = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String text = list.get(i);
            StyleString styleString;
            if (i == size - 1) {
                styleString = new StyleString(text, getResources().getColor(R.color.color_ff4343));
            } else {
                if ("-".equals(text)) {
                    styleString = new StyleString(text, SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_959db0_66ffffff));
                } else {
                    styleString = new StyleString(text, SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_333333_e6ffffff));
                }
            }
            styleStr.add(styleString);
        }
        return styleStr;
    }

    /**
     * Builds a PushStatus with only the status and match id copied over, so dispatch events pass
     * through the same match-id and status filter as direct status pushes.
     */
    private Observer dispatchMatchObserver = (Observer<DispatchMatchBean>) dispatchMatchBean -> {
        if (dispatchMatchBean != null) {
            PushStatus pushStatus = new PushStatus();
            pushStatus.setStatus(dispatchMatchBean.getMatchStatus());
            pushStatus.setMatchId(dispatchMatchBean.getMatchId());
            matchStatusChanged(pushStatus);
        }
    };

    private Observer<PushStatus> statusObserver = status -> {
        if (status != null) {
            matchStatusChanged(status);
        }
    };

    /**
     * Live scores skip the view model and render straight into the rows. Pushes that fail
     * isInvalidScores are dropped before the loading page is hidden or refresh is re-enabled.
     */
    private Observer<BaseballAllScore> ballScoreObserver = baseballMatchScore -> {
        if (baseballMatchScore != null) {
            if (isInvalidScores(baseballMatchScore)) {  // 防止接收没有数据的多次更新
                return;
            }
            hidePageLoading();
            enableRefresh(true);
            updateMatchSore(baseballMatchScore);
        }
    };
}
