// Stand-in for DKPlayer's GestureView (com.dueeeke.videocontroller.component): the centre box
// that shows swipe feedback. No swipe gestures are read by the stand-in controller, so it stays
// hidden and only follows the play states.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.DKVideoView;

/**
 * Unlike the library's GestureView, which also implements IGestureComponent and shows seek,
 * brightness and volume feedback during swipes, this stub implements only IControlComponent, so
 * its percentage text never changes.
 */
public class GestureView extends FrameLayout implements IControlComponent {

    protected ControlWrapper mControlWrapper;
    protected TextView mPercent;

    public GestureView(@NonNull Context context) {
        this(context, null);
    }

    public GestureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        mPercent = new TextView(context);
        mPercent.setTextColor(Color.WHITE);
        addView(mPercent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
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
    }

    @Override
    public void hide(Animation hideAnim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == DKVideoView.STATE_IDLE
                || playState == DKVideoView.STATE_START_ABORT
                || playState == DKVideoView.STATE_PREPARING
                || playState == DKVideoView.STATE_PREPARED
                || playState == DKVideoView.STATE_ERROR
                || playState == DKVideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void adjustView(int orientation, int space) {
    }
}
