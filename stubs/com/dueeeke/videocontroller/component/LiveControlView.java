// Stand-in for DKPlayer's LiveControlView (com.dueeeke.videocontroller.component): the bottom bar
// of a live stream: play/pause, refresh and full screen.
package com.dueeeke.videocontroller.component;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * The bottom bar is built in code from system icons rather than from the library's layout. It is
 * gone outside the playing, paused and buffering states. The controller shows and hides it, and
 * its clicks go to the attached control wrapper.
 */
public class LiveControlView extends FrameLayout implements IControlComponent, View.OnClickListener {

    protected ControlWrapper mControlWrapper;
    protected LinearLayout mBottomContainer;
    protected ImageView mPlayButton;
    protected ImageView mRefresh;
    protected ImageView mFullScreen;

    public LiveControlView(@NonNull Context context) {
        this(context, null);
    }

    public LiveControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        int height = PlayerUtils.dp2px(context, 48);
        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setOrientation(LinearLayout.HORIZONTAL);
        mBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBottomContainer.setBackgroundColor(Color.parseColor("#66000000"));
        mPlayButton = addButton(android.R.drawable.ic_media_play, height);
        mRefresh = addButton(android.R.drawable.ic_menu_rotate, height);
        View space = new View(context);
        mBottomContainer.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        mFullScreen = addButton(android.R.drawable.ic_menu_crop, height);
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    protected ImageView addButton(int icon, int size) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        button.setOnClickListener(this);
        mBottomContainer.addView(button, new LinearLayout.LayoutParams(size, size));
        return button;
    }

    @Override
    public void onClick(View v) {
        if (mControlWrapper == null) return;
        if (v == mFullScreen) {
            mControlWrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext()));
        } else if (v == mPlayButton) {
            mControlWrapper.togglePlay();
        } else if (v == mRefresh) {
            // replay(true) restarts the stream from its beginning, while ErrorView's retry keeps
            // the position.
            mControlWrapper.replay(true);
        }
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
            case DKVideoView.STATE_PLAYING:
                setPlaying(true);
                break;
            case DKVideoView.STATE_PAUSED:
                setPlaying(false);
                break;
            case DKVideoView.STATE_BUFFERING:
            case DKVideoView.STATE_BUFFERED:
                // While buffering, the icon follows whatever the wrapper reports about playing.
                setPlaying(mControlWrapper != null && mControlWrapper.isPlaying());
                break;
        }
    }

    private void setPlaying(boolean playing) {
        mPlayButton.setSelected(playing);
        mPlayButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        mFullScreen.setSelected(playerState == DKVideoView.PLAYER_FULL_SCREEN);
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (isLocked) {
            hide(null);
        } else {
            show(null);
        }
    }

    @Override
    public void adjustView(int orientation, int space) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mBottomContainer.setPadding(space, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            mBottomContainer.setPadding(0, 0, space, 0);
        } else {
            mBottomContainer.setPadding(0, 0, 0, 0);
        }
    }
}
