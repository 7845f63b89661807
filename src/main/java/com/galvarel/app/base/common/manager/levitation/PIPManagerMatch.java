/*
 * Floating-window manager that can show either a DKVideoView or a MatchWebView, each kept in its
 * own weak-reference map under the id held in vId. Either show overload moves the view from its
 * parent into the FloatView, stretches it to fill the window and marks the window as showing. Only
 * one item floats at a time. dismiss removes whatever is stored under vId in both maps, releasing
 * a video view but only forgetting a web view. A playback observer closes the window when another
 * player starts.
 */
package com.galvarel.app.base.common.manager.levitation;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.observable.VideoObserver;
import com.dueeeke.videoplayer.observable.VideoPlayObservable;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.webview.MatchWebView;
import com.galvarel.app.base.window.FloatView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 浮窗播放管理
 */
public class PIPManagerMatch {

    private boolean isShowing;
    private final FloatView floatView;
    private final Map<String, WeakReference<DKVideoView>> videoViewMap;
    /**
     * Web views leave this map only through dismiss(true); this class never releases them.
     */
    private final Map<String, WeakReference<MatchWebView>> animationViewMap;
    private String vId;
    private static volatile PIPManagerMatch instance;
    private final VideoObserver<View> dismissVideoObserver;

    private PIPManagerMatch() {
        videoViewMap = new HashMap<>();
        animationViewMap = new HashMap<>();
        int x = ScreenUtils.getScreenWidth() - FloatView.WIDTH;
        // The window starts against the right edge with its bottom one window height above the
        // screen bottom.
        int y = ScreenUtils.getScreenHeight(AppUtils.getApplication()) - FloatView.HEIGHT * 2;
        floatView = new FloatView(AppUtils.getApplication(), x, y);



        dismissVideoObserver = new VideoObserver<View>() {

            @Override
            public void onStart(View notify) {
                // Only videoViewMap is consulted here. So while a web view floats, any start
                // dismisses the window, unless a video view stored under the same id is the one
                // that started.
                View videoView = getVideoView(vId);
                if (videoView != null && videoView == notify){
                    return;
                }
                dismiss();
            }

        };
        VideoPlayObservable.register(dismissVideoObserver);
    }

    public static PIPManagerMatch getInstance() {
        if (instance == null) {
            synchronized (PIPManagerMatch.class) {
                if (instance == null) {
                    instance = new PIPManagerMatch();
                }
            }
        }
        return instance;
    }

    public void show(String id, DKVideoView videoView) {
        if (isShowing) {
            return;
        }
        removePlayerFormParent(videoView);
        floatView.addView(videoView);
        // For FrameLayout params, width and height are set to MATCH_PARENT on the existing object.
        // Passing it back through setLayoutParams (flp is the same object) triggers a new layout,
        // so the view fills the window.
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) layoutParams;
            if (flp == null) {
                flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.setLayoutParams(flp);
        }
        floatView.addToWindow();
        videoViewMap.put(id, new WeakReference<>(videoView));
        // Playback resumes only after the view is attached, added to the window and recorded.
        videoView.resume();
        vId = id;
        isShowing = true;
    }
    public void show(String id,MatchWebView matchWebView) {
        if (isShowing) {
            return;
        }
        // Before the move, orientation handling is turned off and the back and signal-name views
        // are hidden. dismiss undoes none of these calls.
        matchWebView.setEnableOrientation(false, null);
        removePlayerFormParent(matchWebView);
        matchWebView.hideBackView();
        matchWebView.showSignalNameView(false);
        floatView.addView(matchWebView);
        ViewGroup.LayoutParams layoutParams = matchWebView.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) layoutParams;
            if (flp == null) {
                flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            matchWebView.setLayoutParams(flp);
        }
        floatView.addToWindow();
        // Stored in animationViewMap, so getAnimationWebView finds it but the observer's video
        // lookup does not.
        animationViewMap.put(id, new WeakReference<>(matchWebView));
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
        // Both maps are checked under the same vId, because either show overload may have used it.
        floatView.removeFromWindow();
        DKVideoView videoView = getVideoView(vId);
        if (videoView != null) {
            floatView.removeView(videoView);
            if (isRelease) {
                releaseVideoView(videoView);
                videoViewMap.remove(vId);
            }
        }
        MatchWebView animationWebView = getAnimationWebView(vId);
        if (animationWebView != null){
            floatView.removeView(animationWebView);
            // The web view is only detached and forgotten; unlike the video view, it gets no
            // release call.
            if (isRelease) {
                animationViewMap.remove(vId);
            }
        }
        vId = "";
        isShowing = false;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public DKVideoView getVideoView(String id) {
        WeakReference<DKVideoView> playerViewWeakReference = videoViewMap.get(id);
        if (playerViewWeakReference != null) {
            return playerViewWeakReference.get();
        }
        return null;
    }
    public MatchWebView getAnimationWebView(String id){
        WeakReference<MatchWebView> matchWebViewWeakReference = animationViewMap.get(id);
        if (matchWebViewWeakReference != null) {
            return matchWebViewWeakReference.get();
        }
        return null;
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
     * Exceptions from release are printed and swallowed, so dismiss still clears its state.
     */
    private void releaseVideoView(DKVideoView videoView) {
        if (videoView != null) {
            try {
                videoView.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
