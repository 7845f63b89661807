/*
 * Drives a tennis match detail screen on top of BaseMatchActivity. It shows both sides' names and
 * logos (with doubles partners), the set score, the current game points and the serve indicators,
 * plus buttons for animation and video streams. A MatchItemBean loaded through matchDetailVM fills
 * the header once via handlerSuccess. Status, score and dispatch pushes from LiveEventBus then
 * change that same bean in place and redraw parts of the header. Each push handler ends by calling
 * updateMatchDataCallback and updateTitleValue, so the base class sees the changed bean. The
 * status-code list that isUnComing depends on is filled in initData.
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

import com.dueeeke.videoplayer.player.DKVideoView;
import com.galvarel.app.base.baselib.data.match.ConstantStatusCode;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.im.ImPushParser;
import com.galvarel.app.base.common.im.entity.BaseballScore;
import com.galvarel.app.base.common.im.entity.PushScore;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.im.entity.TennisballScore;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.webview.MatchWebView;
import com.galvarel.app.base.config.match.MatchTennisballConfig;
import com.galvarel.app.base.score.data.DispatchMatchBean;
import com.galvarel.app.base.score.data.IndexParams;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.base.score.utils.StringUtils;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.fragment.AnchorThisFragment;
import com.galvarel.app.score.ui.detail.fragment.IndexFragment;
import com.galvarel.app.score.ui.detail.fragment.MatchLiveChatFragment;
import com.galvarel.app.score.ui.detail.fragment.TennisMatchOutsFragment;
import com.galvarel.app.score.ui.detail.fragment.TennisMatchStatisticsFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Many header views are looked up in initView, so any method that touches them must run after
 * initView.
 */
public class TennisballMatchActivity extends BaseMatchActivity {

    /*Header View Begin*/
    private ConstraintLayout matchInfoContainer;
    private TextView matchStatusTv;

    private TextView tvHostName1;
    private TextView tvHostName2;
    private TextView tvGuestName1;
    private TextView tvGuestName2;
    private ImageView ivHostLogo1;
    private ImageView ivHostLogo2;
    private ImageView ivGuestLogo1;
    private ImageView ivGuestLogo2;

    private LinearLayout tvMatchGameLayout;
    private LinearLayout currentRoundLayout;
    private LinearLayout liveOrAnimBtnLayout;
    private FrameLayout btnAnimLive;
    private FrameLayout btnVideoLive;

    private TextView tvMatchLeagueName;
    private TextView matchDateTv;
    private TextView tvMatchGameHostScore;
    private TextView tvMatchGameGuestScore;

    private TextView currentRoundLine;
    private TextView currentRoundHostPoint;
    private TextView currentRoundGuestPoint;
    //指示球桌
    private ImageView currentRoundHostIndicator;
    private ImageView currentRoundGuestIndicator;

    private TextView vsMatch;
    /*Header View End*/


    private List<Integer> list = new ArrayList<>();//视为未开赛的状态码 {0, 404, 42, 41, 40}

    /**
     * Snapshot of the last score change taken from a push; only its total is read back, by
     * canShow, to tell whether a later push is ahead of it.
     */
    private PushScore tempPushScore = null;

    /**
     * Updates the bean before refreshing the base-class callbacks and the title, so both read the
     * new status; null pushes are ignored.
     */
    private Observer<PushStatus> statusObserver = pushStatus -> {
        if (pushStatus != null) {
            updateStatus(pushStatus);
            updateMatchDataCallback();
            updateTitleValue();
        }
    };

    /**
     * Same order as the status observer: apply the score first, then let the base class and the
     * title pick it up.
     */
    private Observer<TennisballScore> ballScoreObserver = tennisBean -> {
        if (tennisBean != null) {
            updateBallScore(tennisBean);
            updateMatchDataCallback();
            updateTitleValue();
        }
    };

    /**
     * Combined pushes go through updateDispatchMatch, which checks the match id itself before
     * splitting the push into a status update and a score update.
     */
    private Observer<DispatchMatchBean> dispatchMatchObserver = data -> {
        if (data != null) {
            updateDispatchMatch(data);
            updateMatchDataCallback();
            updateTitleValue();
        }
    };

    /**
     * The right side is the guest, matching the left/host mapping in getLeftTeamName.
     */
    protected String getRightTeamName() {
        if (matchItemBean != null) {
            return matchItemBean.getGuestTeamFullName();
        }
        return super.getRightTeamName();
    }

    /**
     * Builds "host - guest" from the bean's team scores, for example "2 - 1", but only once the
     * match is live or finished; otherwise the base class decides.
     */
    protected String getCenterMatchScore() {
        if (matchItemBean != null && (matchItemBean.isMatchLiving() || matchItemBean.isMatchFinished())) {
            StringBuffer mScore = new StringBuffer();
            mScore.append(matchItemBean.getHostTeamScore());
            mScore.append(" - ");
            mScore.append(matchItemBean.getGuestTeamScore());
            return mScore.toString();
        }
        return super.getCenterMatchScore();
    }

    /**
     * Returns the text currently shown in the header rather than the bean value, so it reflects
     * whatever the last push or load drew.
     */
    @Override
    protected String getHostScore() {
        if (matchItemBean != null && (matchItemBean.isMatchLiving() || matchItemBean.isMatchFinished())) {
            return tvMatchGameHostScore.getText().toString();
        }
        return super.getHostScore();
    }

    @Override
    protected String getGuestScore() {
        if (matchItemBean != null && (matchItemBean.isMatchLiving() || matchItemBean.isMatchFinished())) {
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
        if (matchItemBean != null) {
            return matchItemBean.getHostTeamFullName();
        }
        return super.getLeftTeamName();
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.activity_tennisball_match_live;
    }

    @Override
    protected void initTabPages() {
        titles.clear();
        fragments.clear();
        if (MatchTennisballConfig.isShowMatchOuts()) {
            titles.add(AppUtils.getString(R.string.score_match_info));
            fragments.add(TennisMatchOutsFragment.newInstance(matchItemBean));
        }
        if (MatchTennisballConfig.isShowChat()) {
            titles.add(AppUtils.getString(R.string.score_talk_ball));
            fragments.add(MatchLiveChatFragment.newInstance(String.valueOf(getMatchId()), liveRoomParams));
        }
        if (MatchTennisballConfig.isShowAnchor()) {
            titles.add("直播");
            fragments.add(AnchorThisFragment.newInstance(getMatchId(), ""));
        }
        titles.add(AppUtils.getString(R.string.score_talk_statistics));
        fragments.add(TennisMatchStatisticsFragment.newInstance(matchItemBean));
        if (MatchTennisballConfig.isShowIndex()) {
            titles.add(AppUtils.getString(R.string.score_match_exponent));
            IndexParams params = new IndexParams();
            params.setMatchId(matchId + "");
            // Uses the same sport value 5 that getSportType returns.
            params.setMatchType(5);
            if (matchItemBean != null) {
                params.setMatchTime(matchItemBean.matchTime);
            }
            fragments.add(IndexFragment.newInstance(params, matchItemBean));
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Clicks on these buttons are handled in processClick, after the base class has had its
        // turn.
        btnAnimLive.setOnClickListener(this);
        btnVideoLive.setOnClickListener(this);
    }

    /**
     * Blocks playback with a toast when the match status is above 3 or equals 1; any other status
     * value lets the caller go on.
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
    protected void processClick(View view) {
        super.processClick(view);
        if (view.getId() == R.id.btnAnimLive) {
            if (!checkTextStatus()) {
                return;
            }
            animationContainer.setVisibility(View.VISIBLE);
            matchWebView = new MatchWebView(AppContext.getAppContext());
            // A new web view is created and added on every tap of the animation button.
            addView(animationContainer, matchWebView);
            //以下为 动画和45度动画都有 显示对话框
            // 45度动画为空时，显示正常动画。。。反之亦然
            if (!StringUtils.checkNull(matchItemBean.getAnimUrl()).equals("") && !StringUtils.checkNull(matchItemBean.getObliqueAnimUrl()).equals("")) {
                showAnimDialog();
            } else {
                startAnimLive(StringUtils.checkNull(matchItemBean.getAnimUrl()).equals("") ? matchItemBean.getObliqueAnimUrl() : matchItemBean.getAnimUrl(), matchItemBean.is45AnimUrl());
            }
            // The bandwidth report starts after the animation has been started or offered.
            initBandwidthReport(true);
        } else if (view.getId() == R.id.btnVideoLive) {
            if (!checkTextStatus()) {
                return;
            }
            if (checkLiveStatus(matchItemBean)) {
                if (matchItemBean.getVideoSources() > 1) {
                    videoChange(false);
                } else {
                    switch (matchItemBean.whichOneVideoSource()) {
                        case 0:
                            mVideoLine = 0;
                            startVideoLive();
                            break;
                        case 1:
                            mVideoLine = 1;
                            if (!TextUtils.isEmpty(matchItemBean.getVid())) {
                                matchDetailVM.getVideoPlayUrl(matchItemBean.getVid(), matchItemBean.getM3u8Uri());
                            } else {
                                showToastMsgShort(AppUtils.getString(R.string.score_video_dismiss_we_are_finding));
                            }
                            break;
                        default:
                            showToastMsgShort(AppUtils.getString(R.string.score_video_dismiss_we_are_finding));
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void setPlayerModel() {
        super.setPlayerModel();
        matchInfoContainer.setVisibility(View.GONE);
        liveOrAnimBtnLayout.setVisibility(View.GONE);
    }

    @Override
    protected RelativeLayout getMatchTopLayout() {
        return findViewById(R.id.rl_top_layout);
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
        boolean isHandled = checkBack();
        if (isHandled) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns true when back was used up here. A visible video player is handled first: if it is
     * full screen, back only leaves full screen. Otherwise the player is released, hidden and
     * player mode is left. A visible web view is hidden next. Only when neither is visible does
     * the normal back behaviour run.
     */
    private boolean checkBack() {
        if (ViewUtils.INSTANCE.isVisible(dkVideoView)) {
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
            setVisibility(matchWebView, false);
            exitPlayerModel();
            return true;
        }
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        initVoteView();
        videoContainer = F(R.id.fl_match_video_container);
        animationContainer = F(R.id.fl_match_animation_container);
        vsMatch = F(R.id.vsMatch);
        matchInfoContainer = F(R.id.matchInfoContainer);
        matchStatusTv = F(R.id.matchStatusTv);
        // The second name fields are bound to the rank views; handlerSuccess fills them with the
        // doubles partner's name.
        tvHostName1 = F(R.id.tvHostName);
        tvHostName2 = F(R.id.tvHostRank);
        tvGuestName1 = F(R.id.tvGuestName);
        tvGuestName2 = F(R.id.tvGuestRank);

        ivHostLogo1 = F(R.id.ivHostLogo);
        ivHostLogo2 = F(R.id.ivHostLogo2);
        ivGuestLogo1 = F(R.id.ivGuestLogo);
        ivGuestLogo2 = F(R.id.ivGuestLogo2);

        tvMatchGameLayout = F(R.id.tvMatchScoreLayout);
        currentRoundLayout = F(R.id.currentRoundLayout);
        liveOrAnimBtnLayout = F(R.id.liveOrAnimBtnLayout);
        btnAnimLive = F(R.id.btnAnimLive);
        btnVideoLive = F(R.id.btnVideoLive);

        tvMatchLeagueName = F(R.id.tvMatchLeagueName);
        matchDateTv = F(R.id.matchDateTv);

        tvMatchGameHostScore = F(R.id.tvMatchHostScore);
        tvMatchGameGuestScore = F(R.id.tvMatchGuestScore);
        currentRoundLine = F(R.id.currentRoundLine);
        currentRoundHostPoint = F(R.id.currentRoundHostPoint);
        currentRoundGuestPoint = F(R.id.currentRoundGuestPoint);
        currentRoundHostIndicator = F(R.id.currentRoundHostIndicator);
        currentRoundGuestIndicator = F(R.id.currentRoundGuestIndicator);
    }

    @Override
    protected void initData() {
        super.initData();

        // These codes, together with status 1, make isUnComing report a match as not started;
        // contains() only asks whether a code is present, so adding duplicates on a repeat call
        // changes nothing.
        list.add(0);
        list.add(404);
        list.add(42);
        list.add(41);
        list.add(40);

        // The observer is tied to this activity's lifecycle. On success the bean is swapped in and
        // the header is rebuilt through loadDataFinish; on failure the error code and message are
        // passed on.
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
    }

    @Override
    protected void loadData() {
        matchDetailVM.loadMatchInfo(matchId);
    }

    @Override
    protected int getMatchBackGround() {
        return R.mipmap.bg_tennisball_01;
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
    protected void addLiveEventBusObserve() {
        super.addLiveEventBusObserve();
        // Subscribes to pushes for this one match under the same sport value 5 before the event
        // channels are observed.
        ImPushParser.registerSingleMatch(5, matchId);
        LiveEventBus.get("status_tennisball_single", PushStatus.class).observe(this,
                statusObserver);
        LiveEventBus.get("score_tennisball_single", TennisballScore.class).observe(
                this, ballScoreObserver);

        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).observe(this, dispatchMatchObserver);
    }

    @Override
    public int getSportType() {
        return 5;
    }

    /**
     * Returns true if no snapshot exists yet, or if currentScore is greater than the snapshot
     * total, in which case the stored total is raised to it. For example, a stored total of 45
     * rejects a current total of 45 but accepts 55 and stores 55.
     */
    private boolean canShow(int currentScore) {
        if (tempPushScore != null) {
            if (tempPushScore.getTotalScore() < currentScore) {
                tempPushScore.setTotalScore(currentScore);
                return true;
            }
            return false;
        }
        return true;
    }

    private void updateBallScore(TennisballScore tennisBean) {

        // Pushes are ignored until the bean is loaded, while the pre-match countdown is running,
        // or when they belong to another match.
        if (matchItemBean != null && !isStartCountDown && matchItemBean.getMatchId() == tennisBean.getMatchId()) {

            // Compares the bean's old game points with the pushed ones, both converted by
            // getTennisGameCore, to work out which side just won a point.
            List<Integer> result = computeWhoScore(getTennisGameCore(matchItemBean.getHostGameScore()),
                    getTennisGameCore(tennisBean.getHostGameScore()),
                    getTennisGameCore(matchItemBean.getGuestGameScore()),
                    getTennisGameCore(tennisBean.getGuestGameScore()));

            int side = result.get(2);
            // A side of 0 means no new point was found, so the bean's team scores and the snapshot
            // stay as they are.
            if (side > 0) {
                matchItemBean.setHostTeamScore(result.get(0));
                matchItemBean.setGuestTeamScore(result.get(1));
                // A snapshot is taken only while the match is not in status 3 or status code 100,
                // and only when canShow finds the total has risen. PushScore gets the guest value
                // before the host value, and a flag that is true when the host scored.
                if (matchItemBean.getMatchStatus() != 3 && matchItemBean.getMatchStatusCode() != 100) {
                    if (canShow(result.get(0) + result.get(1))) {
                        tempPushScore = new PushScore(result.get(1), result.get(0), matchItemBean.getMatchId(), side == 1, result.get(0) + result.get(1));
                    }
                }
            }

            updateScore(tennisBean);

            // The pushed game points are written into the bean only after the comparison above,
            // since that comparison needs the old values.
            matchItemBean.setGuestGameScore(tennisBean.getGuestGameScore());
            matchItemBean.setHostGameScore(tennisBean.getHostGameScore());
            matchItemBean.setSide(tennisBean.getSide());
            matchItemBean.setGuestCurrentDisk(String.valueOf(tennisBean.getGuestCurrentDisk()));
            matchItemBean.setHostCurrentDisk(String.valueOf(tennisBean.getHostCurrentDisk()));

            setText(currentRoundGuestPoint, tennisBean.getGuestGameScore());
            setText(currentRoundHostPoint, tennisBean.getHostGameScore());
            //赛事描述
            long timePlayed = matchItemBean.getTimePlayed();
            String sc = ConstantStatusCode.getSCString(matchItemBean.getMatchTime(),
                    matchItemBean.getMatchStatus(), matchItemBean.getMatchStatusCode(),
                    (int) timePlayed, 5);

            isCanPlay = ConstantStatusCode.isCanPlayVideo(sc);

            matchItemBean.setMatchStatusDesc(sc);
            setStatusValue();


            // Side 1 marks the host and side 2 the guest with the indicator, and the current-game
            // row is shown. With any other side value both indicators are hidden and the row is
            // shown only while the match is live.
            if (tennisBean.getSide() == 1) {
                setVisibility(currentRoundLayout, View.VISIBLE);
                setVisibility(currentRoundHostIndicator, View.VISIBLE);
                setVisibility(currentRoundGuestIndicator, View.INVISIBLE);
                setVisibility(currentRoundLine, View.VISIBLE);
            } else if (tennisBean.getSide() == 2) {
                setVisibility(currentRoundLayout, View.VISIBLE);
                setVisibility(currentRoundHostIndicator, View.INVISIBLE);
                setVisibility(currentRoundGuestIndicator, View.VISIBLE);
                setVisibility(currentRoundLine, View.VISIBLE);
            } else {
                setVisibility(currentRoundHostIndicator, View.INVISIBLE);
                setVisibility(currentRoundGuestIndicator, View.INVISIBLE);
                if (matchItemBean.isMatchLiving()) {
                    setVisibility(currentRoundLine, View.VISIBLE);
                    setVisibility(currentRoundLayout, View.VISIBLE);
                } else {
                    setVisibility(currentRoundLine, View.INVISIBLE);
                    setVisibility(currentRoundLayout, View.INVISIBLE);
                }
            }

            // The set score shown comes straight from the push, not from the bean values changed
            // above.
            if (Integer.valueOf(matchItemBean.getHostTeamScore()) != null) {
                tvMatchGameLayout.setVisibility(View.VISIBLE);
                setText(tvMatchGameHostScore, "" + tennisBean.getHostTeamScore());
                setText(tvMatchGameGuestScore, "" + tennisBean.getGuestTeamScore());
            }

            // Status code 100 or a finished bean hides the current-game row, even if the side
            // branch above had just shown it.
            if (tennisBean.getStatusCode() == 100 || matchItemBean.isMatchFinished()) {
                setVisibility(currentRoundLayout, View.INVISIBLE);
            }

        }


    }

    /**
     * Any exception thrown while filling the header is caught and printed, so a bad field in the
     * bean does not end the activity.
     */
    protected void loadDataFinish() {
        super.loadDataFinish();
        try {
            handlerSuccess(matchItemBean);
            handlerSuccessEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole header from a freshly loaded bean. It sets the follow state, league name,
     * date and status text, then the host and guest names and logos with optional doubles
     * partners. It then sets the scores, current game points and indicators, the live buttons, and
     * finally either the countdown or the score.
     */
    private void handlerSuccess(MatchItemBean data) {
        matchItemBean = data;

        if (data != null) {
            setFollowed(focus = matchItemBean.getFocus());
            // The status text is rebuilt here only when a league nick is present; setStatusValue
            // is called again further down in either case.
            if (TextUtils.isEmpty(matchItemBean.getLeagueNick())) {
                tvMatchLeagueName.setText(getString(R.string.match_no_league_name));
            } else {
                setText(tvMatchLeagueName, matchItemBean.getLeagueNick());
                long timePlayed = data.getTimePlayed();
                String sc = ConstantStatusCode.getSCString(data.getMatchTime(), data.getMatchStatus(),
                        data.getMatchStatusCode(),
                        (int) timePlayed, 5);
                isCanPlay = ConstantStatusCode.isCanPlayVideo(sc);
                matchItemBean.setMatchStatusDesc(sc);
                setStatusValue();
            }
            String dateStr = TimeUtil.getStringByFormat(data.getMatchTime(), "yyyy-MM-dd HH:mm");
            matchDateTv.setText(DefaultV.stringV(dateStr));

            // 首先判断选手名字为双打还是单打。
            openMarquee(tvHostName1, matchItemBean.getHostTeamName());
            setText(tvHostName1, matchItemBean.getHostTeamName());
            ViewUtils.INSTANCE.dp2px(24.0F);
            ImgLoadUtil.loadWrapAvatar(this, matchItemBean.getHostTeamLogo(), ivHostLogo1);
            // A non-empty second name marks doubles; the second name and logo views are shown only
            // then, and are hidden for singles.
            boolean isDoubleRacket = !TextUtils.isEmpty(matchItemBean.getHostTeamName2());
            setVisibility(tvHostName2, isDoubleRacket);
            setVisibility(ivHostLogo2, isDoubleRacket);
            if (isDoubleRacket) {
                openMarquee(tvHostName2, matchItemBean.getHostTeamName2());
                setText(tvHostName2, matchItemBean.getHostTeamName2());
                ImgLoadUtil.loadWrapAvatar(this, matchItemBean.getHostTeamLogo2(), ivHostLogo2);
            }


            openMarquee(tvGuestName1, matchItemBean.getGuestTeamName());
            setText(tvGuestName1, matchItemBean.getGuestTeamName());
            ImgLoadUtil.loadWrapAvatar(this, matchItemBean.getGuestTeamLogo(), ivGuestLogo1);
            isDoubleRacket = !TextUtils.isEmpty(matchItemBean.getGuestTeamName2());
            setVisibility(tvGuestName2, isDoubleRacket);
            setVisibility(ivGuestLogo2, isDoubleRacket);
            if (isDoubleRacket) {
                openMarquee(tvGuestName2, matchItemBean.getGuestTeamName2());
                setText(tvGuestName2, matchItemBean.getGuestTeamName2());
                ImgLoadUtil.loadWrapAvatar(this, matchItemBean.getGuestTeamLogo2(), ivGuestLogo2);
            }

            // 比分
            if (matchItemBean.getMatchStatusCode() > 0) {
                tvMatchGameLayout.setVisibility(View.VISIBLE);
                setText(tvMatchGameHostScore, String.valueOf(matchItemBean.getHostTeamScore()));
                setText(tvMatchGameGuestScore, String.valueOf(matchItemBean.getGuestTeamScore()));
            }
            // Finished matches (code 100 or 43, or status 3) and not-started ones (status 1, or a
            // code listed in initData) hide the current-game row. A live match below shows it
            // again.
            if (isComplete(data.getMatchStatusCode(), data.getMatchStatus()) || isUnComing(data.getMatchStatusCode(), data.getMatchStatus())) {
                setVisibility(currentRoundLayout, View.INVISIBLE);
            }
            setText(currentRoundGuestPoint, matchItemBean.getGuestGameScore());
            setText(currentRoundHostPoint, matchItemBean.getHostGameScore());
            // Called before the countdown check so the score shows for live or finished matches;
            // isStartCountDown can still make it return early.
            updateMatchScoreText(true);
            if (data.isMatchLiving()) {
                if (data.getSide() == 1) {
                    setVisibility(currentRoundHostIndicator, View.VISIBLE);
                    setVisibility(currentRoundGuestIndicator, View.INVISIBLE);
                } else if (data.getSide() == 2) {
                    setVisibility(currentRoundHostIndicator, View.INVISIBLE);
                    setVisibility(currentRoundGuestIndicator, View.VISIBLE);
                } else {
                    setVisibility(currentRoundHostIndicator, View.INVISIBLE);
                    setVisibility(currentRoundGuestIndicator, View.INVISIBLE);

                }
                setVisibility(currentRoundLine, View.VISIBLE);
                setVisibility(currentRoundLayout, View.VISIBLE);
            }

            //是否显示动画直播和视频直播按钮
            boolean isShowAnimation = MatchTennisballConfig.isShowAnimationBt() && matchItemBean.isHasAnimLive();
            boolean isShowVideo = MatchTennisballConfig.isShowVideoBt(matchItemBean.leagueId) && matchItemBean.isHasVideoLive();
            showLiveAndAnim(isShowAnimation, isShowVideo);


            Logan.d("直播地址:", "flv格式:" + data.getLiveFlvUrl() + "===\n" +
                    "  M3u8格式:" + data.getLiveM3u8Url());

            setStatusValue();
            //--处理 赛前状态开启倒计时
            if (matchItemBean.isMatchUnStarted() || isUnComing(data.getMatchStatusCode(), data.getMatchStatus())) {
                if (matchItemBean.isMatchUnStarted()) {
                    long c = matchItemBean.getMatchTime() - new Date().getTime();
                    if (c > 0 && c < 86400000) {
                        showCountDown(matchItemBean.getMatchTime());
                    } else {
                        updateMatchScoreText(false);
                    }
                }
            }

            // For a live match the stored description is passed straight to the status view, after
            // the general setStatusValue call above.
            if (matchItemBean.isMatchLiving() && !TextUtils.isEmpty(matchItemBean.getMatchStatusDesc())) {
                setStatusValue(matchItemBean.getMatchStatusDesc());
            }

        }
    }

    /**
     * The video button is forced hidden when the match status is above 2. The divider shows only
     * when both buttons show, and the row shows when at least one does.
     */
    protected void showLiveAndAnim(boolean isHasAnimLive, boolean isHasVideoLive) {
        setVisibility(btnAnimLive, isHasAnimLive);
        if (matchItemBean != null && matchItemBean.getMatchStatus() > 2) {
            isHasVideoLive = false;
        }
        setVisibility(btnVideoLive, isHasVideoLive);

        setVisibility(F(R.id.lineLiveOrAnim), isHasAnimLive && isHasVideoLive);

        setVisibility(liveOrAnimBtnLayout, isHasAnimLive || isHasVideoLive);
    }

    /**
     * The status part is applied before the score part, so the checks in updateBallScore on status
     * 3, code 100 and finished state already see the new status.
     */
    private void updateDispatchMatch(DispatchMatchBean data) {
        if (data.getMatchId() == matchId) {
            updateStatus(new PushStatus(data.getMatchId(), data.getSportId(), data.getMatchStatus(), data.getMatchStatusCode(),
                    data.getMatchStatusDesc(), data.getTimePlayed()));
            updateBallScore(new BaseballScore(data.getHostTeamScore(), data.getGuestTeamScore(), data.getHostCurrentDisk(), data.getGuestCurrentDisk(),
                    data.getHostGameScore(), data.getGuestGameScore(), data.getMatchId(), data.getSide(), data.getMatchStatusCode()));
        }
    }

    /**
     * Maps the pushed status code to a match status and stores the code and elapsed time. It
     * rebuilds the status text, passing 0 for time played, then switches the header between
     * finished, not started and live.
     */
    private void updateStatus(PushStatus data) {
        if (data.getMatchId() == matchId && matchItemBean != null) {
            matchItemBean.setMatchStatus(ConstantStatusCode.getMatchStatus(data.getStatusCode()));
            matchItemBean.setMatchStatusCode(data.getStatusCode());
            matchItemBean.setTimePlayed(data.getTimePlayed());

            String sc = ConstantStatusCode.getSCString(matchItemBean.getMatchTime(),
                    matchItemBean.getMatchStatus(), matchItemBean.getMatchStatusCode(),
                    0, 5);

            isCanPlay = ConstantStatusCode.isCanPlayVideo(sc);

            matchItemBean.setMatchStatusDesc(sc);
            setStatusValue();

            //未开赛,已完成,进行中
            if (isComplete(data.getStatusCode(), data.getStatus())) {
                updateMatchScoreText(true);
                setVisibility(currentRoundLayout, View.INVISIBLE);
            } else if (isUnComing(data.getStatusCode(), data.getStatus())) {
                updateMatchScoreText(false);
                currentRoundLayout.setVisibility(View.INVISIBLE);
            } else {
                updateMatchScoreText(true);
                setVisibility(currentRoundLayout, true);
            }
        }
    }

    private boolean isShowScore() {
        return (matchItemBean != null && (matchItemBean.isMatchLiving() || matchItemBean.isMatchFinished()));
    }

    /**
     * Does nothing while the countdown runs. A true argument shows the score in place of "vs" only
     * when isShowScore allows it. A false argument shows "vs" and hides both the score and the
     * current-game row.
     */
    private void updateMatchScoreText(boolean isShow) {
        if (isStartCountDown) {
            return;
        }
        if (isShow) {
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

    private void updateScore(TennisballScore data) {
        updateMatchScoreText(true);
    }

    // 局内分数转为数值，占先(A)记为50
    private int getTennisGameCore(String score) {
        int temp = 0;
        if (!TextUtils.isEmpty(score)) {
            if (score.contains("A")) {
                temp = 50;
            } else {
                temp = Integer.parseInt(score);
            }
        }
        return temp;
    }

    /**
     * 计算网球的比赛分数,结果的顺序为：
     * 0:主队最新分数
     * 1:客队最新分数
     * 2:方向 1：表示主队加分，2：表示客队加分
     */
    private List<Integer> computeWhoScore(int hostOldCor, int hostNewCor, int guestOldCor, int guestNewCor) {
        int host = hostOldCor;
        int guest = guestOldCor;
        int temp = 0;//方向 1：表示主队加分，2：表示客队加分
        if (hostNewCor >= hostOldCor && guestNewCor >= guestOldCor) {
            if (hostNewCor > hostOldCor) {
                host = hostNewCor;
                guest = guestNewCor;
                temp = 1;
            } else if (guestNewCor > guestOldCor) {
                host = hostNewCor;
                guest = guestNewCor;
                temp = 2;
            } else if (hostNewCor > 0) {
                temp = 1;
            } else if (guestNewCor > 0) {
                temp = 2;
            }
        }
        List<Integer> list = new ArrayList<>();
        list.add(host);
        list.add(guest);
        list.add(temp);
        return list;
    }

    /**
     * Status code 100 or 43, or status 3, counts as complete.
     */
    private boolean isComplete(int statusCode, int status) {
        boolean isFlag = false;
        if (statusCode == 100 || status == 3 || statusCode == 43) {
            isFlag = true;
        }
        return isFlag;
    }

    /**
     * Relies on the list filled in initData; before that runs, only status 1 counts as not
     * started.
     */
    private boolean isUnComing(int statusCode, int status) {
        boolean isFlag = false;
        if (status == 1 || list.contains(statusCode)) {
            isFlag = true;
        }
        return isFlag;
    }
}
