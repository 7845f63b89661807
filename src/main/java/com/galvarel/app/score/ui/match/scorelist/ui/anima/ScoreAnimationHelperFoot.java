/*
 * Shows football goal and red-card pop-ups on an overlay placed over the current activity's root
 * view, with vibration and sound. The push handlers footballScore, yellowAndRedNotifyNoView and
 * cornersNotify each work the same way. They compute a total, drop repeats by checking per-match
 * caches, apply the user's reminder settings and then enqueue a PopAnimationBean. A 600 ms RxJava
 * interval on the main thread then takes one bean per tick, binds a pooled view, animates it in
 * and disposes itself once the queue is empty. At most three pop-ups stay visible: older ones are
 * repositioned, the oldest is faded out, and faded views are reset and returned to the pool.
 * switchActivity moves the overlay whenever another activity comes to the front.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.anima;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.utils.ActivityHelper;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.im.entity.EventBean;
import com.galvarel.app.base.common.im.entity.PushScore;
import com.galvarel.app.base.common.im.entity.ScoreBean;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.base.score.IScoreHelper;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.SimpleAnimationListener;
import com.galvarel.app.score.common.utils.Utils;
import com.galvarel.app.score.ui.detail.activity.FootballMatchActivity;
import com.galvarel.app.score.ui.match.manager.FootballDataManager;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.ui.match.score.football.ScoreFootballSetActivity;
import com.galvarel.app.score.ui.match.score.widget.PenetrateFrameLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public class ScoreAnimationHelperFoot implements IScoreHelper {
    /**
     * 最多显示3条
     */
    private int maxLength = 3;


    /**
     * 展示View列表
     */
    private List<View> viewList = new LinkedList<>();

    /**
     * Marks which pop-up each view is currently showing.
     */
    private Map<View, Object> viewTokens = new HashMap<>();

    /**
     * 上次同步时间戳
     */
    private long lastSycnTime = 0;


    /**
     * 消失动画时长
     */
    private long duration = 400;

    /**
     * Subscription of the polling interval; it is non-null from subscription until cancel disposes
     * it, and together with startAnimation it keeps a second interval from starting while one is
     * running.
     */
    private Disposable mDisposable;

    /**
     * 缓存的数据
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, WeakReference<PushScore>> matchMap = new HashMap<>();

    /**
     * Latest red-card event per match id, held through soft references so entries may be reclaimed
     * under memory pressure; a reclaimed entry reads as no cache, so the next event is treated as
     * new.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, SoftReference<EventBean>> matchRedcards = new HashMap<>();

    /**
     * Latest corner event per match id, kept the same way as the red-card cache and read back by
     * getCorners.
     */
    private Map<Integer, SoftReference<EventBean>> matchCorners = new HashMap<>();

    /**
     * 篮球缓存的数据
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, WeakReference<PushScore>> matchBasketball = new HashMap<>();

    /**
     * 网球分数
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, WeakReference<PushScore>> matchTennisball = new HashMap<>();

    /**
     * 棒球分数
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, WeakReference<PushScore>> matchBaseball = new HashMap<>();

    /**
     * 指定动画管理类
     */
    private ViewPool mViewPool;

    /**
     * 是否开启动画
     */
    private boolean openAnimation = true;
    //提示设置振动
    private boolean goalVibration = true;
    /**
     * Whether red-card pop-ups play their sound; reloaded from preferences before each pop-up in
     * startAnimation.
     */
    private boolean redVoice = true;
    //提示框振动
    private boolean redVibration = true;

    /**
     * 获取得分声音
     */
    private String goalVoice;

    /**
     * Pending pop-ups in arrival order; touched only through the synchronized addPopAnimation and
     * getPopAnimation.
     */
    private Queue<PopAnimationBean> popAnimationBeans = new LinkedList<>();
    /**
     * Listener that ignores every touch event it receives.
     */
    private PenetrateFrameLayout.TouchEventListener touchListener = disEvent -> {

    };

    /**
     * True from the moment interval starts until cancel runs, so push handlers do not start a
     * second interval while one is polling.
     */
    private boolean startAnimation = false;

    /**
     * 间隔时间
     */
    private final int INTERVAL_TIME = 600;
    /**
     * Activity given to the constructor; used to start activities, run entry animations and query
     * the top task, even after switchActivity has changed activityRecord.
     */
    private final Activity activity;
    /**
     * 记录最新的activity
     */
    private Activity activityRecord;

    /**
     * 根View
     */
    private FrameLayout rootView;

    /**
     * Root view of the activity that currently hosts the overlay; replaced in switchActivity.
     */
    private ViewGroup decorView;

    private int bottomHeight = 76;
    /**
     * Becomes true after the first pop-up that initSetting completes, so the settings bar is
     * offered only once per helper instance.
     */
    private boolean hasShowHint = false;

    public ScoreAnimationHelperFoot(Activity activity) {
        decorView = ViewUtils.INSTANCE.getRootView(activity);
        rootView = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.layout_overlay_window_foot, null);
        // The overlay is attached at once, so it sits over the activity's content before any
        // pop-up arrives.
        decorView.addView(rootView);
        this.activity = activity;
        this.activityRecord = activity;
        mViewPool = new AnimatorViewPool(activity.getLayoutInflater(), R.layout.view_score_animation_1);
    }

    /**
     * 轮训
     *
     * @param milliSeconds 间隔时间
     */
    private void interval(long milliSeconds) {
        startAnimation = true;
        // Emits a tick every milliSeconds on the main thread; the first tick comes after one full
        // period, so a fresh queue waits 600 ms before its first pop-up.
        Observable.interval(milliSeconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        // Calling onComplete here only runs cancel, which disposes the
                        // subscription and clears startAnimation, so the next enqueued bean starts
                        // a fresh interval.
                        if (popAnimationBeans.isEmpty()) {
                            onComplete();
                        } else {
                            startAnimation();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error ends polling the same way an empty queue does.
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }

                });
    }

    /**
     * Clears the running flag and disposes the interval; a second call does nothing more, because
     * mDisposable is null by then.
     */
    private void cancel() {
        startAnimation = false;
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * Shows at most one pop-up per tick.
     */
    private void startAnimation() {
        // The bean is polled before the foreground and full-screen checks, so a bean taken while
        // the app is in the background or full screen is dropped, not retried.
        PopAnimationBean bean = getPopAnimation();
        if (!AppContext.isFrontRunning()) {
            return;
        }
        if (AnimationViewUtils.isFullScreen()) {
            return;
        }
        if (bean != null) {
            try {
                // Settings are reread for every pop-up, so changes made from the settings bar or
                // the settings screen apply to the next one.
                goalVoice = SpUtil.getString("FOOTBALL_GET_SCORE_VOICE_TYPE", "Voice_Default");
                goalVibration = SpUtil.getBoolean("FOOTBALL_GOAL_VIBRATION", Constants.ScoreSetConstant.Companion.getGoal_vibration());
                redVoice = SpUtil.getBoolean("FOOTBALL_RED_VOICE", Constants.ScoreSetConstant.Companion.getRed_voice());
                redVibration = SpUtil.getBoolean("FOOTBALL_RED_VIBRATION", Constants.ScoreSetConstant.Companion.getRed_vibration());
                if (bean.data instanceof PushScore) {
                    // Goals for unfollowed matches show only where judgeUnAttFootballShow allows;
                    // otherwise the bean is consumed silently with no sound.
                    boolean unAttFootballShow = judgeUnAttFootballShow(((PushScore) bean.data).getMatchId());
                    if (!unAttFootballShow) {
                        return;
                    }
                    executeFootballScorePopAnimation((PushScore) bean.data, bean.isHost);
                    playFootballVibratorORSound((PushScore) bean.data, bean.isHost);

                } else if (bean.data instanceof EventBean) {
                    // Only event type 22, labelled as a red card, yields a pop-up; any other
                    // EventBean is consumed on its tick without one.
                    if (((EventBean) bean.data).eventType == 22) {
                        boolean unAttFootballShow = judgeUnAttFootballShow(((EventBean) bean.data).getMatchId());
                        if (!unAttFootballShow) {
                            return;
                        }
                        executeYellowAndRedPopAnimation((EventBean) bean.data);
                        playYellowAndRedVibratorORSound((EventBean) bean.data);
                    } else if (((EventBean) bean.data).eventType == 5) {
                    }
                }
            } catch (Exception e) {
                // A failure while binding or playing is only logged; the bean is already gone from
                // the queue and the interval keeps running.
                e.printStackTrace();
            }
        }

    }

    /**
     * Both queue accessors lock this helper, so enqueueing and polling never interleave on the
     * queue.
     */
    private synchronized void addPopAnimation(PopAnimationBean bean) {
        popAnimationBeans.add(bean);
    }

    /**
     * Returns the oldest pending bean, or null when the queue is empty.
     */
    private synchronized PopAnimationBean getPopAnimation() {
        if (popAnimationBeans.isEmpty()) {
            return null;
        } else {
            return popAnimationBeans.poll();
        }
    }

    /**
     * 总分是否需要刷新
     *
     * @param matchId
     * @param sportType
     * @return
     */
    public boolean judgeTotalScore(int currentScore, int matchId, int sportType, boolean isRedOrYellow) {
        // Answers whether currentScore is above the cached total for the match; with a cached
        // total of 2, currentScore 3 gives true and 2 gives false. Football cards compare against
        // the red-card cache's totalNum. No entry, a cleared reference or an unknown sportType
        // gives true.
        if (sportType == 1) {
            if (isRedOrYellow) { // 红牌或黄牌
                SoftReference<EventBean> weakReference = matchRedcards.get(matchId);
                if (weakReference != null) {
                    EventBean bean = weakReference.get();
                    if (bean != null) {
                        return bean.totalNum < currentScore;
                    }
                }
            } else {
                try {
                    WeakReference<PushScore> weakReference = matchMap.get(matchId);
                    if (weakReference != null) {
                        PushScore pushScore = weakReference.get();
                        if (pushScore != null) {
                            return pushScore.totalScore < currentScore;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (sportType == 2) {//篮球
            WeakReference<PushScore> weakReference = matchBasketball.get(matchId);
            PushScore pushScore = weakReference != null ? weakReference.get() : null;
            if (pushScore != null) {
                return pushScore.totalScore < currentScore;
            }
        } else if (sportType == 5) {//网球
            WeakReference<PushScore> weakReference = matchTennisball.get(matchId);
            PushScore pushScore = weakReference != null ? weakReference.get() : null;
            if (pushScore != null) {
                return pushScore.totalScore < currentScore;
            }
        } else if (sportType == 3) {//棒球
            WeakReference<PushScore> weakReference = matchBaseball.get(matchId);
            PushScore pushScore = weakReference != null ? weakReference.get() : null;
            if (pushScore != null) {
                return pushScore.totalScore < currentScore;
            }
        }

        return true;
    }

    /**
     * 历史记录显示
     *
     * @param homeScore
     * @param awayScore
     * @param matchId
     * @param sportType 1-足球 2-篮球 3-棒球 5-网球
     * @return
     */
    public int judgeTotalScoreRecord(int homeScore, int awayScore, int matchId, int sportType, boolean isRedOrYellow) {
        // Reports which side rose against the cached entry: 1 if homeScore is above the cached
        // home value, else 2 if awayScore is above the cached away value, else 0. Home is checked
        // first, so from a cached 1-0 a new 2-1 gives 1 and 1-1 gives 2. No entry or a cleared
        // reference gives 0.
        PushScore pushScore = null;
        if (sportType == 1) {
            // Cards compare against the cached card counts and return here without reaching the
            // score comparison below.
            if (isRedOrYellow) {
                SoftReference<EventBean> weakReference = matchRedcards.get(matchId);
                if (weakReference != null) {
                    EventBean score = weakReference.get();
                    if (score != null) {
                        if (homeScore > score.getHomeNum()) {
                            return 1;
                        } else if (awayScore > score.getAwayNum()) {
                            return 2;
                        } else return 0;
                    }
                }
                return 0;
            } else {
                WeakReference<PushScore> weakReference = matchMap.get(matchId);
                if (weakReference != null) {
                    pushScore = weakReference.get();
                }
            }
        } else if (sportType == 2) {//篮球
            WeakReference<PushScore> weakReference = matchBasketball.get(matchId);
            if (weakReference != null) {
                pushScore = weakReference.get();
            }
        } else if (sportType == 5) {
            WeakReference<PushScore> weakReference = matchTennisball.get(matchId);
            if (weakReference != null) {
                pushScore = weakReference.get();
            }
        } else if (sportType == 3) {
            WeakReference<PushScore> weakReference = matchBaseball.get(matchId);
            if (weakReference != null) {
                pushScore = weakReference.get();
            }
        }
        if (pushScore != null) {
            if (homeScore > pushScore.getHostTeamScore()) {
                return 1;
            } else if (awayScore > pushScore.getGuestTeamScore()) {
                return 2;
            } else return 0;
        }
        return 0;
    }

    /**
     * Cached football score for the match, or null when none was stored or the weak reference was
     * cleared.
     */
    private PushScore getPushScore(int matchId) {
        PushScore pushScore = null;
        WeakReference<PushScore> pushScoreWeak = this.matchMap.get(matchId);
        if (pushScoreWeak != null) {
            pushScore = pushScoreWeak.get();
        }
        return pushScore;
    }

    @SuppressLint("InflateParams")
    public void footballScore(PushScore bean, boolean isHost, boolean isShow) {
        // The total is set before the bean is cached, because judgeTotalScore later compares new
        // totals against it.
        bean.setTotalScore(bean.getHostTeamScore() + bean.getGuestTeamScore());
        PushScore score = getPushScore(bean.matchId);
        // A push that raises neither side's score is dropped before caching, so the older bean
        // stays as the baseline.
        if (checkRepetition(bean, score)) {
            return;
        }
        // Cached before the isShow check, so pushes that are not shown still move the dedupe
        // baseline.
        this.matchMap.put(bean.getMatchId(), new WeakReference<>(bean));
        if (!isShow) {
            return;
        }
        if (AnimationViewUtils.isFullScreen()) {
            return;
        }
        // 未关注的比赛
        if (Constants.ScoreSetConstant.Companion.getFootball_match_remaind() == 1 && !isContainsAttFootball(bean.matchId, 1) || Constants.ScoreSetConstant.Companion.getFootball_match_remaind() == 2) {
            // Reached when the reminder mode is 1 and the match is not followed, or when the mode
            // is 2; && binds tighter than ||, so mode 2 skips every match.
            return;
        }
        // Goal pop-ups also need the score sound setting switched on.
        if (Constants.ScoreSetConstant.Companion.getScore_voice() == false)
            return;
        if (!openAnimation) {
            return;
        }
        addPopAnimation(new PopAnimationBean(bean, System.currentTimeMillis(), isHost));
        // Starts polling only when no interval is active; otherwise the running interval picks
        // this bean up on a later tick.
        if (mDisposable == null && !startAnimation) {
            interval(INTERVAL_TIME);
        } else {
            return;
        }
    }


    /**
     * Binds a pooled view to the goal, adds it to the overlay with its entry animation and
     * schedules dismissal after 5000 ms; nothing is shown when the pool returns no view.
     */
    public void executeFootballScorePopAnimation(PushScore bean, boolean isHost) {
        if (bean == null) {
            return;
        }
        View mView = mViewPool.get();
        if (mView != null) {
            footballScore(bean, isHost, mView);
            this.matchMap.put(bean.matchId, new WeakReference<>(bean));
            // A fresh token for each pop-up: views are recycled through the pool, so the delayed
            // dismissal checks the token and leaves alone a newer pop-up that reused the same
            // view.
            Object token = new Object();
            viewTokens.put(mView, token);
            AppUtils.postDelayed(() -> {
                // viewList.remove also fails when addView has already evicted the view, so each
                // pop-up is faded out only once.
                if (viewTokens.get(mView) == token && viewList.remove(mView)) {
                    disappear(mView);
                }
            }, 5000);
            addView(mView);
        }
    }

    private void playFootballVibratorORSound(PushScore bean, boolean isHost) {
        //振动
        if (goalVibration) {
            // Vibration follows the goal vibration preference read in startAnimation.
            AnimationViewUtils.startVibrator();
        }
        //语音
        int voice = AnimationViewUtils.getScoreVoiceByType(goalVoice);
        // A zero result from getScoreVoiceByType skips playback.
        if (voice != 0) {
            AnimationViewUtils.startRing(voice);
        }
    }

    /**
     * 判断用户是否关注该比赛
     *
     * @param matchId
     * @param sportType 1-足球 2-篮球 3-棒球
     * @return true:关注
     */
    private boolean isContainsAttFootball(int matchId, int sportType) {
        // Logged-in users are looked up by user id and guests by device id; the unused argument
        // stays null.
        String userId = null;
        String deviceId = null;
        if (LoginManager.getUserInfo() != null) {
            userId = BaseHttpApi.loadUserId();
        } else {
            deviceId = BaseHttpApi.getDeviceId();
        }
        if (FollowedRepository.checkMatchId(userId, deviceId, String.valueOf(matchId), sportType)) {
            return true;
        }
        return false;
    }

    public void cornersNotify(EventBean bean, boolean isShow) {
        // The total corner count lets checkRedRepetition compare this event with the cached one.
        bean.totalNum = bean.homeNum + bean.awayNum;
        SoftReference<EventBean> weakReference = matchCorners.get(bean.matchId);
        if (weakReference != null) {
            EventBean eventBean = weakReference.get();
            // The same match and team with no higher total counts as a repeat and is dropped.
            if (checkRedRepetition(bean, eventBean)) {
                return;
            }
        }
        // Cached before the isShow check, so unshown updates still move the baseline and
        // getCorners returns them.
        matchCorners.put(bean.matchId, new SoftReference<>(bean));
        if (!isShow) {
            return;
        }
        if (AnimationViewUtils.isFullScreen()) {
            return;
        }

        // 未关注的比赛
        if (Constants.ScoreSetConstant.Companion.getFootball_match_remaind() == 1 && !isContainsAttFootball(bean.matchId, 1) || Constants.ScoreSetConstant.Companion.getFootball_match_remaind() == 2) {
            // Unfollowed matches and a switched-off reminder stop here, by the same rule as for
            // goals.
            return;
        }
        // Corner pop-ups also need the corner kick warning setting.
        boolean show = Constants.ScoreSetConstant.Companion.getFootball_cornerkick_warn();
        if (!show) {
            return;
        }
        EventBean cachedCorner = weakReference != null ? weakReference.get() : null;
        if (cachedCorner != null) {// 角球展示
            if (bean.matchId != cachedCorner.matchId) {
                return;
            }
        }

        if (!openAnimation) {
            return;
        }
        // Enqueued like the other events; startAnimation displays only event type 22, so this bean
        // is consumed on its tick without a pop-up unless it has that type.
        addPopAnimation(new PopAnimationBean(bean, System.currentTimeMillis()));
        if (mDisposable == null && !startAnimation) {
            interval(INTERVAL_TIME);
        } else {
            return;
        }
    }

    /**
     * Drops the corner cache for the match, so the next corner event for it is not treated as a
     * repeat and getCorners returns null until then.
     */
    public void removeCorners(int matchId) {
        matchCorners.remove(matchId);
    }

    /**
     * Home and away corner counts of the latest cached event, or null when none is cached or the
     * soft reference was cleared.
     */
    public ScoreBean getCorners(int matchId) {
        EventBean eventbean = null;
        SoftReference<EventBean> softReference = matchCorners.get(matchId);
        if (softReference != null) {
            eventbean = softReference.get();
        }

        ScoreBean scoreBean = null;
        if (eventbean != null) {
            scoreBean = new ScoreBean(eventbean.getHomeNum(), eventbean.getAwayNum());
        }

        return scoreBean;
    }

    /**
     * 红黄弹框
     *
     * @param bean
     */
    public void executeYellowAndRedPopAnimation(EventBean bean) {
        // Binds a pooled view to a card event and schedules dismissal after 3000 ms, shorter than
        // the 5000 ms used for goals; nothing is shown when the pool has no view.
        if (bean == null) {
            return;
        }
        View view = mViewPool.get();
        if (view != null) {
            TextView matchTimeTv = (TextView) view.findViewById(R.id.vsa_matchTimeTv);
            RelativeLayout rlHintContainer = (RelativeLayout) view.findViewById(R.id.rl_score_frame_hint_container);
            TextView tvHint = (TextView) view.findViewById(R.id.iv_score_frame_hint);
            TextView tvHintType = (TextView) view.findViewById(R.id.iv_score_frame_hint_type);
            TextView tvType = (TextView) view.findViewById(R.id.iv_score_frame_type);
            RelativeLayout rl_host_away_score_container = (RelativeLayout) view.findViewById(R.id.rl_host_away_score_container);
            TextView hostTeamNameTv = (TextView) view.findViewById(R.id.hostTeamNameTv);
            ImageView hostIndicator = (ImageView) view.findViewById(R.id.iv_indicator_1);
            TextView vsaHostScoreTv = (TextView) view.findViewById(R.id.vsaHostScoreTv);
            TextView guestTeamNameTv = (TextView) view.findViewById(R.id.guestTeamNameTv);
            ImageView guestIndicator = (ImageView) view.findViewById(R.id.iv_indicator_2);
            TextView vsaGuestScoreTv = (TextView) view.findViewById(R.id.vsaGuestScoreTv);
            // initSetting runs before the content is bound and may show the first-time settings
            // bar on this view.
            initSetting(view);
            // Team 1 marks the home side; any other value points the indicator at the away side.
            hostIndicator.setVisibility(bean.team == 1 ? View.VISIBLE : View.INVISIBLE);
            guestIndicator.setVisibility(bean.team == 1 ? View.INVISIBLE : View.VISIBLE);
            // Type 22 shows the card hint text and hides the score row; other types show the home
            // and away counts instead.
            if (bean.eventType == 22) {
                rlHintContainer.setVisibility(View.VISIBLE);
                rl_host_away_score_container.setVisibility(View.GONE);
                tvType.setBackgroundResource(R.mipmap.icon_hp_2);
                tvHint.setVisibility(View.VISIBLE);
                // With homeNum 1 and awayNum 2 the count is 3, and getBigText enlarges the last
                // two characters, the digit and the unit character.
                tvHint.setText(getBigText("全场第 " + (bean.homeNum + bean.awayNum) + "张"));
                tvHintType.setText("红牌");
            } else {
                rlHintContainer.setVisibility(View.GONE);
                rl_host_away_score_container.setVisibility(View.VISIBLE);
                vsaHostScoreTv.setText(String.valueOf(bean.homeNum));
                vsaGuestScoreTv.setText(String.valueOf(bean.awayNum));
            }
            hostTeamNameTv.setText(Utils.getName(Constants.ScoreSetConstant.Companion.getMatch_language(), bean.homeTeamName, bean.tcHostTeamName,
                    bean.enHomeTeamName, 1, 1));
            guestTeamNameTv.setText(Utils.getName(Constants.ScoreSetConstant.Companion.getMatch_language(), bean.awayTeamName, bean.tcAwayTeamName,
                    bean.enAwayTeamName, 1, 1));
            AnimationViewUtils.setTime(bean.occurTime, bean.matchTime, matchTimeTv);
            // The view joins the overlay before the entry animator starts on it.
            rootView.addView(view);
            AnimationViewUtils.startEntryAnimator(view, tvType, false, activity, bean.matchId, 1);
            Object token = new Object();
            viewTokens.put(view, token);
            AppUtils.postDelayed(() -> {
                if (viewTokens.get(view) == token && viewList.remove(view)) {
                    disappear(view);
                }
            }, 3000);
            // As for goals, addView repositions the earlier pop-ups and may evict the oldest.
            addView(view);
            // Set after initSetting, which clears or replaces the listener on this same layout, so
            // this one is in effect and a tap opens the detail screen for this match with sport
            // type 1.
            view.findViewById(R.id.rl_hint_top_layout).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    RouterIntent.startMatchDetailActivity(activity, bean.matchId, 1);
                }
            });
        }
    }

    /**
     * Red cards use one fixed sound, gated only by the red voice preference.
     */
    private void playYellowAndRedVibratorORSound(EventBean bean) {
        if (redVibration) {
            AnimationViewUtils.startVibrator();
        }
        if (redVoice) {
            AnimationViewUtils.startRing(R.raw.f_goal_redcard);
        }
    }

    /**
     * Same flow as cornersNotify, but checked against the red-card cache and gated by the red card
     * pop-up setting.
     */
    public void yellowAndRedNotifyNoView(EventBean bean, boolean isShow) {
        bean.totalNum = bean.homeNum + bean.awayNum;
        SoftReference<EventBean> weakReference = matchRedcards.get(bean.matchId);
        if (weakReference != null) {
            EventBean eventBean = weakReference.get();
            if (checkRedRepetition(bean, eventBean)) {
                return;
            }
        }
        // Cached before the isShow check, so unshown events still become the dedupe baseline.
        matchRedcards.put(bean.matchId, new SoftReference<>(bean));
        if (!isShow) {
            return;
        }
        if (AnimationViewUtils.isFullScreen()) {
            return;
        }

        // 未关注的比赛
        if (Constants.ScoreSetConstant.Companion.getFootball_match_remaind() == 1 && !isContainsAttFootball(bean.matchId, 1) || Constants.ScoreSetConstant.Companion.getFootball_match_remaind() == 2) {
            return;
        }
        if (Constants.ScoreSetConstant.Companion.getRedcard_popups() == false)
            return;

        if (!openAnimation) {
            return;
        }
        addPopAnimation(new PopAnimationBean(bean, System.currentTimeMillis()));
        if (mDisposable == null && !startAnimation) {
            interval(INTERVAL_TIME);
        } else {
            return;
        }
    }


    /**
     * Binds a goal to the pooled view, adds it to the overlay and starts its entry animation; the
     * view may carry state left by an earlier card pop-up, so every shown field is set again.
     */
    private void footballScore(PushScore bean, boolean isHost, View view) {
        TextView matchTimeTv = (TextView) view.findViewById(R.id.vsa_matchTimeTv);
        TextView tvHint = (TextView) view.findViewById(R.id.iv_score_frame_hint);
        TextView tvType = (TextView) view.findViewById(R.id.iv_score_frame_type);
        TextView hostTeamNameTv = (TextView) view.findViewById(R.id.hostTeamNameTv);
        ImageView hostIndicator = (ImageView) view.findViewById(R.id.iv_indicator_1);
        TextView vsaHostScoreTv = (TextView) view.findViewById(R.id.vsaHostScoreTv);
        TextView guestTeamNameTv = (TextView) view.findViewById(R.id.guestTeamNameTv);
        ImageView guestIndicator = (ImageView) view.findViewById(R.id.iv_indicator_2);
        TextView vsaGuestScoreTv = (TextView) view.findViewById(R.id.vsaGuestScoreTv);
        ImageView iv_score_tankuang_line = (ImageView) view.findViewById(R.id.iv_score_tankuang_line);
        // Drawables are taken from activityRecord so they follow the skin of the current activity.
        iv_score_tankuang_line.setBackground(SkinCompatResources.getDrawable(activityRecord, R.drawable.saishi_fenggexian));
        initSetting(view);
        ((TextView) view.findViewById(R.id.iv_score_frame_hint_type)).setText("");
        // Clears text left by a card pop-up and puts the goal icon where the card background was.
        tvType.setBackgroundResource(R.mipmap.icon_jinqiu);
        tvType.setText("");
        // isHost marks which side scored.
        hostIndicator.setVisibility(isHost ? View.VISIBLE : View.INVISIBLE);
        guestIndicator.setVisibility(isHost ? View.INVISIBLE : View.VISIBLE);
        if (bean != null) {
            hostTeamNameTv.setText(Utils.getName(Constants.ScoreSetConstant.Companion.getMatch_language(), bean.hostTeamName, bean.tcHostTeamName,
                    bean.enHostTeamName, 1, 1));
            guestTeamNameTv.setText(Utils.getName(Constants.ScoreSetConstant.Companion.getMatch_language(), bean.guestTeamName, bean.tcGuestTeamName,
                    bean.enGuestTeamName, 1, 1));
            vsaHostScoreTv.setText(String.valueOf(bean.hostTeamScore));
            vsaGuestScoreTv.setText(String.valueOf(bean.guestTeamScore));
            // Hides the card hint block that a recycled card pop-up may have left visible.
            view.findViewById(R.id.rl_score_frame_hint_container).setVisibility(View.GONE);
            view.findViewById(R.id.rl_host_away_score_container).setVisibility(View.VISIBLE);
            AnimationViewUtils.setTime(bean.timePlayed, bean.matchTime, matchTimeTv);
            tvHint.setVisibility(View.GONE);
        }
        rootView.addView(view);
        AnimationViewUtils.startEntryAnimator(view, tvType, true, activity, bean.matchId, 1);
    }

    /**
     * Resets the settings bar on a pooled view; for the first pop-up only, it shows the bar with
     * an on/off switch and a link to the settings screen.
     */
    private void initSetting(View view) {
        RelativeLayout rlTopLayout = (RelativeLayout) view.findViewById(R.id.rl_hint_top_layout);
        RelativeLayout rlSetting = (RelativeLayout) view.findViewById(R.id.rl_setting_layout);
        // Views without the settings block are left alone, and hasShowHint stays false, so the
        // next complete view still gets the hint.
        if (rlSetting == null || rlTopLayout == null) {
            return;
        }
        Selector selectorType = (Selector) view.findViewById(R.id.selector_type);//开关
        selectorType.setItems(R.layout.item_selector_new, new String[]{"开", "关"});
        // The switch reads as on when any of the four alert preferences is on; for example, red
        // vibration alone being on still selects on.
        boolean isOpen = SpUtil.getBoolean("FOOTBALL_GOAL_VIBRATION", Constants.ScoreSetConstant.Companion.getGoal_vibration()) || SpUtil.getBoolean("FOOTBALL_RED_VOICE", Constants.ScoreSetConstant.Companion.getRed_voice())
                || SpUtil.getBoolean("f_cornerkick_warn", false) || SpUtil.getBoolean("FOOTBALL_RED_VIBRATION", Constants.ScoreSetConstant.Companion.getRed_vibration());
        selectorType.setSelectItem(isOpen ? 0 : 1);
        rlTopLayout.setBackground(SkinCompatResources.getDrawable(activityRecord, R.drawable.img_pop_img));
        // Default state: settings bar hidden, no tag and no click handler, which undoes an earlier
        // first-time hint on a recycled view.
        rlSetting.setVisibility(View.GONE);
        view.setTag(null);
        rlTopLayout.setOnClickListener(null);
        if (!hasShowHint) {// 首次提示
            rlTopLayout.setBackground(SkinCompatResources.getDrawable(activityRecord, R.drawable.img_hint_dialog_top));
            rlSetting.setBackground(SkinCompatResources.getDrawable(activityRecord, R.drawable.img_hint_dialog_bottom));
            rlSetting.setVisibility(View.VISIBLE);
            // A non-null tag marks the view that carries the settings bar.
            view.setTag(new Object());
            selectorType.setOnItemClickListener(new Selector.OnItemClickListener() {
                @Override
                public void onItem(int position) {
                    // Position 0 means on; the switch writes three preferences together, but not
                    // the corner warning preference that isOpen also reads.
                    SpUtil.put("FOOTBALL_GOAL_VIBRATION", position == 0 ? true : false);
                    SpUtil.put("FOOTBALL_RED_VOICE", position == 0 ? true : false);
                    SpUtil.put("FOOTBALL_RED_VIBRATION", position == 0 ? true : false);
                }
            });
            view.findViewById(R.id.ll_setting_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ScoreFootballSetActivity.class);
                    activity.startActivity(intent);
                }
            });
            // An empty handler makes taps on the top area do nothing during the first goal pop-up;
            // card pop-ups set their own handler afterwards.
            rlTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // Set whether or not the bar was shown here, so every later complete view takes the
        // default branch.
        hasShowHint = true;
    }

    /**
     * 检测是否重复
     *
     * @param newBean
     * @param oldBean
     * @return
     */
    private boolean checkRepetition(PushScore newBean, PushScore oldBean) {
        // A repeat is the same match with neither score higher: from a cached 1-0, a new 1-0 or
        // 0-0 is a repeat, while 2-0 or 1-1 is not.
        if (oldBean != null && newBean.matchId == oldBean.matchId) {
            if (newBean.hostTeamScore <= oldBean.hostTeamScore) {
                if (newBean.guestTeamScore <= oldBean.guestTeamScore) {
                    return true;
                }
            }
        }
        return false;
    }


    private boolean checkRedRepetition(EventBean newBean, EventBean oldBean) {
        // A repeat is the same match and team with no higher total; from a cached total of 2 for
        // team 1, a total of 2 for team 2 is new. A null bean on either side is never a repeat.
        if (oldBean != null && newBean != null && newBean.matchId == oldBean.matchId && newBean.totalNum <= oldBean.totalNum && newBean.team == oldBean.team) {
            return true;
        }
        return false;
    }


    /**
     * 添加view
     *
     * @param view
     */
    private void addView(View view) {
        //已存在的Views做动画
        animatorOldView();
        // The existing views were repositioned before the new view joins the list, so only earlier
        // pop-ups are moved.
        viewList.add(view);

        int size = viewList.size();
        // Keeps at most maxLength views: with 3 shown, a fourth makes the size 4 and the
        // difference 1, so index 0, the oldest, is removed and faded out.
        if (size > maxLength) {
            int diffSize = size - maxLength;
            for (int i = diffSize; i > 0; i--) {
                View firstView = viewList.remove(0);
                disappear(firstView);
            }

        }
    }

    /**
     * 已存在的View做动画
     */
    private void animatorOldView() {
        // Works on a reversed copy so viewList keeps its oldest-first order while the newest
        // existing view gets index 0.
        ArrayList<View> tempArray = new ArrayList<>();
        tempArray.addAll(viewList);
        Collections.reverse(tempArray);
        for (int i = 0; i < tempArray.size(); i++) {
            View view = tempArray.get(i);
            //坐标更改
            AnimationViewUtils.animator(view, i, activity);

        }
    }


    /**
     * 消失动画
     *
     * @param view
     */
    private void disappear(View view) {
        // Fades to 0.2 alpha and shrinks to 0.6 scale together over duration, 400 ms.
        view.clearAnimation();
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(view, "alpha", 1, 0.2f);
        ObjectAnimator animatorB = ObjectAnimator.ofFloat(view, "scaleX", 1, 0.6f);
        ObjectAnimator animatorC = ObjectAnimator.ofFloat(view, "scaleY", 1, 0.6f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorA, animatorB, animatorC);
        animatorSet.setDuration(duration);
        animatorSet.start();
        animatorSet.addListener(new SimpleAnimationListener(view) {
            @Override
            public void onAnimationEnd(@Nullable Animator animation) {


                // An Animator reports end after cancel, so nulling viewAnimation after the first
                // cleanup makes the view reset and recycled only once.
                if (viewAnimation != null) {
                    clearView(viewAnimation);
                    rootView.removeView(viewAnimation);
                    // The view goes back to the pool only after it has been reset and detached
                    // from the overlay.
                    mViewPool.recycle(viewAnimation);
                    viewAnimation = null;

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (viewAnimation != null) {
                    clearView(viewAnimation);
                    rootView.removeView(viewAnimation);
                    mViewPool.recycle(viewAnimation);
                    viewAnimation = null;

                }
            }
        });

    }

    /**
     * 清除状态，重置View
     *
     * @param view
     */
    private void clearView(View view) {
        // Resets animation and transform state so a pooled view starts its next entry from neutral
        // position, scale and alpha.
        View icon = view.findViewById(R.id.iv_score_frame_type);
        if (icon != null) {
            icon.clearAnimation();
        }
        view.clearAnimation();
        view.setTranslationY(0);
        view.setAlpha(1.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }

    @Override
    public void switchActivity(Activity switchAct) {
        // Re-attaching to the same activity is skipped.
        if (activityRecord == switchAct) {
            return;
        }
        activityRecord = switchAct;
        // The overlay is removed from the previous root only while still attached there, since a
        // view can have only one parent.
        if (decorView != null && rootView != null && decorView.indexOfChild(rootView) >= 0) {
            decorView.removeView(rootView);
        }

        decorView = ViewUtils.INSTANCE.getRootView(switchAct);
        // An existing overlay is reused, so pop-ups already on it move with it to the new
        // activity.
        if (rootView == null) {
            rootView = (FrameLayout) switchAct.getLayoutInflater().inflate(R.layout.layout_overlay_window_foot, null);
        }
        decorView.addView(rootView);
    }

    /**
     * 是否显示该足球比赛的弹框
     *
     * @param matchId 比赛id
     * @return true显示 false 不显示
     */
    public boolean judgeUnAttFootballShow(int matchId) {
        // Followed matches always pass.
        boolean attFootballShow = isContainsAttFootball(matchId, 1);
        if (attFootballShow) {
           Log.d("judgeUnAttFootballShow", "1,matchId:" + matchId);
           return true;
        }

        // Otherwise the main activity must be on top, the saved main tab must be 0 and the score
        // page index must be 1.
        boolean mainTabHard = isMainActivityTop(activity) && SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) == 0 && MatchHomeDataManager.getInstance().getSocreCurrPage() == 1; // 主页面
        if (!mainTabHard) {
            Log.d("judgeUnAttFootballShow", "2");
            return false;
        }

        boolean showFbMatchDetail = false;
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top activity of the most recent task is read.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            String topComponentName = tasksInfo.get(0).topActivity.getClassName();
            // When the main activity is on top, unfollowed goals pass.
            if (topComponentName.equals(AppContext.getBaseApplication().getLoaderClassFactory().loadMainActivity())) {
                Log.d("judgeUnAttFootballShow", "3");
                return true;
            } else if (FootballMatchActivity.class.getName().equals(topComponentName)) {
                // On the football detail screen, only the match it currently shows passes; with
                // detail match 1001, a goal for 1001 shows and one for 1002 does not.
                long detailMatchId = FootballDataManager.getInstance().getDetailMatchId();
                showFbMatchDetail = detailMatchId == matchId;

                if (showFbMatchDetail) {
                    Log.d("judgeUnAttFootballShow", "4");
                    return true;
                }else {
                    Log.d("judgeUnAttFootballShow", "5");
                    return false;
                }
            }
        }
        // Any other top activity, or an empty task list, hides the pop-up.
        Log.d("judgeUnAttFootballShow", "6");
        return false;
    }

    /**
     * True when the tracked top activity has the same class name as the top activity of the top
     * task; a SecurityException from the task query gives false.
     */
    private boolean isMainActivityTop(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
            if (tasksInfo.size() > 0) {
                ComponentName topComponent = tasksInfo.get(0).topActivity;
                System.out.println("isMainActivityTop-->topComponent:" + topComponent.getClassName());
                System.out.println("isMainActivityTop-->loadMainActivity:" + AppContext.getBaseApplication().getLoaderClassFactory().loadMainActivity());
                Activity topActivity = ActivityHelper.getTopActivity();
                System.out.println("isMainActivityTop-->topActivity:" + topActivity.getClass().getName());
                return topActivity.getClass().getName().equals(topComponent.getClassName());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    private Spannable getBigText(String text) {
        // Enlarges the last two characters by 1.4; 全场第 3张 has length 6, so the span covers indexes
        // 4 and 5. Text shorter than two characters would give a negative start, which setSpan
        // rejects.
        int start = text.length() - 2;
        int end = text.length();
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new RelativeSizeSpan(1.4f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
