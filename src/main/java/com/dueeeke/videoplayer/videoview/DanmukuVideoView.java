/*
 * Extends SuperPlayerView with a danmu layer: most lifecycle overrides call the superclass first
 * and then mirror the step onto a DanmuManager drawn into mDanmuContainer. The manager is made in
 * initPlayer, so every danmu call before that does nothing because of the null checks. The view
 * also puts the video controller in controllerContainer and overlay views in maskContainer.
 */
package com.dueeeke.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IDanmuController;
import com.dueeeke.videoplayer.threadpool.PlayerPool;
import com.tencent.superplayer.SuperPlayerView;

import extend.DanmuEntity;
import extend.DanmuManager;

public class DanmukuVideoView extends SuperPlayerView implements IDanmuController {

    /**
     * Null until initPlayer runs; every danmu method checks it and silently does nothing while it
     * is null.
     */
    private DanmuManager danmuManager;

    public static final String KEY_DANMU_SWITCH = "key_danmu_swictch";

    public static final String KEY_DANMU_TEXT_SIZE = "key_danmu_text_size";

    public static final String KEY_DANMU_ALPHA = "key_danmu_alpha";

    public DanmukuVideoView(@NonNull Context context) {
        super(context);
    }

    public DanmukuVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmukuVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        // Created once; later initPlayer calls keep the existing manager and its container.
        if (danmuManager == null)
            danmuManager = new DanmuManager(getContext(),mDanmuContainer);
        // Runs after the superclass setup, so the controller ends up drawn above its sibling
        // views.
        if (mVideoController != null)
            mVideoController.bringToFront();
    }

    @Override
    protected void startPrepare(boolean reset) {
        super.startPrepare(reset);
        if (danmuManager != null)
        {
            danmuManager.startPrepare(reset);
        }
    }

    @Override
    protected void startInPlaybackState() {
        super.startInPlaybackState();
        if (danmuManager != null)
        {
            // Starting from a playback state also resumes the danmu scrolling.
            danmuManager.resume();
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Checked after super.pause(), so danmu pause only while the player still reports a
        // playback state; otherwise the danmu layer is left as it is.
        if (isInPlaybackState()) {
            if (danmuManager != null)
                danmuManager.pause();
        }
    }

    @Override
    public void setVideoController(@Nullable BaseVideoController mediaController) {
        // The previous controller is removed first, so setting a new one, or null, never leaves
        // two controllers stacked.
        controllerContainer.removeView(mVideoController);
        this.mVideoController = mediaController;
        if (mediaController != null) {
            // This view serves as both the media player and the danmu controller, together with
            // the observable field.
            mediaController.setMediaPlayer(this,observable,this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            controllerContainer.addView(mVideoController, params);
        }
    }

    public BaseVideoController getVideoController()
    {
        return mVideoController;
    }

    @Override
    public void resume() {
        super.resume();
        if (danmuManager != null)
            danmuManager.resume();
    }

    @Override
    public void release() {
        super.release();
        // Danmu release runs on the PlayerPool thread after the player is released, so the caller
        // is not blocked; danmuManager is read when the task runs, not when it is queued.
        PlayerPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (danmuManager != null) {
                    danmuManager.release();
                }
            }
        });
    }

    @Override
    public void seekTo(long time) {
        super.seekTo(time);
        if (danmuManager != null)
            danmuManager.seekTo(time);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Only clears what is on screen, unlike replay, which removes all danmu from the manager.
        clearDanmuOnScreen();
    }

    /**
     * 清空屏幕中的弹幕
     */
    public void clearDanmuOnScreen() {
        if (danmuManager != null)
            danmuManager.clearOnScreen();
    }

    @Override
    public void replay(boolean resetPosition) {
        // Unlike the other lifecycle overrides, the danmu work here runs before super, so old
        // comments are gone before playback restarts.
        if (danmuManager != null) {
            danmuManager.removeAll(true);
        }

        super.replay(resetPosition);
    }

    @Override
    public void showDanmu() {
        if (danmuManager != null)
            danmuManager.setVisible(true);
    }

    @Override
    public void hideDanmu() {
        if (danmuManager != null)
            danmuManager.setVisible(false);
    }

    @Override
    public void setDanmuTextSize(float textSize) {
        if (danmuManager != null)
            danmuManager.setTextSize(textSize);
    }

    @Override
    public void setDanmuAlpha(float alpha) {
        if (danmuManager != null)
            danmuManager.setAlpha(alpha);
    }

    @Override
    public float getDanmuAlpha() {
        // Without a manager yet, reports full opacity 1.0 as the default.
        return danmuManager != null ? danmuManager.getAlpha() : 1.0f;
    }

    @Override
    public void setDanmuMaxLines(int maxLines) {
        if (danmuManager != null)
            danmuManager.setMaxLines(maxLines);
    }

    /**
     * 添加一条弹幕
     */
    public void addDanmu(String content, int color) {
        if (danmuManager != null) {
            // A danmu is built only when the manager exists; otherwise the content is dropped, not
            // queued.
            DanmuEntity danmu = new DanmuEntity();
            danmu.setContent(content);
            danmu.setColor(color);
            // 0: 普通弹幕
            danmu.setType(0);
            danmuManager.add(danmu);
        }
    }

    /**
     * 添加一条气泡弹幕
     */
    public void addBubbleDanma(String content, Bitmap bgLeft, Bitmap bgCenter,Bitmap bgRight)
    {
        if (danmuManager != null) {
            DanmuEntity danmu = new DanmuEntity();
            danmu.setContent(content);
            danmu.setBgLeft(bgLeft);
            danmu.setBgCenter(bgCenter);
            danmu.setBgRight(bgRight);
            // 1: 气泡弹幕
            danmu.setType(1);
            danmuManager.add(danmu);
        }
    }

    public void addMask(View view)
    {
        // A null view or a missing mask container makes this a silent no-op.
        if (view == null || maskContainer == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Each mask fills the whole container; several masks stack in the order added.
        maskContainer.addView(view, params);
    }

    public void removeMask()
    {
        if (maskContainer != null) {
            // Removes every overlay added through addMask at once; no single mask can be removed
            // here.
            maskContainer.removeAllViews();
        }
    }

}
