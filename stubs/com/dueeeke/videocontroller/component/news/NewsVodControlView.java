// Stand-in for the news player's bottom bar built on DKPlayer
// (com.dueeeke.videocontroller.component.news): the standard on-demand bar plus a mute button.
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.observable.VideoObserver;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class NewsVodControlView extends VodControlView {

    protected ImageView mMuteButton;

    public NewsVodControlView(@NonNull Context context) {
        this(context, null);
    }

    public NewsVodControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsVodControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = PlayerUtils.dp2px(context, 48);
        mMuteButton = new ImageView(context);
        mMuteButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        mMuteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null) {
                    mControlWrapper.setMute(!mControlWrapper.isMute());
                }
            }
        });
        mBottomContainer.addView(mMuteButton, mBottomContainer.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
    }

    public void setmMuteButtonVisible(boolean visible) {
        mMuteButton.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        super.attach(controlWrapper);
        setMuteIcon(controlWrapper.isMute());
        controlWrapper.registerObsever(new VideoObserver() {
            @Override
            public void onMute(boolean isMute) {
                setMuteIcon(isMute);
            }
        });
    }

    private void setMuteIcon(boolean isMute) {
        mMuteButton.setImageResource(isMute ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
    }
}
