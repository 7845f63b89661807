/*
 * Provides the floating controls for a match picture-in-picture window on the player's control
 * layer, turning taps into match-detail navigation events. Each constructor inflates the esport
 * layout, finds the mute, full-screen and close buttons and wires them: mute toggles sound through
 * the ControlWrapper given to attach, close asks the PIPManagerMatch singleton to dismiss, and
 * full-screen or a tap elsewhere calls toMatchDetail. That method posts a MatchLiveParams built
 * from the match id and sport type set through setMatchData, so setMatchData should run before the
 * user can tap. The view also works without attach, in which case the mute button navigates
 * instead of muting.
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
import com.galvarel.app.base.launcher.entity.MatchLiveParams;
import com.galvarel.app.baselib.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class LivePIPViewESportMatch extends FrameLayout implements IControlComponent {
    private ImageView btMute;
    private ImageView btFullScreen;
    private ImageView btClose;
    /**
     * Null until attach runs; the mute handler checks it and treats a missing wrapper as a request
     * to open the match page.
     */
    private ControlWrapper mControlWrapper;

    /**
     * Milliseconds of the last accepted navigation tap; starting at 0 lets the first tap through.
     */
    private long lastTime;
    /**
     * Both stay 0 until setMatchData is called and are read only when a tap passes the 2-second
     * check.
     */
    private int matchId;
    private int sportType;

    /**
     * Gives callers direct access to the full-screen and close buttons, which the view otherwise
     * keeps private.
     */
    public ImageView getBtFullScreen() {
        return btFullScreen;
    }

    public ImageView getBtClose() {
        return btClose;
    }

    public LivePIPViewESportMatch(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pip_controller_esport, this, true);
        btMute = findViewById(R.id.iv_float_mute);
        btFullScreen = findViewById(R.id.iv_float_full_screen);
        btClose = findViewById(R.id.iv_close);
        btMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no wrapper attached there is nothing to mute, so the tap falls through to
                // the non-full-screen navigation, which still obeys the 2-second limit.
                if (mControlWrapper != null) {
                    mControlWrapper.setMute(!mControlWrapper.isMute());
                    btMute.setSelected(mControlWrapper.isMute());
                } else {
                    toMatchDetail(false);
                }
            }
        });
        btFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMatchDetail(true);
            }
        });
        btClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal goes through the PIPManagerMatch singleton, the same manager
                // LivePIPViewMatch uses.
                PIPManagerMatch.getInstance().dismiss();
            }
        });
        // Fires only for taps outside the three buttons, since each button consumes its own click;
        // these open the match page without full screen.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMatchDetail(false);
            }
        });
    }

    /**
     * Used when the view is inflated from XML; the wiring matches the one-argument constructor.
     */
    public LivePIPViewESportMatch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pip_controller_esport, this, true);
        btMute = findViewById(R.id.iv_float_mute);
        btFullScreen = findViewById(R.id.iv_float_full_screen);
        btClose = findViewById(R.id.iv_close);
        btMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null) {
                    mControlWrapper.setMute(!mControlWrapper.isMute());
                    btMute.setSelected(mControlWrapper.isMute());
                } else {
                    toMatchDetail(false);
                }
            }
        });
        btFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMatchDetail(true);
            }
        });
        btClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PIPManagerMatch.getInstance().dismiss();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMatchDetail(false);
            }
        });
    }

    public LivePIPViewESportMatch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pip_controller_esport, this, true);
        btMute = findViewById(R.id.iv_float_mute);
        btFullScreen = findViewById(R.id.iv_float_full_screen);
        btClose = findViewById(R.id.iv_close);
        btMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null) {
                    mControlWrapper.setMute(!mControlWrapper.isMute());
                    btMute.setSelected(mControlWrapper.isMute());
                } else {
                    toMatchDetail(false);
                }
            }
        });
        btFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMatchDetail(true);
            }
        });
        btClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PIPManagerMatch.getInstance().dismiss();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMatchDetail(false);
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
        // Syncs the mute icon with the player's current state, so an already muted stream shows
        // the selected icon as soon as it is attached.
        btMute.setSelected(controlWrapper.isMute());
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Show, hide and the player, progress, lock and orientation callbacks are left empty, so the
     * overlay ignores playback changes and controller animations.
     */
    @Override
    public void show(Animation showAnim) {

    }

    @Override
    public void hide(Animation hideAnim) {

    }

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
     * Replaces both values together; calling it while the overlay is shown changes which match the
     * next accepted tap opens.
     */
    public void setMatchData(int matchId, int sportType) {
        this.matchId = matchId;
        this.sportType = sportType;
    }

    /**
     * Builds a new MatchLiveParams on each accepted tap; the flag chooses whether the detail page
     * opens in full screen.
     */
    private void toMatchDetail(boolean isFullScreen) {
        long currentTime = System.currentTimeMillis();
        // ignore repeated taps within 2 seconds
        if (currentTime - lastTime < 2000L) {
            return;
        }
        // Dropped taps leave lastTime alone: after an accepted tap at 5000 ms, one at 6999 ms is
        // ignored (gap 1999) and one at 7000 ms goes through (gap 2000).
        lastTime = currentTime;
        MatchLiveParams liveParams = new MatchLiveParams();
        liveParams.setMatchId(matchId);
        liveParams.setSportType(sportType);
        liveParams.setOpenFullScreen(isFullScreen);
        // The source value 100 and the reorder-to-front flag are fixed for every request; with
        // that flag an existing instance of the target activity is brought forward rather than
        // created again.
        liveParams.setFrom(100);
        liveParams.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Delivered to observers of the match-detail key, the same key LivePIPViewMatch posts on.
        LiveEventBus.get("KEY_START_LIVE_MATCH_DETAILACTIVITY", MatchLiveParams.class).post(liveParams);
    }
}
