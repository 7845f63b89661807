/*
 * Provides the control overlay for a live-stream player: play and pause, fullscreen, refresh,
 * danmu mode, resolution label, emoji and text-input buttons. Every click goes through onClick,
 * which forwards actions to the attached ControlWrapper. The wrapper in turn calls back into
 * onPlayStateChanged, onPlayerStateChanged and onDanmuStateChange to restyle the views. attach
 * must run before any click or state callback, because almost every path dereferences
 * mControlWrapper. The danmu mode is kept as an Integer tag on ivDanmu and persisted under
 * "key_danmu_swictch", so it is restored on the next attach.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.bfw.util.ToastUtils;
import com.dueeeke.videocontroller.constant.PlayerConstant;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.controller.IDanmuSettingComponent;
import com.dueeeke.videoplayer.observable.VideoObserver;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.dueeeke.videoplayer.util.SharedPreferenceUtil;

import java.lang.ref.WeakReference;

public class AnchorLiveControlView extends FrameLayout implements IControlComponent, View.OnClickListener, IDanmuSettingComponent {


    /**
     * Set in attach; the click handlers and the state callbacks call it without a null check.
     */
    private ControlWrapper mControlWrapper;
    private LinearLayout layoutLandscaop;
    private LinearLayout layoutPortrait;
    private ImageView mFullScreen;
    private ImageView mPlayButton;
    private ImageView centerPlayBt;
    private RelativeLayout mBottomContainer;
    private ImageView ivDanmu;
    private TextView resolutionTv;
    private TextView tvOnlineNun;
    private ImageView ivEmoji;
    private TextView tvText;
    private FrameLayout resolutionFl;
    /**
     * Optional; told true when player state 11 is applied and false for state 10.
     */
    private ScreenOrientationChangeListener screenOrientationChangeListener;

    /**
     * Optional external handler for the emoji button; when it is null, the click only triggers the
     * fade-out.
     */
    private OnClickListener emojiListener;

    private OnClickListener keyBoardListener;

    private ImageView ivRefresh;
    private ImageView ivRefresh2;
    private ImageView ivSetting;


    /**
     * The overlay starts GONE until play state 3 or show() reveals it. All three constructors
     * repeat the same inflation and lookups, so a renamed layout id must be changed in each of
     * them.
     */
    public AnchorLiveControlView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_live_control_view_layout, this, true);
        layoutLandscaop = findViewById(R.id.layout_landscape);
        layoutPortrait = findViewById(R.id.layout_portrait);
        mFullScreen = findViewById(R.id.fullscreen);
        tvOnlineNun = findViewById(R.id.tv_online_num);
        ivDanmu = findViewById(R.id.iv_danmu);
        ivDanmu.setOnClickListener(this);
        ivRefresh = findViewById(R.id.iv_refresh);
        ivRefresh2 = findViewById(R.id.iv_refresh2);
        ivSetting = findViewById(R.id.iv_setting);
        mFullScreen.setOnClickListener(this);
        mBottomContainer = findViewById(R.id.bottom_container);
        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        centerPlayBt = findViewById(R.id.iv_play_center);
        centerPlayBt.setOnClickListener(this);
        resolutionFl = findViewById(R.id.fl_controller_resolution);
        resolutionTv = findViewById(R.id.tv_controller_resolution);
        ivEmoji = findViewById(R.id.iv_emoji);
        ivEmoji.setOnClickListener(this);
        tvText = findViewById(R.id.tv_text);
        tvText.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        ivRefresh2.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
    }

    public AnchorLiveControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_live_control_view_layout, this, true);
        layoutLandscaop = findViewById(R.id.layout_landscape);
        layoutPortrait = findViewById(R.id.layout_portrait);
        mFullScreen = findViewById(R.id.fullscreen);
        tvOnlineNun = findViewById(R.id.tv_online_num);
        ivDanmu = findViewById(R.id.iv_danmu);
        ivDanmu.setOnClickListener(this);
        ivRefresh = findViewById(R.id.iv_refresh);
        ivRefresh2 = findViewById(R.id.iv_refresh2);
        ivSetting = findViewById(R.id.iv_setting);
        mFullScreen.setOnClickListener(this);
        mBottomContainer = findViewById(R.id.bottom_container);
        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        centerPlayBt = findViewById(R.id.iv_play_center);
        centerPlayBt.setOnClickListener(this);
        resolutionFl = findViewById(R.id.fl_controller_resolution);
        resolutionTv = findViewById(R.id.tv_controller_resolution);
        ivEmoji = findViewById(R.id.iv_emoji);
        ivEmoji.setOnClickListener(this);
        tvText = findViewById(R.id.tv_text);
        tvText.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        ivRefresh2.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
    }

    public AnchorLiveControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_live_control_view_layout, this, true);
        layoutLandscaop = findViewById(R.id.layout_landscape);
        layoutPortrait = findViewById(R.id.layout_portrait);
        mFullScreen = findViewById(R.id.fullscreen);
        tvOnlineNun = findViewById(R.id.tv_online_num);
        ivDanmu = findViewById(R.id.iv_danmu);
        ivDanmu.setOnClickListener(this);
        ivRefresh = findViewById(R.id.iv_refresh);
        ivRefresh2 = findViewById(R.id.iv_refresh2);
        ivSetting = findViewById(R.id.iv_setting);
        mFullScreen.setOnClickListener(this);
        mBottomContainer = findViewById(R.id.bottom_container);
        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        centerPlayBt = findViewById(R.id.iv_play_center);
        centerPlayBt.setOnClickListener(this);
        resolutionFl = findViewById(R.id.fl_controller_resolution);
        resolutionTv = findViewById(R.id.tv_controller_resolution);
        ivEmoji = findViewById(R.id.iv_emoji);
        ivEmoji.setOnClickListener(this);
        tvText = findViewById(R.id.tv_text);
        tvText.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        ivRefresh2.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
        if (controlWrapper != null) {
            // Only a weak reference reaches the wrapper's observer list, so that registration
            // alone does not keep this view from being garbage collected.
            WeakReference<AnchorLiveControlView> weakReference = new WeakReference<>(AnchorLiveControlView.this);
            WeakObserver weakObserver = new WeakObserver(weakReference);
            controlWrapper.registerObsever(weakObserver);
            if (null != ivDanmu) {
                // Restores the last saved danmu mode. initDanmuStyle treats 0 or null as partial,
                // 1 as full and 2 as off, and it drives mControlWrapper, which is why the wrapper
                // is stored first.
                int positon = SharedPreferenceUtil.getInstance(getContext()).getInt("key_danmu_swictch");
                initDanmuStyle(ivDanmu, positon);
            }

        }

    }

    /**
     * Static, so it holds no implicit reference to the enclosing view; once the view is collected,
     * get() returns null and updates are skipped.
     */
    private static class WeakObserver extends VideoObserver {
        private WeakReference<AnchorLiveControlView> anchorView;

        public WeakObserver(WeakReference<AnchorLiveControlView> anchorView) {
            this.anchorView = anchorView;
        }

        @Override
        public void onDefinitionChange(String definition) {
            AnchorLiveControlView view = anchorView.get();
            if (null != view && null != view.resolutionTv) {
                // A null definition clears the label instead of showing "null".
                view.resolutionTv.setText(definition == null ? "" : definition);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void show(Animation showAnim) {
        // Acts only on a GONE to VISIBLE transition, so repeated calls do not restart the
        // animation.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            if (showAnim != null) {
                startAnimation(showAnim);
            }
        }
    }

    @Override
    public void showSetting(boolean b) {

    }

    @Override
    public void hide(Animation hideAnim) {
        // Mirrors show: only a VISIBLE view is hidden, and the animation runs only when one is
        // given.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (hideAnim != null) {
                startAnimation(hideAnim);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The center button is hidden for states 6 and 1. For any other state it is shown, but
        // only outside fullscreen. Example: state 4 in portrait makes it visible, and the switch
        // below then deselects both play buttons.
        if (playState != 6 && playState != 1) {
            if (!mControlWrapper.isFullScreen()) {
                centerPlayBt.setVisibility(VISIBLE);
            }
        } else {
            if (centerPlayBt.getVisibility() == VISIBLE) {
                centerPlayBt.setVisibility(GONE);
            }
        }
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
                // These states hide the whole overlay. The center-button visibility set above
                // still applies once the overlay is shown again.
                setVisibility(GONE);
                break;
            case 3:
                setVisibility(VISIBLE);
                // State 3 both reveals this overlay and asks the wrapper to show its inner
                // components, marking both play buttons as selected.
                mControlWrapper.showInner();
                setPlayBtStatu(true);
                break;
            case 4:
                setPlayBtStatu(false);
                break;
            case 6:
            case 7:
                // States 6 and 7 do not imply a direction, so the selected flag comes from the
                // wrapper's live isPlaying value.
                setPlayBtStatu(mControlWrapper.isPlaying());
                break;

        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            // State 10 switches to the portrait layout and restores the center play and second
            // refresh buttons. State 11 does the reverse and reports fullscreen to the listener.
            case 10:
                mFullScreen.setSelected(false);
                layoutPortrait.setVisibility(VISIBLE);
                layoutLandscaop.setVisibility(GONE);
                centerPlayBt.setVisibility(VISIBLE);
                ivRefresh2.setVisibility(VISIBLE);
                if (null != screenOrientationChangeListener)
                    screenOrientationChangeListener.onChange(false);
                break;
            case 11:
                mFullScreen.setSelected(true);
                layoutPortrait.setVisibility(GONE);
                layoutLandscaop.setVisibility(VISIBLE);
                centerPlayBt.setVisibility(GONE);
                ivRefresh2.setVisibility(GONE);
                if (null != screenOrientationChangeListener)
                    screenOrientationChangeListener.onChange(true);
                break;
        }
    }


    @Override
    public void adjustView(int screenOrientation, int screenWidth) {
        // Portrait removes the side padding. Both landscape orientations pad left and right by the
        // dp_26 dimension. Any other orientation leaves the current padding untouched.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mBottomContainer.setPadding(0, 0, 0, 0);
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            int margin = (int) getResources().getDimension(R.dimen.dp_26);
            mBottomContainer.setPadding(margin, 0, margin, 0);
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            int margin = (int) getResources().getDimension(R.dimen.dp_26);
            mBottomContainer.setPadding(margin, 0, margin, 0);

        }
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the overlay and unlocking shows it, both without animation.
        if (isLocked) {
            hide(null);
        } else {
            show(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.iv_play || id == R.id.iv_play_center) {
            mControlWrapper.togglePlay();
        } else if (id == R.id.iv_refresh || id == R.id.iv_refresh2) {
            mControlWrapper.replay(true);
        } else if (id == R.id.iv_danmu) {
            try {
                // The tag cycles full (1) → off (2) → partial (0) → full. A null tag counts as 0,
                // so a view that has never been styled moves to full. Any failure, such as a tag
                // that is not an Integer, is printed and leaves the mode unchanged.
                Integer tag = (Integer) v.getTag();
                if (null != tag && tag != 0) {
                    if (tag == 1) {
                        setDanmuByTag((ImageView) v, 2);
                        ToastUtils.showToast(PlayerConstant.Had_Close_DanMu);
                    } else if (tag == 2) {
                        setDanmuByTag((ImageView) v, 0);
                        ToastUtils.showToast(PlayerConstant.Had_Open_Simple_DanMu);
                    }
                } else {
                    setDanmuByTag((ImageView) v, 1);
                    ToastUtils.showToast(PlayerConstant.Had_Open_DanMu);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.iv_setting) {
            // Hides the wrapper's inner components before showing the danmu settings panel.
            mControlWrapper.hideInner();
            mControlWrapper.showDanmuSetting(true);
        } else if (id == R.id.iv_emoji) {
            if (null != emojiListener) {
                emojiListener.onClick(v);
                // Inner components are hidden only when a handler is set; the same rule applies to
                // the text button below.
                mControlWrapper.hideInner();
            }
        } else if (id == R.id.tv_text) {
            if (null != keyBoardListener) {
                keyBoardListener.onClick(v);
                mControlWrapper.hideInner();
            }
        }


        // Runs after every click, including ids not matched above, so each tap restarts the
        // wrapper's fade-out.
        mControlWrapper.startFadeOut();
    }

    private void toggleFullScreen() {
        // The fullscreen toggle needs the Activity behind this view's context, which
        // scanForActivity looks up.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        mControlWrapper.toggleFullScreen(activity);
    }

    /**
     * A user-driven change: restyles and persists the mode, then reports it to the wrapper, with
     * null reported as 0.
     */
    private void setDanmuByTag(ImageView v, Integer tag) {
        initDanmuStyle(v, tag);
        mControlWrapper.onDanmuStateChange(null == tag ? 0 : tag);
    }

    // tag: 0 = partial danmu (two lines), 1 = full danmu, 2 = danmu off
    private void initDanmuStyle(ImageView v, Integer tag) {

        // Each branch sets the icon, the wrapper's danmu visibility and the line limit, with 2 for
        // partial and 0 for full. It then stores the tag on the view, and that tag is what gets
        // persisted. For a value outside 0 to 2, no branch runs and the view's existing tag is
        // written back.
        try {
            if (null == tag || tag == 0) {
                v.setImageResource(R.drawable.ic_danmu_part);
                mControlWrapper.showDanmu();
                mControlWrapper.setDanmuMaxLines(2);
                v.setTag(0);
            } else if (tag == 1) {
                v.setImageResource(R.drawable.ic_danmu_open);
                mControlWrapper.showDanmu();
                mControlWrapper.setDanmuMaxLines(0);
                v.setTag(1);
            } else if (tag == 2) {
                v.setImageResource(R.drawable.ic_danmu_close);
                mControlWrapper.hideDanmu();
                v.setTag(2);
            }
            // Persisting here makes the restore in attach see the latest mode, whichever path
            // changed it.
            SharedPreferenceUtil.getInstance(getContext()).putInt("key_danmu_swictch", (Integer) v.getTag());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the online-count label so the caller can fill in the count; this class never sets
     * its text.
     */
    public TextView getFollowCountView() {
        return tvOnlineNun;
    }


    /**
     * Both play buttons always share one selected state, so their icons stay in step.
     */
    private void setPlayBtStatu(boolean isOn) {
        centerPlayBt.setSelected(isOn);
        mPlayButton.setSelected(isOn);
    }

    /**
     * Applies a mode chosen elsewhere. Unlike setDanmuByTag, it does not call
     * mControlWrapper.onDanmuStateChange, so it only restyles, updates the wrapper's danmu display
     * and persists the mode.
     */
    @Override
    public void onDanmuStateChange(int tag) {
        if (null != ivDanmu)
            initDanmuStyle(ivDanmu, tag);
    }

    public void setOnScreenOrientationListener(ScreenOrientationChangeListener listener) {
        this.screenOrientationChangeListener = listener;
    }

    public void setOnEmojiBtListener(OnClickListener listener) {
        this.emojiListener = listener;
    }

    public void setOnKeyboardListner(OnClickListener listner) {
        this.keyBoardListener = listner;
    }

    /**
     * Exposes the resolution container, which this class looks up but never wires a click handler
     * to.
     */
    public FrameLayout getResolutionFl() {
        return resolutionFl;
    }

    /**
     * Callback for the layout switch in onPlayerStateChanged; it receives true when state 11 is
     * applied and false for state 10.
     */
    public interface ScreenOrientationChangeListener {
        public void onChange(boolean isFullScreen);
    }
}
