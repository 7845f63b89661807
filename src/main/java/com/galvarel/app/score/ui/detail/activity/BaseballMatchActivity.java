/*
 * Runs the detail screen for one match of sport type 3, with a header of teams, ranks, score and
 * the side currently at bat, plus tab pages, video and animation buttons. Match data arrives
 * through the observer set up in initData after loadData asks the view model for it;
 * loadDataFinish then fills the header through handlerSuccess. Once addLiveEventBusObserve has
 * registered, status, score and dispatch pushes all change the same shared matchItemBean and
 * refresh views through updateStatus and updateBallScore. Back presses close a playing video or
 * animation before the screen itself closes.
 */
package com.galvarel.app.score.ui.detail.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.data.match.ConstantStatusCode;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.common.im.ImPushParser;
import com.galvarel.app.base.common.im.entity.BaseballScore;
import com.galvarel.app.base.common.im.entity.PushScore;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.im.entity.TennisballScore;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.config.match.MatchBaseballConfig;
import com.galvarel.app.base.score.data.DispatchMatchBean;
import com.galvarel.app.base.score.data.IndexParams;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.base.score.utils.StringUtils;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.Utils;
import com.galvarel.app.score.ui.detail.fragment.AnchorThisFragment;
import com.galvarel.app.score.ui.detail.fragment.BaseballMatchOutsFragment;
import com.galvarel.app.score.ui.detail.fragment.IndexFragment;
import com.galvarel.app.score.ui.detail.fragment.MatchLiveChatFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fills the hooks of BaseMatchActivity for this sport; most overrides fall back to the base
 * version while matchItemBean is still null.
 */
public class BaseballMatchActivity extends BaseMatchActivity {

    private ImageView ivHostLogo;
    private ImageView ivGuestLogo;
    private TextView tvHostName;
    private TextView tvGuestName;
    private TextView tvHostRank;
    private TextView tvGuestRank;
    private LinearLayout liveOrAnimBtnLayout;
    private FrameLayout btnAnimLive;
    private FrameLayout btnVideoLive;
    private TextView tvMatchLeagueName;
    private TextView matchDateTv;
    private TextView vsMatch;
    /**
     * Status codes that isUnComing treats as not started; it stays empty until initData adds them,
     * so before that only the status value counts.
     */
    private List<Integer> list = new ArrayList<>();
    private TextView matchStatusTv;

    private TextView tvMatchGameHostScore;
    private TextView tvMatchGameGuestScore;
    private LinearLayout tvMatchGameLayout;


    private TextView currentRoundLine;
    private TextView currentRoundHostPoint;
    private TextView currentRoundGuestPoint;
    private ImageView currentRoundHostIndicator;
    private ImageView currentRoundGuestIndicator;

    private LinearLayout currentRoundLayout;

    private ConstraintLayout matchInfoContainer;


    @Override
    protected String getRightTeamName() {
        if (null != matchItemBean) {
            return matchItemBean.getGuestTeamFullName();
        }
        return super.getRightTeamName();
    }

    /**
     * Only a live or finished match gets a score here, built from the bean's team scores; host 5
     * and guest 3 give "5 - 3".
     */
    @Override
    protected String getCenterMatchScore() {
        if (null != matchItemBean && (matchItemBean.isMatchLiving() || matchItemBean.isMatchFinished())) {
            StringBuffer centerScore = new StringBuffer(String.valueOf(matchItemBean.getHostTeamScore()));
            centerScore.append(" - ").append(String.valueOf(matchItemBean.getGuestTeamScore()));
            return centerScore.toString();
        }
        return super.getCenterMatchScore();
    }

    /**
     * Reads the header text view rather than the bean, so the result is whatever handlerSuccess or
     * updateBallScore last wrote there.
     */
    @Override
    protected String getHostScore() {
        if (null != matchItemBean && (matchItemBean.isMatchLiving() || matchItemBean.isMatchFinished())) {
            return tvMatchGameHostScore.getText().toString();
        }
        return super.getHostScore();
    }

    @Override
    protected String getGuestScore() {
        if (null != matchItemBean && (matchItemBean.isMatchLiving() || matchItemBean.isMatchFinished())) {
            return tvMatchGameGuestScore.getText().toString();
        }
        return super.getGuestScore();
    }

    @Override
    protected boolean isShowTimeTag() {
        return false;
    }

    @Override
    protected String getLeftTeamName() {
        if (null != matchItemBean) {
            return matchItemBean.getHostTeamFullName();
        }
        return super.getLeftTeamName();
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.activity_baseball_match_live;
    }

    /**
     * Both lists are cleared first so a repeated call does not duplicate tabs; each title is added
     * together with its fragment so the two lists keep matching indices.
     */
    @Override
    protected void initTabPages() {
        titles.clear();
        fragments.clear();

        if (MatchBaseballConfig.isShowMatchOuts()) {
            // 比赛
            titles.add(getString(R.string.score_match_info));
            fragments.add(BaseballMatchOutsFragment.newInstance(matchItemBean));
        }
        if (MatchBaseballConfig.isShowChat()) {
            // 球话
            titles.add(getString(R.string.score_talk_ball));
            fragments.add(MatchLiveChatFragment.newInstance(String.valueOf(getMatchId()), liveRoomParams));
        }

        if (MatchBaseballConfig.isShowAnchor()) {
            // 直播
            titles.add("直播");
            fragments.add(AnchorThisFragment.newInstance(getMatchId(), ""));
        }

        if (MatchBaseballConfig.isShowIndex()) {
            // 指数
            titles.add(getString(R.string.score_match_exponent));
            IndexParams indexParams = new IndexParams();
            indexParams.setMatchId(matchId + "");
            // Match type 3 is the same value getSportType returns and that the push registration
            // uses.
            indexParams.setMatchType(3);
            // When no match data has loaded yet, the match time is left unset on the index
            // parameters.
            if (null != matchItemBean) {
                indexParams.setMatchTime(matchItemBean.matchTime);
            }
            fragments.add(IndexFragment.newInstance(indexParams, matchItemBean));
        }
    }


    /**
     * The two playback buttons use this activity as their listener, so their taps reach
     * processClick.
     */
    @Override
    protected void bindEvent() {
        super.bindEvent();
        btnAnimLive.setOnClickListener(this);
        btnVideoLive.setOnClickListener(this);
    }

    /**
     * Callers must check that matchItemBean is non-null first. A status above 3 and a status of 1
     * are both refused with a toast; statuses 2 and 3 pass.
     */
    protected boolean checkTextStatus() {
        if (matchItemBean.getMatchStatus() > 3) {
            showToastMsgShort(getString(R.string.match_no_finished));
            return false;
        } else if (matchItemBean.getMatchStatus() == 1) {
            showToastMsgShort(getString(R.string.match_un_started));
            return false;
        }
        return true;
    }

    @Override
    protected RelativeLayout getMatchTopLayout() {
        return findViewById(R.id.rl_top_layout);
    }

    /**
     * The base class handles the click first, then the two playback buttons are checked here.
     */
    @Override
    protected void processClick(View v) {
        super.processClick(v);
        if (v.getId() == R.id.btnAnimLive) {
            //动画
            if (null == matchItemBean) {
                return;
            }
            if (!checkTextStatus()) {
                return;
            }
            // When at least one animation URL is empty, the non-empty one is played (the regular
            // URL is preferred if it is set); only when both are set does a dialog let the user
            // choose.
            if (StringUtils.checkNull(matchItemBean.getAnimUrl()).equals("") || StringUtils.checkNull(matchItemBean.getObliqueAnimUrl()).equals("")) {
                startAnimLive(StringUtils.checkNull(matchItemBean.getAnimUrl()).equals("") ? matchItemBean.getObliqueAnimUrl() : matchItemBean.getAnimUrl(),
                        matchItemBean.is45AnimUrl());
            } else {
                showAnimDialog();
            }
        } else if (v.getId() == R.id.btnVideoLive) {
            //视频
            if (null == matchItemBean) {
                return;
            }
            if (!checkTextStatus()) {
                return;
            }
            if (checkLiveStatus(matchItemBean)) {
                // With more than one source the line is reset to 0 before switching, so the switch
                // always starts from the first line.
                if (matchItemBean.getVideoSources() > 1) {
                    mVideoLine = 0;
                    videoChange(false);
                } else {
                    // With a single source, 0 plays at once, 1 first fetches a play URL through
                    // the view model using the video id, and -1 or any other value only shows the
                    // still-searching toast.
                    switch (matchItemBean.whichOneVideoSource()) {
                        case -1: // 找源中
                        default:
                            showToastMsgShort(getString(R.string.score_video_dismiss_we_are_finding));
                            break;
                        case 0:
                            mVideoLine = 0;
                            startVideoLive();
                            break;
                        case 1:
                            mVideoLine = 1;
                            // Without a video id there is nothing to request, so the same
                            // still-searching toast is shown.
                            if (TextUtils.isEmpty(matchItemBean.getVid())) {
                                showToastMsgShort(getString(R.string.score_video_dismiss_we_are_finding));
                            } else {
                                matchDetailVM.getVideoPlayUrl(matchItemBean.getVid(), matchItemBean.getM3u8Uri());
                            }

                            break;
                    }
                }
            }
        }
    }


    /**
     * Hides the match header and the button row while the player is shown; exitPlayerModel shows
     * both again, so the two calls must stay paired.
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
    public View getMatchInfoContainer() {
        return matchInfoContainer;
    }

    @Override
    public View getLiveOrAnimBtnLayout() {
        return liveOrAnimBtnLayout;
    }

    //返回时先关闭正在播放的视频或动画
    @Override
    public void onBackPressed() {
        // A press that closes a player or animation is consumed, and the screen stays open.
        boolean isIntercept = checkBack();
        if (isIntercept) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Order matters: a full-screen video only leaves full screen; a second press releases and
     * hides the video; an animation web view is closed only when no video is visible. Each of
     * these returns true, and false means nothing was closed.
     */
    private boolean checkBack() {
        if (ViewUtils.INSTANCE.isVisible(dkVideoView)) {
            //直播视频
            if (isFullScreen()) {
                setFullScreen(false);
                dkVideoView.stopFullScreen();
                return true;
            }
            dkVideoView.release();
            setVisibility(dkVideoView, false);
            exitPlayerModel();
            return true;
        }
        if (ViewUtils.INSTANCE.isVisible(matchWebView)) {
            //直播动画
            setVisibility(matchWebView, false);
            exitPlayerModel();
            return true;
        }
        return false;
    }

    /**
     * Every view field used by the push and data callbacks is bound here, so those callbacks must
     * not run before this method.
     */
    @Override
    protected void initView() {
        super.initView();
        initVoteView();
        videoContainer = F(R.id.fl_match_video_container);
        animationContainer = F(R.id.fl_match_animation_container);
        vsMatch = F(R.id.vsMatch);
        matchInfoContainer = F(R.id.matchInfoContainer);
        matchStatusTv = F(R.id.matchStatusTv);

        tvHostName = F(R.id.tvHostName);
        tvGuestName = F(R.id.tvGuestName);
        tvHostRank = F(R.id.tvHostRank);
        tvGuestRank = F(R.id.tvGuestRank);
        ivHostLogo = F(R.id.ivHostLogo);
        ivGuestLogo = F(R.id.ivGuestLogo);
        //积分布局
        tvMatchGameLayout = F(R.id.tvMatchScoreLayout);
        currentRoundLayout = F(R.id.currentRoundLayout);

        liveOrAnimBtnLayout = F(R.id.liveOrAnimBtnLayout);

        btnAnimLive = F(R.id.btnAnimLive);
        btnVideoLive = F(R.id.btnVideoLive);

        tvMatchLeagueName = F(R.id.tvMatchLeagueName);
        matchDateTv = F(R.id.matchDateTv);


        tvMatchGameHostScore = F(R.id.tvMatchHostScore);
        tvMatchGameGuestScore = F(R.id.tvMatchGuestScore);

        //底部三角形布局
        currentRoundLine = F(R.id.currentRoundLine);
        currentRoundHostPoint = F(R.id.currentRoundHostPoint);
        currentRoundGuestPoint = F(R.id.currentRoundGuestPoint);
        currentRoundHostIndicator = F(R.id.currentRoundHostIndicator);
        currentRoundGuestIndicator = F(R.id.currentRoundGuestIndicator);
        // Both sides share one icon; updateBallScore and handlerSuccess later choose which one is
        // visible.
        currentRoundHostIndicator.setImageResource(R.mipmap.ic_baseball);
        currentRoundGuestIndicator.setImageResource(R.mipmap.ic_baseball);

    }

    /**
     * These codes fill the not-started set used by isUnComing. Data that loads stores the bean and
     * goes on to loadDataFinish; a failure is passed to showMatchInfoFail with its code and
     * message.
     */
    @Override
    protected void initData() {
        super.initData();
        list.add(0);
        list.add(404);
        list.add(42);
        list.add(41);
        list.add(40);

        matchDetailVM.getData().observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onSuccess(MatchItemBean t) {
                matchItemBean = t;
                loadDataFinish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                showMatchInfoFail(errCode, errMsg);
            }
        });
    }


    /**
     * Results do not come back here; they arrive through the observer set up in initData.
     */
    @Override
    protected void loadData() {
        matchDetailVM.loadMatchInfo(matchId);
    }

    @Override
    protected int getMatchBackGround() {
        return R.mipmap.bg_baseball_01;
    }

    /**
     * Registers this match id for sport 3 with the push parser, then observes the three push
     * channels. Each observer is tied to this activity's lifecycle.
     */
    @Override
    protected void addLiveEventBusObserve() {
        super.addLiveEventBusObserve();
        // PushReceive
        ImPushParser.registerSingleMatch(3, matchId);
        // 推送状态
        LiveEventBus.get("status_baseball_single", PushStatus.class).observe(this, statusObserver);
        // 推送积分
        LiveEventBus.get("score_baseball_single", BaseballScore.class).observe(this, ballScoreObserver);
        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).observe(this, dispatchMatchObserver);
    }

    /**
     * Applies a status push and then refreshes the dependent callbacks and the title; an exception
     * in any step is printed and the remaining steps are skipped.
     */
    private Observer<PushStatus> statusObserver = new Observer<PushStatus>() {

        @Override
        public void onChanged(PushStatus pushStatus) {
            Logan.d("pushStatus:" + pushStatus);
            if (null != pushStatus) {
                try {
                    updateStatus(pushStatus);
                    updateMatchDataCallback();
                    updateTitleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Same pattern as the status observer, but for score pushes routed through updateBallScore.
     */
    private Observer<BaseballScore> ballScoreObserver = new Observer<BaseballScore>() {
        @Override
        public void onChanged(BaseballScore baseballScore) {
            if (null != baseballScore) {
                try {
                    updateBallScore(baseballScore);
                    updateMatchDataCallback();
                    updateTitleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Dispatch pushes go through updateDispatchMatch and then the same two refresh calls as the
     * other observers.
     */
    private Observer<DispatchMatchBean> dispatchMatchObserver = new Observer<DispatchMatchBean>() {
        @Override
        public void onChanged(DispatchMatchBean dispatchMatchBean) {
            if (null != dispatchMatchBean) {
                updateDispatchMatch(dispatchMatchBean);
                updateMatchDataCallback();
                updateTitleValue();
            }
        }
    };

    /**
     * Only acts on this match. It splits the combined push into a status object and a score
     * object; status goes first so the score step sees the updated match status.
     */
    private void updateDispatchMatch(DispatchMatchBean dispatchMatchBean) {
        if (dispatchMatchBean.getMatchId() == matchId) {
            updateStatus(new PushStatus(dispatchMatchBean.getMatchId(), dispatchMatchBean.getSportId(), dispatchMatchBean.getMatchStatus(), dispatchMatchBean.getMatchStatusCode(), dispatchMatchBean.getMatchStatusDesc(), dispatchMatchBean.getTimePlayed()));
            updateBallScore(new BaseballScore(dispatchMatchBean.getHostTeamScore(), dispatchMatchBean.getGuestTeamScore(), dispatchMatchBean.getHostCurrentDisk(), dispatchMatchBean.getGuestCurrentDisk(), dispatchMatchBean.getHostGameScore(), dispatchMatchBean.getGuestGameScore(), dispatchMatchBean.getMatchId(), dispatchMatchBean.getSide(), dispatchMatchBean.getMatchStatusCode()));
        }
    }

    /**
     * Holds the most recent score push that was animated; its total is the threshold that canShow
     * compares against.
     */
    private PushScore tempPushScore = null;

    /**
     * True when nothing has been stored yet; otherwise true only when the new total is higher, and
     * then the stored total is raised. With 7 stored, 8 returns true and stores 8; a second 8 then
     * returns false.
     */
    private boolean canShow(int totalScore) {
        if (tempPushScore != null) {
            if (tempPushScore.getTotalScore() < totalScore) {
                tempPushScore.setTotalScore(totalScore);
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    private void updateBallScore(BaseballScore baseballScore) {
        // Ignored while the pre-match countdown runs, before data loads, or for a push about
        // another match.
        if (null != matchItemBean && !isStartCountDown) {
            if (matchItemBean.getMatchId() == baseballScore.getMatchId()) {
                // Compares the bean's previous game scores with the pushed ones, both converted by
                // getTennisGameCore; the result holds host score, guest score, and the scoring
                // side.
                List<Integer> resultScoreList = computeWhoScore(getTennisGameCore(matchItemBean.getHostGameScore()), getTennisGameCore(baseballScore.getHostGameScore()), getTennisGameCore(matchItemBean.getGuestGameScore()), getTennisGameCore(baseballScore.getGuestGameScore()));
                int isHost = resultScoreList.get(2);
                // A side value of 0 means neither score went up and neither is above zero, so the
                // bean's team scores and the animation are left alone.
                if (isHost > 0) {
                    matchItemBean.setHostTeamScore(resultScoreList.get(0));
                    matchItemBean.setGuestTeamScore(resultScoreList.get(1));

                    // No score animation for status 3 or code 100, the same values isComplete
                    // treats as finished.
                    if (matchItemBean.getMatchStatus() != 3 && matchItemBean.getMatchStatusCode() != 100) {
                        if (canShow(resultScoreList.get(0) + resultScoreList.get(1))){
                            // The stored total is host plus guest, so the next canShow call
                            // compares against it. Host 3 and guest 2 store 5.
                            tempPushScore = new PushScore(resultScoreList.get(1), resultScoreList.get(0), matchItemBean.getMatchId(), isHost == 1, resultScoreList.get(0) + resultScoreList.get(1));
                            scoreAnimationHelper.baseballScore(tempPushScore, false);
                        }
                    }
                }


                updateScore(baseballScore);
                //更新当前局
                matchItemBean.setSide(baseballScore.getSide());
                matchItemBean.setGuestCurrentDisk(String.valueOf(baseballScore.getGuestCurrentDisk()));
                matchItemBean.setHostCurrentDisk(String.valueOf(baseballScore.getHostCurrentDisk()));
                // 更新积分
                setText(currentRoundGuestPoint, String.valueOf(baseballScore.getGuestCurrentDisk()));
                setText(currentRoundHostPoint, String.valueOf(baseballScore.getHostCurrentDisk()));

                // The status text is recomputed with the bean's played time, and isCanPlay is
                // derived from that text so the video rules follow each push.
                long timePlayed = matchItemBean.getTimePlayed();
                String matchStatusDesc = ConstantStatusCode.getSCString(matchItemBean.getMatchTime(), matchItemBean.getMatchStatus(), matchItemBean.getMatchStatusCode(), (int) timePlayed, 3);
                isCanPlay = ConstantStatusCode.isCanPlayVideo(matchStatusDesc);
                matchItemBean.setMatchStatusDesc(matchStatusDesc);
                if (matchItemBean.isMatchLiving()) {
                    setVisibility(currentRoundLine, View.VISIBLE);
                    setVisibility(currentRoundLayout, View.VISIBLE);
                    // Side 1 marks the host as the current side; any other value marks the guest.
                    if (baseballScore.getSide() == 1) {
                        setVisibility(currentRoundHostIndicator, View.VISIBLE);
                        setVisibility(currentRoundGuestIndicator, View.INVISIBLE);
                    } else {
                        setVisibility(currentRoundHostIndicator, View.INVISIBLE);
                        setVisibility(currentRoundGuestIndicator, View.VISIBLE);
                    }
                } else {
                    setVisibility(currentRoundHostIndicator, View.INVISIBLE);
                    setVisibility(currentRoundGuestIndicator, View.INVISIBLE);
                    setVisibility(currentRoundLine, View.INVISIBLE);
                    setVisibility(currentRoundLayout, View.INVISIBLE);
                }

                if (null != Integer.valueOf(matchItemBean.getHostTeamScore())) {
                    tvMatchGameLayout.setVisibility(View.VISIBLE);
                    // The score text comes from the pushed team scores, not from the values just
                    // written into the bean.
                    String curHostScore = baseballScore.getHostTeamScore() + "";
                    String curGuestScore = baseballScore.getGuestTeamScore() + "";
                    setText(tvMatchGameHostScore, curHostScore);
                    setText(tvMatchGameGuestScore, curGuestScore);
                } else {
                    tvMatchGameLayout.setVisibility(View.INVISIBLE);
                }
                //结束 取消
                if (baseballScore.getStatusCode() == 100 || matchItemBean.isMatchFinished()) {
                    setVisibility(currentRoundLayout, View.INVISIBLE);
                }
            }
        }
    }

    /**
     * The base class runs first. Any exception while filling the header is printed so the screen
     * stays open.
     */
    @Override
    protected void loadDataFinish() {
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
        if (null != matchItemBean) {
            focus = matchItemBean.getFocus();
            setFollowed(focus);

            // An empty league nick shows a placeholder name, and in that case the status text and
            // isCanPlay are not recomputed here.
            if (TextUtils.isEmpty(matchItemBean.getLeagueNick())) {
                tvMatchLeagueName.setText(getString(R.string.match_no_league_name));
            } else {
                //比赛名
                setText(tvMatchLeagueName, matchItemBean.getLeagueNick());
                long timePlayed = data.getTimePlayed();
                String matchStatusDesc = ConstantStatusCode.getSCString(data.getMatchTime(), data.getMatchStatus(), data.getMatchStatusCode(), (int) timePlayed, 3);
                isCanPlay = ConstantStatusCode.isCanPlayVideo(matchStatusDesc);
                matchItemBean.setMatchStatusDesc(matchStatusDesc);
            }

            String dateStr = TimeUtil.getStringByFormat(data.getMatchTime(), "yyyy-MM-dd HH:mm");
            matchDateTv.setText(DefaultV.stringV(dateStr));
            //主队名
            setText(tvHostName, matchItemBean.getHostTeamFullName());
            //客队名
            setText(tvGuestName, matchItemBean.getGuestTeamFullName());
            //主队排名
            setText(tvHostRank, Utils.getRankStr("", String.valueOf(matchItemBean.getHostRank()), matchItemBean.getHostRankName()));
            setVisibility(tvHostRank, true);
            ImgLoadUtil.loadWrapAvatar(this, matchItemBean.getHostTeamLogo(), ivHostLogo);
            //客队排名
            setText(tvGuestRank, Utils.getRankStr(matchItemBean.getGuestRankName(), String.valueOf(matchItemBean.getGuestRank()), ""));
            setVisibility(tvGuestRank, true);
            ImgLoadUtil.loadWrapAvatar(this, matchItemBean.getGuestTeamLogo(), ivGuestLogo);

            // Any status code above 0 shows the score row filled from the loaded team scores.
            if (data.getMatchStatusCode() > 0) {
                tvMatchGameLayout.setVisibility(View.VISIBLE);
                setText(tvMatchGameHostScore, String.valueOf(data.getHostTeamScore()));
                setText(tvMatchGameGuestScore, String.valueOf(data.getGuestTeamScore()));
            }

            // Finished or not-started matches hide the current round row; the living check further
            // down may show it again.
            if (isComplete(data.getMatchStatusCode(), data.getMatchStatus()) || isUnComing(data.getMatchStatusCode(), data.getMatchStatus())) {
                setVisibility(currentRoundLayout, false);
                setVisibility(currentRoundHostIndicator, View.INVISIBLE);
                setVisibility(currentRoundGuestIndicator, View.INVISIBLE);
            }
            if (!isComplete(data.getMatchStatusCode(), data.getMatchStatus())) {
                showCollectView();
            }
            setText(currentRoundGuestPoint, matchItemBean.getGuestCurrentDisk());
            setText(currentRoundHostPoint, matchItemBean.getHostCurrentDisk());


            // Passing true only reveals the score when the match is live or finished; see
            // updateMatchScoreText.
            updateMatchScoreText(true);
            if (data.isMatchLiving()) {
                setVisibility(currentRoundLine, View.VISIBLE);
                setVisibility(currentRoundLayout, View.VISIBLE);
                if (data.getSide() == 1) {
                    setVisibility(currentRoundHostIndicator, View.VISIBLE);
                    setVisibility(currentRoundGuestIndicator, View.INVISIBLE);
                } else {
                    setVisibility(currentRoundHostIndicator, View.INVISIBLE);
                    setVisibility(currentRoundGuestIndicator, View.VISIBLE);
                }
            } else {
                setVisibility(currentRoundHostIndicator, View.INVISIBLE);
                setVisibility(currentRoundGuestIndicator, View.INVISIBLE);
                setVisibility(currentRoundLine, View.INVISIBLE);
                setVisibility(currentRoundLayout, View.INVISIBLE);
            }

            // Each button needs both the config switch and the bean's flag; the video config also
            // depends on the league id.
            boolean showAnimLive = MatchBaseballConfig.isShowAnimationBt() && matchItemBean.isHasAnimLive();
            boolean showVideoLive = MatchBaseballConfig.isShowVideoBt(matchItemBean.leagueId) && matchItemBean.isHasVideoLive();
            showLiveAndAnim(showAnimLive, showVideoLive);
            Logan.e("直播地址:", "flv格式:" + data.getLiveFlvUrl() + "===\n  M3u8格式:" + data.getLiveM3u8Url());

            setStatusValue();

            // A countdown is shown only when kickoff is between 0 and 86,400,000 ms (24 hours)
            // away; a match 2 hours out gives 7,200,000 and counts down, while one 2 days out
            // shows the vs label instead.
            if (matchItemBean.isMatchUnStarted()) {
                long differTimer = matchItemBean.getMatchTime() - new Date().getTime();
                // 开赛前24小时内显示倒计时
                if (differTimer > 0 && differTimer < 86400000L) {
                    showCountDown(matchItemBean.getMatchTime());
                } else {
                    updateMatchScoreText(false);
                }
            }


            // For a live match, a non-empty status text replaces the plain status value set just
            // above.
            if (matchItemBean.isMatchLiving() && !TextUtils.isEmpty(matchItemBean.getMatchStatusDesc())) {
                setStatusValue(matchItemBean.getMatchStatusDesc());
            }
        }
    }

    /**
     * Acts only when a bean is loaded and the match is not finished, and returns at once while the
     * animation web view is visible.
     */
    @Override
    protected void showCollectView() {
        if (null != matchItemBean && (matchItemBean.isMatchLiving() || !matchItemBean.isMatchFinished())) {
            if (null != getMatchWebView() && getMatchWebView().getVisibility() == View.VISIBLE) {
                return;
            }
            if (null != getDKPlayer()) {
                getDKPlayer().getVisibility();
            }
        }
    }

    /**
     * 根据提供过来的动画URL来判断是否显示观看动画按钮
     * 根据提供过来的视频URL判断是否显示看视频按钮
     */
    protected void showLiveAndAnim(boolean isShowAnimBtn, boolean isShowVideoBtn) {
        // Any status above 2 forces the video button off. The divider needs both buttons and the
        // row needs at least one; an animation-only case therefore shows the row without the
        // divider.
        setVisibility(btnAnimLive, isShowAnimBtn);
        if (null != matchItemBean && matchItemBean.getMatchStatus() > 2) {
            isShowVideoBtn = false;
        }
        setVisibility(btnVideoLive, isShowVideoBtn);
        setVisibility(F(R.id.lineLiveOrAnim), isShowAnimBtn && isShowVideoBtn);
        setVisibility(liveOrAnimBtnLayout, isShowAnimBtn || isShowVideoBtn);
    }


    /**
     * Pushes for other matches, or arriving before data loads, are ignored. The status is derived
     * from the pushed code, and the status text is rebuilt with a played time of 0.
     */
    private void updateStatus(PushStatus pushStatus) {
        try {
            if (pushStatus.getMatchId() == matchId && matchItemBean != null) {
                matchItemBean.setMatchStatus(ConstantStatusCode.getMatchStatus(pushStatus.getStatusCode()));
                matchItemBean.setMatchStatusCode(pushStatus.getStatusCode());
                String matchStatusDesc = ConstantStatusCode.getSCString(matchItemBean.getMatchTime(), matchItemBean.getMatchStatus(), matchItemBean.getMatchStatusCode(), 0, 3);
                isCanPlay = ConstantStatusCode.isCanPlayVideo(matchStatusDesc);
                matchItemBean.setMatchStatusDesc(matchStatusDesc);
                setStatusValue();
                // A finished match keeps its last score and round row visible; a not-started match
                // shows the vs label and hides the round; every other state shows score and round.
                if (isComplete(pushStatus.getStatusCode(), pushStatus.getStatus())) {
                    //已完赛的时候保留当条分数
                    updateMatchScoreText(true);
                    setVisibility(currentRoundLayout, true);
                } else if (isUnComing(pushStatus.getStatusCode(), pushStatus.getStatus())) {
                    //未开赛 取消当条分数
                    updateMatchScoreText(false);
                    currentRoundLayout.setVisibility(View.INVISIBLE);
                } else {
                    updateMatchScoreText(true);
                    setVisibility(currentRoundLayout, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Score is shown only for a live or finished match.
     */
    private boolean isShowScore() {
        return matchItemBean != null && (matchItemBean.isMatchLiving() || matchItemBean.isMatchFinished());
    }

    /**
     * Does nothing during the countdown. With true it reveals the score only when isShowScore
     * agrees and otherwise leaves the views as they are; with false it shows the vs label and
     * hides both score and round rows.
     */
    private void updateMatchScoreText(boolean isShowScore) {
        if (isStartCountDown) {
            return;
        }
        if (isShowScore) {
            if (isShowScore()) {
                vsMatch.setVisibility(View.GONE);
                tvMatchGameLayout.setVisibility(View.VISIBLE);
            }
        } else {
            vsMatch.setVisibility(View.VISIBLE);
            tvMatchGameLayout.setVisibility(View.INVISIBLE);
            currentRoundLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 更新比分显示
     */
    private void updateScore(TennisballScore updateData) {
        updateMatchScoreText(true);
    }


    /**
     * Null or empty input gives 0, any text containing "A" gives 50, and any other text is parsed
     * as an integer, so non-numeric text throws NumberFormatException to the caller.
     */
    private int getTennisGameCore(String index) {
        int indexInt = 0;
        if (!TextUtils.isEmpty(index)) {
            if (index.contains("A")) {
                indexInt = 50;
            } else {
                indexInt = Integer.parseInt(index);
            }
        }
        return indexInt;
    }

    /**
     * 通过比分判断是两队中哪一队得分
     *
     * @return 主队分数、客队分数、得分方（0 无，1 主队，2 客队）
     */
    private List<Integer> computeWhoScore(int cacheAlpha, int hostAlpha, int cacheBeta, int guestAlpha) {
        int alphaScore = 0, betaScore = 0, isCurrentState = 0;
        alphaScore = cacheAlpha;
        betaScore = cacheBeta;
        if (hostAlpha >= cacheAlpha && guestAlpha >= cacheBeta) {
            if (hostAlpha > cacheAlpha) {
                alphaScore = hostAlpha;
                betaScore = guestAlpha;
                isCurrentState = 1;
            } else if (guestAlpha > cacheBeta) {
                alphaScore = hostAlpha;
                betaScore = guestAlpha;
                isCurrentState = 2;
            } else {
                if (hostAlpha > 0) {
                    isCurrentState = 1;
                } else if (guestAlpha > 0) {
                    isCurrentState = 2;
                }
            }
        }
        // This local list hides the field of the same name; it is always three entries in the
        // order host, guest, side.
        List<Integer> list = new ArrayList<>();
        list.add(alphaScore);
        list.add(betaScore);
        list.add(isCurrentState);
        return list;
    }

    /**
     * 判断是否完赛
     */
    private boolean isComplete(int code, int status) {
        // Finished means code 100, code 43, or status 3.
        return code == 100 || status == 3 || code == 43;
    }

    /**
     * 判断是否未开赛
     */
    private boolean isUnComing(int code, int status) {
        // Not started means status 1 or a code from the set filled in initData.
        return status == 1 || list.contains(code);
    }

    /**
     * Sport type 3, the same value used for push registration, the index tab and the status text
     * lookups.
     */
    @Override
    public int getSportType() {
        return 3;
    }

}
