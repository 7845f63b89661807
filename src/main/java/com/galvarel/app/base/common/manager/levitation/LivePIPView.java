/*
 * Builds a small floating control overlay for a live stream that plugs into the video player's
 * control layer and turns taps into navigation requests. Each constructor inflates the same
 * layout, finds the mute, full-screen and close buttons and wires four click handlers. Mute works
 * through the ControlWrapper handed in by attach, close asks the PIPManager singleton to dismiss
 * the window, and both the full-screen button and a tap anywhere else go through toLive, which
 * posts a LiveParams event on the bus. The anchor id has to be set through setAnchorId before a
 * tap for the event to carry it.
 */
package com.galvarel.app.base.common.manager.levitation;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.baselib.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class LivePIPView extends FrameLayout implements IControlComponent {
    private ImageView btMute;
    private ImageView btFullScreen;
    private ImageView btClose;
    /**
     * Set by attach and used by the mute handler, which expects attach to have run before the
     * first mute tap.
     */
    private ControlWrapper mControlWrapper;

    /**
     * Time in milliseconds of the last accepted navigation tap; it starts at 0, so the first tap
     * always passes the 2-second check.
     */
    private long lastTime;
    private String anchorId;

    public LivePIPView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pip_controller_view_layou, this, true);
        btMute = findViewById(R.id.iv_float_mute);
        btFullScreen = findViewById(R.id.iv_float_full_screen);
        btClose = findViewById(R.id.iv_close);
        btMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles mute on the player and then reads the state back, so the selected icon
                // shows what the wrapper reports rather than the value that was asked for.
                mControlWrapper.setMute(!mControlWrapper.isMute());
                btMute.setSelected(mControlWrapper.isMute());
            }
        });
        btFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toLive(true);
            }
        });
        btClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is handed to the PIPManager singleton; this view does not remove itself.
                PIPManager.getInstance().dismiss();
            }
        });
        // The container's own listener only sees taps outside the three buttons, because each
        // button consumes its own click; such taps open the live page without full screen.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toLive(false);
            }
        });
    }

    /**
     * Used when the view is inflated from XML; the wiring matches the one-argument constructor.
     */
    public LivePIPView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pip_controller_view_layou, this, true);
        btMute = findViewById(R.id.iv_float_mute);
        btFullScreen = findViewById(R.id.iv_float_full_screen);
        btClose = findViewById(R.id.iv_close);
        btMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlWrapper.setMute(!mControlWrapper.isMute());
                btMute.setSelected(mControlWrapper.isMute());
            }
        });
        btFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toLive(true);
            }
        });
        btClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PIPManager.getInstance().dismiss();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toLive(false);
            }
        });
    }

    public LivePIPView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pip_controller_view_layou, this, true);
        btMute = findViewById(R.id.iv_float_mute);
        btFullScreen = findViewById(R.id.iv_float_full_screen);
        btClose = findViewById(R.id.iv_close);
        btMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlWrapper.setMute(!mControlWrapper.isMute());
                btMute.setSelected(mControlWrapper.isMute());
            }
        });
        btFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toLive(true);
            }
        });
        btClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PIPManager.getInstance().dismiss();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toLive(false);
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
        // Syncs the mute icon with the player's state at attach time, so a stream that is already
        // muted shows the selected icon at once.
        btMute.setSelected(controlWrapper.isMute());
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Show and hide do nothing with the animations they receive, so the controller cannot animate
     * this overlay in or out through these callbacks.
     */
    @Override
    public void show(Animation showAnim) {

    }

    @Override
    public void hide(Animation hideAnim) {

    }

    /**
     * Play state, player state, progress, lock and orientation updates are all ignored; the
     * overlay has no state that follows playback.
     */
    @Override
    public void onPlayStateChanged(int playState) {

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

    /**
     * Only stored here and read when a tap is accepted, so whatever value is current at that
     * moment, including null, is what gets posted.
     */
    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * The flag decides whether the target page opens in full screen; a fresh LiveParams is built
     * for every accepted tap.
     */
    private void toLive(boolean isFullScreen) {
        long currentTime = System.currentTimeMillis();
        // ignore repeated taps within 2 seconds
        if (currentTime - lastTime < 2000L) {
            return;
        }
        // Only accepted taps move lastTime, so the window runs from the last navigation: taps at
        // 10000, 11500 and 12000 ms post, drop (gap 1500) and post again (gap 2000 is not below
        // the limit).
        lastTime = currentTime;
        LiveParams liveParams = new LiveParams();
        liveParams.setAnchorId(anchorId);
        liveParams.setOpenFullScreen(isFullScreen);
        // The source value 100 and the reorder-to-front flag are the same for every request from
        // this overlay; with that flag an intent brings an existing instance of the target
        // activity forward instead of creating a new one.
        liveParams.setFrom(100);
        liveParams.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Posting on this key delivers the params to whichever observers registered for it; this
        // view starts no activity itself.
        LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class).post(liveParams);
    }
}
