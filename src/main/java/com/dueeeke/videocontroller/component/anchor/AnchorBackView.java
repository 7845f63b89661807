/*
 * Provides a back button overlay for the live player. A press while full screen forces the
 * activity to portrait and leaves full screen; any other press goes to the listener set through
 * setOnBackClickListener. The view gets its ControlWrapper from attach. Its visibility then
 * follows play state, lock state and the full screen flag, and adjustView pads the container for
 * landscape.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 直播 顶部操作栏控制器
 *
 */
public class AnchorBackView extends FrameLayout implements IControlComponent {
    /**
     * Set by attach; hide and onPlayStateChanged check it for null, but the click handler reads it
     * once an activity is found, so attach must run before the button can be pressed.
     */
    private ControlWrapper mControlWrapper;
    private RelativeLayout mTitleContainer;
    private ImageView back;
    /**
     * Callback for back presses outside full screen; while it is null such presses do nothing.
     */
    private View.OnClickListener listener;

    /**
     * Starts visible, inflates the back layout into this view and wires the back button; the other
     * two constructors repeat exactly this setup.
     */
    public AnchorBackView(@NonNull Context context) {
        super(context);
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_back_view_layout, this, true);
        mTitleContainer = findViewById(R.id.back_container);
        back = findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                // In full screen a press exits full screen instead of going back; if
                // scanForActivity finds no activity, the press falls through to the listener path.
                if (activity != null && mControlWrapper.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                } else {
                    if (AnchorBackView.this.listener != null)
                        AnchorBackView.this.listener.onClick(v);
                }

            }
        });
    }

    public AnchorBackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_back_view_layout, this, true);
        mTitleContainer = findViewById(R.id.back_container);
        back = findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && mControlWrapper.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                } else {
                    if (AnchorBackView.this.listener != null)
                        AnchorBackView.this.listener.onClick(v);
                }

            }
        });
    }

    public AnchorBackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_back_view_layout, this, true);
        mTitleContainer = findViewById(R.id.back_container);
        back = findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && mControlWrapper.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                } else {
                    if (AnchorBackView.this.listener != null)
                        AnchorBackView.this.listener.onClick(v);
                }

            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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
        // Acts only when the view is GONE, so a repeated show does not restart the animation.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            if (showAnim != null) {
                startAnimation(showAnim);
            }
        }
    }

    @Override
    public void hide(Animation hideAnim) {
        if (getVisibility() == VISIBLE) {
            // Hides only in full screen and only when an animation is given; outside full screen,
            // or with a null animation, the back button stays visible.
            if (hideAnim != null && mControlWrapper != null &&  mControlWrapper.isFullScreen()) {
                setVisibility(GONE);
                startAnimation(hideAnim);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The listed play states make the view visible again when not in full screen; other states
        // leave visibility as it is, and in full screen visibility is left to show, hide and the
        // lock state.
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 8:
                if (mControlWrapper != null && !mControlWrapper.isFullScreen()) {
                    setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void adjustView(int orientation, int space) {

        // Both landscape orientations give the container equal left and right padding of the dp_26
        // dimension; portrait clears it; any other orientation value leaves the padding unchanged.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mTitleContainer.setPadding(0,0,0,0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            int paddingH = (int) getResources().getDimension(R.dimen.dp_26);
            mTitleContainer.setPadding(paddingH, 0, paddingH, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            int paddingH = (int) getResources().getDimension(R.dimen.dp_26);
            mTitleContainer.setPadding(paddingH, 0, paddingH, 0);
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the view and unlocking shows it, whatever the full screen state, so
        // unlocking in portrait or full screen always brings the button back.
        if (isLocked) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes presses outside full screen do nothing.
     */
    public void setOnBackClickListener(View.OnClickListener listener){
        this.listener = listener;
    }
}
