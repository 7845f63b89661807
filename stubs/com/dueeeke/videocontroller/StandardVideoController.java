// Stand-in for DKPlayer's StandardVideoController (com.dueeeke.videocontroller): the usual
// controller. A tap shows or hides the components, a double tap plays or pauses, and in full
// screen a lock button keeps the controls hidden. Swipe gestures (volume, brightness, seeking)
// are not read; their switches are kept for the callers.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.LiveControlView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * Unlike DKPlayer's StandardVideoController, no loading spinner is added, so nothing marks the
 * preparing and buffering states, where the library's controller shows a progress bar.
 */
public class StandardVideoController extends BaseVideoController {

    protected boolean mIsGestureEnabled = true;
    protected boolean mCanChangePosition = true;
    protected boolean mShowLock = true;
    protected ImageView mLockButton;
    private GestureDetector mGestureDetector;
    private int mCurPlayState = DKVideoView.STATE_IDLE;

    public StandardVideoController(@NonNull Context context) {
        this(context, null);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        int size = PlayerUtils.dp2px(getContext(), 40);
        mLockButton = new ImageView(getContext());
        mLockButton.setImageResource(android.R.drawable.ic_lock_lock);
        mLockButton.setVisibility(GONE);
        mLockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocked(!isLocked());
            }
        });
        LayoutParams params = new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
        params.leftMargin = PlayerUtils.dp2px(getContext(), 24);
        addView(mLockButton, params);
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (isInPlaybackState()) {
                    toggleShowState();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!isLocked() && isInPlaybackState() && mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
                return true;
            }
        });
    }

    private boolean isInPlaybackState() {
        return mControlWrapper != null
                && mCurPlayState != DKVideoView.STATE_ERROR
                && mCurPlayState != DKVideoView.STATE_IDLE
                && mCurPlayState != DKVideoView.STATE_PREPARING
                && mCurPlayState != DKVideoView.STATE_PREPARED
                && mCurPlayState != DKVideoView.STATE_START_ABORT
                && mCurPlayState != DKVideoView.STATE_PLAYBACK_COMPLETED;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Adds the standard set of components: cover, completion, error, title, the live or on-demand
     * bottom bar, and the gesture box.
     */
    public void addDefaultControlComponent(String title, boolean isLive) {
        CompleteView completeView = new CompleteView(getContext());
        ErrorView errorView = new ErrorView(getContext());
        PrepareView prepareView = new PrepareView(getContext());
        prepareView.setClickStart();
        TitleView titleView = new TitleView(getContext());
        titleView.setTitle(title);
        addControlComponent(completeView, errorView, prepareView, titleView);
        if (isLive) {
            addControlComponent(new LiveControlView(getContext()));
        } else {
            addControlComponent(new VodControlView(getContext()));
        }
        addControlComponent(new GestureView(getContext()));
        setCanChangePosition(!isLive);
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        mIsGestureEnabled = gestureEnabled;
    }

    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }

    /**
     * Whether the lock button is offered in full screen.
     */
    public void showLock(boolean showLock) {
        mShowLock = showLock;
        if (!showLock) {
            mLockButton.setVisibility(GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        if (mShowLock && mControlWrapper != null && mControlWrapper.isFullScreen()) {
            mLockButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (!isLocked()) {
            mLockButton.setVisibility(GONE);
        }
    }

    @Override
    public void setLocked(boolean locked) {
        super.setLocked(locked);
        mLockButton.setSelected(locked);
        mLockButton.setImageResource(locked ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        mCurPlayState = playState;
        super.onPlayStateChanged(playState);
        if (playState == DKVideoView.STATE_IDLE || playState == DKVideoView.STATE_PLAYBACK_COMPLETED
                || playState == DKVideoView.STATE_ERROR) {
            mLockButton.setSelected(false);
            mLockButton.setVisibility(GONE);
        }
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        if (playerState == DKVideoView.PLAYER_FULL_SCREEN) {
            if (mShowLock && isShowing()) {
                mLockButton.setVisibility(VISIBLE);
            }
        } else {
            mLockButton.setVisibility(GONE);
            if (isLocked()) {
                setLocked(false);
            }
        }
    }

    /**
     * When locked, DKPlayer's controller also shows a short toast asking to unlock first; here the
     * controls are only shown. In full screen the library leaves full screen here, while this code
     * hands that case to the base controller.
     */
    @Override
    public boolean onBackPressed() {
        if (isLocked()) {
            show();
            return true;
        }
        return super.onBackPressed();
    }
}
