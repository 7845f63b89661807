/*
 * Shows goal and red-card popup cards for pushed football events, and plays sounds or vibration
 * for basketball, tennis and baseball score pushes. The cards live on a PenetrateFrameLayout
 * overlay that is added to the current activity's decor view. Each card slides up from the bottom
 * of the screen, older cards shift higher, and at most two stay listed before the oldest is
 * dismissed. A card is dismissed ten seconds after it appears. Per-sport maps keep the last push
 * per match id; they are used to drop repeated pushes and to let callers ask whether a new total
 * or side score is higher. switchActivity moves the same overlay, with its cards, onto another
 * activity's decor view.
 */
package com.galvarel.app.score.component.manager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.entity.FollowedEntity;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.utils.ActivityHelper;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.baseapp.AppManager;
import com.galvarel.app.base.common.im.entity.EventBean;
import com.galvarel.app.base.common.im.entity.PushScore;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.score.IScoreHelper;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.base.utils.ExpiryMap;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.SimpleAnimationListener;
import com.galvarel.app.score.common.utils.Utils;
import com.galvarel.app.score.ui.detail.activity.BaseballMatchActivity;
import com.galvarel.app.score.ui.detail.activity.BasketballMatchActivity;
import com.galvarel.app.score.ui.detail.activity.FootballMatchActivity;
import com.galvarel.app.score.ui.detail.activity.TennisballMatchActivity;
import com.galvarel.app.score.ui.match.filter.MatchFilterActivity;
import com.galvarel.app.score.ui.match.manager.BaseballDataManager;
import com.galvarel.app.score.ui.match.manager.BasketballDataManager;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.ui.match.manager.TennisDataManager;
import com.galvarel.app.score.ui.match.score.activity.MatchLibDetailActivity;
import com.galvarel.app.score.ui.match.score.football.ScoreFootballSetActivity;
import com.galvarel.app.score.ui.match.score.widget.PenetrateFrameLayout;
import com.galvarel.app.score.ui.match.scorelist.ui.anima.AnimationViewUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import rxhttp.wrapper.utils.LogUtil;

public class ScoreAnimationHelper implements IScoreHelper {
    public static ExpiryMap<String, String> sTimeMap = new ExpiryMap<>();
    /**
     * Activity whose inflater, resources and system services are used; switchActivity replaces it
     * whenever it moves the overlay.
     */
    private Activity activity;
    /**
     * Activity the overlay was last attached to; switchActivity returns early when asked to move
     * to this same activity.
     */
    private Activity activityRecord;
    /**
     * Root view of the current activity that hosts rootView.
     */
    private ViewGroup decorView;
    /**
     * Overlay layer that holds every popup card; it is created in the constructor and reused when
     * switchActivity moves it to another activity.
     */
    private PenetrateFrameLayout rootView;
    private View contentView = null;
    private float mvBottomLine = 0;
    /**
     * addView lets viewList grow one past this before it dismisses the oldest card, so at most
     * this many cards stay listed.
     */
    private int maxLength = 2;
    /**
     * Cards on screen, oldest first: addView appends to it and disappear removes from it, so the
     * list index drives each card's stacking level.
     */
    private List<View> viewList = new LinkedList<>();
    /**
     * Registered on the overlay when it is inflated, both in the constructor and in
     * switchActivity.
     */
    private PenetrateFrameLayout.TouchEventListener touchListener = new ScoreAnimationTouchListener(this);
    /**
     * Bottom margin in dp, converted with dp2px wherever a card's vertical position is computed.
     */
    private int bottomHeight = 76;

    /**
     * Length in milliseconds of the entry, shift and exit animations.
     */
    private long duration = 500;
    @SuppressLint("UseSparseArrays")
    public Map<Integer, PushScore> matchMap = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, EventBean> matchRedcards = new HashMap<>();

    @SuppressLint("UseSparseArrays")
    private Map<Integer, PushScore> matchBasketball = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, PushScore> matchTennisball = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, PushScore> matchBaseball = new HashMap<>();

    /**
     * Attaches a fresh overlay to the activity's decor view at once, so cards can be added before
     * any switchActivity call.
     */
    public ScoreAnimationHelper(Activity activity) {
        ViewUtils viewUtils = ViewUtils.INSTANCE;
        decorView = viewUtils.getRootView(activity);
        contentView = decorView.getChildAt(0);
        rootView = (PenetrateFrameLayout) activity.getLayoutInflater().inflate(R.layout.layout_overlay_window, null);
        decorView.addView(rootView);
        mvBottomLine = viewUtils.getScreenHeight() - viewUtils.getNavigationBarHeight(null) - ViewUtils.dp2px(bottomHeight);
        rootView.setTouchEventListener(touchListener);
        this.activity = activity;
        this.activityRecord = activity;

    }

    /**
     * Returns true when the incoming total is strictly higher than the stored one for that match;
     * sport type 1 reads matchMap (or matchRedcards when isRedYellow is set), 2 basketball, 3
     * baseball and 5 tennis. Example: stored total 2 and incoming 3 gives true, incoming 2 gives
     * false.
     */
    public boolean judgeTotalScore(int totalScore, int matchId, int sportType, boolean isRedYellow) {
        if (sportType == 1) {
            if (isRedYellow) {
                EventBean eventBean = matchRedcards.get(matchId);
                if (eventBean != null) {
                    // totalNum is the red-card count that yellowAndRedNotifyNoView stores, so this
                    // compares card counts rather than goals.
                    return eventBean.totalNum < totalScore;
                }
            } else {
                PushScore pushScore = matchMap.get(matchId);
                if (pushScore != null) {
                    return pushScore.totalScore < totalScore;
                }
            }

        } else if (sportType == 2) {
            PushScore pushScore = matchBasketball.get(matchId);
            if (pushScore != null) {
                return pushScore.totalScore < totalScore;
            }
        } else if (sportType == 5) {
            PushScore pushScore = matchTennisball.get(matchId);
            if (pushScore != null) {
                return pushScore.totalScore < totalScore;
            }

        } else if (sportType == 3) {
            PushScore pushScore = matchBaseball.get(matchId);
            if (pushScore != null) {
                return pushScore.totalScore < totalScore;
            }
        }
        // With no stored record, or with any other sport type, the incoming total counts as new.
        return true;
    }

    //总比分过期判断
    public boolean judgeTotalScoreRecord(int currentScore, int matchId, int sportType, boolean isRedYellow) {
        // Same comparison as judgeTotalScore, but through the getters, and with the opposite
        // default at the end.
        if (sportType == 1) {
            if (isRedYellow) {
                EventBean eventBean = matchRedcards.get(matchId);
                if (eventBean != null) {
                    return eventBean.getTotalNum() < currentScore;
                }
            } else {
                PushScore pushScore = matchMap.get(matchId);
                if (pushScore != null) {
                    return pushScore.getTotalScore() < currentScore;
                }
            }

        } else if (sportType == 2) {
            PushScore pushScore = matchBasketball.get(matchId);
            if (pushScore != null) {
                return pushScore.getTotalScore() < currentScore;
            }
        } else if (sportType == 5) {
            PushScore pushScore = matchTennisball.get(matchId);
            if (pushScore != null) {
                return pushScore.getTotalScore() < currentScore;
            }

        } else if (sportType == 3) {
            PushScore pushScore = matchBaseball.get(matchId);
            if (pushScore != null) {
                return pushScore.getTotalScore() < currentScore;
            }
        }
        // Unlike judgeTotalScore, a missing record or an unknown sport type yields false here.
        return false;
    }

    //比分过期判断
    public int judgeTotalScoreRecord(int hostScore, int guestScore, int matchId, int sportType, boolean isRedYellow) {
        // Returns 1 when the host score went up, 2 when only the guest score went up, and 0
        // otherwise or when nothing is stored. The host is checked first: stored 1-0 against
        // incoming 2-1 gives 1.
        PushScore pushScore = null;
        if (sportType == 1) {
            if (isRedYellow) {
                EventBean eventBean = matchRedcards.get(matchId);
                if (eventBean != null) {
                    // For red cards the home and away counts are compared instead of goals, and
                    // the method returns here without reaching the common score check below.
                    if (hostScore > eventBean.getHomeNum()) {
                        return 1;
                    } else if (guestScore > eventBean.getAwayNum()) {
                        return 2;
                    }
                    return 0;
                }
            } else {
                pushScore = matchMap.get(matchId);
            }

        } else if (sportType == 2) {
            pushScore = matchBasketball.get(matchId);
        } else if (sportType == 5) {
            pushScore = matchTennisball.get(matchId);

        } else if (sportType == 3) {
            pushScore = matchBaseball.get(matchId);
        }
        if (pushScore != null) {
            if (hostScore > pushScore.getHostTeamScore()) {
                return 1;
            } else if (guestScore > pushScore.getGuestTeamScore()) {
                return 2;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Packs a tennis score into one int as points + games × 100 + sets × 10000, after clamping
     * negative counts to 0. Example: set 1, game 3 and point "30" give 2 + 300 + 10000 = 10302.
     */
    public static int tennisScoreCovert(String roundScore, int gamecore, int setScore) {
        if (setScore < 0) {
            setScore = 0;
        }
        if (gamecore < 0) {
            gamecore = 0;
        }

        int score;
        score = getTennisGameCore(roundScore) + gamecore * 100 + setScore * 10000;
        return score;

    }

    /**
     * Maps point text to a small rank: "15" becomes 1, "30" becomes 2, "40" becomes 3, and any
     * text containing "A" becomes 4. Null or empty text gives 0. Other numeric text is returned as
     * parsed, so "0" gives 0 and "7" gives 7. Text that is neither numeric nor contains "A" makes
     * Integer.valueOf throw NumberFormatException.
     */
    public static int getTennisGameCore(String roundScore) {
        int score = 0;
        if (!TextUtils.isEmpty(roundScore)) {
            if (roundScore.contains("A")) {
                score = 4;
            } else {
                score = Integer.valueOf(roundScore);
                if (score == 15) {
                    score = 1;
                } else if (score == 30) {
                    score = 2;
                } else if (score == 40) {
                    score = 3;
                }
            }
        }
        return score;
    }

    /**
     * Packs a baseball score as guest + host × 1000, with negative values clamped to 0; for
     * example, host 3 and guest 5 give 3005.
     */
    public static int baseballScoreCovert(int guestScore, int hostScore) {
        if (hostScore < 0) {
            hostScore = 0;
        }
        if (guestScore < 0) {
            guestScore = 0;
        }
        return guestScore + hostScore * 1000;
    }

    /**
     * Entry point for a football goal push. The passes run in order: background, landscape,
     * reminder range 1 for an unfollowed match, popups off (setting 2), and a repeated score. A
     * push that passes all of them is recorded, its card is inflated and filled, a ten-second
     * dismissal is scheduled, and the card is stacked.
     */
    @SuppressLint("InflateParams")
    public void footballScore(PushScore pushScore, boolean isHost, boolean isInForeGound) {
        // The total is written onto the push before any early return, so the caller's object
        // carries it even when no card is shown.
        pushScore.setTotalScore(pushScore.getHostTeamScore() + pushScore.getGuestTeamScore());
        //是否显示弹出窗口
        if (!isInForeGound) {
            return;
        }
        //判断是否全屏
        if (isFullScreen()) {
            return;
        }
        Constants.ScoreSetConstant.Companion companion = Constants.ScoreSetConstant.Companion;

        //提醒范围为1且未关注该赛事时不显示弹窗
        if (companion.getFootball_match_remaind() == 1 && !isContainsAttFootball(pushScore.matchId, pushScore.sportId)) {
            return;
        }

        //如果设置为不显示弹窗
        if (companion.getFootball_match_remaind() == 2) {
            return;
        }

        PushScore lastPushScore = matchMap.get(pushScore.matchId);
        // A push for the same match with both scores unchanged is dropped, so repeated deliveries
        // do not reopen a card.
        if (checkRepetition(pushScore, lastPushScore)) return;

        // When the map passes 50 entries it is emptied entirely, so duplicate history for every
        // match is lost, not just for the oldest one.
        if (matchMap.size() > 50) {
            matchMap.clear();
        }
        matchMap.put(pushScore.getMatchId(), pushScore);


        //如果是全屏，不显示自定义动画
        if (isFullScreen()) {
            return;
        }

        // Inflated without a parent; footballScore(PushScore, boolean, View) fills it, adds it to
        // rootView and starts its entry animation.
        View view = activity.getLayoutInflater().inflate(R.layout.view_score_animation, null);
        footballScore(pushScore, isHost, view);
        // Ten seconds later the card fades out and the match entry is dropped, so the same score
        // for that match can show a card again afterwards.
        AppUtils.postDelayed(() -> {
            disappear(view);
            matchMap.remove(pushScore.getMatchId());
        }, 10000);

        // Runs after the card is already in rootView: the cards listed before it shift up first,
        // then it joins viewList.
        addView(view);
    }

    /**
     * Maps the host or guest sound setting 1 to 5 to one of five shared goal sounds; any other
     * value falls back to that side's default sound.
     */
    private int getScoreTeamVoice(boolean isHost) {
        int resId;
        if (isHost) {
            switch (Constants.ScoreSetConstant.Companion.getScore_host_team_voice()) {
                case 1:
                    resId = R.raw.f_goal_opt1;
                    break;
                case 2:
                    resId = R.raw.f_goal_opt2;
                    break;
                case 3:
                    resId = R.raw.f_goal_opt3;
                    break;
                case 4:
                    resId = R.raw.f_goal_opt4;
                    break;
                case 5:
                    resId = R.raw.f_goal_opt5;
                    break;
                default:
                    resId = R.raw.f_goal_host;
                    break;
            }
        } else {
            switch (Constants.ScoreSetConstant.Companion.getScore_guest_team_voice()) {
                case 1:
                    resId = R.raw.f_goal_opt1;
                    break;
                case 2:
                    resId = R.raw.f_goal_opt2;
                    break;
                case 3:
                    resId = R.raw.f_goal_opt3;
                    break;
                case 4:
                    resId = R.raw.f_goal_opt4;
                    break;
                case 5:
                    resId = R.raw.f_goal_opt5;
                    break;
                default:
                    resId = R.raw.f_goal_guest;
                    break;
            }
        }
        return resId;
    }

    /**
     * Looks up a follow record by user id when user info exists, otherwise by device id. If user
     * info exists but the loaded user id is empty, the device lookup runs with devideId still
     * null.
     */
    private boolean isContainsAttFootball(int matchId, int sportType) {
        String userId = null;
        String devideId = null;
        if (LoginManager.getUserInfo() != null) {
            userId = BaseHttpApi.loadUserId();
        } else {
            devideId = BaseHttpApi.getDeviceId();
        }
        FollowedEntity followedOrNot;
        if (!TextUtils.isEmpty(userId)) {
            followedOrNot = FollowedRepository.findFollowed4User(matchId, sportType, userId);
        } else {
            followedOrNot = FollowedRepository.findFollowed4Device(matchId, sportType, devideId);
        }
        return null != followedOrNot;
    }

    /**
     * Shows a red-card card under the same range, popup and landscape gates as goals, but without
     * a foreground check. A duplicate is the same team at the same occurTime.
     */
    public void yellowAndRedNotify(EventBean eventBean) {

        //判断是否全屏
        if (isFullScreen()) {
            return;
        }

        Constants.ScoreSetConstant.Companion companion = Constants.ScoreSetConstant.Companion;
        //提醒范围为1且未关注该赛事时不显示弹窗
        if (companion.getFootball_match_remaind() == 1 && !isContainsAttFootball(eventBean.matchId, 1)) {
            return;
        }

        //如果设置为不显示弹窗
        if (companion.getFootball_match_remaind() == 2) {
            return;
        }

        EventBean lastEventBean = matchRedcards.get(eventBean.matchId);
        if (checkRedRepetition(eventBean, lastEventBean)) return;
        // Same cap as matchMap: more than 50 entries clears every match.
        if (matchRedcards.size() > 50) {
            matchRedcards.clear();
        }
        // The event is recorded before the popup setting is read, so duplicates are dropped even
        // when only sound and vibration are enabled.
        matchRedcards.put(eventBean.matchId, eventBean);

        if (companion.getRedcard_popups()) {

            matchRedcards.put(eventBean.matchId, eventBean);
            View view = activity.getLayoutInflater().inflate(R.layout.view_score_animation, null);
            ConstraintLayout cl_root = view.findViewById(R.id.cl_root);
            TextView matchTimeTv = view.findViewById(R.id.vsa_matchTimeTv);
            TextView hostTeamNameTv = view.findViewById(R.id.hostTeamNameTv);
            TextView guestTeamNameTv = view.findViewById(R.id.guestTeamNameTv);
            TextView vsaHostScoreTv = view.findViewById(R.id.vsaHostScoreTv);
            TextView vsaGuestScoreTv = view.findViewById(R.id.vsaGuestScoreTv);
            ImageView iconIv = view.findViewById(R.id.vsa_IconIv);
            TextView textType = view.findViewById(R.id.textType);
            TextView line_divider = view.findViewById(R.id.line_divider);
            cl_root.setBackground(SkinCompatResources.getDrawable(activity, R.drawable.img_pop_img));
            line_divider.setBackground(SkinCompatResources.getDrawable(activity, R.drawable.saishi_fenggexian));
            iconIv.setImageResource(R.mipmap.ic_redcard);
            iconIv.setVisibility(View.VISIBLE);
            textType.setText("红牌");

            // team 1 highlights the host side in yellow at 14sp; any other value highlights the
            // guest side.
            if (eventBean.team == 1) {
                hostTeamNameTv.setTextSize(14);
                guestTeamNameTv.setTextSize(12);
                hostTeamNameTv.setTextColor(activity.getResources().getColor(R.color.color_fcff00));
                guestTeamNameTv.setTextColor(activity.getResources().getColor(R.color.white));
                vsaHostScoreTv.setTextColor(activity.getResources().getColor(R.color.color_fcff00));
                vsaGuestScoreTv.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                guestTeamNameTv.setTextSize(14);
                hostTeamNameTv.setTextSize(12);
                guestTeamNameTv.setTextColor(activity.getResources().getColor(R.color.color_fcff00));
                hostTeamNameTv.setTextColor(activity.getResources().getColor(R.color.white));
                vsaGuestScoreTv.setTextColor(activity.getResources().getColor(R.color.color_fcff00));
                vsaHostScoreTv.setTextColor(activity.getResources().getColor(R.color.white));
            }

            // Shows each side's red-card count rather than goals.
            vsaHostScoreTv.setText(String.valueOf(eventBean.homeNum));
            vsaGuestScoreTv.setText(String.valueOf(eventBean.awayNum));
            hostTeamNameTv.setText(Utils.getName(companion.getMatch_language(), eventBean.homeTeamName,
                    eventBean.tcHostTeamName, eventBean.enHomeTeamName, 1, 1));
            guestTeamNameTv.setText(Utils.getName(companion.getMatch_language(), eventBean.awayTeamName,
                    eventBean.tcAwayTeamName, eventBean.enAwayTeamName, 1, 1));

            setTime(eventBean.occurTime, eventBean.matchTime, matchTimeTv);
            view.setClickable(true);
            rootView.addView(view);
            // The icon is passed but isGoalAnimator is false, so the red-card icon is shown
            // without the spin that goal cards get.
            startEntryAnimator(view, iconIv, false);
            // The ten-second timer clears the event, so a new card for this match can show after
            // that.
            AppUtils.postDelayed(() -> {
                disappear(view);
                matchRedcards.remove(eventBean.matchId);
            }, 10000);
            // The card is already in rootView at this point; this call only shifts older cards and
            // lists it.
            addView(view);

        }
        // The red-card vibration setting drives both the vibration and the red-card sound.
        if (companion.getRedcard_vibrator()) {
            startVibrator();
            startRing(R.raw.f_redcard);
        }

    }

    /**
     * 记录红牌总数，需要显示时弹出红牌提醒
     */
    public void yellowAndRedNotifyNoView(EventBean eventBean, boolean rul) {
        // The total is stored on the event on every call, so the judge methods can compare
        // red-card counts even when rul is false and no popup follows.
        eventBean.totalNum = eventBean.homeNum + eventBean.awayNum;
        if (!rul) {
            return;
        }
        yellowAndRedNotify(eventBean);
    }

    /**
     * Fills a goal card and animates it in. The scoring side gets yellow text at 14sp and the
     * other side white at 12sp. At the end of the entry animation the football icon spins.
     */
    public void footballScore(PushScore pushScore, boolean isHost, View view) {
        ConstraintLayout cl_root = view.findViewById(R.id.cl_root);
        TextView matchTimeTv = view.findViewById(R.id.vsa_matchTimeTv);
        TextView hostTeamNameTv = view.findViewById(R.id.hostTeamNameTv);
        TextView guestTeamNameTv = view.findViewById(R.id.guestTeamNameTv);
        TextView vsaHostScoreTv = view.findViewById(R.id.vsaHostScoreTv);
        TextView vsaGuestScoreTv = view.findViewById(R.id.vsaGuestScoreTv);
        ImageView iconIv = view.findViewById(R.id.vsa_IconIv);
        TextView line_divider = view.findViewById(R.id.line_divider);
        cl_root.setBackground(SkinCompatResources.getDrawable(activity, R.drawable.img_pop_img));
        line_divider.setBackground(SkinCompatResources.getDrawable(activity, R.drawable.saishi_fenggexian));
        vsaGuestScoreTv.setVisibility(View.VISIBLE);
        iconIv.setImageResource(R.mipmap.ic_score_football);
        if (isHost) {
            hostTeamNameTv.setTextSize(14);
            guestTeamNameTv.setTextSize(12);
            vsaHostScoreTv.setTextColor(activity.getResources().getColor(R.color.color_fcff00));
            vsaGuestScoreTv.setTextColor(activity.getResources().getColor(R.color.white));
            hostTeamNameTv.setTextColor(activity.getResources().getColor(R.color.color_fcff00));
            guestTeamNameTv.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            hostTeamNameTv.setTextSize(12);
            guestTeamNameTv.setTextSize(14);
            vsaHostScoreTv.setTextColor(activity.getResources().getColor(R.color.white));
            vsaGuestScoreTv.setTextColor(activity.getResources().getColor(R.color.color_fcff00));
            hostTeamNameTv.setTextColor(activity.getResources().getColor(R.color.white));
            guestTeamNameTv.setTextColor(activity.getResources().getColor(R.color.color_fcff00));
        }
        // With a null push the names and scores keep their layout defaults, but the card is still
        // added and animated.
        if (pushScore != null) {
            hostTeamNameTv.setText(Utils.getName(Constants.ScoreSetConstant.Companion.getMatch_language(),
                    pushScore.hostTeamName, pushScore.tcHostTeamName, pushScore.enHostTeamName, 1, 1));

            guestTeamNameTv.setText(Utils.getName(Constants.ScoreSetConstant.Companion.getMatch_language(),
                    pushScore.guestTeamName, pushScore.tcGuestTeamName, pushScore.enGuestTeamName, 1, 1));
            vsaHostScoreTv.setText(String.valueOf(pushScore.hostTeamScore));
            vsaGuestScoreTv.setText(String.valueOf(pushScore.guestTeamScore));

            // timePlayed is read as seconds and matchTime as epoch milliseconds; see setTime.
            setTime(pushScore.timePlayed, pushScore.matchTime, matchTimeTv);
            // Writes the push into matchMap again, so a caller that uses this overload directly
            // also gets duplicate checks.
            matchMap.put(pushScore.matchId, pushScore);
        }

        view.setClickable(true);
        rootView.addView(view);
        startEntryAnimator(view, iconIv, true);

        //判断比分是否有声音
        if (Constants.ScoreSetConstant.Companion.getScore_voice()) {
            //是否振动
            if (Constants.ScoreSetConstant.Companion.getScore_vibration()) {
                startVibrator();
            }
            // Vibration is only considered when the score voice is on; vibration alone does
            // nothing here.
            int resId = getScoreTeamVoice(isHost);
            startRing(resId);
        }

    }

    /**
     * Fills names and scores into a basketball card and slides it in without an icon spin. It
     * records the push in matchMap. It neither adds the card to viewList nor schedules its
     * dismissal. Its sound is the single_node resource.
     */
    public void basketChapterScore(PushScore pushScore, View view) {
        TextView hostTeamNameTv = view.findViewById(R.id.hostTeamNameTv);
        TextView guestTeamNameTv = view.findViewById(R.id.guestTeamNameTv);
        TextView vsaHostScoreTv = view.findViewById(R.id.vsaHostScoreTv);
        TextView vsaGuestScoreTv = view.findViewById(R.id.vsaGuestScoreTv);
        if (pushScore != null) {
            hostTeamNameTv.setText(Utils.getName(
                    Constants.ScoreSetConstant.Companion.getMatch_language(),
                    pushScore.hostTeamName, pushScore.tcHostTeamName, pushScore.enHostTeamName, 1, 1));
            guestTeamNameTv.setText(Utils.getName(
                    Constants.ScoreSetConstant.Companion.getMatch_language(),
                    pushScore.guestTeamName, pushScore.tcGuestTeamName, pushScore.enGuestTeamName, 1, 1));
            vsaHostScoreTv.setText(String.valueOf(pushScore.hostTeamScore));
            vsaGuestScoreTv.setText(String.valueOf(pushScore.guestTeamScore));
            matchMap.put(pushScore.matchId, pushScore);
        }
        view.setClickable(true);
        rootView.addView(view);
        startEntryAnimator(view, true);

        //判断比分是否有声音
        if (Constants.ScoreSetConstant.Companion.getScore_voice()) {
            //是否振动
            if (Constants.ScoreSetConstant.Companion.getScore_vibration()) {
                startVibrator();
            }
            int resId = R.raw.single_node;
            startRing(resId);
        }

    }

    /**
     * True when the top task's top activity has the same class name as the activity ActivityHelper
     * tracks as top. When none is tracked, it compares with the loaded main activity class name.
     * An empty task list or a SecurityException gives false.
     */
    private static boolean isMainActivityTop(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList.size() > 0) {
                ComponentName cpn = taskList.get(0).topActivity;
                Activity activity = ActivityHelper.getTopActivity();
                if (activity != null) {
                    return activity.getClass().getName().equals(cpn.getClassName());
                } else {
                    return AppContext.getBaseApplication().getLoaderClassFactory().loadMainActivity().equals(cpn.getClassName());
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否需要展示比分动效
     *
     * @return 是否显示
     */
    public static boolean canShow(long matchId, int sportType, boolean isDetail, Activity activity) {
        // Decides whether a non-football push may make sound. The screen must be on top; detail
        // requests then pass at once. For the other requests, the stored tab selections must match
        // the sport, and the top activity must be the main screen, any name ending in
        // MainNewActivity, or the matching detail screen showing this match.
        LogUtil.log("canShow,start" + sportType);
        if (!isMainActivityTop(activity)) {
            return false;
        }
        if (isDetail) {
            return true;
        }
        boolean wbSrcoeFloat = true;
        // Sport types 3 and 5 share one tab key: 2 selects baseball and 1 selects tennis; other
        // sports skip this check.
        if (sportType == 3) {
            wbSrcoeFloat = SpUtil.getInt("KEY_MAIN_TBA_SELECTED_WB", 1) == 2;
        }
        if (sportType == 5) {
            wbSrcoeFloat = SpUtil.getInt("KEY_MAIN_TBA_SELECTED_WB", 1) == 1;
        }
        // For example, tennis with the shared tab at 1, main tab at 0 and score tab at -1 gives
        // needDo true.
        boolean needDo = wbSrcoeFloat
                && SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) == 0
                && SpUtil.getInt("KEY_MAIN_SCORE_TBA_SELECTED", 0) == -1;
        // Basketball replaces the whole condition: the main tab must be 0 and the score tab 2, and
        // the shared tab key is ignored.
        if (sportType == 2) {
            needDo = SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) == 0
                    && SpUtil.getInt("KEY_MAIN_SCORE_TBA_SELECTED", 0) == 2;
        }

        boolean activity222 = false;
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList.size() > 0) {
            ComponentName cpn = taskList.get(0).topActivity;
            String name = cpn.getClassName();
            LogUtil.log("canShow,topComponentName:" + name);
            // activity222 is true only when the top activity is the main activity class.
            activity222 = name.equals(AppContext.getBaseApplication().getLoaderClassFactory().loadMainActivity());
        }
        if (needDo && activity222) {
            return true;
        }
        if (needDo) {
            try {
                if (taskList.size() > 0) {
                    ComponentName cpn = taskList.get(0).topActivity;
                    String name = cpn.getClassName();
                    if (name.endsWith("MainNewActivity")) {
                        return true;
                    }
                    // A detail screen only passes when the sport type matches and its data
                    // manager's current detail match id equals the pushed id; any other top
                    // activity falls through to false.
                    if (BasketballMatchActivity.class.getName().equals(name)) {
                        if (sportType == 2) {
                            LogUtil.log("canShow,matchId:" + matchId + ",ManagerId:" + BasketballDataManager.getInstance().detailMatchIdForBasketBall);
                            return BasketballDataManager.getInstance().detailMatchIdForBasketBall == matchId;
                        }
                    }
                    if (BaseballMatchActivity.class.getName().equals(name)) {
                        if (sportType == 3) {
                            return BaseballDataManager.getInstance().detailMatchIdForBasketBall == matchId;
                        }
                    }
                    if (TennisballMatchActivity.class.getName().equals(name)) {
                        if (sportType == 5) {
                            return TennisDataManager.getInstance().detailMatchIdForBasketBall == matchId;
                        }
                    }
                } else {
                    return false;
                }
                return false;
            } catch (SecurityException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Records every basketball push with its host-plus-guest total before the foreground check,
     * then plays the goal sound (on by default) and vibration (off by default) only when canShow
     * allows; no card is shown.
     */
    public void basketballScore(PushScore pushScore, boolean isInForeGound) {
        pushScore.setTotalScore(pushScore.getHostTeamScore() + pushScore.getGuestTeamScore());
        matchBasketball.put(pushScore.getMatchId(), pushScore);
        if (!isInForeGound) {
            return;
        }
        if (!canShow(pushScore.getMatchId(), 2, false, activity)) {
            return;
        }
        //进球配音
        boolean SCORE_VOICE = SpUtil.getBoolean("BASKET_GOAL_VOICE_basket", true);
        if (SCORE_VOICE) {
            startRing(R.raw.basket_get_score);
        }
        boolean SCORE_VIBRATION = SpUtil.getBoolean("BASKET_GOAL_VIBRATION_basket", false);
        if (SCORE_VIBRATION) {
            startVibrator();
        }
    }

    /**
     * The map stores the same object whose total is set on the next line, so the stored entry
     * carries the plain host-plus-guest total, not the tennisScoreCovert value.
     */
    public void tennisScore(PushScore pushScore, boolean isInForeGound) {
        matchTennisball.put(pushScore.getMatchId(), pushScore);
        pushScore.setTotalScore(pushScore.getHostTeamScore() + pushScore.getGuestTeamScore());
        if (!isInForeGound) {
            return;
        }
        if (!canShow(pushScore.getMatchId(), 5, false, activity)) {
            return;
        }
        // Sound defaults to on and vibration to off when these preferences were never written.
        boolean tennisVoice = SpUtil.getBoolean("t_scoreVoice_tenis", true);
        if (tennisVoice) {
            startRing(R.raw.tennis);
        }
        boolean SCORE_VIBRATION = SpUtil.getBoolean("t_scoreVibration_tenis", false);
        if (SCORE_VIBRATION) {
            startVibrator();
        }
    }

    /**
     * Same flow as tennisScore with the baseball sound and the baseball preference keys.
     */
    public void baseballScore(PushScore pushScore, boolean isInForeGound) {
        matchBaseball.put(pushScore.getMatchId(), pushScore);
        pushScore.setTotalScore(pushScore.getHostTeamScore() + pushScore.getGuestTeamScore());
        if (!isInForeGound) {
            return;
        }
        if (!canShow(pushScore.getMatchId(), 3, false, activity)) {
            return;
        }
        boolean tennisVoice = SpUtil.getBoolean("base_t_scoreVoice_Base", true);
        if (tennisVoice) {
            startRing(R.raw.baseball);
        }
        boolean SCORE_VIBRATION = SpUtil.getBoolean("base_t_scoreVibration_Base", false);
        if (SCORE_VIBRATION) {
            startVibrator();
        }
    }

    /**
     * A push is a repeat only when a previous one exists for the same match with both scores
     * equal; a null previous push is never a repeat.
     */
    private boolean checkRepetition(PushScore pushScore, PushScore pushScore2) {
        return null != pushScore2 && pushScore.matchId == pushScore2.matchId
                && pushScore.hostTeamScore == pushScore2.hostTeamScore && pushScore.guestTeamScore == pushScore2.guestTeamScore;
    }

    /**
     * Red cards count as repeats by team and occurTime, not by card counts.
     */
    private boolean checkRedRepetition(EventBean eventBean, EventBean eventBean2) {
        return null != eventBean2 && eventBean.matchId == eventBean2.matchId
                && eventBean.team == eventBean2.team && eventBean.occurTime == eventBean2.occurTime;
    }

    /**
     * A positive timePlayed is read as seconds and rounded up to minutes: 61 gives ceil(61/60) =
     * 2, shown as 2'. Otherwise the minutes since match_time, in epoch milliseconds, are rounded
     * up and clamped at 0. From 90 minutes on the text is " 90+".
     */
    private void setTime(long timePlayed, long match_time, TextView matchTimeTv) {
        int min;
        if (timePlayed > 0) {
            float time = timePlayed * 1f;
            min = (int) Math.ceil(time / 60);
        } else {
            long curTime = System.currentTimeMillis();
            long diffTime = curTime - match_time;
            float min_1 = diffTime * 1f;
            min = (int) Math.ceil(min_1 / (60 * 1000L));
            if (min < 0) min = 0;
        }
        if (min < 90) {
            ViewUtils.INSTANCE.setText(matchTimeTv, min + "'");
        } else {
            ViewUtils.INSTANCE.setText(matchTimeTv, " 90+");
        }
    }


    private void startVibrator() {
        // Vibrates for 300 ms, and only while the app is in the foreground.
        if (!AppContext.isFrontRunning())
            return;
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(300);
    }

    private void startRing(int resId) {
        if (!AppContext.isFrontRunning())
            return;

        try {
            // MediaPlayer.create returns null when the resource cannot be prepared; the resulting
            // exception is caught below.
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, resId);
            // Releasing on completion frees each player once its sound ends, since no reference is
            // kept.
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isFullScreen() {
        // Any orientation other than portrait counts as full screen for every gate and animation
        // offset here.
        return !ViewUtils.INSTANCE.isPort();
    }

    /**
     * Slides the card from the screen height up while fading it in. Its target is screenHeight −
     * navBar − offset − the bottom margin. The offset is 102dp in portrait with a navigation bar;
     * otherwise it is 90dp and the navigation bar is ignored. Example at density 3: screen 2000,
     * nav 100, offset 306 and margin 228 give a target of 1366.
     */
    private void startEntryAnimator(View view, View iconIv, boolean isGoalAnimator) {
        int navigationBarHeight = ViewUtils.INSTANCE.getNavigationBarHeight(null);
        int topOrBottom = ViewUtils.dp2px(bottomHeight);
        int offset;
        if (!isFullScreen() && AnimationViewUtils.hasNavigationBar(activity)) {
            offset = ViewUtils.dp2px(102);
        } else {
            offset = ViewUtils.dp2px(90);
            navigationBarHeight = 0;
        }
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "translationY", ViewUtils.getScreenHeight(),
                ViewUtils.getScreenHeight() - navigationBarHeight - offset - topOrBottom);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "alpha", 0, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim1, anim2);
        animatorSet.setDuration(duration);
        animatorSet.start();
        // The listener is added right after start, which still works because the set only ends
        // after the duration; for goal cards the end starts the icon spin.
        animatorSet.addListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(@Nullable Animator animation) {
                if (isGoalAnimator) {
                    starGoalAnimator(iconIv);
                }
            }
        });
    }

    /**
     * Same entry movement as the overload above, but with nothing run at the end.
     */
    private void startEntryAnimator(View view, boolean isGoalAnimator) {
        int navigationBarHeight = ViewUtils.INSTANCE.getNavigationBarHeight(null);
        int topOrBottom = ViewUtils.dp2px(bottomHeight);
        int offset;
        if (!isFullScreen() && AnimationViewUtils.hasNavigationBar(activity)) {
            offset = ViewUtils.dp2px(102);
        } else {
            offset = ViewUtils.dp2px(90);
            navigationBarHeight = 0;
        }
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "translationY", ViewUtils.getScreenHeight(),
                ViewUtils.getScreenHeight() - navigationBarHeight - offset - topOrBottom);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "alpha", 0, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim1, anim2);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    private void starGoalAnimator(View view) {
        // The icon is made visible only now, after the card has arrived.
        view.setVisibility(View.VISIBLE);
        starRotateAnimation(view);
    }

    /**
     * Spins the view around its own center once every 800 ms with a linear interpolator and an
     * infinite repeat count, so it runs until disappear clears the icon's animation.
     */
    private void starRotateAnimation(View view) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.INFINITE);

        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotateAnimation);

    }

    public void addView(View view) {
        // Existing cards shift before the new one is listed, so the newest of them gets level 0.
        animatorOldView();
        viewList.add(view);

        int length = viewList.size();
        // Example: with two cards listed, a third makes the size 3 > 2, and the oldest is
        // dismissed; disappear removes it from the list at once.
        if (length > maxLength) {
            View firstView = viewList.get(0);
            disappear(firstView);
        }
    }


    /**
     * Gives each view a level counted from the end of viewList: the last view gets 0. The list
     * keeps its order.
     */
    public void animatorOldView() {
        // Walks backwards so the newest existing card gets level 0, the next one 1, and so on; the
        // list order is unchanged.
        ListIterator<View> it = viewList.listIterator(viewList.size());
        for (int i = 0; it.hasPrevious(); i++) {
            View mView = it.previous();
            animator(mView, i);
        }
    }


    /**
     * Moves a card to a slot for its level and then lifts it by 80dp. The slot is screenHeight −
     * navBar − 52dp × (level+1) − the bottom margin − 14dp × (level+1). Because fromH equals toH,
     * the card jumps to the slot before sliding. Example at density 3: screen 2000 and nav 100
     * give a level 0 slot of 1474, animated to 1234.
     */
    private void animator(View oldView, int level) {
        int navigationBarHeight = 0;
        int hOffset = ViewUtils.dp2px(80);
        int ageDp = ViewUtils.dp2px(bottomHeight);
        int size = ViewUtils.dp2px(52);
        int margin = ViewUtils.dp2px(14);
        int currentMargin = margin * (level + 1);
        int originalBottom = size * (level + 1);
        navigationBarHeight = ViewUtils.INSTANCE.getNavigationBarHeight(null);
        // In landscape the navigation bar is left out of the slot position.
        if (isFullScreen()) {
            navigationBarHeight = 0;
            ageDp = ViewUtils.dp2px(bottomHeight);
        }
        int toH = ViewUtils.getScreenHeight()
                - navigationBarHeight - originalBottom - ageDp - currentMargin;
        int fromH = toH;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(oldView, "translationY", fromH, fromH - hOffset);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public void disappear(View view) {
        // Stops any view animation on the card itself before the exit; the icon's spin is cleared
        // when the exit ends.
        view.clearAnimation();
        // Removal from the list is immediate, so addView's count is right during the exit. A
        // second call for the same card, such as the ten-second timer after an eviction, finds
        // nothing to remove.
        viewList.remove(view);

        // Fades to 0.2 alpha and shrinks to 60% in both directions over the duration; the card
        // leaves rootView only when this set ends.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.2f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.6f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.6f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2, animator3);
        animatorSet.setDuration(duration);
        animatorSet.start();
        animatorSet.addListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(@Nullable Animator animation) {
                ImageView iconIv = view.findViewById(R.id.vsa_IconIv);
                if (iconIv != null) {
                    iconIv.clearAnimation();
                }
                view.clearAnimation();
                rootView.removeView(view);
            }
        });
    }

    @Override
    public void switchActivity(Activity activity) {
        // Moves the overlay only while the football sport type is selected; other sport types
        // leave it on the previous activity.
        int sportType = MatchHomeDataManager.getInstance().getSportType();
        if (sportType == 1) {
            if (activityRecord == activity) {
                return;
            }
            // When the prompt range setting is off, the overlay only follows to the main activity
            // and the listed football, web, settings, filter and match library screens.
            if (!Constants.ScoreSetConstant.Companion.getScore_prompt_range()) {
                Activity mainActivity = AppManager.getInstance().getMainActivity();
                // The check passes when the stored main activity is an instance of the new
                // activity's class.
                boolean isMainActivity = null != mainActivity && activity.getClass().isInstance(mainActivity);
                if (!isMainActivity
                        && !(activity instanceof FootballMatchActivity)
                        && !(activity instanceof WebActivity)
                        && !(activity instanceof ScoreFootballSetActivity)
                        && !(activity instanceof MatchFilterActivity)
                        && !(activity instanceof MatchLibDetailActivity)) {
                    return;
                }
            }
            activityRecord = activity;
            this.activity = activity;
            // The overlay is detached from the old decor view first, because a view can have only
            // one parent and addView would otherwise fail.
            if (decorView != null && rootView != null) {
                if (decorView.indexOfChild(rootView) >= 0) {
                    decorView.removeView(rootView);
                }
            }
            decorView = ViewUtils.INSTANCE.getRootView(activity);
            contentView = decorView.getChildAt(0);
            if (rootView == null) {
                rootView = (PenetrateFrameLayout) activity.getLayoutInflater().inflate(R.layout.layout_overlay_window, null);
                rootView.setTouchEventListener(touchListener);
            }
            // The same overlay moves with its cards and their running animations, so cards shown
            // on one screen stay visible on the next.
            decorView.addView(rootView);
        }
    }
}
