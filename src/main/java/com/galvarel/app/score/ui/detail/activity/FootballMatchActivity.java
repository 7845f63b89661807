/*
 * Renders the detail page of a single football match: a header with team names and logos, the
 * full-time and half-time scores, the status text and the live-video and animation buttons, plus a
 * row of tab fragments. Match data first arrives through matchDetailVM, sometimes fed by a
 * preloaded result, is stored in matchItemBean and drawn by handlerSuccess. After that,
 * single-match pushes from LiveEventBus change fields of that same bean and redraw only the
 * affected views. The pushes also share the corner snapshot in penalty and the lastTime and
 * lastMatchTime readings used to detect the end of the match. addLiveEventBusObserve marks this
 * match as the detail match, and finish clears that mark.
 */
package com.galvarel.app.score.ui.detail.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.lib.preloader.Preloader;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.bfw.lib.preloader.listener.DataListener;
import com.bfw.util.ToastUtils;
import com.dueeeke.videocontroller.AnchorVideoController;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.google.gson.Gson;
import com.galvarel.app.base.baselib.data.match.ConstantStatusCode;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.widget.FlickerClock;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.im.ImPushParser;
import com.galvarel.app.base.common.im.entity.EventBean;
import com.galvarel.app.base.common.im.entity.FootballScore;
import com.galvarel.app.base.common.im.entity.PushScore;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.im.entity.ScoreBean;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.levitation.PIPManager;
import com.galvarel.app.base.common.utils.AppendFile;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.webview.MatchWebView;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.base.score.data.DispatchMatchBean;
import com.galvarel.app.base.score.data.IndexParams;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.base.score.utils.StringUtils;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.fragment.AnchorThisFragment;
import com.galvarel.app.score.ui.detail.fragment.FootballAnalysisFragment;
import com.galvarel.app.score.ui.detail.fragment.FootballMatchBattleArrayFragment;
import com.galvarel.app.score.ui.detail.fragment.FootballMatchOutsFragment;
import com.galvarel.app.score.ui.detail.fragment.IndexFragment;
import com.galvarel.app.score.ui.detail.fragment.MatchLiveChatFragment;
import com.galvarel.app.score.ui.detail.fragment.MatchTipsFragment;
import com.galvarel.app.score.ui.match.manager.FootballDataManager;
import com.galvarel.app.score.ui.match.widget.FootBallEventView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足球比赛详情界面
 */
public class FootballMatchActivity extends BaseMatchActivity {

    private static final String TAG = FootballMatchActivity.class.getSimpleName();
    private static String REGEX_TIME = "^\\d{1,3}\\+?$";
    /**
     * Compiled once and reused by isTime. It matches one to three digits with an optional trailing
     * plus sign, so "45" and "90+" match, while "1000" and text that is not digits do not.
     */
    private static Pattern pattern = Pattern.compile("^\\d{1,3}\\+?$");

    private ImageView ivHostLogo;
    private ImageView ivGuestLogo;
    private TextView tvHostName;
    private TextView tvGuestName;
    private TextView tvMatchHostScore;
    private TextView tvMatchGuestScore;
    private TextView tvMatchHalfScore;
    private TextView matchStatusTv;
    private TextView tvMatchDQScore;
    private TextView matchDateTv;
    private TextView weatherTv;
    private FlickerClock tvScoreTag;
    private ConstraintLayout matchInfoContainer;

    private LinearLayout liveOrAnimBtnLayout;
    private FrameLayout btnAnimLive;
    private FrameLayout btnVideoLive;
    private TextView tvSepLine02;
    private LinearLayout tvMatchScoreLayout;

    private FootBallEventView footBallEventView;

    /**
     * Holds the corner-kick ScoreBean last accepted by promptPop, or the one stored in the helper
     * when the page opened. Each new corner push is compared with it to find which side's count
     * rose.
     */
    private ScoreBean penalty;

    /**
     * Score pushes only change the two score fields and the title; updateScore calls
     * updateTitleValue itself, so this observer skips the callback chain the other observers run.
     */
    private Observer scoreObserver = (Observer<PushScore>) pushScore -> {
        if (pushScore != null) {
            updateScore(pushScore);
        }
    };
    /**
     * Runs updateDispatchMatch before the callback, title and end-check steps, so those steps read
     * the already merged bean. Any exception from the chain is caught and printed, so one bad push
     * does not stop later ones.
     */
    private Observer dispatchMatchObserver = (Observer<DispatchMatchBean>) dispatchMatchBean -> {
        try {
            if (dispatchMatchBean != null && matchItemBean != null) {
                updateDispatchMatch(dispatchMatchBean);
                updateMatchDataCallback();
                updateTitleValue();
                handlerMatchEnd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Like the dispatch observer, it merges the score snapshot first, so handlerMatchEnd sees the
     * updated time played and status text when it compares them with the previous reading.
     */
    private Observer ballScoreObserver = (Observer<FootballScore>) footballScore -> {
        if (footballScore != null) {
            updateBallScore(footballScore);
            updateMatchDataCallback();
            updateTitleValue();
            handlerMatchEnd();//下半场结束判断
        }
    };

    /**
     * Status pushes go through the same merge, callback, title and end-check order.
     */
    private Observer statusObserver = (Observer<PushStatus>) pushStatus -> {
        if (pushStatus != null) {
            updateStatus(pushStatus);
            updateMatchDataCallback();
            updateTitleValue();
            handlerMatchEnd();
        }
    };

    @Override
    public View getMatchInfoContainer() {
        return matchInfoContainer;
    }

    @Override
    public View getLiveOrAnimBtnLayout() {
        return liveOrAnimBtnLayout;
    }

    @Override
    protected String getRightTeamName() {
        if (matchItemBean != null) {
            return matchItemBean.getGuestTeamFullName();
        }
        return super.getRightTeamName();
    }

    /**
     * Builds the title score as "host - guest", for example "2 - 1", only for a live or finished
     * match; otherwise it falls back to the parent's value.
     */
    @Override
    protected String getCenterMatchScore() {
        if (matchItemBean != null && (matchItemBean.isMatchLiving() || matchItemBean.isMatchFinished())) {
            StringBuffer buffer = new StringBuffer(String.valueOf(matchItemBean.getHostTeamScore()));
            buffer.append(" - ");
            buffer.append(String.valueOf(matchItemBean.getGuestTeamScore()));
            return buffer.toString();
        }

        return super.getCenterMatchScore();
    }

    /**
     * Reads the number currently shown in the header rather than the bean, so the value matches
     * what updateMatchScoreText last drew, including when it skipped an update.
     */
    @Override
    protected String getHostScore() {
        if (matchItemBean != null && (matchItemBean.isMatchLiving() || matchItemBean.isMatchFinished())) {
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
        return matchStatusTv.getText().toString();
    }

    /**
     * The time tag is shown only when the status text looks like a minute count (see isTime), so
     * this reports whether the header currently shows a running clock.
     */
    @Override
    protected boolean isShowTimeTag() {
        return tvScoreTag.getVisibility() == View.VISIBLE;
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
        return R.layout.activity_football_match_live;
    }

    /**
     * 初始化View
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        super.initView();
        // Seeds penalty with the corner counts already recorded for this match. The first push is
        // then treated as a change against them; if nothing was recorded, promptPop takes its
        // first-record branch instead.
        if (FootballDataManager.getInstance().getScoreAnimationHelper() != null) {
            penalty = FootballDataManager.getInstance().getScoreAnimationHelper().getCorners(matchId);
        }
        initVoteView();
        tvMatchScoreLayout = F(R.id.tvMatchScoreLayout);
        videoContainer = F(R.id.fl_match_video_container);
        animationContainer = F(R.id.fl_match_animation_container);
        tvMatchHostScore = F(R.id.tvMatchHostScore);
        tvMatchGuestScore = F(R.id.tvMatchGuestScore);
        tvMatchHalfScore = F(R.id.tvMatchHalfScore);
        tvMatchDQScore = F(R.id.tvMatchDQScore);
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
        matchDateTv = F(R.id.matchDateTv);
        tvScoreTag = F(R.id.tvScoreTag);

        //红黄牌半全场
        footBallEventView = F(R.id.footBallEventView);
        footBallEventView.setVisibility(View.VISIBLE);
        rlMatchVoteContainer = F(R.id.voteView);

        initVideoController();

        // Full-screen opening needs the video controller built by initVideoController, so this
        // check must stay after that call.
        if (params != null && params.isOpenFullScreen()) {
            startVideoLive();
        }
    }

    @Override
    protected void addLiveEventBusObserve() {
        super.addLiveEventBusObserve();

        // Subscribes to pushes for this one match with sport type 1, and marks it as the detail
        // match in the shared FootballDataManager; finish resets the mark to 0.
        ImPushParser.registerSingleMatch(1, matchId);
        FootballDataManager.getInstance().setDetailMatchId(matchId);


        // All four subscriptions are bound to this activity's lifecycle through observe(this,
        // ...), so they stop delivering when the activity is destroyed.
        LiveEventBus.get("status_football_single", PushStatus.class).observe(this, statusObserver);
        LiveEventBus.get("score_football_single", PushScore.class).observe(this, scoreObserver);
        LiveEventBus.get("soccerScoreStatic_single", FootballScore.class).observe(this, ballScoreObserver);
        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).observe(this, dispatchMatchObserver);

    }

    /**
     * The time played and match time seen by the previous handlerMatchEnd call. They stay 0 until
     * the first call, which keeps the forced-finish rule from firing on the first reading.
     */
    private long lastTime = 0;
    private long lastMatchTime = 0;

    // 顶部状态显示为90+ 或 点球，且比赛时间与上次相比变化达到 30*60 时，按完场处理
    private void handlerMatchEnd() {
        // Once the bean says the match is finished, playback mode is left only if the player is
        // not playing, so a running stream is not cut off.
        if (matchItemBean != null && matchItemBean.isMatchFinished()) {
            if (!getDKPlayer().isPlaying()) {
                exitPlayerModel();
            }
        } else if (matchItemBean != null && !matchItemBean.isMatchFinished()) {
            if (null != matchStatusTv && lastTime > 0 && lastMatchTime > 0) {
                String cStatus = matchStatusTv.getText().toString();
                if (!TextUtils.isEmpty(cStatus)) {
                    if (cStatus.contains("90+") || cStatus.contains("点球")) {
                        // For example, if the last reading of time played was 5400 and the bean
                        // now holds 7300, the difference of 1900 reaches 30*60 = 1800. The status
                        // text then becomes "完场" and isMatchFinished is set, even though the
                        // bean's own status is unchanged.
                        if (!matchItemBean.isMatchFinished() && Math.abs(matchItemBean.getTimePlayed() - lastTime) >= (30 * 60)) {
                            matchStatusTv.setText("完场");
                            isMatchFinished = true;
                            if (!getDKPlayer().isPlaying()) {
                                exitPlayerModel();
                            }
                        }
                    }
                }
            }
        }
        // Recorded after the checks, so the next call always compares against this call's values
        // and not against older ones.
        if (matchItemBean != null) {
            lastTime = matchItemBean.getTimePlayed();
            lastMatchTime = matchItemBean.getMatchTime();

        }
    }

    /**
     * Called with getMatchStatus() from loadDataFinish. Status 3 writes "完场", status 4 writes
     * "比赛取消", and any other value leaves the text unchanged.
     */
    void setMatchEnd(int statueCode) {
        if (statueCode == 3 || statueCode == 4) {
            matchStatusTv.setText(statueCode == 3 ? "完场" : "比赛取消");
        }
    }

    private void updateDispatchMatch(DispatchMatchBean data) {
        if (matchItemBean != null) {
            // Drops a push older than the bean's last update timestamp, so a late dispatch cannot
            // roll back fresher data.
            if (data != null && data.updateTimestamp < matchItemBean.getUpdateTimestamp()) {
                return;
            }

            long timePlayed = matchItemBean.getTimePlayed();

            // A push is accepted only for this match, and only if its time played does not go
            // backward or its status code differs. For example, with the bean at 3000, a push at
            // 2900 with the same code is ignored, while a push at 2900 with a new code is applied.
            if (data.getMatchId() == matchId && (data.getTimePlayed() >= timePlayed || data.getMatchStatusCode() != matchItemBean.getMatchStatusCode())) {
                matchItemBean.setTimePlayed(getNormalTimePlayed(timePlayed, data.getTimePlayed()));
                matchItemBean.setMatchStatus(data.getMatchStatus());
                matchItemBean.setMatchStatusCode(data.getMatchStatusCode());
                matchItemBean.setHostHalfScore(data.getHostHalfScore());
                matchItemBean.setGuestHalfScore(data.getGuestHalfScore());
                matchItemBean.setGuestTeamScore(data.getGuestTeamScore());
                matchItemBean.setHostTeamScore(data.getHostTeamScore());

                if (AppendFile.openReleaseLog) {
                    AppendFile.writeToMatchDetailFile("updateDispatchMatch:" + new Gson().toJson(data));
                }

                // The status string is built from the merged bean fields but with the push's own
                // time played. isCanPlay is derived from it, and it is stored as the status
                // description that isTime later checks.
                String scString = ConstantStatusCode.getSCString(matchItemBean.getMatchTime(), matchItemBean.getMatchStatus(), matchItemBean.getMatchStatusCode(), (int) data.getTimePlayed(), 1);
                isCanPlay = ConstantStatusCode.isCanPlayVideo(scString);

                if (AppendFile.openReleaseLog) {
                    AppendFile.writeToMatchDetailFile("updateDispatchMatch, scString:" + scString);
                }


                matchItemBean.setMatchStatusDesc(scString);

                matchItemBean.getMatchStatusDesc();

                setStatusValue();

                // Status 1 and 4 are treated as not started. In every other state, the time tag,
                // the full score and, when canShowMid allows it, the half-time score are redrawn
                // from the merged bean.
                if (matchItemBean.getMatchStatus() == 1 || matchItemBean.getMatchStatus() == 4) {
                    //视图判定
                    long reduceTime = matchItemBean.getMatchTime() - new Date().getTime();
                    // For example, a status-1 match kicking off in 3 hours gives reduceTime =
                    // 10,800,000 ms, which is below 86,400,000 ms (24 hours), so a countdown is
                    // shown. A kickoff two days away, or one already past, shows 0:0 and the
                    // not-started layout instead.
                    if (matchItemBean.getMatchStatus() == 1 && reduceTime > 0 && reduceTime < 24 * 60 * 60 * 1000) {  //显示倒计时
                        showCountDown(matchItemBean.getMatchTime());
                    } else { //其他情况一律显示 未开赛 和 0:0
                        updateMatchScoreText(0, 0, false);
                        updateMatchHalfScoreText(0, 0, false);
                    }
                } else {
                    boolean showTag = isTime(matchItemBean.getMatchStatusDesc());
                    setVisibility(tvScoreTag, showTag);
                    tvScoreTag.show(showTag);
                    updateMatchScoreText(matchItemBean.getHostTeamScore(), matchItemBean.getGuestTeamScore(), true);
                    if (canShowMid(matchItemBean.getMatchStatus(), matchItemBean.matchStatusCode)) {
                        updateMatchHalfScoreText(matchItemBean.getHostHalfScore(), matchItemBean.getGuestHalfScore(), true);
                    }
                }
                isShowFollowed();
                // The corner counts inside the dispatch push go through promptPop, so corner
                // notifications come from both this path and the score-snapshot path.
                promptPop(penalty, data.getCornerKicks());
            }
        }
    }

    /**
     * Returns the larger of the two absolute values, so time played never decreases through a
     * merge. For example, (3000, 2900) gives 3000, and (-5, 3) gives 5.
     */
    private long getNormalTimePlayed(long timePlayed1, long timePlayed2) {
        long temp1 = Math.abs(timePlayed1);
        long temp2 = Math.abs(timePlayed2);

        if (temp1 >= 0 && temp2 >= 0) {
            if (temp2 > temp1) {
                return temp2;
            }
        }

        return temp1;
    }


    /**
     * Compares the stored corner counts with new ones and reports a change to the shared animation
     * helper as an event of type 30. newBean must be non-null, because its time is read first.
     */
    private void promptPop(ScoreBean oldBean, ScoreBean newBean) {
        // Falls back to the bean's time played when the push carries no positive time.
        long time = newBean.getTime();
        if (time <= 0) {
            time = matchItemBean.getTimePlayed();
        }
        if (oldBean != null) {  //角球数变动，不是第一次
            // Direction 1 means the host count rose and 2 means the guest count rose; the host is
            // checked first. For example, old (3,2) to new (4,2) gives 1, and (3,2) to (3,3) gives
            // 2. A new host count of 0 always forces 2. If neither count rose and the host count
            // is not 0, direction stays 0 and penalty keeps the old snapshot.
            int direction = 0;
            if (oldBean.getTeam1() < newBean.getTeam1()) {
                direction = 1;
            } else if (oldBean.getTeam2() < newBean.getTeam2()) {
                direction = 2;
            }
            if (newBean.getTeam1() == 0) {
                direction = 2;
            }
            if (direction > 0) {
                if (oldBean.getTeam1() != newBean.getTeam1() || oldBean.getTeam2() != newBean.getTeam2()) {
                    penalty = newBean;
                    EventBean eventBean;
                    if (matchItemBean != null) {
                        eventBean = new EventBean(matchId, direction, matchItemBean.getHostTeamName(), matchItemBean.getTcHostTeamName(), matchItemBean.getEnHostTeamName(), matchItemBean.getGuestTeamName(), matchItemBean.getTcGuestTeamName(), matchItemBean.getEnGuestTeamName(), newBean.getTeam1(), newBean.getTeam2(), time, matchItemBean.getMatchTime());
                        eventBean.setEventType(30);
                        if (FootballDataManager.getInstance().getScoreAnimationHelper() != null) {
                            FootballDataManager.getInstance().getScoreAnimationHelper().cornersNotify(eventBean, true);
                        }
                    }
                } else {
                    // Reached only when the host count is 0 and both counts are unchanged, for
                    // example (0,1) to (0,1). The snapshot is refreshed without a notification.
                    penalty = newBean;
                }
            }
        } else { //第一次角球记录
            // With no earlier snapshot, the counts are stored and reported with direction 0 and
            // the flag false, so the helper receives a baseline rather than a new corner.
            penalty = newBean;
            EventBean eventBean = new EventBean(matchId, 0, matchItemBean.getHostTeamName(), matchItemBean.getTcHostTeamName(), matchItemBean.getEnHostTeamName(), matchItemBean.getGuestTeamName(), matchItemBean.getTcGuestTeamName(), matchItemBean.getEnGuestTeamName(), newBean.getTeam1(), newBean.getTeam2(), time, matchItemBean.getMatchTime());
            eventBean.setEventType(30);
            if (FootballDataManager.getInstance().getScoreAnimationHelper() != null) {
                FootballDataManager.getInstance().getScoreAnimationHelper().cornersNotify(eventBean, false);
            }
        }
    }


    /**
     * Shows the follow (collect) control only while ConstantStatusCode does not consider the match
     * finished.
     */
    private void isShowFollowed() {
        MatchItemBean tempData = matchItemBean;
        if (tempData != null) {
            if (!ConstantStatusCode.isFinish(tempData.getMatchStatus(), tempData.getMatchStatusCode())) {
                showCollectView();
            }
        }
    }

    /**
     * Uses the same acceptance rule as updateDispatchMatch, plus a sport id of 1. It only changes
     * the time played, status and status code; the scores are left to the score pushes.
     */
    private void updateStatus(PushStatus data) {
        if (matchItemBean != null) {
            long timePlayed = matchItemBean.getTimePlayed();

            if (data.getSportId() == 1 && data.getMatchId() == matchId && (data.getTimePlayed() >= timePlayed || data.getStatusCode() != matchItemBean.getMatchStatusCode())) {
                matchItemBean.setTimePlayed(getNormalTimePlayed(timePlayed, data.getTimePlayed()));
                matchItemBean.setMatchStatus(data.getStatus());
                matchItemBean.setMatchStatusCode(data.getStatusCode());


                String sc = ConstantStatusCode.getSCString(matchItemBean.getMatchTime(), data.getStatus(), data.getStatusCode(), (int) data.getTimePlayed(), 1);

                isCanPlay = ConstantStatusCode.isCanPlayVideo(sc);

                updateMatchStatusView(data.getStatus(), sc);

                // Pushes the new status into the events tab through the fragment's static
                // instance, only when that tab and its adapter currently exist.
                if (FootballMatchOutsFragment.matchOutsFragment != null && FootballMatchOutsFragment.matchOutsFragment.mMatchEventAdapter != null) {
                    FootballMatchOutsFragment.matchOutsFragment.mMatchEventAdapter.upDateMatchStatusValue(matchItemBean.matchStatusCode, matchItemBean.matchStatus);
                }
            }
        }
    }

    /**
     * For a not-started status (1 or 4), both score lines are reset. Otherwise only the half-time
     * line is refreshed, because the full score is left to the score pushes.
     */
    private void updateMatchStatusView(int status, String sc) {
        if (status == 1 || status == 4) {
            updateMatchScoreText(0, 0, false);
            updateMatchHalfScoreText(0, 0, false);
        } else {
            if (canShowMid(matchItemBean.getMatchStatus(), matchItemBean.matchStatusCode)) {
                updateMatchHalfScoreText(matchItemBean.getHostHalfScore(), matchItemBean.getGuestHalfScore(), true);
            }
        }

        setStatusValue();

        boolean showTag = isTime(sc);
        setVisibility(tvScoreTag, showTag);
        tvScoreTag.show(showTag);
    }

    private void updateOtherMatchScore(PushScore data) {
        if (data.getSportId() == 1) {
            scoreAnimationHelper.footballScore(data, data.isHostScore(), false);
        }
    }

    private void updateOtherMatchRedcard(EventBean data) {
        scoreAnimationHelper.yellowAndRedNotifyNoView(data, false);
    }

    /**
     * Unlike updateBallScore, this overwrites both scores even when they go down, so a corrected
     * score from this channel is shown as sent.
     */
    private void updateScore(PushScore data) {
        if (data.getSportId() == 1 && data.getMatchId() == matchId) {
            if (matchItemBean != null) {
                matchItemBean.setHostTeamScore(data.getHostTeamScore());
                matchItemBean.setGuestTeamScore(data.getGuestTeamScore());
                updateMatchScoreText(data.getHostTeamScore(), data.getGuestTeamScore(), true);
                updateTitleValue();
            }
        }
    }


    @Override
    protected void bindEvent() {
        super.bindEvent();
        btnAnimLive.setOnClickListener(this);
        btnVideoLive.setOnClickListener(this);

        // The channel name carries this room's live UUID, so only this room's kick-out reaches the
        // page. isKickout is set before finish runs.
        LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + liveRoomParams.getLiveUUID(), Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                showToastMsgShort("您已被踢出房间");
                isKickout = true;
                finish();
            }
        });

        ivHostLogo.setOnClickListener(view -> {

        });
        // Opens the team page with sportId 1. The team id is parsed with Integer.parseInt, so it
        // must be numeric text, or a NumberFormatException is thrown on click.
        ivHostLogo.setOnClickListener(v -> {
            if (matchItemBean != null) {
                ARouter.getInstance()
                        .build("/SCORE/MatchLibDetailTeamActivity")
                        .withSerializable("sportId", 1)
                        .withSerializable("teamId", Integer.parseInt(matchItemBean.hostTeamId))
                        .navigation(mContext);
            }
        });
        ivGuestLogo.setOnClickListener(v -> {
            if (matchItemBean != null) {
                ARouter.getInstance()
                        .build("/SCORE/MatchLibDetailTeamActivity")
                        .withSerializable("sportId", 1)
                        .withSerializable("teamId", Integer.parseInt(matchItemBean.guestTeamId))
                        .navigation(mContext);
            }
        });

    }

    /**
     * Blocks the live and animation buttons while the header text shows an end state ("完场" or "完")
     * or a not-started state ("未开" or "未"), showing a toast and returning false. Any other text,
     * including a running minute, returns true.
     */
    protected boolean checkTextStatus() {
        if ("完场".equals(matchStatusTv.getText().toString()) || "完".equals(matchStatusTv.getText().toString())) {
            showToastMsgShort(getString(R.string.match_no_finished));
            return false;
        } else if ("未开".equals(matchStatusTv.getText().toString()) || "未".equals(matchStatusTv.getText().toString())) {
            showToastMsgShort(getString(R.string.match_un_started));
            return false;
        }
        return true;
    }

    @Override
    protected void processClick(View view) {
        super.processClick(view);
        if (view.getId() == R.id.btnAnimLive) {
            if (!checkTextStatus()) return;
            // When both animation URLs are present, the user chooses in a dialog. Otherwise the
            // regular URL is used, and the oblique one only when the regular URL is empty. For
            // example, regular "" with oblique "x" plays "x".
            if (!StringUtils.checkNull(matchItemBean.getAnimUrl()).equals("") && !StringUtils.checkNull(matchItemBean.getObliqueAnimUrl()).equals("")) {
                showAnimDialog();
            } else {
                String animUrl;
                if (StringUtils.checkNull(matchItemBean.getAnimUrl()).equals("")) {
                    animUrl = matchItemBean.getObliqueAnimUrl();
                } else {
                    animUrl = matchItemBean.getAnimUrl();
                }
                startAnimLive(animUrl, matchItemBean.is45AnimUrl());
            }
            initBandwidthReport(true);
        } else if (view.getId() == R.id.btnVideoLive) {
            if (!checkTextStatus()) return;
            // The video path stops early if the bean reports no video live, and then requires
            // checkLiveStatus to pass.
            if (!matchItemBean.isHasVideoLive()) {
                ToastUtils.showToast(AppUtils.getString(R.string.score_no_match_live));
                return;
            }
            if (checkLiveStatus(matchItemBean)) {
                if (matchItemBean.getVideoSources() > 1) {
                    videoChange(false);
                } else {
                    int oneVideo = matchItemBean.whichOneVideoSource();
                    if (oneVideo == 0) {
                        mVideoLine = 0;
                        startVideoLive();
                    } else if (oneVideo == 1) {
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
        return R.mipmap.bg_football_01;
    }


    @Override
    protected void initTabPages() {
        // titles and fragments are cleared and refilled together in a fixed order, each entry
        // gated by a MatchFootballConfig flag. They must stay index-aligned, because
        // getDefaultPage returns an index into titles.
        titles.clear();
        fragments.clear();
        Logan.e("===>>>>  initTabPages");
        if (MatchFootballConfig.isShowMatchOuts()) {
            titles.add(AppUtils.getString(R.string.score_match_info));
            fragments.add(FootballMatchOutsFragment.newInstance(this.matchItemBean));
        }
        if (MatchFootballConfig.isShowChat()) {
            titles.add(AppUtils.getString(R.string.score_talk_ball));
            fragments.add(MatchLiveChatFragment.newInstance(String.valueOf(getMatchId()), liveRoomParams));
        }
        if (MatchFootballConfig.isShowAnchor()) {
            titles.add("直播");
            fragments.add(AnchorThisFragment.newInstance(getMatchId(), ""));
        }
        if (MatchFootballConfig.isShowBattle()) {
            // The line-up tab is added only when getHasLineup() is "1" or "2".
            if ("1".equals(matchItemBean.getHasLineup()) || "2".equals(matchItemBean.getHasLineup())) {
                titles.add(AppUtils.getString(R.string.score_battle_array));
                fragments.add(FootballMatchBattleArrayFragment.newInstance(this.matchItemBean, 1));

            }
        }
        if (MatchFootballConfig.isShowIndex()) {
            titles.add(AppUtils.getString(R.string.score_match_exponent));
            IndexParams params = new IndexParams();
            params.setMatchId("" + matchId);
            params.setMatchType(1);
            if (matchItemBean != null) {
                params.setMatchTime(matchItemBean.matchTime);
            }
            fragments.add(IndexFragment.newInstance(params, this.matchItemBean));
        }
        if (MatchFootballConfig.isShowAnalyse()) {
            titles.add(AppUtils.getString(R.string.score_think));
            fragments.add(FootballAnalysisFragment.newInstance(this.matchItemBean));
        }

        if (MatchFootballConfig.isShowMatchTip() && hasMatchTip()) {
            titles.add(AppUtils.getString(R.string.score_about_match_info));
            fragments.add(MatchTipsFragment.newInstance(getMatchId(), matchItemBean.getHostTeamName(), matchItemBean.getGuestTeamName()));
        }


        if (MatchFootballConfig.isShowMaterial()) {//有料
            titles.add("有料");
            MaterialParams params = new MaterialParams();
            params.setMatchId("" + getMatchId());
            params.setSportType("1");
            params.setMatchTime("" + matchItemBean.getMatchTime());
            // The material tab is created through the router by path and cast to BaseFragment,
            // with the match id, sport type "1" and match time passed in MaterialParams.
            BaseFragment materialFragment = (BaseFragment) ARouter.getInstance()
                    .build("/MATERIAL/MaterialMatchFragment")
                    .withSerializable("params", params)
                    .navigation();
            fragments.add(materialFragment);
        }

    }

    @Override
    protected int getDefaultPage() {
        // An explicit "tabName" extra wins when it names an existing tab. For example, if it
        // equals the third title, page 2 opens.
        String tabName = getIntent().getStringExtra("tabName");
        if (!TextUtils.isEmpty(tabName) && titles.contains(tabName)) {
            return titles.indexOf(tabName);
        }

        //部分比赛状态下默认定位到 score_think 对应的页
        if (matchItemBean != null && (matchItemBean.getMatchStatusCode() == 0
                || matchItemBean.getMatchStatusCode() == 40
                || matchItemBean.getMatchStatusCode() == 41
                || matchItemBean.getMatchStatusCode() == 43
                || matchItemBean.getMatchStatusCode() == 42)) {
            // For status codes 0, 40, 41, 42 and 43, the page opens on the score_think tab if it
            // was added; otherwise it opens on the first tab.
            if (titles.contains(AppUtils.getString(R.string.score_think))) {
                int indexOf = titles.indexOf(AppUtils.getString(R.string.score_think));
                return indexOf;
            }
            return 0;
        } else {
            return 0;
        }
    }

    @Override
    protected void loadData() {
        // 是否使用预加载的数据
        int preloader_id = getIntent().getIntExtra("preloader_id", 0);
        // A positive preloader_id means the tip data was fetched ahead of time. On success, only
        // the match info is still loaded. On a null or failed result, the combined match-and-tip
        // request runs, just as when no id is given.
        if (preloader_id > 0) {
            Preloader.listenData(preloader_id, new DataListener<PreloaderResult<Integer>>() {
                @Override
                public void onDataArrived(PreloaderResult<Integer> preloaderResult) {
                    if (preloaderResult != null && preloaderResult.isSucceed()) {
                        onMatchTipSuccess(preloaderResult.getData());
                        matchDetailVM.loadMatchInfo(matchId);
                    } else {
                        matchDetailVM.getMatchItemWithTip(matchId);
                    }
                }
            });
        } else {
            matchDetailVM.getMatchItemWithTip(matchId);
        }
        // The event strip loads its own data for this match id, independently of the match info
        // request.
        footBallEventView.loadData(this, matchId);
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
    protected RelativeLayout getMatchTopLayout() {
        return findViewById(R.id.rl_top_layout);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first match load stores the bean and runs loadDataFinish, which draws the whole
        // header once. Errors go to showMatchInfoFail.
        matchDetailVM.getData().observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onSuccess(MatchItemBean data) {
                matchItemBean = data;
                loadDataFinish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Logan.d(TAG, "errCode:" + ", errMsg:" + errMsg);
                showMatchInfoFail(errCode, errMsg);
            }
        });
        // Refresh results only replace the bean and redraw the header through handlerSuccess.
        // Exceptions are printed so the observer keeps running, and failures are only logged.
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
                Logan.d(TAG, "errCode:" + ", errMsg:" + errMsg);
            }
        });

    }

    @Override
    protected void manualUpdateMatchState() {
        super.manualUpdateMatchState();
    }

    @Override
    protected void loadDataFinish() {
        super.loadDataFinish();
        // Runs setMatchEnd before handlerSuccess, so the "完场" or "比赛取消" text is already set when
        // the header is drawn. An exception in handlerSuccess skips handlerSuccessEnd.
        setMatchEnd(matchItemBean.getMatchStatus());
        try {
            handlerSuccess(matchItemBean);
            handlerSuccessEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Draws the whole header from the bean: follow state, league and round, date, team names and
     * logos, status, scores and live buttons. Both the first load and each refresh use it.
     */
    private void handlerSuccess(MatchItemBean data) {
        matchItemBean = data;
        tvSepLine02.setText("-");

        if (matchItemBean != null) {
            focus = matchItemBean.getFocus();
            setFollowed(focus);
            if (TextUtils.isEmpty(matchItemBean.getLeagueNick())) {
                tvMatchLeagueName.setText(getString(R.string.match_no_league_name));
            } else {
                String leagueName = matchItemBean.getLeagueNick();
                String round = matchItemBean.getRound(); // 获取轮数
                // League nick and round are joined with no separator between them.
                String content = leagueName + round; // 拼接字符串
                tvMatchLeagueName.setText(content);
            }

            String dateStr = TimeUtil.getStringByFormat(data.getMatchTime(), "yyyy-MM-dd HH:mm");
            matchDateTv.setText(DefaultV.stringV(dateStr));

            String tempGuestTeamName = matchItemBean.getGuestTeamFullName();
            tvGuestName.setText(tempGuestTeamName);

            String hostTeamName = matchItemBean.getHostTeamFullName();
            tvHostName.setText(hostTeamName);

            ImgLoadUtil.loadWrapTeamLogo(this, matchItemBean.getGuestTeamLogo(), ivGuestLogo);
            ImgLoadUtil.loadWrapTeamLogo(this, matchItemBean.getHostTeamLogo(), ivHostLogo);

            // Unlike the push paths, the status string here uses the bean's own time played, and
            // the time tag is refreshed in every status.
            String sc = ConstantStatusCode.getSCString(matchItemBean.getMatchTime(), matchItemBean.getMatchStatus(), matchItemBean.getMatchStatusCode(), (int) matchItemBean.getTimePlayed(), 1);

            isCanPlay = ConstantStatusCode.isCanPlayVideo(sc);

            matchItemBean.setMatchStatusDesc(sc);

            setStatusValue();

            boolean showTag = isTime(sc);
            setVisibility(tvScoreTag, showTag);
            tvScoreTag.show(showTag);

            if (matchItemBean.getMatchStatus() == 1 || matchItemBean.getMatchStatus() == 4) {
                //视图判定
                long reduceTime = matchItemBean.getMatchTime() - new Date().getTime();
                if (matchItemBean.getMatchStatus() == 1 && reduceTime > 0 && reduceTime < 24 * 60 * 60 * 1000) {  //显示倒计时
                    showCountDown(matchItemBean.getMatchTime());
                } else { //其他情况一律显示 未开赛 和 0:0
                    updateMatchScoreText(0, 0, false);
                    updateMatchHalfScoreText(0, 0, false);
                }
            } else {
                // The full load shows the normal-time scores, while pushes write
                // getHostTeamScore/getGuestTeamScore. Overtime and penalty goals are shown on the
                // separate line built by updateMatchHalfScoreText.
                updateMatchScoreText(matchItemBean.getHostTeamNormalScore(), matchItemBean.getGuestTeamNormalScore(), true);
                if (canShowMid(matchItemBean.getMatchStatus(), matchItemBean.matchStatusCode)) {
                    updateMatchHalfScoreText(matchItemBean.getHostHalfScore(), matchItemBean.getGuestHalfScore(), true);
                }
            }

            // Each button needs both the config switch and the bean's flag. The video switch is
            // checked per league id.
            boolean isHasAnimLive = MatchFootballConfig.isShowAnimationBt() && matchItemBean.isHasAnimLive();
            boolean isHasVideoLive = MatchFootballConfig.isShowVideoBt(matchItemBean.leagueId) && matchItemBean.isHasVideoLive();
            showLiveAndAnim(isHasAnimLive, isHasVideoLive);
            Logan.d("直播地址:", "flv格式:" + data.getLiveFlvUrl() + "===\n  M3u8格式:" + data.getLiveM3u8Url());
            vid = liveRoomParams.getAnchorId() + liveRoomParams.getRoomRecordId();
        }
    }

    /**
     * Merges a score snapshot push into the bean. Nothing happens while a countdown is running,
     * when the bean is missing, or when the match id differs.
     */
    protected void updateBallScore(FootballScore data) {
        if (matchItemBean == null) {
            return;
        }
        if (isStartCountDown) {
            return;
        }

        if (matchItemBean.getMatchId() != data.getMatchId()) {
            return;
        }

        boolean isChange = false;
        // Scores are only ever raised, never lowered, by this path. For example, a bean at 2-1
        // with a snapshot of 2-0 stays at 2-1, and a snapshot of 3-1 changes only the host score
        // and redraws once.
        if (data.getHalfScore() != null) {
            if (data.getHalfScore().getTeam1() > matchItemBean.getHostHalfScore()) {
                matchItemBean.setHostHalfScore(data.getHalfScore().getTeam1());
                isChange = true;
            }
            if (data.getHalfScore().getTeam2() > matchItemBean.getGuestHalfScore()) {
                matchItemBean.setGuestHalfScore(data.getHalfScore().getTeam2());
                isChange = true;
            }
            if (isChange) {
                updateMatchHalfScoreText(matchItemBean.getHostHalfScore(), matchItemBean.getGuestHalfScore(), canShowMid(matchItemBean.getMatchStatus(), matchItemBean.getMatchStatusCode()));
            }
        }
        isChange = false;
        if (data.getCurrentScore() != null) {
            if (data.getCurrentScore().getTeam1() > matchItemBean.getHostTeamScore()) {
                matchItemBean.setHostTeamScore(data.getCurrentScore().getTeam1());
                isChange = true;
            }
            if (data.getCurrentScore().getTeam2() > matchItemBean.getGuestTeamScore()) {
                matchItemBean.setGuestTeamScore(data.getCurrentScore().getTeam2());
                isChange = true;
            }
            if (isChange) {
                updateMatchScoreText(matchItemBean.getHostTeamScore(), matchItemBean.getGuestTeamScore(), true);
            }
        }

        // Corner counts are compared on every accepted snapshot, even when no score changed.
        promptPop(penalty, data.getCornerKicks());

    }

    /**
     * Playback mode hides the match info and the button row; exitPlayerModel shows both again.
     */
    @Override
    protected void setPlayerModel() {
        super.setPlayerModel();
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void showLiveAndAnim(boolean isHasAnimLive, boolean isHasVideoLive) {
        setVisibility(btnAnimLive, isHasAnimLive);
        // The video button is hidden for any status above 2, whatever the caller passed. For
        // example, anim true and video true at status 3 hides the video button and the divider but
        // keeps the row visible for the animation button.
        if (matchItemBean != null && matchItemBean.getMatchStatus() > 2) {
            isHasVideoLive = false;
        }
        setVisibility(btnVideoLive, isHasVideoLive);
        setVisibility(F(R.id.lineLiveOrAnim), isHasAnimLive && isHasVideoLive);
        setVisibility(liveOrAnimBtnLayout, isHasAnimLive || isHasVideoLive);
        initBandwidthReport(isHasAnimLive);

    }

    /**
     * 比赛进行中或完场时显示比分，取消的比赛有比分时也显示
     */
    private boolean isShowScore(boolean hasScore) {
        if (matchItemBean == null) return false;
        // && binds tighter than ||, so the result is: living, or finished, or (canceled and
        // hasScore).
        return matchItemBean.isMatchLiving() || matchItemBean.isMatchFinished() || matchItemBean.isMatchCanceled() && hasScore;
    }

    /**
     * Does nothing while a countdown is running. With show false, it shows the "vs" view and makes
     * the score layout INVISIBLE, which keeps its space.
     */
    private void updateMatchScoreText(Integer hostTeamScore, Integer guestTeamScore, boolean show) {
        if (isStartCountDown) {
            return;
        }
        if (show) {
            int host = hostTeamScore == null ? 0 : hostTeamScore;
            int guest = guestTeamScore == null ? 0 : guestTeamScore;
            // For example, a canceled match at 0-0 gives isMatchPush false, so isShowScore is
            // false and the views keep their previous state. A canceled match at 1-0 shows the
            // score.
            boolean isMatchPush = host + guest > 0;
            if (isShowScore(isMatchPush)) {
                setText(tvMatchHostScore, String.valueOf(host));
                setText(tvMatchGuestScore, String.valueOf(guest));
                setVisibility(F(R.id.vsMatch), false);
                tvMatchScoreLayout.setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(F(R.id.vsMatch), true);
            tvMatchScoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Decides whether the status text is a running minute such as "67" or "90+", which turns on
     * the flickering time tag.
     */
    private boolean isTime(String asTime) {
        Matcher matcher = pattern.matcher(asTime);
        return matcher.matches();
    }

    /**
     * Draws "半场h-g" and, below it, an optional line with overtime and penalty results. With show
     * false, both lines are hidden.
     */
    private void updateMatchHalfScoreText(Integer hostTeamHalfScore, Integer guestTeamHalfScore, boolean show) {
        if (show) {
            String strTitle = "半场" + hostTeamHalfScore + "-" + guestTeamHalfScore;
            setText(tvMatchHalfScore, strTitle);
            tvMatchHalfScore.setVisibility(View.VISIBLE);


            String strDQ = "";

            if (matchItemBean.getFootballOvertime()) {
                // Overtime goals are the overtime totals minus the current team scores. For
                // example, an overtime host total of 3 against a team score of 2 gives "加时1-…".
                // When penalties also exist, they follow after a comma.
                int hostDQ = matchItemBean.getHostOvertime() - matchItemBean.getHostTeamScore();
                int guestDQ = matchItemBean.getGuestOvertime() - matchItemBean.getGuestTeamScore();
                strDQ = "加时" + hostDQ + "-" + guestDQ;
            }

            if (matchItemBean.getFootballPenalties()) {
                if (!strDQ.equals("")) {
                    strDQ += ",";
                }
                strDQ += "点球" + matchItemBean.getHostPenalty() + "-" + matchItemBean.getGuestPenalty();
            }

            if (strDQ.equals("")) {
                tvMatchDQScore.setVisibility(View.GONE);
            } else {
                tvMatchDQScore.setText(strDQ);
                tvMatchDQScore.setVisibility(View.VISIBLE);
            }
        } else {
            tvMatchHalfScore.setVisibility(View.GONE);
            tvMatchDQScore.setVisibility(View.GONE);
        }
    }

    /**
     * Half-time scores are shown for status 3, for status code 100, or for status 2 with any code
     * except 0, 1 and 10. For example, status 2 with code 1 gives false, and status 2 with code 3
     * gives true.
     */
    private boolean canShowMid(int status, int statuscode) {
        return (status == 3) || (statuscode == 100) || (status == 2 && statuscode != 1 && statuscode != 0 && statuscode != 10);
    }

    /**
     * Undoes the shared state set for this page: the detail match id goes back to 0, and the
     * corner record read in initView is removed from the helper.
     */
    @Override
    public void finish() {
        super.finish();
        FootballDataManager.getInstance().setDetailMatchId(0);
        if (FootballDataManager.getInstance().getScoreAnimationHelper() != null) {
            FootballDataManager.getInstance().getScoreAnimationHelper().removeCorners(matchId);
        }
    }

    @Override
    public int getSportType() {
        return 1;
    }

    @Override
    public int getMatchId() {
        return matchId;
    }

    /**
     * The controller is locked to the current orientation, adapts to display cutouts and disables
     * seeking. Any open picture-in-picture window is closed so it does not overlap this page's
     * player.
     */
    private void initVideoController() {
        standardVideoController = new AnchorVideoController(this);

        standardVideoController.setEnableOrientation(false);
        standardVideoController.setAdaptCutout(true);//适配刘海屏
        standardVideoController.setCanChangePosition(false);
        PIPManager.getInstance().dismiss();
    }
}
