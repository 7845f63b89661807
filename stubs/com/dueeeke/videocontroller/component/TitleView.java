// Stand-in for DKPlayer's TitleView (com.dueeeke.videocontroller.component): the top bar with a
// back button and the title, shown with the controls in full screen.
package com.dueeeke.videocontroller.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * Unlike the library's TitleView, which also shows the battery level and system time in full
 * screen, this stub shows only the back button and the title.
 */
public class TitleView extends FrameLayout implements IControlComponent {

    protected ControlWrapper mControlWrapper;
    protected LinearLayout mTitleContainer;
    protected ImageView mBack;
    protected TextView mTitle;

    public TitleView(@NonNull Context context) {
        this(context, null);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        int height = PlayerUtils.dp2px(context, 48);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTitleContainer.setGravity(Gravity.CENTER_VERTICAL);
        mTitleContainer.setBackgroundColor(Color.parseColor("#66000000"));
        mBack = new ImageView(context);
        mBack.setImageResource(android.R.drawable.ic_menu_revert);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
        mTitleContainer.addView(mBack, new LinearLayout.LayoutParams(height, height));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mTitleContainer.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    /**
     * In full screen back returns to portrait; otherwise nothing happens here.
     */
    protected void onBackClick(View v) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && mControlWrapper != null && mControlWrapper.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mControlWrapper.stopFullScreen();
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void show(Animation showAnim) {
        if (mControlWrapper == null || !mControlWrapper.isFullScreen()) return;
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            if (showAnim != null) startAnimation(showAnim);
        }
    }

    @Override
    public void hide(Animation hideAnim) {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (hideAnim != null) startAnimation(hideAnim);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case DKVideoView.STATE_IDLE:
            case DKVideoView.STATE_START_ABORT:
            case DKVideoView.STATE_PREPARING:
            case DKVideoView.STATE_PREPARED:
            case DKVideoView.STATE_ERROR:
            case DKVideoView.STATE_PLAYBACK_COMPLETED:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        if (playerState == DKVideoView.PLAYER_FULL_SCREEN) {
            if (mControlWrapper != null && mControlWrapper.isShowing()) {
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (isLocked) {
            setVisibility(GONE);
        } else if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void adjustView(int orientation, int space) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mTitleContainer.setPadding(space, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            mTitleContainer.setPadding(0, 0, space, 0);
        } else {
            mTitleContainer.setPadding(0, 0, 0, 0);
        }
    }
}
