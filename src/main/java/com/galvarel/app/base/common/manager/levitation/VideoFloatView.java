/*
 * Draggable overlay view that is moved through a WindowManager. It inflates the float window
 * layout, can host a SuperPlayerView or LiveWebview in its video container, and turns raw touches
 * into either window moves or control clicks. Every touch is intercepted at this level, so the
 * mute, close, full-screen and login controls never receive events themselves. Instead, taps are
 * hit-tested by coordinates and reported through OnControlClickListener. Dragging works only after
 * setParams supplies the layout params that updateViewPosition rewrites.
 */
package com.galvarel.app.base.common.manager.levitation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvarel.app.base.common.webview.LiveWebview;
import com.galvarel.app.baselib.R;
import com.tencent.superplayer.SuperPlayerView;

@Deprecated
public class VideoFloatView extends FrameLayout {

    private SuperPlayerView videoView;
    private LiveWebview webView;
    private boolean isAnchoring = false;
    /**
     * Touch point inside this view at ACTION_DOWN. It stays fixed during the drag, so the window
     * keeps the same offset under the finger.
     */
    private float xInView;
    private float yInView;
    private float xInScreen;
    private float yInScreen;
    /**
     * Raw screen point of ACTION_DOWN, compared on ACTION_UP with the last raw point to tell a tap
     * from a drag.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    private ImageView muteIv;
    private ImageView fullScreenIv;
    private FrameLayout videoContainerFl;
    private FrameLayout loginContainerFl;
    private Button loginBtn;
    private ImageView closeIv;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams mParams = null;
    private OnControlClickListener controlClickListener;
    private boolean isShowing = false;

    /**
     * Mirrors the login overlay. While it is true, taps reach only close and login.
     */
    private boolean isLoginViewVisible = false;

    public VideoFloatView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Inflated without a parent and then added as the only child, so the controls found below
        // belong to this view.
        View view = View.inflate(getContext(), R.layout.layout_float_window, null);
        closeIv = view.findViewById(R.id.iv_float_close);
        muteIv = view.findViewById(R.id.iv_float_mute);
        videoContainerFl = view.findViewById(R.id.fl_float_video_container);
        fullScreenIv = view.findViewById(R.id.iv_float_full_screen);
        loginContainerFl = view.findViewById(R.id.fl_float_login_container);
        loginBtn = view.findViewById(R.id.btn_float_login);



        addView(view);
    }

    /***
     * 设置控制按钮点击的监听器
     */
    public void setOnControlClickListener(OnControlClickListener onClickListener) {
        this.controlClickListener = onClickListener;
    }
    public ImageView getMuteIv(){
        return muteIv;
    }

    /***
     * 设置登录界面显示和隐藏
     * @param isShow true-显示 false-隐藏
     */
    public void changeLoginView(boolean isShow) {
        isLoginViewVisible = isShow;
        if (isShow) {
            loginContainerFl.setVisibility(VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the overlay keeps its place in the layout.
            loginContainerFl.setVisibility(INVISIBLE);
        }
    }

    public void setParams(WindowManager.LayoutParams params){
        mParams = params;
    }

    public void setIsShowing(boolean isShowing){
        this.isShowing = isShowing;
    }

    /**
     * 添加视频播放器
     */
    public void addVideoView(SuperPlayerView view) {
        if (videoContainerFl == null || view == null) return;
        // Kept so that removeVideoView removes this same instance. The field is not cleared on
        // removal.
        videoView = view;
        videoContainerFl.addView(videoView);
    }
    public void addWebView(LiveWebview webview){
        if (videoContainerFl == null || webview == null) return;
        webView = webview;
        videoContainerFl.addView(webView);
    }

    /***
     * 移除视频播放器
     */
    public void removeVideoView() {
        if (videoContainerFl != null && videoView != null) {
            videoContainerFl.removeView(videoView);
        }
    }
    public void removeWebView(){
        if (videoContainerFl != null && webView != null) {
            videoContainerFl.removeView(webView);
        }
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every event to this view's onTouchEvent, so child views never see
        // touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While isAnchoring is set, every event is consumed without moving the window or reporting
        // a click.
        if (isAnchoring) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // A tap means both axes moved no more than the touch slop. xInScreen changes only
                // on ACTION_MOVE, so a press with no move always counts. Targets are tried in
                // order (mute, close, full screen, login, then a general click), and the first
                // match ends the event.
                if (Math.abs(xDownInScreen - xInScreen) <= ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(yDownInScreen - yInScreen) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // Mute covers the area left of the icon's right edge and below its top. Event
                    // coordinates are compared directly with the child's edges. For example, if
                    // mute spans x 0–80 and starts at y 300, a tap at (50, 320) counts.
                    if (event.getX() < muteIv.getRight() && event.getY() > muteIv.getTop() && !isLoginViewVisible) {
                        if (controlClickListener != null) {
                            controlClickListener.clickMute();
                        }
                        break;
                    }
                    // Close covers the area right of its left edge and above its bottom, and it
                    // still works while the login overlay shows.
                    if (event.getX() > closeIv.getLeft() && event.getY() < closeIv.getBottom()) {
                        if (controlClickListener != null) {
                            controlClickListener.clickDismiss();
                        }
                        break;
                    }
                    // Full screen covers the area right of its left edge and below its top. It is
                    // tried after mute and close, so where their areas overlap, those win.
                    if (event.getX() > fullScreenIv.getLeft() && event.getY() > fullScreenIv.getTop() && !isLoginViewVisible) {
                        if (controlClickListener != null) {
                            controlClickListener.clickFullScreen();
                        }
                        break;
                    }
                    // Only the login button is tested against a full rectangle, and only while the
                    // overlay is shown.
                    if (event.getX() > loginBtn.getLeft() && event.getX() < loginBtn.getRight() && event.getY() > loginBtn.getTop() && event.getY() < loginBtn.getBottom() && isLoginViewVisible) {
                        if (controlClickListener != null) {
                            controlClickListener.clickLogin();
                        }
                        break;
                    }
                    // A tap that hits no control is reported as onClick, but only while the login
                    // overlay is hidden.
                    if (!isLoginViewVisible) {
                        if (controlClickListener != null) {
                            controlClickListener.onClick();
                        }
                    }
                }


                break;
        }

        return true;
    }

    /**
     * 更新浮动窗口位置参数
     */
    private void updateViewPosition() {

        if (mParams == null) return;
        // The window's origin is the finger minus the offset captured on ACTION_DOWN. For example,
        // a grab at (40, 30) inside the view with the finger at raw (500, 800) moves the window to
        // (460, 770).
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        windowManager.updateViewLayout(this, mParams);
    }

    public interface OnControlClickListener {
        void clickMute();

        void clickFullScreen();

        void clickLogin();

        void clickDismiss();

        void onClick();
    }


}
