/*
 * Shows the detail header of one basketball match and keeps it live. loadData asks matchDetailVM
 * for the match, and the observers set up in initData store the result in matchItemBean.
 * handlerSuccess then fills in the team names, logos, league, start time, score, half score and
 * live buttons. After that, four LiveEventBus observers feed status, score, period-score and
 * combined pushes into updateStatus, updateScore and updateHalfBallScore. Each observer then calls
 * the shared refresh hooks. When an unstarted match is less than a day away, showCountDown starts
 * a one-second timer that sends messages to handler, and isStartCountDown stops score updates
 * until the countdown ends.
 */
package com.galvarel.app.score.ui.detail.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.galvarel.app.base.baselib.data.match.ConstantStatusCode;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.im.ImPushParser;
import com.galvarel.app.base.common.im.entity.BasketballScore;
import com.galvarel.app.base.common.im.entity.EventBean;
import com.galvarel.app.base.common.im.entity.PushScore;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.webview.MatchWebView;
import com.galvarel.app.base.config.match.MatchBasketballConfig;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.base.score.data.DispatchMatchBean;
import com.galvarel.app.base.score.data.IndexParams;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.base.score.utils.StringUtils;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.fragment.AnchorThisFragment;
import com.galvarel.app.score.ui.detail.fragment.BasketballAnalysisFragment;
import com.galvarel.app.score.ui.detail.fragment.IndexFragment;
import com.galvarel.app.score.ui.detail.fragment.MatchLiveChatFragment;
import com.galvarel.app.score.ui.detail.fragment.basketball.BasketballMatchBattleArrayFragment;
import com.galvarel.app.score.ui.detail.fragment.basketball.BasketballMatchOutsLiveFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.Date;
import java.util.TimerTask;

/**
 * 篮球比赛详情
 */
public class BasketballMatchActivity extends BaseMatchActivity {


    /**
     * Host and guest score views. While the match is live or finished, getHostScore and
     * getGuestScore return their text, so the reported score is whatever updateMatchScoreText last
     * wrote.
     */
    private TextView tvMatchHostScore;
    private TextView tvMatchGuestScore;
    /**
     * Holds "host-guest" text: the half score from the loaded match, or the sum of the first two
     * periods from pushes.
     */
    public TextView tvMatchHalfScore;

    //直播动画按钮
    private LinearLayout liveOrAnimBtnLayout;

    /**
     * getMatchStatus reads this status text, and checkTextStatus compares it with the finished and
     * not-started strings before any live button is allowed to act.
     */
    private TextView matchStatusTv;
    private ImageView ivHostLogo;
    private ImageView ivGuestLogo;

    /**
     * setPlayerModel hides this container together with liveOrAnimBtnLayout, and exitPlayerModel
     * shows both again.
     */
    private ConstraintLayout matchInfoContainer;
    private TextView tvHostName;
    private TextView tvGuestName;

    /**
     * bindEvent routes clicks on this button and on btnVideoLive to processClick.
     */
    private FrameLayout btnAnimLive;

    private FrameLayout btnVideoLive;
    private LinearLayout tvMatchScoreLayout;

    /**
     * handlerSuccess sets this to "-". It is hidden while the countdown runs and shown again when
     * the countdown ends.
     */
    private TextView tvSepLine02;

    private TextView tvMatchLeagueName;

    /**
     * Shows the match time formatted as "yyyy-MM-dd HH:mm".
     */
    private TextView matchDateTv;

    private TextView tvHostRank;
    private TextView tvGuestRank;

    /**
     * Created by showCountDown. The timer task sends it message 1 with the clock text and message
     * 2 when time runs out, so view changes happen through the handler and not on the timer
     * thread.
     */
    LifecycleHandler handler;


    //节比分更新观察器
    private Observer ballScoreObserver = (Observer<BasketballScore>) basketballScore -> {
        // Null pushes are dropped. Otherwise the period score is redrawn, then
        // updateMatchDataCallback and updateTitleValue run so other parts of the screen and the
        // title see the new state.
        if (basketballScore != null) {
            updateHalfBallScore(basketballScore);
            updateMatchDataCallback();
            updateTitleValue();
        }
    };


    //比分分数更新观察器
    private Observer scoreObserver = (Observer<PushScore>) pushScore -> {
        // The same null guard and refresh sequence as the period observer, applied to plain score
        // pushes.
        if (pushScore != null) {
            updateScore(pushScore);
            updateMatchDataCallback();
            updateTitleValue();
        }
    };
    //比赛状态观察器
    private Observer statusObserver = (Observer<PushStatus>) pushStatus -> {
        // Status pushes go through updateStatus, which accepts only forward moves, before the
        // shared refresh hooks run.
        if (pushStatus != null) {
            updateStatus(pushStatus);
            updateMatchDataCallback();
            updateTitleValue();
        }
    };
    //比赛综合推送观察器
    private Observer dispatchMatchObserver = (Observer<DispatchMatchBean>) dispatchMatchBean -> {
        // A combined push carries both status and score, so this single observer updates both.
        if (dispatchMatchBean != null) {
            updateDispatchMatch(dispatchMatchBean);
            updateMatchDataCallback();
            updateTitleValue();
        }
    };

    @Override
    protected String getRightTeamName() {
        // Before the match loads, the base class supplies the name.
        if (matchItemBean != null) {
            return matchItemBean.getGuestTeamFullName();
        }
        return super.getRightTeamName();
    }

    @Override
    protected String getCenterMatchScore() {
        // Until the match is live or finished, or while no match is loaded, the base class decides
        // the centre text.
        if (matchItemBean != null && (matchItemBean.isMatchLiving() || matchItemBean.isMatchFinished())) {
            // The string is host score first, then guest: host 98 and guest 102 give "98 - 102".
            StringBuffer sb = new StringBuffer(String.valueOf(matchItemBean.getHostTeamScore()));
            sb.append(" - ");
            sb.append(String.valueOf(matchItemBean.getGuestTeamScore()));
            return sb.toString();
        }
        return super.getCenterMatchScore();
    }

    @Override
    protected String getHostScore() {
        if (matchItemBean != null && (matchItemBean.isMatchLiving() || matchItemBean.isMatchFinished())) {
            // Reads the displayed text instead of the bean field.
            return tvMatchHostScore.getText().toString();
        }
        return super.getHostScore();
    }

    @Override
    protected String getGuestScore() {
        if (matchItemBean != null && (matchItemBean.isMatchLiving() || matchItemBean.isMatchFinished())) {
            return tvMatchGuestScore.getText().toString();
        }
        return super.getGuestScore();
    }

    @Override
    protected String getMatchStatus() {
        // Returns the text up to the first space, so "Q3 05:12" gives "Q3". Text without a space
        // comes back whole. matchStatusTv must already be bound by initView.
        String status = matchStatusTv.getText().toString();
        try {
            if (!TextUtils.isEmpty(status) && status.contains(" ")) {
                return status.split(" ")[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected boolean isShowTimeTag() {
        return false;
    }


    @Override
    protected String getLeftTeamName() {
        if (matchItemBean != null) {
            return matchItemBean.getHostTeamFullName();
        }
        return super.getLeftTeamName();
    }


    @Override
    public int getHeaderLayoutId() {
        // initView looks up all of its header views inside this layout.
        return R.layout.activity_basketball_match_live;
    }

    @Override
    protected void initView() {
        // The base setup runs first. The header views are looked up after it, including the
        // inherited videoContainer and animationContainer.
        super.initView();
        initVoteView();
        tvMatchScoreLayout = F(R.id.tvMatchScoreLayout);
        videoContainer = F(R.id.fl_match_video_container);
        animationContainer = F(R.id.fl_match_animation_container);
        tvMatchHostScore = F(R.id.tvMatchHostScore);
        tvMatchGuestScore = F(R.id.tvMatchGuestScore);
        tvMatchHalfScore = F(R.id.tvMatchHalfScore);
        matchStatusTv = F(R.id.matchStatusTv);
        ivHostLogo = F(R.id.ivHostLogo);
        ivGuestLogo = F(R.id.ivGuestLogo);
        matchInfoContainer = F(R.id.matchInfoContainer);
        tvHostName = F(R.id.tvHostName);
        tvGuestName = F(R.id.tvGuestName);
        liveOrAnimBtnLayout = F(R.id.liveOrAnimBtnLayout);
        btnAnimLive = F(R.id.btnAnimLive);
        btnVideoLive = F(R.id.btnVideoLive);
        tvSepLine02 = F(R.id.tvSepLine02);
        tvMatchLeagueName = F(R.id.tvMatchLeagueName);
        matchDateTv = F(R.id.matchDateTv);
    }

    @Override
    protected void addLiveEventBusObserve() {
        super.addLiveEventBusObserve();
        //注册单个比赛推送
        ImPushParser.registerSingleMatch(2, matchId);
        LiveEventBus.get("status_basketball_single", PushStatus.class).observe(this, statusObserver);
        LiveEventBus.get("score_basketball_single", PushScore.class).observe(this, scoreObserver);
        LiveEventBus.get("matchScoreBasketball_single", BasketballScore.class).observe(this, ballScoreObserver);
        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).observe(this, dispatchMatchObserver);
    }

    @Override
    protected RelativeLayout getMatchTopLayout() {
        return findViewById(R.id.rl_top_layout);
    }

    /**
     * 处理比赛综合推送：先更新状态，再更新比分
     *
     * @param data 数据协议
     */
    private void updateDispatchMatch(DispatchMatchBean data) {
        // Pushes for other matches are ignored. Status is applied before score so that the bean's
        // status is current when updateScore and isShowScore decide whether to show the score.
        if (data.getMatchId() == matchId) {
            //比赛时间晚于当前时间的推送不处理
            if (new Date().getTime() < data.getMatchTime()) {
                return;
            }

            // The built status and score objects both carry the dispatch's update timestamp.
            PushStatus pushStatus = new PushStatus(data.getMatchId(), data.getSportId(),
                    data.getMatchStatus(), data.getMatchStatusCode(), data.getMatchStatusDesc(), data.getTimePlayed());
            pushStatus.setUpdateTimestamp(data.getUpdateTimestamp());
            updateStatus(pushStatus);
            PushScore pushScore = new PushScore(data.getGuestTeamScore(), data.getHostTeamScore(),
                    data.getMatchId(), data.getSportId(), data.getTimePlayed(), data.getMatchTime());
            pushScore.setUpdateTimestamp(data.getUpdateTimestamp());
            updateScore(pushScore);

        }
    }

    /**
     * 更新比赛状态：走字
     *
     * @param data 状态协议
     */
    private void updateStatus(PushStatus data) {
        // Nothing happens until the match data has loaded.
        if (matchItemBean == null) {
            return;
        }

        // Time values are compared as absolute values, for the stored time and for the pushed one
        // alike.
        long oldTV = matchItemBean.getTimePlayed();

        if (data.getMatchId() != matchId) {
            return;
        }
        // Only forward moves pass canUpdateStatus. On success the bean takes the new time, status
        // and code, and the description is rebuilt for sport 2.
        if (canUpdateStatus(matchItemBean.getMatchStatusCode(), data.getStatusCode(), Math.abs(oldTV), Math.abs(data.getTimePlayed()))) {
            matchItemBean.setTimePlayed(Math.abs(data.getTimePlayed()));
            matchItemBean.setMatchStatus(ConstantStatusCode.getMatchStatus(data.getStatusCode()));
            matchItemBean.setMatchStatusCode(data.getStatusCode());
            String matchStatusDesc = ConstantStatusCode.getSCString(matchItemBean.getMatchTime(), data.getStatus(), data.getStatusCode(), (int) data.getTimePlayed(), 2);
            // Whether video may play follows from the new status description.
            isCanPlay = ConstantStatusCode.isCanPlayVideo(matchStatusDesc);
            updateMatchStatusView(data.getStatus(), matchStatusDesc);
        }
    }

    /**
     * 是否更新比赛状态
     *
     * @param oldSate  对比原来的状态
     * @param newState 新的状态
     * @param oldTV    原来状态码时间
     * @param newTV    当前状态码的时间
     * @return 是否更新
     */
    private boolean canUpdateStatus(int oldSate, int newState, long oldTV, long newTV) {

        //计算真实状态码
        if (oldSate == 10) {
            oldSate = 0;
        }
        //计算真实状态码
        if (newState == 10) {
            newState = 0;
        }

        // Accepts a higher status code, or the same code with less time. For example, code 2 at
        // 300 s to code 2 at 280 s passes, while 2 at 300 s to 2 at 310 s fails and so does a move
        // from 3 to 2. Code 10 ranks as 0, so 10 to 0 also needs a smaller time.
        return (oldSate == newState && newTV < oldTV) || newState > oldSate;
    }

    /**
     * 后台推送的比分数据
     */
    private void updateOtherMatchScore(PushScore data) {

        if (data.getSportId() == 2) {
            scoreAnimationHelper.footballScore(data, data.isHostScore(), false);
        }
    }

    private void updateOtherMatchRedcard(EventBean event) {
        scoreAnimationHelper.yellowAndRedNotifyNoView(event, false);
    }

    /**
     * 推送比分
     */
    private void updateScore(PushScore data) {
        //比赛时间晚于当前时间的推送不处理
        if (data.getMatchTime() > new Date().getTime()) {
            return;
        }
        // The bean is updated first and the view second. The view only shows the score when
        // isShowScore allows it.
        if (data.getMatchId() == matchId && matchItemBean != null) {
            matchItemBean.setHostTeamScore(data.getHostTeamScore());
            matchItemBean.setGuestTeamScore(data.getGuestTeamScore());

            updateMatchScoreText(data.getHostTeamScore(), data.getGuestTeamScore(), true);
        }
    }


    @Override
    protected void bindEvent() {
        super.bindEvent();
        btnAnimLive.setOnClickListener(this);
        btnVideoLive.setOnClickListener(this);
        // Opens the team page with sport id 2. hostTeamId must be decimal text, because
        // Integer.parseInt throws otherwise.
        ivHostLogo.setOnClickListener(v -> {
            if (matchItemBean != null) {
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity").withSerializable("sportId", 2).withSerializable("teamId", Integer.parseInt(matchItemBean.hostTeamId)).navigation(mContext);
            }
        });
        ivGuestLogo.setOnClickListener(v -> {
            if (matchItemBean != null) {
                // Same route as the host logo, using guestTeamId.
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity").withSerializable("sportId", 2).withSerializable("teamId", Integer.parseInt(matchItemBean.guestTeamId)).navigation(mContext);
            }
        });
    }

    protected boolean checkTextStatus() {
        // Returns false and shows a toast when the status text equals the finished or not-started
        // string, in either the resource form or the single-character form. Returns true when the
        // text matches neither or when matchStatusTv is null.
        if (matchStatusTv != null && AppUtils.getString(R.string.score_complete_match).equals(matchStatusTv.getText().toString())) {
            showToastMsgShort(getString(R.string.match_no_finished));
            return false;
        } else if (matchStatusTv != null && AppUtils.getString(R.string.score_un_start).equals(matchStatusTv.getText().toString())) {
            showToastMsgShort(getString(R.string.match_un_started));
            return false;
        } else if (matchStatusTv != null && "完".equals(matchStatusTv.getText().toString())) {
            showToastMsgShort(getString(R.string.match_no_finished));
            return false;
        } else if (matchStatusTv != null && "未".equals(matchStatusTv.getText().toString())) {
            showToastMsgShort(getString(R.string.match_un_started));
            return false;
        }

        return true;
    }

    @Override
    protected void processClick(View view) {
        super.processClick(view);
        // processClick reads matchItemBean without a null check, so both buttons rely on the match
        // having loaded.
        if (view.getId() == R.id.btnAnimLive) {
            if (!checkTextStatus()) {
                return;
            }
            // When both animation URLs are present, a dialog lets the user pick one. Otherwise the
            // plain URL is used, falling back to the oblique one when the plain URL is empty.
            if (!StringUtils.checkNull(matchItemBean.getAnimUrl()).equals("") && !StringUtils.checkNull(matchItemBean.getObliqueAnimUrl()).equals("")) {
                showAnimDialog();
            } else {
                String animTempUrl;
                if (StringUtils.checkNull(matchItemBean.getAnimUrl()).equals("")) {
                    animTempUrl = matchItemBean.getObliqueAnimUrl();
                } else {
                    animTempUrl = matchItemBean.getAnimUrl();
                }
                startAnimLive(animTempUrl, matchItemBean.is45AnimUrl());
            }
            // Bandwidth reporting starts on both animation paths.
            initBandwidthReport(true);
        } else if (view.getId() == R.id.btnVideoLive) {
            if (!checkTextStatus()) {
                return;
            }
            if (checkLiveStatus(matchItemBean)) {
                if (matchItemBean.getVideoSources() > 1) {
                    videoChange(false);
                } else {
                    int code = matchItemBean.whichOneVideoSource();
                    if (code == 0) {
                        mVideoLine = 0;
                        startVideoLive();
                    } else if (code == 1) {
                        mVideoLine = 1;
                        if (!TextUtils.isEmpty(matchItemBean.getVid())) {
                            matchDetailVM.getVideoPlayUrl(matchItemBean.getVid(), matchItemBean.getM3u8Uri());
                        } else {
                            showToastMsgShort(AppUtils.getString(R.string.score_video_dismiss_we_are_finding));
                        }
                    } else {
                        showToastMsgShort(AppUtils.getString(R.string.score_video_dismiss_we_are_finding));
                    }
                }
            }
        }
    }

    @Override
    protected int getMatchBackGround() {
        return R.mipmap.bg_basketball;
    }

    @Override
    protected void initTabPages() {
        // The lists are cleared and rebuilt as title and fragment pairs, which keeps the index of
        // each title equal to its fragment's index. The order in which tabs are added sets their
        // order on screen. Each tab is gated by a config flag. The data tab also needs
        // hasPlayerStat to be "1", and the material tab uses MatchFootballConfig with sport type
        // "2".
        titles.clear();
        fragments.clear();
        if (MatchBasketballConfig.isShowMatchOuts()) {
            titles.add(AppUtils.getString(R.string.score_match_info));
            fragments.add(BasketballMatchOutsLiveFragment.newInstance(matchItemBean));
        }
        if (MatchBasketballConfig.isShowChat()) {
            titles.add("聊球");
            fragments.add(MatchLiveChatFragment.newInstance(String.valueOf(getMatchId()), liveRoomParams));
        }
        if (MatchBasketballConfig.isShowAnchor()) {
            titles.add("直播");
            fragments.add(AnchorThisFragment.newInstance(getMatchId(), ""));
        }

        // Reads matchItemBean without a null check when the battle flag is on.
        if (MatchBasketballConfig.isShowBattle() && "1".equals(matchItemBean.getHasPlayerStat())) {
            titles.add(AppUtils.getString(R.string.score_match_data));
            fragments.add(BasketballMatchBattleArrayFragment.newInstance(matchItemBean));
        }

        if (MatchBasketballConfig.isShowIndex()) {
            titles.add(AppUtils.getString(R.string.score_match_exponent));
            IndexParams indexParams = new IndexParams();
            indexParams.setMatchId("" + matchId);
            indexParams.setMatchType(2);
            if (matchItemBean != null) {
                indexParams.setMatchTime(matchItemBean.matchTime);
            }
            fragments.add(IndexFragment.newInstance(indexParams, matchItemBean));
        }
        if (MatchBasketballConfig.isShowAnalyse()) {
            titles.add(AppUtils.getString(R.string.score_think));
            fragments.add(BasketballAnalysisFragment.newInstance(matchItemBean));
        }
        if (MatchFootballConfig.isShowMaterial()) {
            titles.add("有料");
            MaterialParams params = new MaterialParams();
            params.setMatchId("" + getMatchId());
            params.setSportType("2");
            params.setMatchTime("" + matchItemBean.getMatchTime());

            fragments.add((BaseFragment) ARouter.getInstance().build("/MATERIAL/MaterialMatchFragment")
                    .withSerializable("params", params)
                    .navigation());
        }
    }

    @Override
    protected int getDefaultPage() {
        // A tabName extra wins if it matches a built title, so titles must already be filled. For
        // example, "聊球" at index 1 gives 1.
        String tabName = getIntent().getStringExtra("tabName");
        if (!TextUtils.isEmpty(tabName) && titles.contains(tabName)) {
            return titles.indexOf(tabName);
        }

        // 未开赛或取消、推迟等状态时默认显示分析
        if (matchItemBean != null && (matchItemBean.getMatchStatusCode() == 0 || matchItemBean.getMatchStatusCode() == 40 || matchItemBean.getMatchStatusCode() == 41 || matchItemBean.getMatchStatusCode() == 43 || matchItemBean.getMatchStatusCode() == 42)) {
            int position = 0;
            if (titles.contains(AppUtils.getString(R.string.score_think))) {
                position = titles.indexOf(AppUtils.getString(R.string.score_think));
            }
            return position;
        } else {
            return 0;
        }

    }

    @Override
    protected void loadData() {
        // The result arrives through the getData observer registered in initData.
        matchDetailVM.loadMatchInfo(matchId);
    }

    @Override
    protected DKVideoView getDKPlayer() {
        return dkVideoView;
    }

    @Override
    protected MatchWebView getMatchWebView() {
        return matchWebView;
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load stores the match and runs loadDataFinish. A failure shows the error
        // screen.
        matchDetailVM.getData().observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onSuccess(MatchItemBean data) {
                matchItemBean = data;
                loadDataFinish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                showMatchInfoFail(errCode, errMsg);
            }
        });

        // Refreshes redraw the header through handlerSuccess only, without handlerSuccessEnd.
        // Exceptions are printed and failures are ignored.
        matchDetailVM.getDataRefresh().observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onSuccess(MatchItemBean data) {
                matchItemBean = data;
                try {
                    handlerSuccess(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 手动更新比赛状态
     */
    @Override
    protected void manualUpdateMatchState() {
        super.manualUpdateMatchState();
    }

    @Override
    protected void loadDataFinish() {
        // Exceptions while rendering are printed and not rethrown, so a bad bean can leave the
        // header partly filled.
        super.loadDataFinish();
        try {
            handlerSuccess(matchItemBean);
            handlerSuccessEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlerSuccess(MatchItemBean data) {
        matchItemBean = data;
        // Takes the given data as the current match before anything is read from it.
        tvSepLine02.setText("-");
        if (matchItemBean != null) {
            if (matchItemBean.isMatchUnStarted()) { //未开赛重置比赛时间
                if ("NBA".equalsIgnoreCase(matchItemBean.getLeagueNick()) || "CBA".equalsIgnoreCase(matchItemBean.getLeagueNick())) {
                    // An unstarted match gets a preset time played: 11*60+55 = 715 s for NBA or
                    // CBA and 9*60+55 = 595 s for any other league.
                    matchItemBean.setTimePlayed(11 * 60 + 55);
                } else {
                    matchItemBean.setTimePlayed(9 * 60 + 55);
                }
            }
            focus = matchItemBean.getFocus();

            setFollowed(focus);
            if (TextUtils.isEmpty(matchItemBean.getLeagueNick())) {
                tvMatchLeagueName.setText(getString(R.string.match_no_league_name));
            } else {
                // The group name is appended with no separator.
                String leagueName = matchItemBean.getLeagueNick() + matchItemBean.getGroupName();
                tvMatchLeagueName.setText(leagueName);
            }
            // The description is stored on the bean, and isCanPlay is derived from it.
            String matchStatusDesc = ConstantStatusCode.getSCString(matchItemBean.getMatchTime(), matchItemBean.getMatchStatus(), matchItemBean.getMatchStatusCode(), (int) matchItemBean.getTimePlayed(), 2);
            isCanPlay = ConstantStatusCode.isCanPlayVideo(matchStatusDesc);
            matchItemBean.setMatchStatusDesc(matchStatusDesc);
            //开球时间
            String dateStr = TimeUtil.getStringByFormat(data.getMatchTime(), "yyyy-MM-dd HH:mm");
            matchDateTv.setText(DefaultV.stringV(dateStr));

            //主客队名称，logo
            setText(tvHostName, matchItemBean.getHostTeamFullName());
            setText(tvGuestName, matchItemBean.getGuestTeamFullName());
            if (!TextUtils.isEmpty(matchItemBean.getHostRank()) || !TextUtils.isEmpty(matchItemBean.getGuestRank())) {
            }
            ImgLoadUtil.loadWrapTeamLogo(this, matchItemBean.getHostTeamLogo(), ivHostLogo);
            ImgLoadUtil.loadWrapTeamLogo(this, matchItemBean.getGuestTeamLogo(), ivGuestLogo);


            //更新主客队得分
            if (matchItemBean.getHostTeamScore() > 0 && matchItemBean.getGuestTeamScore() > 0) {
                updateMatchScoreText(matchItemBean.getHostTeamScore(), matchItemBean.getGuestTeamScore(), true);
            } else {
                updateMatchScoreText(matchItemBean.getHostTeamNormalScore(), matchItemBean.getGuestTeamNormalScore(), true);
            }

            updateMatchHalfScoreText(matchItemBean.getHostHalfScore(), matchItemBean.getGuestHalfScore(), true);

            // The animation button needs the global flag and the match flag. The video button
            // needs the league's flag and the match flag, and showLiveAndAnim can still hide it.
            boolean showAnim = MatchBasketballConfig.isShowAnimationBt() && matchItemBean.isHasAnimLive();
            boolean showVideo = MatchBasketballConfig.isShowVideoBt(matchItemBean.leagueId) && matchItemBean.isHasVideoLive();

            showLiveAndAnim(showAnim, showVideo);

            Logan.d("直播地址:", "flv格式:" + data.getLiveFlvUrl() + "===\n " + " M3u8格式:" + data.getLiveM3u8Url());

            setStatusValue();

            //未开赛小于1天，显示倒计时，大于1天，显示未开赛
            if (matchItemBean.isMatchUnStarted()) {
                long CDTime = matchItemBean.getMatchTime() - new Date().getTime();
                if (CDTime > 0 && CDTime < 24 * 3600 * 1000) {
                    showCountDown(matchItemBean.getMatchTime());
                } else {
                    updateMatchStatusView(matchItemBean.getMatchStatus(), matchStatusDesc);
                }
            }
            // For sport ids other than 1, status code 31 overrides the status text with the
            // midfield string.
            if (data.getSportId() != 1 && data.getMatchStatusCode() == 31) {
                setText(matchStatusTv, getString(R.string.basketball_midfield));
            }
        }
    }

    /**
     * 半场比分 推送
     */
    protected void updateHalfBallScore(BasketballScore data) {
        // Pushes for other matches are ignored. Team1 totals of the first two periods form the
        // first number and team2 totals the second, with a missing period counting as 0. For
        // example, P1 25-22 and P2 20-18 give "45-40".
        if (data.getMatchId() == matchId) {
            MatchScheduleTodayPeriodItemBean tempP1 = data.getPeriod1();
            MatchScheduleTodayPeriodItemBean tempP2 = data.getPeriod2();
            int half = 0;
            int whole = 0;
            if (tempP1 != null) {
                half += tempP1.getTeam1();
                whole += tempP1.getTeam2();
            }
            if (tempP2 != null) {
                half += tempP2.getTeam1();
                whole += tempP2.getTeam2();
            }
            updateMatchHalfScoreText(half, whole, true);
        }

    }


    @Override
    protected void setPlayerModel() {
        super.setPlayerModel();
        // Player mode hides the header info and buttons. exitPlayerModel restores them.
        matchInfoContainer.setVisibility(View.GONE);
        liveOrAnimBtnLayout.setVisibility(View.GONE);
    }

    @Override
    protected void exitPlayerModel() {
        super.exitPlayerModel();
        matchInfoContainer.setVisibility(View.VISIBLE);
        liveOrAnimBtnLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View getMatchInfoContainer() {
        return matchInfoContainer;
    }

    @Override
    public View getLiveOrAnimBtnLayout() {
        return liveOrAnimBtnLayout;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private boolean checkBack() {
        if (ViewUtils.INSTANCE.isVisible(dkVideoView)) {
            if (isFullScreen()) {
                setFullScreen(false);
                dkVideoView.stopFullScreen();
            } else {
                dkVideoView.release();
                setVisibility(dkVideoView, false);
                exitPlayerModel();
            }
            return true;
        } else if (ViewUtils.INSTANCE.isVisible(matchWebView)) {
            setVisibility(matchWebView, false);
            exitPlayerModel();
            return true;
        }
        return false;
    }

    protected void showLiveAndAnim(boolean isHasAnimLive, boolean isHasVideoLive) {
        // Video is forced off when the match status is above 2. The divider shows only when both
        // buttons show, and the row shows when either does.
        setVisibility(btnAnimLive, isHasAnimLive);
        if (matchItemBean != null && matchItemBean.getMatchStatus() > 2) {
            isHasVideoLive = false;
        }
        setVisibility(btnVideoLive, isHasVideoLive);
        setVisibility(F(R.id.lineLiveOrAnim), isHasAnimLive && isHasVideoLive);
        setVisibility(liveOrAnimBtnLayout, isHasAnimLive || isHasVideoLive);
    }


    private boolean isShowScore(boolean hasScore) {
        // A canceled match shows its score only when the score sum is above zero. Live and
        // finished matches always pass this check.
        return matchItemBean != null && (matchItemBean.isMatchLiving() || matchItemBean.isMatchFinished() || (matchItemBean.isMatchCanceled() && hasScore));
    }


    @Override
    public void showCountDown(final long matchTime) {

        // isStartCountDown prevents a second timer. While it is set, the vs mark, half score and
        // separator are hidden and the countdown layout is shown.
        if (isStartCountDown) {
            return;
        }
        isStartCountDown = true;
        F(R.id.vsMatch).setVisibility(View.INVISIBLE);
        F(R.id.tvMatchHalfScore).setVisibility(View.INVISIBLE);
        F(R.id.coutDownLayout).setVisibility(View.VISIBLE);
        if (F(R.id.tvSepLine02) != null) {
            F(R.id.tvSepLine02).setVisibility(View.INVISIBLE);
        }

        handler = new LifecycleHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                // If the clock view is gone, the timer is cancelled and the flag is cleared.
                if (F(R.id.txtTime) == null) {
                    timer.cancel();
                    isStartCountDown = false;
                    return;
                }
                if (msg.what == 1) {//countdown running
                    ((TextView) F(R.id.txtTime)).setText(msg.obj.toString());

                } else if (msg.what == 2) {//count down end
                    // When the countdown ends, its layout is hidden and the score-area views
                    // hidden at the start are shown again.
                    F(R.id.coutDownLayout).setVisibility(View.INVISIBLE);
                    F(R.id.tvMatchHalfScore).setVisibility(View.VISIBLE);
                    F(R.id.vsMatch).setVisibility(View.VISIBLE);
                    if (F(R.id.tvSepLine02) != null) {
                        F(R.id.tvSepLine02).setVisibility(View.VISIBLE);
                    }
                }
            }
        };


        timer.schedule(new TimerTask() {
            public void run() {
                // Whole seconds left, split into zero-padded parts. For example, 3725 s gives hour
                // 1, minute 2 and second 5, shown as "01:02:05". Because countdowns start only
                // within a day, hours stay under 24.
                long diff = (matchTime - new Date().getTime()) / 1000; //时间差
                if (diff >= 0) {
                    long hour = (diff / (60 * 60)) ;
                    String _hour;
                    if (hour < 10) {
                        _hour = "0" + hour;
                    } else {
                        _hour = hour + "";
                    }
                    long min = ((diff - hour * 60 * 60) / 60) ;
                    String _min;
                    if (min < 10) {
                        _min = "0" + min;
                    } else {
                        _min = min + "";
                    }
                    long send = diff - hour * 60 * 60 - min * 60;
                    String _send;
                    if (send < 10) {
                        _send = "0" + send;
                    } else {
                        _send = send + "";
                    }
                    //发送消息
                    handler.sendMessage(handler.obtainMessage(1, _hour + ":" + _min + ":" + _send));
                } else {
                    // Once time runs out the timer is cancelled and the flag cleared before the
                    // end message goes out, so later score updates are shown again.
                    timer.cancel();
                    isStartCountDown = false;
                    //发送消息
                    handler.sendMessage(handler.obtainMessage(2, null));
                }
            }
        }, 0, 1000);
    }

    private void updateMatchScoreText(Integer hostTeamScore, Integer guestTeamScore, boolean show) {
        // While the countdown runs, score writes are skipped, both at first render and on pushes.
        if (isStartCountDown) {
            return;
        }
        if (show) {
            if (hostTeamScore == null) {
                hostTeamScore = 0;
            }
            if (guestTeamScore == null) {
                guestTeamScore = 0;
            }

            // Null scores have already become 0. A false show flag instead hides the score and
            // brings back the vs mark.
            if (isShowScore(hostTeamScore + guestTeamScore > 0)) {
                setText(tvMatchHostScore, String.valueOf(hostTeamScore == null ? 0 : hostTeamScore));
                setText(tvMatchGuestScore, String.valueOf(guestTeamScore == null ? 0 : guestTeamScore));
                setVisibility(F(R.id.vsMatch), false);
                tvMatchScoreLayout.setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(F(R.id.vsMatch), true);
            tvMatchScoreLayout.setVisibility(View.INVISIBLE);
        }

    }


    private void updateMatchStatusView(int matchState, String statusTxt) {
        // State 1 hides both the score and the half score, and the base status value is refreshed
        // either way.
        if (matchState == 1) {
            updateMatchScoreText(0, 0, false);
            updateMatchHalfScoreText(0, 0, false);
        }
        setStatusValue();
    }

    /**
     * 更新半场比分
     */
    private void updateMatchHalfScoreText(Integer hostTeamHalfScore, Integer guestTeamHalfScore, boolean show) {
        if (show) {
            // Scores are joined as "host-guest", so 45 and 40 show "45-40".
            String scoreStr = hostTeamHalfScore + "-" + guestTeamHalfScore;
            setText(tvMatchHalfScore, scoreStr);

            tvMatchHalfScore.setVisibility(View.VISIBLE);
        } else {
            tvMatchHalfScore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getSportType() {
        // Sport id 2 is the same value used for push registration, routing and status text in this
        // class.
        return 2;
    }
}
