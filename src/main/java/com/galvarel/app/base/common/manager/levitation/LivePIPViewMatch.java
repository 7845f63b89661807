/*
 * Floating control overlay for a match picture-in-picture window that attaches to the player's
 * control layer like the other levitation views but uses the generic live layout and carries more
 * playback data in its navigation event. The constructors inflate the layout, find the mute,
 * full-screen and close buttons and wire them; mute uses the ControlWrapper from attach or opens
 * the match page when none is attached, close dismisses through PIPManagerMatch, and full-screen
 * or a tap elsewhere calls toMatchDetail. Callers fill the match ids through setMatchData and the
 * playback fields through five setters, and toMatchDetail copies all of them into one
 * MatchLiveParams posted on the match-detail key. Nothing is read until a tap is accepted, so the
 * setters may run in any order before then.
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

import java.util.Map;

public class LivePIPViewMatch extends FrameLayout implements IControlComponent {
    private ImageView btMute;
    private ImageView btFullScreen;
    private ImageView btClose;
    /**
     * Null until attach runs; the mute handler checks it and navigates instead when it is missing.
     */
    private ControlWrapper mControlWrapper;

    /**
     * Milliseconds of the last accepted navigation tap; its starting value of 0 lets the first tap
     * through.
     */
    private long lastTime;
    /**
     * Both stay 0 until setMatchData is called.
     */
    private int matchId;
    private int sportType;

    /**
     * Playback fields kept only to be forwarded unchanged in the navigation event; this view does
     * not use them otherwise, and until set they are 0, null or false.
     */
    private int playType;
    private String startAnimUrl;
    private boolean is45 = false;
    private String playUrl;
    /**
     * Holds the reference the caller passed in, not a copy.
     */
    private Map<String, String> map;

    public LivePIPViewMatch(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pip_controller_view_layou, this, true);
        btMute = findViewById(R.id.iv_float_mute);
        btFullScreen = findViewById(R.id.iv_float_full_screen);
        btClose = findViewById(R.id.iv_close);
        btMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A wrapper is needed to mute; without one the tap opens the match page without
                // full screen, still subject to the 2-second limit.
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
                // Dismissal is handed to the PIPManagerMatch singleton rather than done by the
                // view.
                PIPManagerMatch.getInstance().dismiss();
            }
        });
        // Only taps outside the three buttons reach this listener, because each button consumes
        // its own click.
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
    public LivePIPViewMatch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pip_controller_view_layou, this, true);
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

    public LivePIPViewMatch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pip_controller_view_layou, this, true);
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

    /**
     * Each setter only stores its value and changes nothing on screen; the value first appears in
     * the event of the next accepted tap.
     */
    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setStartAnimUrl(String startAnimUrl) {
        this.startAnimUrl = startAnimUrl;
    }

    public void setIs45(boolean is45) {
        this.is45 = is45;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Because the reference is kept, changes the caller makes to this map later still show up in
     * events posted afterwards.
     */
    public void setMap(Map<String, String> map) {
        this.map = map;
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
        // the selected icon straight away.
        btMute.setSelected(controlWrapper.isMute());
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Show, hide and the playback, progress, lock and orientation callbacks are empty, so the
     * overlay does not react to the controller or the player's state.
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
     * Replaces both ids together; a call while the overlay is shown redirects the next accepted
     * tap.
     */
    public void setMatchData(int matchId, int sportType) {
        this.matchId = matchId;
        this.sportType = sportType;
    }

    private void toMatchDetail(boolean isFullScreen) {
        long currentTime = System.currentTimeMillis();
        // ignore repeated taps within 2 seconds
        if (currentTime - lastTime < 2000L) {
            return;
        }
        // Rejected taps leave lastTime alone, so after an accepted tap at 20000 ms, taps at 21000
        // and 21999 ms are dropped and one at 22000 ms posts.
        lastTime = currentTime;
        MatchLiveParams liveParams = new MatchLiveParams();
        liveParams.setMatchId(matchId);
        liveParams.setSportType(sportType);
        liveParams.setOpenFullScreen(isFullScreen);
        // The source value 100 and the reorder-to-front flag are fixed; with that flag an existing
        // instance of the target activity is brought forward instead of a new one being created.
        liveParams.setFrom(100);
        liveParams.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The five extra fields are copied exactly as stored, so unset strings or the map travel
        // as null and is45 as false.
        liveParams.setPlayType(playType);
        liveParams.setStartAnimUrl(startAnimUrl);
        liveParams.setIs45(is45);
        liveParams.setMap(map);
        liveParams.setPlayUrl(playUrl);
        // Observers of the match-detail key receive the params; LivePIPViewESportMatch posts on
        // the same key with only the match id and sport type filled.
        LiveEventBus.get("KEY_START_LIVE_MATCH_DETAILACTIVITY", MatchLiveParams.class).post(liveParams);
    }

}
