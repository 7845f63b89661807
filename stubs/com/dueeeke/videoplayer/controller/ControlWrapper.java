// Stand-in for DKPlayer (com.dueeeke.videoplayer.controller): what a control component holds to
// reach both the player and its controller, and the player's danmu layer and observable.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.observable.VideoObserver;
import com.dueeeke.videoplayer.player.VideoViewObservable;

/**
 * Player calls pass straight to the MediaPlayerControl and controller calls to the
 * BaseVideoController. Danmu calls go to the optional danmu controller; when it is null they do
 * nothing and the alpha reads as 1.0. An observer is registered only when both it and the
 * observable are non-null.
 */
public class ControlWrapper implements MediaPlayerControl, IDanmuController {

    private final MediaPlayerControl mPlayerControl;
    private final BaseVideoController mController;
    @Nullable
    private final VideoViewObservable mObservable;
    @Nullable
    private final IDanmuController mDanmuController;

    public ControlWrapper(@NonNull MediaPlayerControl playerControl, @NonNull BaseVideoController controller,
                          @Nullable VideoViewObservable observable, @Nullable IDanmuController danmuController) {
        mPlayerControl = playerControl;
        mController = controller;
        mObservable = observable;
        mDanmuController = danmuController;
    }

    // ---- player ----

    @Override
    public void start() {
        mPlayerControl.start();
    }

    @Override
    public void pause() {
        mPlayerControl.pause();
    }

    @Override
    public long getDuration() {
        return mPlayerControl.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mPlayerControl.getCurrentPosition();
    }

    @Override
    public void seekTo(long pos) {
        mPlayerControl.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return mPlayerControl.isPlaying();
    }

    @Override
    public int getBufferedPercentage() {
        return mPlayerControl.getBufferedPercentage();
    }

    @Override
    public void startFullScreen() {
        mPlayerControl.startFullScreen();
    }

    @Override
    public void stopFullScreen() {
        mPlayerControl.stopFullScreen();
    }

    @Override
    public boolean isFullScreen() {
        return mPlayerControl.isFullScreen();
    }

    @Override
    public void setMute(boolean isMute) {
        mPlayerControl.setMute(isMute);
    }

    @Override
    public boolean isMute() {
        return mPlayerControl.isMute();
    }

    @Override
    public void replay(boolean resetPosition) {
        mPlayerControl.replay(resetPosition);
    }

    @Override
    public int[] getVideoSize() {
        return mPlayerControl.getVideoSize();
    }

    public void togglePlay() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * Landscape and full screen, or back to portrait and the normal size.
     */
    public void toggleFullScreen(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        if (isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            stopFullScreen();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            startFullScreen();
        }
    }

    // ---- controller ----

    public boolean isShowing() {
        return mController.isShowing();
    }

    public void showInner() {
        mController.show();
    }

    public void hideInner() {
        mController.hide();
    }

    public void toggleShowState() {
        mController.toggleShowState();
    }

    public void startFadeOut() {
        mController.startFadeOut();
    }

    public void stopFadeOut() {
        mController.stopFadeOut();
    }

    public boolean isLocked() {
        return mController.isLocked();
    }

    public void setLocked(boolean locked) {
        mController.setLocked(locked);
    }

    public void toggleLockState() {
        setLocked(!isLocked());
    }

    public void startProgress() {
        mController.startProgress();
    }

    public void stopProgress() {
        mController.stopProgress();
    }

    public <T> T getData(String key, Class<T> type) {
        return mController.getData(key, type);
    }

    /**
     * Shows or hides the danmu setting panel of every component that has one.
     */
    public void showDanmuSetting(boolean show) {
        mController.showDanmuSetting(show);
    }

    /**
     * Tells every danmu setting component of the chosen danmu state.
     */
    public void onDanmuStateChange(int state) {
        mController.onDanmuStateChange(state);
    }

    // ---- observable ----

    public void registerObsever(VideoObserver observer) {
        if (mObservable != null && observer != null) {
            mObservable.registerObserver(observer);
        }
    }

    public VideoViewObservable getObservable() {
        return mObservable;
    }

    // ---- danmu ----

    @Override
    public void showDanmu() {
        if (mDanmuController != null) mDanmuController.showDanmu();
    }

    @Override
    public void hideDanmu() {
        if (mDanmuController != null) mDanmuController.hideDanmu();
    }

    @Override
    public void setDanmuTextSize(float textSize) {
        if (mDanmuController != null) mDanmuController.setDanmuTextSize(textSize);
    }

    @Override
    public void setDanmuAlpha(float alpha) {
        if (mDanmuController != null) mDanmuController.setDanmuAlpha(alpha);
    }

    @Override
    public float getDanmuAlpha() {
        return mDanmuController != null ? mDanmuController.getDanmuAlpha() : 1.0f;
    }

    @Override
    public void setDanmuMaxLines(int maxLines) {
        if (mDanmuController != null) mDanmuController.setDanmuMaxLines(maxLines);
    }
}
