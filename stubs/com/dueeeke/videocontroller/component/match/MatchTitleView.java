// Stand-in for the match player's title bar built on DKPlayer
// (com.dueeeke.videocontroller.component.match): back, title, the video line switch and the
// screen-cast button, shown with the controls in both orientations.
package com.dueeeke.videocontroller.component.match;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class MatchTitleView extends TitleView {

    protected TextView mSignalName;
    protected ImageView mShareScreen;
    private OnClickListener mBackListener;
    private OnSwitchListener mSwitchListener;

    public MatchTitleView(@NonNull Context context) {
        this(context, null);
    }

    public MatchTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = PlayerUtils.dp2px(context, 48);
        mSignalName = new TextView(context);
        mSignalName.setTextColor(Color.WHITE);
        mSignalName.setVisibility(GONE);
        int padding = PlayerUtils.dp2px(context, 8);
        mSignalName.setPadding(padding, 0, padding, 0);
        mSignalName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSwitchListener != null) {
                    mSwitchListener.onSwitch(mSignalName);
                }
            }
        });
        mTitleContainer.addView(mSignalName, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mShareScreen = new ImageView(context);
        mShareScreen.setImageResource(android.R.drawable.ic_menu_share);
        mTitleContainer.addView(mShareScreen, new LinearLayout.LayoutParams(size, size));
    }

    /**
     * In full screen back returns to portrait; otherwise the back listener runs.
     */
    @Override
    protected void onBackClick(View v) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && mControlWrapper != null && mControlWrapper.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mControlWrapper.stopFullScreen();
        } else if (mBackListener != null) {
            mBackListener.onClick(v);
        }
    }

    public void setOnBackListener(OnClickListener listener) {
        mBackListener = listener;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        mSwitchListener = listener;
    }

    public void setSignalName(String signalName) {
        mSignalName.setText(signalName);
    }

    public void showSignalNameView(boolean show) {
        mSignalName.setVisibility(show ? VISIBLE : GONE);
    }

    public View getShareSreenView() {
        return mShareScreen;
    }

    @Override
    public void show(Animation showAnim) {
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            if (showAnim != null) startAnimation(showAnim);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        if (mControlWrapper != null && mControlWrapper.isShowing()) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        setVisibility(isLocked ? GONE : VISIBLE);
    }

    public interface OnSwitchListener {
        void onSwitch(TextView tvSwitch);
    }
}
