/*
 * Fills one player cell of a shareable football lineup: a shirt icon for the side, the shirt
 * number, the name, a substitution-off time, and counter badges for goals and cards. initView
 * inflates the layout and binds the views once. setData then reads a MatchLineupItemBean and only
 * makes elements visible when the data has something to show. Event counts come from a
 * "^"-separated string, and each fixed field position feeds one FootballEventBaseView.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.api.data.MatchLineupItemBean;
import com.galvarel.app.score.R;

import java.util.List;

public class FootballLineupShareView extends LinearLayout {
    private ImageView ivtShirt;
    private TextView tvtShirtNum;
    private ViewGroup rlDownEvent;
    private ImageView ivEventDown;
    private TextView tvEventDownTime;
    /**
     * Each badge is filled from one fixed field position of the events string.
     */
    private FootballEventBaseView evGoal, evFixedGoal, evYellowCard, evRedCard, evWlGoal;
    private TextView tvPlayerName;

    public FootballLineupShareView(Context context) {
        this(context, null);
    }

    public FootballLineupShareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballLineupShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_football_lineup_share, this);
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
    }

    public void setData(MatchLineupItemBean data, boolean isHost) {
        if (isHost) {
            ivtShirt.setImageResource(R.drawable.ic_football_t_shirt_host);
        } else {
            ivtShirt.setImageResource(R.drawable.ic_football_t_shirt_guest);
        }
        tvtShirtNum.setText(data.getShirtNumber());
        tvPlayerName.setText(data.getPlayerName());
        List<Integer> downTimeList = data.getDownTimeList();
        // Only the first substitution time is shown, converted from seconds to whole minutes by
        // integer division, so 2730 gives 45'.
        if (downTimeList != null && !downTimeList.isEmpty()) {
            Integer integer = downTimeList.get(0);
            int min = integer / 60;
            tvEventDownTime.setText(min + "'");
            ivEventDown.setImageResource(R.drawable.ic_football_event_down);
            rlDownEvent.setVisibility(VISIBLE);
        }
        String events = data.getEvents();
        // Strings without a "^" are skipped entirely. For "0^2^0^1" the split has length 4: field
        // 1 gives a goal badge of 2, field 2 is 0 and shows nothing, and field 3 gives a badge of
        // 1. Fields 6 and 7 are absent, so the card badges stay as they were.
        if (!TextUtils.isEmpty(events)&&events.contains("^")) {
            String[] split = events.split("\\^");
            int length = split.length;
            // A field is read only if the split reaches it, and it is shown only when its count is
            // above 0. A non-numeric field is logged and skipped without affecting the other
            // fields.
            if (length > 1) {//进球
                try {
                    int i = Integer.parseInt(split[1]);
                    if (i > 0) {
                        // The field position is passed as the event code, so imgResId picks the
                        // icon by that number.
                        evGoal.setData(1,i);
                        evGoal.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (length > 2) {//乌龙
                try {
                    int i = Integer.parseInt(split[2]);
                    if (i > 0) {
                        evWlGoal.setData(2,i);
                        evWlGoal.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (length > 3) {//点球
                try {
                    int i = Integer.parseInt(split[3]);
                    if (i > 0) {
                        evFixedGoal.setData(3,i);
                        evFixedGoal.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (length > 6) {//红牌
                try {
                    int i = Integer.parseInt(split[6]);
                    if (i > 0) {
                        evRedCard.setData(6,i);
                        evRedCard.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (length > 7) {//黄牌
                try {
                    int i = Integer.parseInt(split[7]);
                    if (i > 0) {
                        evYellowCard.setData(7,i);
                        evYellowCard.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
