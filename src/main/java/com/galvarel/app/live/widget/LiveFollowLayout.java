/*
 * A follow button for a live room that shows a follow label, a plus icon and a fan count, and
 * keeps that count in step with follow changes locally. Callers seed it with setFansCount and
 * setLastFollowState, then call setFollow whenever the state may have changed. setFollow adjusts
 * the count only when the state differs from the last one it saw, and it renders the count on
 * every call.
 */
package com.galvarel.app.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.live.R;

public class LiveFollowLayout extends FrameLayout {
    private ImageView ivAdd;
    private TextView tvFollow;
    private TextView tvFollowNum;
    /**
     * Local copy of the fan count. setFollow changes it by one on each follow transition and never
     * lets it go below zero.
     */
    private long fansCount;
    private boolean lastFollowState;

    public LiveFollowLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public LiveFollowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveFollowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_room_follow_state_layout, this, true);
        ivAdd = findViewById(R.id.iv_add);
        tvFollow = findViewById(R.id.tv_fan_type);
        tvFollowNum = findViewById(R.id.tv_fans_count);
        setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.main_vp_right_attention_selector));
    }

    public void setFollow(boolean isFollow, boolean isSelf) {
        if (isSelf) {
            setEnabled(true);
            ivAdd.setVisibility(View.GONE);
            tvFollow.setText("粉丝");
        } else {
            if (isFollow) {
                // Disabled once followed, so the button cannot be tapped again while in this
                // state.
                setEnabled(false);
                ivAdd.setVisibility(View.GONE);
                tvFollow.setText("已关注");
                tvFollow.setSelected(true);
                tvFollowNum.setSelected(true);
            } else {
                setEnabled(true);
                ivAdd.setVisibility(View.VISIBLE);
                tvFollow.setText("关注");
                tvFollow.setSelected(false);
                tvFollowNum.setSelected(false);
            }
        }

        // Only a change of state moves the count, so repeated calls with the same value do nothing
        // to it. Example: with count 10 and last state false, setFollow(true, false) shows 11, a
        // second identical call still shows 11, and setFollow(false, false) goes back to 10. If
        // setLastFollowState was not called first, the field starts false, and the first
        // setFollow(true, ...) adds one to the seeded count.
        if (lastFollowState != isFollow) {
            if (isFollow) {
                fansCount += 1;
            } else {
                fansCount -= 1;
            }
            if (fansCount < 0) {
                fansCount = 0;
            }
            lastFollowState = isFollow;
        }
        tvFollowNum.setText(StringUtils.getWanStr1(fansCount + ""));
    }

    public void setFansCount(long fansCount) {
        this.fansCount = fansCount;
    }

    public void setLastFollowState(boolean lastFollowState) {
        this.lastFollowState = lastFollowState;
    }

    public void setFansCountVisibility(boolean isVisibe) {
        tvFollowNum.setVisibility(isVisibe ? View.VISIBLE : View.GONE);
    }
}
