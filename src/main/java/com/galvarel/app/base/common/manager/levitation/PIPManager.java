/*
 * Keeps one app-wide floating window for a SuperPlayerView. show moves the player out of its
 * current parent into a FloatView and records it by id, and dismiss takes it back out and by
 * default releases it. release tears everything down. Players are held only through weak
 * references keyed by id, and vId names the one currently floating. A registered playback observer
 * closes the window whenever a different player starts, so only one of them plays.
 */
package com.galvarel.app.base.common.manager.levitation;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dueeeke.videoplayer.observable.VideoObserver;
import com.dueeeke.videoplayer.observable.VideoPlayObservable;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.window.FloatView;
import com.zalmebex.sncomponent.loglib.Logan;
import com.tencent.superplayer.SuperPlayerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 浮窗播放管理
 */
public class PIPManager {

    /**
     * Set by a successful show and cleared by dismiss. While it is set, show does nothing, so a
     * second player cannot replace the floating one.
     */
    private boolean isShowing;
    private final FloatView floatView;
    /**
     * Entries left by dismiss(false) stay here until release, so a caller can get the same player
     * back by id. Weak values let a discarded player be garbage-collected.
     */
    private final Map<String, WeakReference<SuperPlayerView>> videoViewMap;
    private String vId;
    private static volatile PIPManager instance;
    private final VideoObserver<View> dismissVideoObserver;

    private PIPManager() {
        videoViewMap = new HashMap<>();
        int x = ScreenUtils.getScreenWidth() - FloatView.WIDTH;
        // The window starts against the right edge with its bottom one window height above the
        // screen bottom. For example, a 1080x1920 screen and a 320x180 window give x = 760 and y =
        // 1920 - 360 = 1560.
        int y = ScreenUtils.getScreenHeight(AppUtils.getApplication()) - FloatView.HEIGHT * 2;
        floatView = new FloatView(AppUtils.getApplication(), x, y);
        dismissVideoObserver = new VideoObserver<View>() {

            @Override
            public void onStart(View notify) {
                // Only the player floating under vId is exempt. A start reported for any other
                // view, or while nothing is found under vId, dismisses and releases the floating
                // player.
                View videoView = getVideoView(vId);
                if (videoView != null && videoView == notify){
                    return;
                }
                dismiss();
            }

        };
        // Registered once for the life of the singleton and only removed by release.
        VideoPlayObservable.register(dismissVideoObserver);
    }

    public static PIPManager getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the inner check stops two threads from both constructing it.
        if (instance == null) {
            synchronized (PIPManager.class) {
                if (instance == null) {
                    instance = new PIPManager();
                }
            }
        }
        return instance;
    }

    public void show(String id, SuperPlayerView videoView) {
        if (isShowing) {
            return;
        }
        // A View can have only one parent, so it is detached first; otherwise addView would throw.
        removePlayerFormParent(videoView);
        floatView.addView(videoView);
        floatView.addToWindow();
        videoViewMap.put(id, new WeakReference<>(videoView));
        vId = id;
        isShowing = true;
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean isRelease) {
        if (!isShowing) {
            return;
        }
        floatView.removeFromWindow();
        // Looked up before vId is cleared. If the weak reference has already been collected,
        // nothing is removed from the float view, but the showing state is still reset.
        SuperPlayerView videoView = getVideoView(vId);
        if (videoView != null) {
            floatView.removeView(videoView);
            // With isRelease false, the player is only detached and keeps its map entry for reuse
            // by id.
            if (isRelease){
                releaseVideoView(videoView);
                videoViewMap.remove(vId);
            }

        }
        vId = "";
        isShowing = false;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public SuperPlayerView getVideoView(String id) {
        WeakReference<SuperPlayerView> playerViewWeakReference = videoViewMap.get(id);
        if (playerViewWeakReference != null) {
            return playerViewWeakReference.get();
        }
        return null;
    }

    public void onResume() {
        Logan.i("0xPIPManager", "resume");
        // The float view is made visible even when nothing is showing. The player is resumed only
        // while showing and only if its reference is still alive.
        floatView.setVisibility(View.VISIBLE);
        if (isShowing) {
            SuperPlayerView videoView = getVideoView(vId);
            resumeVideoView(videoView);
        }
    }

    public void release() {
        if (isShowing()){
            dismiss();
        }
        // After dismissing, this releases players that dismiss(false) left in the map and drops
        // entries whose references were collected. iterator.remove avoids a
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, WeakReference<SuperPlayerView>>> iterator = videoViewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<SuperPlayerView>> entry = iterator.next();
            if (entry != null) {

                WeakReference<SuperPlayerView> value = entry.getValue();
                if (value != null && value.get() != null) {
                    removePlayerFormParent(value.get());
                    releaseVideoView(value.get());
                }
                iterator.remove();
            }
        }
        VideoPlayObservable.unregister(dismissVideoObserver);
    }

    private void removePlayerFormParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) (parent)).removeView(view);
            }
        }
    }

    /**
     * Exceptions from release are printed and swallowed, so map cleanup and teardown still go
     * ahead.
     */
    private void releaseVideoView(SuperPlayerView videoView) {
        if (videoView != null) {
            try {
                videoView.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resumeVideoView(SuperPlayerView videoView) {
        if (videoView != null) {
            try {
                videoView.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
