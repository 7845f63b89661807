/*
 * Shows a mute toggle over the player and keeps a shared mute flag in step with it. The
 * constructors inflate the layout from getLayoutId and wire the button's clicks. attach stores the
 * ControlWrapper, registers an observer that swaps the button icon on each mute change, and
 * schedules a restore of the remembered mute state. While the wrapper's data marks simple portrait
 * mode, mute changes are copied into the static NewsVideoController.isMute and read back after
 * attach, so every instance sees the same value. attach must run before a click reaches onClick,
 * since both use mControlWrapper.
 */
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.observable.VideoObserver;

/**
 * 简洁模式下的静音按钮
 */
public class NewsSimpleModeView extends FrameLayout implements IControlComponent, View.OnClickListener {

    protected ControlWrapper mControlWrapper;

    protected ImageView mMuteButton;

    public NewsSimpleModeView(@NonNull Context context) {
        super(context);
        setVisibility(View.VISIBLE);

        // Inflating with this as parent and attaching it puts the layout's views inside this view,
        // so the mute_view lookup below can find the button.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        mMuteButton = findViewById(R.id.mute_view);
        mMuteButton.setOnClickListener(this);
    }

    public NewsSimpleModeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.VISIBLE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mMuteButton = findViewById(R.id.mute_view);
        mMuteButton.setOnClickListener(this);
    }

    public NewsSimpleModeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(View.VISIBLE);

        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        mMuteButton = findViewById(R.id.mute_view);
        mMuteButton.setOnClickListener(this);
    }


    /**
     * 在此返回你的布局文件
     */
    protected int getLayoutId() {
        // Subclasses override this to use another layout, but that layout must still contain a
        // view with id mute_view, because every constructor looks it up and sets a click listener
        // on it.
        return R.layout.dkplayer_layout_news_simple_mode_view;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
        controlWrapper.registerObsever(new VideoObserver() {
            @Override
            public void onMute(boolean isMute) {
                super.onMute(isMute);
                // The shared flag is written only in simple mode, so mute changes in other modes
                // leave the remembered value as it was; the icon below is updated in every mode.
                if (isSimpleMode()) {
                    NewsVideoController.isMute = isMute;
                }
                if (isMute) {
                    mMuteButton.setImageResource(R.drawable.ic_player_mute);
                } else {
                    mMuteButton.setImageResource(R.drawable.ic_player_not_mute);
                }
            }
        });
        // Runs 300 ms later on this view's message queue rather than at once; in simple mode it
        // applies the remembered NewsVideoController.isMute to the player.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSimpleMode()) {
                    mControlWrapper.setMute(NewsVideoController.isMute);
                }
            }
        }, 300);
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
        // Only state 3 is handled: the view and the button are made visible, and every other state
        // leaves visibility unchanged.
        switch (playState) {
            case 3: // 播放中
                setVisibility(VISIBLE);
                mMuteButton.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // The view is shown in state 10 and removed with GONE in state 11; any other player state
        // keeps the current visibility.
        switch (playerState) {
            case 10: // 普通模式
                setVisibility(VISIBLE);
                break;
            case 11: // 全屏模式
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void adjustView(int orientation, int space) {
        // Padding goes on the side given by the orientation: none in portrait, left for landscape,
        // right for reverse landscape. For example, landscape with space 48 gives padding (48, 0,
        // 0, 0). Other orientation values change nothing.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setPadding(0, 0, 0, 0);
            setPadding(0, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setPadding(space, 0, 0, 0);
            setPadding(space, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            setPadding(0, 0, space, 0);
            setPadding(0, 0, space, 0);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mute_view) {
            // The new value is the opposite of the player's current mute state, not of the icon
            // shown.
            mControlWrapper.setMute(!mControlWrapper.isMute());
        }
    }


    private boolean isSimpleMode() {
        // The key must match the string used wherever this flag is stored. A missing value counts
        // as not simple mode, so mute is then neither saved nor restored.
        Boolean simpleMode = mControlWrapper.getData("KEY_NEWS_SIMPLE_PORTRAIT_MODE____", Boolean.class);
        return simpleMode == null ? false : simpleMode.booleanValue();
    }
}
