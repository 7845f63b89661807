/*
 * Draggable overlay view that inflates the same float window layout and turns touches into window
 * moves or control clicks reported through OnControlClickListener. Unlike VideoFloatView, it has
 * no methods for hosting a player or web view and no way to show the login overlay.
 * isLoginViewVisible therefore stays false, so taps can reach mute, close, full screen or the
 * general click but never login. Dragging works only after setParams supplies the layout params
 * that are rewritten.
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

import com.galvarel.app.baselib.R;

/**
 * @deprecated 悬浮窗口
 */
@Deprecated
public class VideoFloatViewMatch extends FrameLayout {

    private boolean isAnchoring = false;
    /**
     * Touch point inside this view at ACTION_DOWN. It stays fixed for the drag, so the window
     * keeps its offset under the finger.
     */
    private float xInView;
    private float yInView;
    private float xInScreen;
    private float yInScreen;
    /**
     * Raw screen point of ACTION_DOWN, compared with the last raw point on ACTION_UP to tell a tap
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

    private boolean isLoginViewVisible = false;

    public VideoFloatViewMatch(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Inflated without a parent and added as the only child, so the controls looked up here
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

    public void setParams(WindowManager.LayoutParams params){
        mParams = params;
    }

    public void setIsShowing(boolean isShowing){
        this.isShowing = isShowing;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming every event here sends all touches to onTouchEvent, so the inflated controls
        // never get them directly.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While isAnchoring is set, events are consumed and ignored.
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
                // A tap means movement within the touch slop on both axes. With no ACTION_MOVE,
                // xInScreen still equals the down point, so the event counts as a tap. Controls
                // are tried in order, and the first match ends the event.
                if (Math.abs(xDownInScreen - xInScreen) <= ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(yDownInScreen - yInScreen) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // Mute covers the area left of the icon's right edge and below its top, using
                    // this view's event coordinates.
                    if (event.getX() < muteIv.getRight() && event.getY() > muteIv.getTop() && !isLoginViewVisible) {
                        if (controlClickListener != null) {
                            controlClickListener.clickMute();
                        }
                        break;
                    }
                    // Close covers the area right of its left edge and above its bottom.
                    if (event.getX() > closeIv.getLeft() && event.getY() < closeIv.getBottom()) {
                        if (controlClickListener != null) {
                            controlClickListener.clickDismiss();
                        }
                        break;
                    }
                    if (event.getX() > fullScreenIv.getLeft() && event.getY() > fullScreenIv.getTop() && !isLoginViewVisible) {
                        if (controlClickListener != null) {
                            controlClickListener.clickFullScreen();
                        }
                        break;
                    }
                    // Because isLoginViewVisible is never set here, this branch cannot fire.
                    if (event.getX() > loginBtn.getLeft() && event.getX() < loginBtn.getRight() && event.getY() > loginBtn.getTop() && event.getY() < loginBtn.getBottom() && isLoginViewVisible) {
                        if (controlClickListener != null) {
                            controlClickListener.clickLogin();
                        }
                        break;
                    }
                    // A tap that matches no control is reported as onClick.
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
        // The new origin is the raw finger position minus the ACTION_DOWN offset. For example, an
        // offset of (40, 30) with the finger at (500, 800) gives (460, 770).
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
