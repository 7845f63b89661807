// Stand-in for DKPlayer's VodControlView (com.dueeeke.videocontroller.component): the bottom bar
// of an on-demand video: play/pause, position, seek bar, duration and full screen, with a thin
// progress line at the bottom while the bar is hidden.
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
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.Locale;

/**
 * The bottom bar is built in code from system icons rather than from the library's layout. The
 * controller's show and hide swap the bar with a thin progress line. Player updates move both
 * bars, and a drag pauses those updates until the seek is sent on release.
 */
public class VodControlView extends FrameLayout implements IControlComponent, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    protected ControlWrapper mControlWrapper;
    protected LinearLayout mBottomContainer;
    protected ImageView mPlayButton;
    protected TextView mCurrTime;
    protected SeekBar mVideoProgress;
    protected TextView mTotalTime;
    protected ImageView mFullScreen;
    protected ProgressBar mBottomProgress;
    protected boolean mIsDragging;
    protected boolean mIsShowBottomProgress = true;

    public VodControlView(@NonNull Context context) {
        this(context, null);
    }

    public VodControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VodControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        int height = PlayerUtils.dp2px(context, 48);
        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setOrientation(LinearLayout.HORIZONTAL);
        mBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBottomContainer.setBackgroundColor(Color.parseColor("#66000000"));
        mBottomContainer.setVisibility(GONE);

        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mPlayButton.setOnClickListener(this);
        mBottomContainer.addView(mPlayButton, new LinearLayout.LayoutParams(height, height));
        mCurrTime = newTimeView(context);
        mBottomContainer.addView(mCurrTime);
        mVideoProgress = new SeekBar(context);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mBottomContainer.addView(mVideoProgress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTotalTime = newTimeView(context);
        mBottomContainer.addView(mTotalTime);
        mFullScreen = new ImageView(context);
        mFullScreen.setImageResource(android.R.drawable.ic_menu_crop);
        mFullScreen.setOnClickListener(this);
        mBottomContainer.addView(mFullScreen, new LinearLayout.LayoutParams(height, height));
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));

        mBottomProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBottomProgress.setVisibility(GONE);
        addView(mBottomProgress, new LayoutParams(LayoutParams.MATCH_PARENT, PlayerUtils.dp2px(context, 2), Gravity.BOTTOM));
    }

    private static TextView newTimeView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText(stringForTime(0));
        return textView;
    }

    /**
     * 3725000 ms gives 1:02:05, and 125000 ms gives 02:05.
     */
    protected static String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * Whether the thin progress line shows while the bar is hidden.
     */
    public void showBottomProgress(boolean isShow) {
        mIsShowBottomProgress = isShow;
        if (!isShow) {
            mBottomProgress.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mControlWrapper == null) return;
        if (v == mFullScreen) {
            mControlWrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext()));
        } else if (v == mPlayButton) {
            mControlWrapper.togglePlay();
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
        mBottomContainer.setVisibility(VISIBLE);
        if (showAnim != null) mBottomContainer.startAnimation(showAnim);
        // The thin line is only toggled while showBottomProgress allows it, so turning it off
        // keeps it gone.
        if (mIsShowBottomProgress) mBottomProgress.setVisibility(GONE);
    }

    @Override
    public void hide(Animation hideAnim) {
        mBottomContainer.setVisibility(GONE);
        if (hideAnim != null) mBottomContainer.startAnimation(hideAnim);
        if (mIsShowBottomProgress) mBottomProgress.setVisibility(VISIBLE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case DKVideoView.STATE_IDLE:
            case DKVideoView.STATE_PLAYBACK_COMPLETED:
                setVisibility(GONE);
                mBottomProgress.setProgress(0);
                mVideoProgress.setProgress(0);
                break;
            case DKVideoView.STATE_START_ABORT:
            case DKVideoView.STATE_PREPARING:
            case DKVideoView.STATE_PREPARED:
            case DKVideoView.STATE_ERROR:
                setVisibility(GONE);
                break;
            case DKVideoView.STATE_PLAYING:
                setVisibility(VISIBLE);
                setPlaying(true);
                if (mIsShowBottomProgress && mBottomContainer.getVisibility() != VISIBLE) {
                    mBottomProgress.setVisibility(VISIBLE);
                }
                break;
            case DKVideoView.STATE_PAUSED:
                setPlaying(false);
                break;
            case DKVideoView.STATE_BUFFERING:
            case DKVideoView.STATE_BUFFERED:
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
        // While the thumb is being dragged, player updates are ignored so it is not pulled back.
        if (mIsDragging) return;
        if (duration > 0) {
            mVideoProgress.setEnabled(true);
            // Both bars keep ProgressBar's default max of 100, so 30000 ms into a 120000 ms video
            // gives 25. A duration of zero or less only disables seeking.
            int pos = (int) (position * 1.0 / duration * mVideoProgress.getMax());
            mVideoProgress.setProgress(pos);
            mBottomProgress.setProgress(pos);
        } else {
            mVideoProgress.setEnabled(false);
        }
        int percent = mControlWrapper != null ? mControlWrapper.getBufferedPercentage() : 0;
        // A buffered percentage of 95 or more fills the bar. Otherwise it scales to the max, so
        // 40% with a max of 100 gives 40.
        int secondary = percent >= 95 ? mVideoProgress.getMax() : percent * mVideoProgress.getMax() / 100;
        mVideoProgress.setSecondaryProgress(secondary);
        mBottomProgress.setSecondaryProgress(secondary);
        mTotalTime.setText(stringForTime(duration));
        mCurrTime.setText(stringForTime(position));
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

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser || mControlWrapper == null) return;
        long duration = mControlWrapper.getDuration();
        // Only the time label follows a drag, and the seek waits for onStopTrackingTouch. For
        // example, progress 50 of 100 on a 600000 ms video shows 05:00.
        long newPosition = duration * progress / mVideoProgress.getMax();
        mCurrTime.setText(stringForTime((int) newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        if (mControlWrapper != null) {
            mControlWrapper.stopProgress();
            mControlWrapper.stopFadeOut();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsDragging = false;
        if (mControlWrapper == null) return;
        long duration = mControlWrapper.getDuration();
        long newPosition = duration * seekBar.getProgress() / mVideoProgress.getMax();
        mControlWrapper.seekTo(newPosition);
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }
}
