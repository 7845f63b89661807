/*
 * Shows a football match-event banner that slides in from the left or right edge, plays a sound or
 * vibration, and slides back out after five seconds. loadData must run first: it stores the match
 * id, reads the alert preferences, fills the type-to-icon map and subscribes to the "eventPhrase"
 * bus channel for the given lifecycle owner. Each event, whether from the bus or the test button,
 * passes through afterReviceData. That method filters by match id and type id, builds the label
 * and count text, then calls show and startRing. show fills the chosen side's views, animates the
 * banner in and schedules its hide on the shared handler.
 */
package com.galvarel.app.score.ui.match.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.common.im.entity.EventPhraseBean;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.scorelist.ui.anima.AnimationViewUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义view   足球事件提示
 */
public class FootBallEventView extends LinearLayout {

    LinearLayout linearLayout;
    View view;
    /**
     * Bound to the looper of the constructing thread; show posts delayed hides here, keyed by the
     * panel view.
     */
    Handler handler = new Handler();
    private MatchHttpApi matchHttpApi = new MatchHttpApi();

    private TextView txtEventName;
    private TextView txtEventCount;
    private ImageView imgEvent;
    Button button;
    /**
     * Events pass the filter only when their match id equals this, so before loadData only match 0
     * is shown.
     */
    int matchid = 0;
    String getGoalVoiceType;
    boolean goalVibration;
    boolean redVoice;
    boolean redVibration;
    boolean cornerKick;
    boolean yellowCard;

    /**
     * Event type id to icon, filled in loadData; a missing key yields a null background.
     */
    Map<Integer, Drawable> imgs = new HashMap<>();

    public FootBallEventView(Context context) {
        super(context);
        init();
    }

    public FootBallEventView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FootBallEventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // With attachToRoot true the inflater returns this view, so later lookups through view
        // search the inflated children.
        view = LayoutInflater.from(getContext()).inflate(R.layout.activity_football_match_live_event, this, true);

        View locationLayout = view.findViewById(R.id.rl_top_event_left);
        // bringToFront moves each panel to the end of the child list so it draws over its
        // siblings; the right panel is raised last and ends on top.
        locationLayout.bringToFront();

        locationLayout = view.findViewById(R.id.rl_top_event_right);
        locationLayout.bringToFront();


        button = view.findViewById(R.id.button);

        // Builds a fake corner event for this match. Team is the parity of the current epoch
        // second, so an even second gives team 0 and the right panel.
        button.setOnClickListener(v -> {
            EventPhraseBean eventPhraseBean = new EventPhraseBean();
            eventPhraseBean.setMatchId(matchid);
            eventPhraseBean.setContent("角球第4球");
            eventPhraseBean.setTeam((int) (new Date().getTime() / 1000 % 2));
            eventPhraseBean.setTypeId(30);
            afterReviceData(eventPhraseBean);
        });

    }

    public void loadData(LifecycleOwner owner, int matchid) {
        this.matchid = matchid;

        // Preferences are read only here, so later changes take effect on the next loadData call.
        getGoalVoiceType = SpUtil.getString("FOOTBALL_GET_SCORE_VOICE_TYPE", "Voice_Default");
        goalVibration = SpUtil.getBoolean("FOOTBALL_GOAL_VIBRATION", Constants.ScoreSetConstant.Companion.getGoal_vibration());
        redVoice = SpUtil.getBoolean("FOOTBALL_RED_VOICE", Constants.ScoreSetConstant.Companion.getRed_voice());
        redVibration = SpUtil.getBoolean("FOOTBALL_RED_VIBRATION", Constants.ScoreSetConstant.Companion.getRed_vibration());
        cornerKick = SpUtil.getBoolean("f_cornerkick_warn", Constants.ScoreSetConstant.Companion.getFootball_cornerkick_warn());
        yellowCard = SpUtil.getBoolean("f_yellow_card_warn", Constants.ScoreSetConstant.Companion.getFootball_yellow_card_warn());

        // Keys match the type ids that afterReviceData accepts: corner 30, yellow 18, red-yellow
        // 21, red 22, goal 9.
        imgs.put(30, getResources().getDrawable(R.mipmap.icon_jiaoqiu_l));
        imgs.put(18, getResources().getDrawable(R.mipmap.icon_huangpai_l));
        imgs.put(21, getResources().getDrawable(R.mipmap.icon_lhfx_l));
        imgs.put(22, getResources().getDrawable(R.mipmap.icon_hongpai_l));
        imgs.put(9, getResources().getDrawable(R.mipmap.ic_score_football));

        // The observer is tied to the owner's lifecycle; each event goes through the same path as
        // a button press.
        LiveEventBus.get("eventPhrase", EventPhraseBean.class).observe(owner, eventPhraseBean -> {
            afterReviceData(eventPhraseBean);

        });
    }

    private void afterReviceData(EventPhraseBean eventPhraseBean) {
        if (eventPhraseBean != null && eventPhraseBean.getMatchId() == matchid) {
            int team = 0;
            String textEventName = "";
            String textEventCount = "";
            Drawable img = null;

            // Team 1 selects the left panel; any other value selects the right one.
            team = eventPhraseBean.getTeam();

            int typeId = eventPhraseBean.getTypeId();
            // Other type ids return here, before logging or any display.
            if (typeId != 30 && typeId != 18
                    && typeId != 21 && typeId != 22 && typeId != 9) {
                return;
            }
            Logan.d(" 读取到足球推送事件", eventPhraseBean);
            img = imgs.get(eventPhraseBean.getTypeId());
            if (typeId == 30) {
                textEventName = "角球";
                // Text is built before the preference check. For example, "角球第4球" becomes "第4球",
                // but nothing shows or rings if corner alerts are off.
                textEventCount = eventPhraseBean.getContent().replace("角球", "");


                if (!cornerKick) {
                    return;
                }
            } else if (typeId == 18) {
                textEventName = "黄牌";
                // The remainder after stripping the prefix becomes the count text; yellow cards
                // also obey their own preference.
                textEventCount = eventPhraseBean.getContent().replace("黄牌，全场", "");

                if (!yellowCard) {
                    return;
                }


            } else if (typeId == 21) {
                textEventName = "红黄牌";
                // Red-yellow strips the same prefix as yellow, and it has no preference check for
                // display.
                textEventCount = eventPhraseBean.getContent().replace("黄牌，全场", "");


            } else if (typeId == 22) {
                textEventName = "红牌";
                textEventCount = eventPhraseBean.getContent().replace("红牌，全场", "");


            } else if (typeId == 9) {
                textEventName = "进球";
                // The count is the total goals from content2. For example, "2-1" gives 2 + 1 = 3.
                // Non-numeric parts throw NumberFormatException, and a value without "-" throws
                // ArrayIndexOutOfBoundsException.
                String[] numStr = eventPhraseBean.getContent2().split("-");
                textEventCount = String.valueOf(Long.parseLong(numStr[0]) + Long.parseLong(numStr[1]));
            }
            show(team, textEventName, textEventCount, img);
            startRing(typeId);
        }

    }

    /**
     * act 1 slides the panel in; any other act slides it out. The left panel moves between -102dp
     * and 0, and the right panel between 102dp and 0.
     */
    private void AnimatorShow(int team, int act) {
        float fromLeft = 0;
        float toLeft = 0;

        if (team == 1) {
            // The field is overwritten on every call and always holds the last animated panel.
            linearLayout = (LinearLayout) view.findViewById(R.id.rl_top_event_left);

            if (act == 1) {
                fromLeft = -102;
                toLeft = 0;
            } else {
                fromLeft = 0;
                toLeft = -102;

            }

        } else {
            linearLayout = (LinearLayout) view.findViewById(R.id.rl_top_event_right);

            if (act == 1) {
                fromLeft = 102;
                toLeft = 0;
            } else {
                fromLeft = 0;
                toLeft = 102;

            }
        }

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Converts dp to px and adds a 0.5 offset kept as a float. At density 3, -102 becomes
        // -305.5px and 0 becomes 0.5px.
        fromLeft = fromLeft * displayMetrics.density + 0.5f;
        toLeft = toLeft * displayMetrics.density + 0.5f;

        //设置动画
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(linearLayout, "translationX", fromLeft, toLeft);

        AnimatorSet animatorSet = new AnimatorSet();
        // The duration set on the AnimatorSet applies to its child, so each slide takes 600 ms.
        animatorSet.setDuration(600);
        animatorSet.play(objectAnimator);
        animatorSet.start();


    }

    /**
     * The fields are re-pointed to the chosen side's views on every call before they are written.
     */
    private void show(int team, String textEventName, String textEventCount, Drawable img) {
        if (team == 1) {
            txtEventName = (TextView) view.findViewById(R.id.txtEventNameLeft);
            txtEventCount = (TextView) view.findViewById(R.id.txtEventCountLeft);
            imgEvent = (ImageView) view.findViewById(R.id.imgEventLeft);
        } else {
            txtEventName = (TextView) view.findViewById(R.id.txtEventNameRight);
            txtEventCount = (TextView) view.findViewById(R.id.txtEventCountRight);
            imgEvent = (ImageView) view.findViewById(R.id.imgEventRight);
        }
        txtEventName.setText(textEventName);
        txtEventCount.setText(textEventCount);
        imgEvent.setBackground(img);

        AnimatorShow(team, 1);
        // Drops the pending hide for this panel only, so each new event restarts its full 5-second
        // display instead of being hidden early by an older timer.
        Object token = view.findViewById(team == 1 ? R.id.rl_top_event_left : R.id.rl_top_event_right);
        handler.removeCallbacksAndMessages(token);
        // The time uses uptimeMillis, the same clock that postAtTime expects. The lambda captures
        // team, so the same panel slides out.
        handler.postAtTime(() -> {
            AnimatorShow(team, 2);
        }, token, SystemClock.uptimeMillis() + 5000);

    }

    /**
     * Corner, yellow and red-yellow always play the corner sound and never vibrate. Red and goal
     * alerts follow their voice and vibration preferences.
     */
    private void startRing(int type) {
        if (type == 30) {
            AnimationViewUtils.startRing(R.raw.f_goal_corners);
        } else if (type == 18) {
            AnimationViewUtils.startRing(R.raw.f_goal_corners);

        } else if (type == 21) {
            AnimationViewUtils.startRing(R.raw.f_goal_corners);

        } else if (type == 22) {
            if (redVoice) {
                AnimationViewUtils.startRing(R.raw.f_goal_redcard);
            }
            if (redVibration) {
                AnimationViewUtils.startVibrator();
            }
        } else if (type == 9) {


            // A result of 0 is treated as no sound for the chosen goal voice type.
            int currentVoice = AnimationViewUtils.getScoreVoiceByType(getGoalVoiceType);

            if (currentVoice != 0) {
                AnimationViewUtils.startRing(currentVoice);
            }

            if (goalVibration) {
                AnimationViewUtils.startVibrator();
            }
        }
    }

    /**
     * Both overrides only delegate to LinearLayout, so measuring and drawing are unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
