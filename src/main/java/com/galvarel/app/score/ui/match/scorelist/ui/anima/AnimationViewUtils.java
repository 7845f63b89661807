/*
 * Static helpers for the goal-alert popups on the score list. Slide animations place a popup card
 * above the bottom edge: they start from the screen height and subtract the navigation bar (when
 * one is detected), a fixed bottom offset and the card height, which grows when the view carries a
 * tag. The entry slide can chain into an endless spin of a goal icon. Other helpers handle
 * vibration, the goal sound, the played-minute label, and height or alpha changes driven by
 * ValueAnimator.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.anima;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Service;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.SimpleAnimationListener;

public class AnimationViewUtils {
    /**
     * 判断设备是否有虚拟导航
     */
    public static boolean hasNavigationBar(Activity activity) {
        // The decor view height is compared with the display's usable height. When a status bar
        // height is known, only the status-bar case counts as having no bar. For example, decor
        // 2400, usable 2232 and status 168 give 2232 + 168 = 2400, so false.
        WindowManager mWindowManager = activity.getWindowManager();
        Display d = mWindowManager.getDefaultDisplay(); // 为获取屏幕宽、高
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int decorViewHeight = decorView.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        int useableScreenHeight = dm.heightPixels;
        int statusHeight = ViewUtils.INSTANCE.getStatusHeight();
        boolean hasNaviBar = false;
        // This first guess only decides the result when the status bar height is zero or less.
        if (decorViewHeight != useableScreenHeight) {
            hasNaviBar = true;
        }
        if (statusHeight > 0) {
            if (decorViewHeight == useableScreenHeight + statusHeight) {
                hasNaviBar = false;
            } else {
                hasNaviBar = true;
            }
        }

        return hasNaviBar;
    }

    /**
     * Slides the card up from just below the screen to its resting spot while fading it in. It
     * then spins the goal icon when hasAni is set, and wires the card's top area to open match
     * detail.
     */
    public static void startEntryAnimator(View mView, View iconIv, boolean hasAni, Activity activity, int matchId, int sportType) {

        int navigationBarHeight = ViewUtils.INSTANCE.getNavigationBarHeight(null);
        float bottomPx = ViewUtils.dp2px(bottomHeight);
        // Landscape, or no detected bar, means the card sits against the real bottom edge.
        if (isFullScreen() || !hasNavigationBar(activity)) {
            navigationBarHeight = 0;
        }
        // A tagged view is a taller card, so it rests higher.
        int heightDp = 80;
        if (mView.getTag() != null) {
            heightDp = 140;
        }
        // Worked at density 3 with no bar: 2400 − 0 − 240 − 228 gives a resting translationY of
        // 1932.
        float startHeight = ViewUtils.getScreenHeight() - navigationBarHeight - ViewUtils.dp2px(heightDp) - bottomPx;

        final ObjectAnimator animatorA = ObjectAnimator.ofFloat(mView, "translationY", ViewUtils.getScreenHeight(), startHeight);
        ObjectAnimator animatorB = ObjectAnimator.ofFloat(mView, "alpha", 0f, 1f);
        AnimatorSet ani5Set = new AnimatorSet(); //动画集合
        ani5Set.playTogether(animatorA, animatorB);
        ani5Set.setDuration(duration);
        ani5Set.start();
        // The spin starts only once the slide and fade finish, and only if the listener's
        // viewAnimation is non-null.
        ani5Set.addListener(new SimpleAnimationListener(iconIv) {
            @Override
            public void onAnimationEnd(@Nullable Animator animation) {
                if (hasAni && viewAnimation != null) {
                    starGoalAnimator(viewAnimation);
                }
            }
        });
        View view = mView.findViewById(R.id.rl_hint_top_layout);
        // The click listener is attached every time this runs, replacing any earlier one, so the
        // latest matchId and sportType are used.
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                RouterIntent.startMatchDetailActivity(activity, matchId, sportType);
            }
        });
    }

    /**
     * Makes the icon visible before starting the spin, since startAnimation on a hidden view shows
     * nothing.
     */
    public static void starGoalAnimator(View mView) {
        mView.setVisibility(View.VISIBLE);
        starRotateAnimation(mView);
    }

    /**
     * Moves a stacked card up by one card height. Its starting point depends on its position
     * index: each slot below it takes 76 dp plus a 14 dp gap.
     */
    public static void animator(View mView, int index, Activity activity) {
        int navigationBarHeight = ViewUtils.INSTANCE.getNavigationBarHeight(null);
        int rlHeight = ViewUtils.dp2px(76) * (index + 1);
        int margin = ViewUtils.dp2px(14) * (index + 1);
        float bottomPx = ViewUtils.dp2px(bottomHeight);
        // This bar check uses ImmersionBar's bottom-edge test rather than hasNavigationBar.
        if (isFullScreen() || !ImmersionBar.isNavigationAtBottom(activity)) {
            navigationBarHeight = 0;
        }
        // Worked for index 1 at density 3 with no bar: 2400 − 456 − 228 − 84 = 1632, then the end
        // is 1632 − 240 = 1392.
        float startHeight = ViewUtils.getScreenHeight() - navigationBarHeight - rlHeight - bottomPx - margin;
        int heightDp = 80;
        if (mView.getTag() != null) {
            heightDp = 140;
        }
        float endHeight = startHeight - ViewUtils.dp2px(heightDp);
        ObjectAnimator ani1 = ObjectAnimator.ofFloat(mView, "translationY",
                startHeight, endHeight);

        AnimatorSet ani5Set = new AnimatorSet(); //动画集合
        ani5Set.playTogether(ani1);
        ani5Set.setDuration(duration);
        ani5Set.start();
    }

    /**
     * Spins the view about its own center, one full turn every 500 ms at a constant speed. It
     * repeats until the animation is cleared or replaced.
     */
    public static void starRotateAnimation(View mView) {
        //创建RotateAnimation
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);//旋转开始位置;
        rotateAnimation.setDuration(500);//设置动画持续时间;
        rotateAnimation.setFillAfter(true);//动画执行完后保持停留在结束位置;
        rotateAnimation.setRepeatMode(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        //执行动画
        mView.startAnimation(rotateAnimation);
    }

    /**
     * Length in milliseconds shared by the entry slide and the stacking slide.
     */
    private static long duration = 400;

    /**
     * Bottom offset in dp kept clear below every popup card.
     */
    private static int bottomHeight = 76;

    /**
     * @return 是否是全面屏
     */
    public static boolean isFullScreen() {
        // True whenever ViewUtils reports the screen is not in portrait.
        return !ViewUtils.INSTANCE.isPort();
    }

    /**
     * 进球强提醒
     */
    public static void startVibrator() {
        // Requires the vibrate permission; getSystemService can return null on devices without a
        // vibrator.
        Vibrator vibrator = (Vibrator) AppContext.getAppContext().getSystemService(Service.VIBRATOR_SERVICE);
        /**
         * 震动300毫秒
         */
        vibrator.vibrate(300);
    }

    /**
     * Plays a raw sound once. The player releases itself when playback completes, and a failed
     * creation returns null and is skipped.
     */
    public static void startRing(int resId) {
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(AppContext.getAppContext(), resId);
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the minutes played, rounded up. Seconds from timePlayed are used when positive;
     * otherwise milliseconds since matchTimeStamp are used.
     */
    public static void setTime(long timePlayed, long matchTimeStamp, TextView matchTimeTv) {
        long time = 0;
        if (timePlayed > 0) {
            if (timePlayed % 60 == 0) {
                time = timePlayed / 60;
            } else {
                // For example, 61 seconds gives ceil(1.017) = 2 minutes, while exactly 120 seconds
                // takes the division branch and gives 2.
                time = (int) Math.ceil((timePlayed * 1.0f / 60));
            }
        } else {
            long now = System.currentTimeMillis();
            long tempTime = now - matchTimeStamp;
            if (tempTime % (60 * 1000) == 0) {
                time = tempTime / (60 * 1000);
            } else {
                time = (int) Math.ceil((tempTime * 1.0f / (60 * 1000)));
            }

            // A kickoff timestamp in the future would give negative minutes, so it is clamped to
            // 0.
            if (time < 0) {
                time = 0;
            }
        }

        // Anything past 90 minutes, including stoppage time, is shown as " 90+".
        if (time <= 90) {
            ViewUtils.INSTANCE.setText(matchTimeTv, time + "\'");
        } else {
            ViewUtils.INSTANCE.setText(matchTimeTv, " 90+");
        }
    }

    /**
     * Maps a stored voice setting to a raw sound resource. Silence maps to 0 and unknown names
     * fall back to the default sound. A null type throws NullPointerException in the string
     * switch.
     */
    public static int getScoreVoiceByType(String type) {
        int voiceID = R.raw.football_get_score_default;
        switch (type) {
            case "Voice_Silence":
                voiceID = 0;
                break;
            case "Voice_Default":
                voiceID = R.raw.football_get_score_default;
                break;
            case "Voice_Whistle":
                voiceID = R.raw.football_get_score_whistle;
                break;
            case "Voice_Tum":
                voiceID = R.raw.football_get_score_tum;
                break;
            case "Voice_Broadcast":
                voiceID = R.raw.football_get_score_broadcast;
                break;
            case "Voice_Horn":
                voiceID = R.raw.football_get_score_horn;
                break;
            case "Voice_Win":
                voiceID = R.raw.football_get_score_win;
                break;
            default:
                break;
        }
        return voiceID;
    }

    /**
     * Animates the view's layout height with an accelerating curve. The optional listener receives
     * start and end callbacks, for example to hide the view after it collapses.
     */
    public static void modViewHeight(View view, int startHeight, int endHeight, long time, SimpleAnimationListener animationListener) {
        ValueAnimator va = ValueAnimator.ofFloat(startHeight, endHeight);
        va.setDuration(time);
        va.setInterpolator(new AccelerateInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                float value = (float) valueAnimator.getAnimatedValue();
                // The float is truncated each frame; the last frame lands on endHeight exactly.
                layoutParams.height = (int) value;
                view.setLayoutParams(layoutParams);
            }
        });
        if (animationListener != null) {
            va.addListener(animationListener);
        }
        va.start();
    }

    /**
     * Same pattern as modViewHeight, but it sets alpha directly with the animator's default
     * interpolator.
     */
    public static void modViewAlpha(View view, float startAlpha, float endAlpha, long time, SimpleAnimationListener animationListener) {
        ValueAnimator va = ValueAnimator.ofFloat(startAlpha, endAlpha);
        va.setDuration(time);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                view.setAlpha(value);
            }
        });
        if (animationListener != null) {
            va.addListener(animationListener);
        }
        va.start();
    }
}
