/*
 * Hosts a web view in a black frame with a back arrow, and uses the device's tilt sensor to switch
 * between an inline portrait layout and a full-screen landscape one. Sensor angles go through the
 * inner listener, which passes only changes of band to the three orientation handlers. Those
 * handlers lock the activity's requested orientation and call enterFullScreen or exitFullScreen.
 * Going full screen sets the window's full-screen flag and moves the inner frame from this view
 * into the activity's content root; going back reverses both. The shared fields currentOrientation
 * and isFullScreen decide which handler steps run, and the sensor is switched on or off by
 * visibility, focus, attachment and autoRotate.
 */
package com.galvarel.app.base.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.galvarel.app.baselib.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * All children sit inside mContainer rather than directly in this view, so the whole web view and
 * back arrow can be reparented as one unit when going full screen.
 */
@SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
public class LiveWebViewContainer extends FrameLayout {

    public static int PORTRAIT = 1;
    public static int LANDSCAPE = 2;
    public static int REVERSE_LANDSCAPE = 3;

    private LiveWebview contentView;

    // Gates the sensor: the focus, visibility and attach hooks only enable the listener while this
    // is true, and onOrientationChanged ignores every reading while it is false.
    boolean autoRotate = true;                    // 是否自动旋转
    // Starts at 0, which matches none of the three constants, so the first handler to run always
    // takes its full path instead of an early return.
    private int currentOrientation = 0;          // 当前屏幕方向
    private boolean isFullScreen = false;
    // Starts as PORTRAIT, so portrait readings right after creation trigger nothing; the first
    // visible effect needs a landscape band reading.
    private int lastGravityOrientaion = PORTRAIT;//保存上次传感器旋转的角度

    private MyOrientationEventListener orientationEventListener;    // 屏幕方向监听
    private ScreenOrientationChangeListener orientationChangeListener;
    // Called by the back arrow only when not full screen; in full screen the arrow leaves full
    // screen instead.
    protected Function0<Unit> listener2;
    // Holds the web view and the back arrow; it always has exactly one parent, either this view or
    // the activity's content root.
    protected FrameLayout mContainer;
    private ImageView ivWebBack;

    public LiveWebViewContainer(@NonNull Context context) {
        this(context, null);
    }

    public LiveWebViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveWebViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        orientationEventListener = new MyOrientationEventListener(getContext());
        setBackgroundColor(Color.BLACK);
        mContainer = new FrameLayout(getContext());
        mContainer.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mContainer, params);
        contentView = new LiveWebview(getContext());
        mContainer.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        /**添加返回键**/
        ivWebBack = new ImageView(getContext());
        ivWebBack.setImageResource(R.mipmap.ic_arrow_back);
        // getDimension returns pixels as a float and the cast truncates it, so the same padding is
        // used on all four sides.
        int padding = (int) getContext().getResources().getDimension(R.dimen.dp_12);
        ivWebBack.setPadding(padding, padding, padding, padding);
        ivWebBack.setScaleType(ImageView.ScaleType.CENTER);
        FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        newParams.gravity = Gravity.LEFT | Gravity.TOP;
        mContainer.addView(ivWebBack, newParams);
    }

    // The click handler reads this.listener2 at click time, so later calls just replace the
    // callback; ivWebBack is set in initView, so the handler is always installed.
    public void setBackListener2(Function0<Unit> listener2) {
        this.listener2 = listener2;
        if (ivWebBack != null) {
            ivWebBack.setOnClickListener(v -> {
                if (LiveWebViewContainer.this.isFullScreen) {
                    LiveWebViewContainer.this.stopFullScreen();
                } else if (this.listener2 != null) {
                    this.listener2.invoke();
                }
            });
        }
    }

    // With autoRotate off, focus changes leave the listener in whatever state it already has.
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        {
            if (autoRotate) {
                if (hasWindowFocus) {
                    orientationEventListener.enable();
                } else {
                    orientationEventListener.disable();
                }
            }
        }
    }

    // Any state other than VISIBLE turns the sensor off even with autoRotate on, so a hidden
    // player never rotates the activity.
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (autoRotate) {
                orientationEventListener.enable();
            } else {
                orientationEventListener.disable();
            }
        } else {
            orientationEventListener.disable();
        }
    }

    // All three conditions must hold here; if focus arrives later, onWindowFocusChanged enables
    // the sensor instead.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRotate && getVisibility() == VISIBLE && hasWindowFocus()) {
            orientationEventListener.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        orientationEventListener.disable();
    }


    private boolean isFullScreen() {
        return isFullScreen;
    }


    // The full-screen flag is cleared through getAppCompActivity, but the frame is moved only when
    // getContext() is itself an Activity, so a wrapped context gets the flag change without the
    // reparenting.
    private void exitFullScreen() {
        isFullScreen = false;
        clearFullScreen(getContext());
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        if (activity != null) {
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            // The frame is removed from both possible parents before being added back, since
            // addView throws if the child still has a parent; removing from a parent that does not
            // hold it has no effect.
            contentView.removeView(mContainer);
            removeView(mContainer);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mContainer, params);
        }
    }

    // Sets isFullScreen before the move, so handlers that run afterwards see the full-screen state
    // even when the reparenting is skipped for a non-Activity context.
    private void enterFullScreen() {
        isFullScreen = true;
        setFullScreen(getContext());
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        if (activity != null) {
            // The frame leaves this view for the content root with MATCH_PARENT, so it covers the
            // whole activity while this view stays in its place, now empty.
            removeView(mContainer);
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            contentView.removeView(mContainer);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.addView(mContainer, params);
        }
    }


    // 视图还原为竖屏
    protected void onOrientationPortrait(Activity activity) {
        if (activity == null) {
            return;
        }
        if (currentOrientation == PORTRAIT) {
            return;
        }
        // When landscape was recorded without full screen there is nothing to undo, so only the
        // state is updated; an empty full-screen branch falls through to the full restore below.
        if (currentOrientation == LANDSCAPE || currentOrientation == REVERSE_LANDSCAPE) {
            if (isFullScreen()) {

            } else {
                currentOrientation = PORTRAIT;
                return;
            }
        }
        // Example: after a landscape reading, currentOrientation is LANDSCAPE and isFullScreen is
        // true; a portrait reading then locks portrait, moves the frame back and reports
        // onChange(false).
        currentOrientation = PORTRAIT;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        exitFullScreen();
        if (orientationChangeListener != null) {
            orientationChangeListener.onChange(isFullScreen());
        }
    }


    // 视图还原为横屏
    protected void onOrientationLandscape(Activity activity) {
        if (activity == null) {
            return;
        }
        if (currentOrientation == LANDSCAPE) {
            return;
        }
        // A portrait record while already full screen is treated as state only: the orientation is
        // recorded but the activity is neither rotated nor notified.
        if (currentOrientation == PORTRAIT) {
            if (isFullScreen()) {
                currentOrientation = LANDSCAPE;
                return;
            }
        }
        // Switching from LANDSCAPE to REVERSE_LANDSCAPE or back skips enterFullScreen because the
        // view is already full screen, and only changes the locked orientation.
        currentOrientation = LANDSCAPE;
        if (!isFullScreen()) {
            enterFullScreen();
        }
        // A fixed requested orientation locks the activity, so the system's own rotation no longer
        // applies and only this listener turns the screen.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (orientationChangeListener != null) {
            orientationChangeListener.onChange(isFullScreen());
        }
    }


    // 视图还原为反向横屏
    protected void onOrientationReverseLandscape(Activity activity) {
        if (activity == null) {
            return;
        }
        if (currentOrientation == REVERSE_LANDSCAPE) {
            return;
        }
        // Same rules as the landscape handler, with the reverse landscape lock requested instead.
        if (currentOrientation == PORTRAIT) {
            if (isFullScreen()) {
                currentOrientation = REVERSE_LANDSCAPE;
                return;
            }
        }
        currentOrientation = REVERSE_LANDSCAPE;
        if (!isFullScreen()) {
            enterFullScreen();
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        if (orientationChangeListener != null) {
            orientationChangeListener.onChange(isFullScreen());
        }
    }


    // 获取AppCompatActivity
    AppCompatActivity getAppCompActivity(Context context) {
        // Walks down through appcompat ContextThemeWrapper layers by recursion; any other wrapper
        // type, or null, ends the search with null, and then the flag methods do nothing.
        if (context == null) return null;
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    //设置全体验
    public void setFullScreen(Context context) {
        // FLAG_FULLSCREEN hides the status bar for the whole window, not just this view.
        AppCompatActivity activity = getAppCompActivity(context);
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    //清除全体验
    public void clearFullScreen(Context context) {
        AppCompatActivity activity = getAppCompActivity(context);
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    // 开启或关闭自动旋转功能
    public void setEnableOrientation(boolean autoRotate) {
        // Unlike the lifecycle hooks, this enables the sensor at once, whatever the current
        // visibility, focus or attachment.
        this.autoRotate = autoRotate;
        if (autoRotate) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    // Leaves full screen through the portrait handler, which also locks portrait.
    // lastGravityOrientaion is not reset, so a device still held in landscape stays portrait until
    // it is tilted into the portrait band and back.
    public void stopFullScreen() {
        if (isFullScreen()) {
            Activity activity = null;
            if (getContext() instanceof Activity) {
                activity = (Activity) getContext();
            }
            if (activity != null) {
                onOrientationPortrait(activity);
            }
        }
    }

    // 监听屏幕方向
    private class MyOrientationEventListener extends OrientationEventListener {
        private Context myContext;

        public MyOrientationEventListener(Context context) {
            super(context);
            myContext = context;
        }

        /**
         * This method runs for every sensor reading while enabled; the band checks below reduce
         * that stream to one call per change of band.
         */
        @Override
        public void onOrientationChanged(int orientation) {
            if (!autoRotate) return;
            // When the context is not an Activity, activity stays null and the handlers return at
            // once, while lastGravityOrientaion is still updated.
            Activity activity = null;
            if (myContext instanceof Activity) {
                activity = (Activity) myContext;
            }
            // Degrees run 0 to 359, or -1 when the device lies flat; -1 and every angle outside
            // the three bands match nothing. That leaves lastGravityOrientaion unchanged, so small
            // tilts near a boundary never flip the state back and forth. Both 330 to 359 and 0 to
            // 29 count as portrait.
            if (orientation >= 330 || (orientation >= 0 && orientation < 30)) {//判断的角度区间，这里是竖屏的
                if (lastGravityOrientaion != PORTRAIT) {/**避免重复触发**/
                    lastGravityOrientaion = PORTRAIT;
                    onOrientationPortrait(activity);
                }
            } else if (orientation >= 250 && orientation <= 290) {//这里是横屏的
                if (lastGravityOrientaion != LANDSCAPE) {/**避免重复触发**/
                    lastGravityOrientaion = LANDSCAPE;
                    onOrientationLandscape(activity);
                }
            } else if (orientation >= 60 && orientation <= 100) {//这里是反横屏
                if (lastGravityOrientaion != REVERSE_LANDSCAPE) {/**避免重复触发**/
                    lastGravityOrientaion = REVERSE_LANDSCAPE;
                    onOrientationReverseLandscape(activity);
                }
            }//其他的角度就不划分了
        }
    }

    // Notified after each orientation change that reaches the activity, with true after a
    // landscape change and false after returning to portrait.
    public void setOnScreenOrientationListener(ScreenOrientationChangeListener orientationChangeListener) {
        this.orientationChangeListener = orientationChangeListener;
    }

    // The web view lives inside mContainer, so the same instance moves along with it in and out of
    // full screen.
    public LiveWebview getLiveWebView() {
        return contentView;
    }

    // The argument is the full-screen state after the change, not the angle or orientation
    // constant.
    public interface ScreenOrientationChangeListener {
        public void onChange(boolean isFullScreen);
    }

}
