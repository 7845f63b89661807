// Stand-in for DKPlayer (com.dueeeke.videoplayer.controller): the controller layer over a video
// view. It holds the control components, attaches them to the player and tells each of every play
// and player state change, shows and hides them (hiding again after a timeout), and feeds them
// the play progress once a second while playing.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.player.DKVideoView;
import com.dueeeke.videoplayer.player.VideoViewObservable;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Components are kept in insertion order, with a flag that marks the private ones. Each state,
 * lock, show and hide call loops over a copy of that key set. Auto-hide and the progress ticker
 * are Runnables posted on this view, and the ticker reposts itself every second while the wrapped
 * player reports playing. setMediaPlayer builds the ControlWrapper that components are attached
 * to, whether they were added before or after it.
 */
public abstract class BaseVideoController extends FrameLayout {

    protected ControlWrapper mControlWrapper;
    @Nullable
    protected Activity mActivity;
    protected boolean mShowing;
    protected boolean mIsLocked;
    protected int mDefaultTimeout = 4000;
    protected boolean mEnableOrientation;
    protected boolean mAdaptCutout;
    protected int mCutoutHeight;
    protected Animation mShowAnim;
    protected Animation mHideAnim;
    protected final LinkedHashMap<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    private final Map<String, Object> mData = new HashMap<>();
    private boolean mIsStartProgress;

    public BaseVideoController(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        mActivity = PlayerUtils.scanForActivity(getContext());
        mShowAnim = new AlphaAnimation(0f, 1f);
        mShowAnim.setDuration(300);
        mHideAnim = new AlphaAnimation(1f, 0f);
        mHideAnim.setDuration(300);
    }

    /**
     * Called by the video view when this controller is set on it.
     */
    public void setMediaPlayer(MediaPlayerControl mediaPlayer, VideoViewObservable observable, IDanmuController danmuController) {
        mControlWrapper = new ControlWrapper(mediaPlayer, this, observable, danmuController);
        for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            component.attach(mControlWrapper);
        }
    }

    // ---- components ----

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    /**
     * A private component is told of state changes but its view is not added to the controller.
     * A non-private component's view goes under the ones added before it.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        if (component == null) return;
        mControlComponents.put(component, isPrivate);
        if (mControlWrapper != null) {
            component.attach(mControlWrapper);
        }
        View view = component.getView();
        if (view != null && !isPrivate) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0);
        }
    }

    public void removeControlComponent(IControlComponent component) {
        removeView(component.getView());
        mControlComponents.remove(component);
    }

    public void removeAllControlComponent() {
        for (IControlComponent component : mControlComponents.keySet()) {
            removeView(component.getView());
        }
        mControlComponents.clear();
    }

    public void removeAllPrivateComponents() {
        java.util.Iterator<Map.Entry<IControlComponent, Boolean>> it = mControlComponents.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue()) {
                it.remove();
            }
        }
    }

    /**
     * Drops every component and stops the timers; the controller holds nothing of the player
     * afterwards.
     */
    public void reset() {
        stopFadeOut();
        stopProgress();
        removeAllControlComponent();
        mShowing = false;
        mIsLocked = false;
    }

    // ---- data shared with components ----

    public void setData(String key, Object value) {
        mData.put(key, value);
    }

    public <T> T getData(String key, Class<T> type) {
        Object value = mData.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    // ---- states ----

    public void setPlayState(int playState) {
        for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            component.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case DKVideoView.STATE_IDLE:
                mIsLocked = false;
                mShowing = false;
                stopFadeOut();
                stopProgress();
                break;
            case DKVideoView.STATE_PLAYING:
                startProgress();
                break;
            case DKVideoView.STATE_PLAYBACK_COMPLETED:
                mIsLocked = false;
                mShowing = false;
                stopFadeOut();
                stopProgress();
                break;
            case DKVideoView.STATE_ERROR:
                mShowing = false;
                stopFadeOut();
                stopProgress();
                break;
        }
    }

    public void setPlayerState(int playerState) {
        for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            component.onPlayerStateChanged(playerState);
        }
        onPlayerStateChanged(playerState);
    }

    protected void onPlayerStateChanged(int playerState) {
        int orientation = playerState == DKVideoView.PLAYER_FULL_SCREEN
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (mActivity != null && playerState == DKVideoView.PLAYER_FULL_SCREEN) {
            orientation = mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        int space = mAdaptCutout ? mCutoutHeight : 0;
        for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            component.adjustView(orientation, space);
        }
    }

    // ---- show / hide ----

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            component.show(mShowAnim);
        }
        mShowing = true;
        startFadeOut();
    }

    public void hide() {
        stopFadeOut();
        for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            component.hide(mHideAnim);
        }
        mShowing = false;
    }

    public void toggleShowState() {
        if (mShowing) {
            hide();
        } else {
            show();
        }
    }

    public void setDismissTimeout(int timeout) {
        if (timeout > 0) {
            mDefaultTimeout = timeout;
        }
    }

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public void startFadeOut() {
        stopFadeOut();
        postDelayed(mFadeOut, mDefaultTimeout);
    }

    public void stopFadeOut() {
        removeCallbacks(mFadeOut);
    }

    public void setLocked(boolean locked) {
        mIsLocked = locked;
        for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            component.onLockStateChanged(locked);
        }
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    // ---- progress ----

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            if (mControlWrapper == null) return;
            int duration = (int) mControlWrapper.getDuration();
            int position = (int) mControlWrapper.getCurrentPosition();
            for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
                component.setProgress(duration, position);
            }
            if (mControlWrapper.isPlaying()) {
                postDelayed(this, 1000);
            } else {
                mIsStartProgress = false;
            }
        }
    };

    public void startProgress() {
        if (mIsStartProgress) return;
        mIsStartProgress = true;
        post(mShowProgress);
    }

    public void stopProgress() {
        if (!mIsStartProgress) return;
        removeCallbacks(mShowProgress);
        mIsStartProgress = false;
    }

    // ---- danmu settings ----

    public void showDanmuSetting(boolean show) {
        for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            if (component instanceof IDanmuSettingComponent) {
                ((IDanmuSettingComponent) component).showSetting(show);
            }
        }
    }

    public void onDanmuStateChange(int state) {
        for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            if (component instanceof IDanmuSettingComponent) {
                ((IDanmuSettingComponent) component).onDanmuStateChange(state);
            }
        }
    }

    // ---- orientation and full screen ----

    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
    }

    public void disableOrientation() {
        mEnableOrientation = false;
    }

    public void setAdaptCutout(boolean adaptCutout) {
        mAdaptCutout = adaptCutout;
    }

    public boolean hasCutout() {
        return mCutoutHeight > 0;
    }

    public int getCutoutHeight() {
        return mCutoutHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAdaptCutout && mActivity != null) {
            mCutoutHeight = PlayerUtils.getCutoutHeight(mActivity);
        }
    }

    public void toggleFullScreen(Activity activity) {
        if (mControlWrapper != null) {
            mControlWrapper.toggleFullScreen(activity);
        }
    }

    /**
     * Back leaves full screen first.
     */
    public boolean onBackPressed() {
        if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
            Activity activity = mActivity != null ? mActivity : PlayerUtils.scanForActivity(getContext());
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mControlWrapper.stopFullScreen();
            return true;
        }
        return false;
    }
}
