/*
 * Binds one lineup entry to an inflated row that shows the player's photo, shirt number, name, a
 * colour-banded rating badge, a substitution-off minute and icons for match events. The
 * constructors inflate the layout and cache its child views once, then setData fills them from a
 * MatchLineupItemBean. setData hands the item's event list to handlerEventItems, which maps each
 * event type id onto one of six event views. Only the item passed to setData is kept as state, and
 * the getter returns it.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.galvarel.app.base.baselib.api.data.MatchLineupItemBean;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.score.R;

import java.util.List;

/**
 * 单个球员操作事件
 */
public class FootballLineupView extends LinearLayout {
    /**
     * Last item passed to setData, kept only for getMatchLineupItemBean; it is set even when null.
     */
    private MatchLineupItemBean matchLineupItemBean;

    private STCircleImageView ivtShirt;

    private TextView tvtShirtNum;

    private TextView tvEventDownTime;

    private TextView tvPlayerName;

    private ViewGroup rlDownEvent;
    private ImageView ivEventDown;

    private FootballEventBaseView evGoal;
    private FootballEventBaseView evFixedGoal;
    private FootballEventBaseView evYellowCard;
    private FootballEventBaseView evRedCard;
    private FootballEventBaseView evWlGoal;
    private FootballEventBaseView zugongCard;

    private TextView tv_team_score;
    private LinearLayout ll_team_score;

    public FootballLineupView(Context context) {
        this(context, null);
    }

    public FootballLineupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballLineupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's children directly to it, so
        // the findViewById lookups below must run after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.view_football_lineup, this);
        ivtShirt = findViewById(R.id.iv_t_shirt);
        tvtShirtNum = findViewById(R.id.tv_t_shirt_num);
        rlDownEvent = findViewById(R.id.rl_down_event);
        ivEventDown = findViewById(R.id.iv_event_down);
        tvEventDownTime = findViewById(R.id.tv_event_down_time);
        evGoal = findViewById(R.id.event_view_goal);
        evFixedGoal = findViewById(R.id.event_view_fixed_goal);
        evYellowCard = findViewById(R.id.event_view_yellow_card);
        evRedCard = findViewById(R.id.event_view_red_card);
        evWlGoal = findViewById(R.id.event_view_wl_goal);
        tvPlayerName = findViewById(R.id.tv_player_name_cn);
        tv_team_score = findViewById(R.id.tv_team_score);
        ll_team_score = findViewById(R.id.ll_team_score);
        zugongCard = findViewById(R.id.zugongCard);
    }

    /**
     * isHost is accepted but not read by the code here. Views that an earlier call made visible
     * are not hidden again here.
     */
    public void setData(MatchLineupItemBean data, boolean isHost) {
        matchLineupItemBean = data;
        if (matchLineupItemBean != null) {
            Glide.with(getContext()).load(matchLineupItemBean.getPicUrl()).placeholder(R.drawable.ic_user_default).into(ivtShirt);
        } else {
            // A null item only resets the photo and returns, so the number, name, rating and event
            // views keep what the previous binding showed.
            ivtShirt.setImageResource(R.drawable.ic_user_default);
            return;
        }
        tvtShirtNum.setText(data.getShirtNumber());
        tvPlayerName.setText(data.getPlayerName());
        // Float.parseFloat throws on null or non-numeric text; the catch leaves rating at 0, which
        // takes the hidden-badge branch below.
        String ratingStr = data.getRating();
        float rating = 0;
        try {
            rating = Float.parseFloat(ratingStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rating > 0) {
            tv_team_score.setText(String.valueOf(rating));
            ll_team_score.setVisibility(VISIBLE);

            // Bands are checked from the top down, so for example 8.5 fails the 9 test and gets
            // the yellow background, and 6.8 falls through to green.
            if (rating >= 9) {
                ll_team_score.setBackgroundResource(R.drawable.bg_battle_array_red);
            } else if (rating >= 8) {
                ll_team_score.setBackgroundResource(R.drawable.bg_battle_array_yellow);
            } else if (rating >= 7) {
                ll_team_score.setBackgroundResource(R.drawable.bg_battle_array_blue);
            } else {
                ll_team_score.setBackgroundResource(R.drawable.bg_battle_array_green);
            }
        } else {
            tv_team_score.setText("");
            // INVISIBLE rather than GONE keeps the badge's space, so rows with and without a
            // rating stay aligned.
            ll_team_score.setVisibility(INVISIBLE);
        }

        List<Integer> downTimeList = data.getDownTimeList();
        if (downTimeList != null && !downTimeList.isEmpty()) {
            // Only the first entry is shown. It is divided by 60 with integer division, so 2730
            // becomes 45 and the label reads 45'.
            Integer time = downTimeList.get(0);
            int downTime = time / 60;
            tvEventDownTime.setText(downTime + "\'");
            ivEventDown.setImageResource(R.drawable.icon_huanren_down);

            rlDownEvent.setVisibility(VISIBLE);
        }

        List<MatchLineupItemBean.EventItem> events = data.getEventList();
        handlerEventItems(events);
    }

    /**
     * A null or empty list does nothing. Each event calls setData on its view with a count of 1
     * and shows that view, so several events of the same type show no tally. Types sharing a view
     * (2 and 3, 6 and 10) leave whichever came last in the list. The catches keep one failing view
     * from stopping the loop.
     */
    private void handlerEventItems(List<MatchLineupItemBean.EventItem> eventItems) {
        if (eventItems != null && eventItems.size() > 0) {
            for (MatchLineupItemBean.EventItem eventItem : eventItems) {
                if (eventItem.getResetTypeId() == 1) {//进球
                    int evGoalCount = 1;
                    if (evGoalCount > 0) {
                        try {
                            evGoal.setData(1, evGoalCount);
                            evGoal.setVisibility(VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (eventItem.getResetTypeId() == 4) {//乌龙
                    int evWlGoalCount = 1;
                    if (evWlGoalCount > 0) {
                        try {
                            evWlGoal.setData(4, evWlGoalCount);
                            evWlGoal.setVisibility(VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (eventItem.getResetTypeId() == 2) {//点球成功
                    int evFixedGoalCount = 1;
                    if (evFixedGoalCount > 0) {
                        try {
                            evFixedGoal.setData(2, evFixedGoalCount);
                            evFixedGoal.setVisibility(VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A missed penalty reuses the scored-penalty view and passes type 3 instead of 2.
                if (eventItem.getResetTypeId() == 3) {//点球失败
                    int evFixedGoalCount = 1;
                    if (evFixedGoalCount > 0) {
                        try {
                            evFixedGoal.setData(3, evFixedGoalCount);
                            evFixedGoal.setVisibility(VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (eventItem.getResetTypeId() == 7) {//红牌
                    int evRedCardCount = 1;
                    if (evRedCardCount > 0) {
                        try {
                            evRedCard.setData(7, evRedCardCount);
                            evRedCard.setVisibility(VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (eventItem.getResetTypeId() == 6) {//黄牌
                    int evYellowCardCount = 1;
                    if (evYellowCardCount > 0) {
                        try {
                            evYellowCard.setData(6, evYellowCardCount);
                            evYellowCard.setVisibility(VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (eventItem.getResetTypeId() == 10) {//类型10同样显示在黄牌位置
                    int evYellowCardCount = 1;
                    if (evYellowCardCount > 0) {
                        try {
                            evYellowCard.setData(10, evYellowCardCount);
                            evYellowCard.setVisibility(VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Type 5 goes to zugongCard, the one event view here with no local count variable.
                if (eventItem.getResetTypeId() == 5) {//助攻
                    try {
                        zugongCard.setData(5, 1);
                        zugongCard.setVisibility(VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public MatchLineupItemBean getMatchLineupItemBean() {
        return matchLineupItemBean;
    }
}
