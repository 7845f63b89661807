/*
 * Wraps a WebView, its loading placeholder and a back button in a black container that can be
 * lifted into the activity's content view to fill the screen. An orientation sensor listener maps
 * device angles to portrait, landscape or reverse landscape and calls the three onOrientation
 * methods. Those methods share currentOrientation and isFullScreen to decide when to request a new
 * screen orientation and when to move the container in or out. The sensor runs only while the view
 * is visible and autoRotate is set. The back button leaves full screen first, then hides the view
 * and invokes the caller's callback.
 */
package com.galvarel.app.base.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.utils.WebUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderSmallView;
import com.galvarel.app.base.common.statusbar.StatusBarUtil;
import com.galvarel.app.baselib.R;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The suppressions cover enabling JavaScript and the touch listener that swallows move events
 * without calling performClick.
 */
@SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
public class MatchWebViewOld extends FrameLayout {
    private WebView webView;
    private ImageView ivWebBack;
    // These are markers stored only in currentOrientation; actual requests to the activity use the
    // ActivityInfo SCREEN_ORIENTATION constants.
    public static int PORTRAIT = 1;//竖屏(正方向)
    public static int LANDSCAPE = 2;//横屏(正方向)
    public static int REVERSE_LANDSCAPE = 3;//反向横屏(反方向)

    // Holds the inflated layout and the optional video controller; it is the one view moved
    // between this view and the activity's content view, so everything inside travels together.
    protected FrameLayout mContainer;//直播控制器父容器
    @Nullable
    protected BaseVideoController mAnimationController;
    // Run by the back button after this view is hidden; set through setBackListener.
    protected Function0<Unit> listener;
    // Set when a main-frame load fails so onPageFinished keeps the error placeholder; reset as
    // each page starts.
    boolean isError = false;
    private MyOrientationEventListener orientationEventListener;
    // When false the sensor is off and the three onOrientation methods return at once, leaving the
    // screen as it is.
    boolean autoRotate = true;//是否自动旋转屏幕
    // Starts as Configuration.ORIENTATION_UNDEFINED (0), which equals none of the three markers,
    // so the first sensor reading passes the same-orientation check.
    private int currentOrientation = Configuration.ORIENTATION_UNDEFINED;//当前横竖屏状态
    private boolean isFullScreen = false;
    private ScreenOrientationChangeListener orientationChangeListener;

    public MatchWebViewOld(@NonNull Context context) {
        this(context, null);
    }

    public MatchWebViewOld(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchWebViewOld(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // Runs once from the constructor. The container is added first and the layout is inflated into
    // it, so findViewById finds the WebView, back button and placeholder as descendants. The
    // sensor listener is created before anything else so setVisibility and setEnableOrientation
    // find it non-null.
    private void initView() {
        orientationEventListener = new MyOrientationEventListener(getContext());
        setBackgroundColor(Color.BLACK);
        mContainer = new FrameLayout(getContext());
        mContainer.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mContainer, params);
        LayoutInflater.from(getContext()).inflate(R.layout.match_webview_layout_old, mContainer);

        webView = findViewById(R.id.webView);
        ivWebBack = findViewById(R.id.ivWebBack);

        PlaceholderSmallView placeholderSmall = findViewById(R.id.placeholderSmall);
        placeholderSmall.setBackgroundColor(ViewUtils.INSTANCE.getColor(R.color.text_black));
        // Retry reloads the current page; onPageStarted then puts the placeholder back into its
        // loading state.
        placeholderSmall.setPageErrorRetryListener(v -> {
            webView.reload();
        });

        // Clears the WebView cache, including disk files, and the back history each time an
        // instance is built.
        webView.clearCache(true);
        webView.clearHistory();
        // 支持获取手势焦点
        webView.requestFocus();

        WebSettings webSettings = webView.getSettings();
        webSettings.setDatabaseEnabled(true);
        // Database files go into a webcache folder under the app cache directory.
        String dir = getContext().getApplicationContext().getCacheDir().getAbsolutePath() + "/webcache";
        // 设置数据库缓存目录

        webSettings.setDatabasePath(dir);
        webView.setDrawingCacheEnabled(true);
        WebUtils.addAgent(webSettings);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared per page so an error from an earlier load does not keep this one hidden.
                isError = false;
                placeholderSmall.showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Skipped when onReceivedError flagged the main frame, so the error placeholder is
                // not replaced by content.
                if (!isError) {
                    placeholderSmall.showContent();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count; errors for images, scripts and other
                // subresources leave the page showing.
                if (request.isForMainFrame()) {
                    isError = true;
                    placeholderSmall.showError("直播加载失败");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // URLs with this prefix are consumed by returning true, so the WebView does not
                // load them.
                if (request != null && request.getUrl() != null && request.getUrl().toString().startsWith("ugkaoshi")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links are loaded in this same WebView and reported as handled;
                // other schemes fall to the default handling.
                if ((url.startsWith("http://") || url.startsWith("https://"))) {
                    view.loadUrl(url);

                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Every SSL error is cancelled, whatever its primary error, so a page with certificate
            // problems does not load.
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                    case SslError.SSL_INVALID:
                        handler.cancel();
                        break;
                    default:
                        handler.cancel();
                        break;
                }
            }
        });
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);

        // Compatibility mode lets an https page load some http subresources, such as images, while
        // blocking others.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        try {
            // setWebContentsDebuggingEnabled is static, so it is looked up by reflection and
            // invoked with a null receiver. Remote debugging is turned on only when the app's
            // FLAG_DEBUGGABLE bit is set. Any reflection failure is printed and ignored.
            Class<?> clazz = Class.forName("android.webkit.WebView");
            Method method = clazz.getMethod("setWebContentsDebuggingEnabled", Boolean.TYPE);
            if (method != null) {
                method.setAccessible(true);
                boolean debuggable = (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                method.invoke(null, debuggable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true for ACTION_MOVE marks drags as handled, so they never reach the WebView
        // and the page cannot be dragged; every other action returns false and passes through.
        webView.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
    }

    // Stores the callback and sets the back button's click handler; calling this again replaces
    // both. A click leaves full screen if needed, then hides this view, which also stops the
    // sensor through setVisibility, and then invokes the callback.
    public void setBackListener(Function0<Unit> backListener) {
        listener = backListener;
        if (ivWebBack != null) {
            ivWebBack.setOnClickListener(v -> {
                if (isFullScreen) {
                    Activity activity = null;
                    if (getContext() instanceof Activity) {
                        activity = (Activity) getContext();
                    }
                    if (activity != null) {
                        onOrientationPortrait(activity);
                        // onOrientationPortrait returns without leaving full screen when
                        // autoRotate is false or currentOrientation is already PORTRAIT. This
                        // second check forces portrait and brings the container back in those
                        // cases.
                        if (isFullScreen) {
                            currentOrientation = PORTRAIT;
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            exitFullScreen();
                            if (orientationChangeListener != null) {
                                orientationChangeListener.onChange(isFullScreen());
                            }
                        }
                    }
                }
                setVisibility(GONE);
                if (listener != null) {
                    listener.invoke();
                }
            });
        }
    }

    // Ties the sensor to visibility: it runs only while VISIBLE with autoRotate true, and
    // INVISIBLE or GONE always stop it.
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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops sensor callbacks once the view leaves its window, so they no longer drive the
        // activity's orientation.
        orientationEventListener.disable();
    }

    // Removes the previous controller from the container, then adds a non-null one last so it is
    // drawn over the web content; passing null only removes the old one.
    public void setVideoController(BaseVideoController mediaController) {
        mContainer.removeView(mAnimationController);
        mAnimationController = mediaController;
        if (mediaController != null) {
            LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContainer.addView(mAnimationController, params);
        }
    }

    private boolean isFullScreen() {
        return isFullScreen;
    }

    // Moves the container from the activity's content view back into this view and clears the
    // window's fullscreen flag. Removing it from both possible parents first avoids the exception
    // addView throws for a child that still has a parent. When getContext() is not itself an
    // Activity, only the flag and isFullScreen change.
    private void exitFullScreen() {
        isFullScreen = false;
        clearFullScreen(getContext());
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        if (activity != null) {
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            contentView.removeView(mContainer);
            removeView(mContainer);
            FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mContainer, params);
            // The cast requires the back button's parent in the inflated layout to be a
            // RelativeLayout; its margins return to zero.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivWebBack.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            ivWebBack.setLayoutParams(layoutParams);
        }
    }

    // Lifts the container out of this view into android.R.id.content so it covers the whole
    // activity, and sets the window's fullscreen flag.
    private void enterFullScreen() {
        isFullScreen = true;
        setFullScreen(getContext());
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        if (activity != null) {
            removeView(mContainer);
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            contentView.removeView(mContainer);
            FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.addView(mContainer, params);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivWebBack.getLayoutParams();
            // The left margin is set to the status bar height; exitFullScreen resets it to zero.
            layoutParams.setMargins(StatusBarUtil.getStatusHeight(activity), 0, 0, 0);
            ivWebBack.setLayoutParams(layoutParams);
        }
    }


    /**
     * 滑动切换为竖屏
     *
     * @param activity
     */
    protected void onOrientationPortrait(final Activity activity) {
        if (activity == null) return;
        if (!autoRotate) return;
        if (currentOrientation == PORTRAIT) return;

        // Example: in landscape with full screen off, a reading of 10 degrees sets PORTRAIT and
        // returns without any request.
        if (currentOrientation == LANDSCAPE || currentOrientation == REVERSE_LANDSCAPE) {
            //如果当前是横屏状态且没有处于全屏, 当前的状态设置为PORTRAIT,并且不要改变请求的方向
            if (!isFullScreen()) {
                currentOrientation = PORTRAIT;
                return;
            }
        }


        //切换竖屏代码
        currentOrientation = PORTRAIT;
        // Reached from full-screen landscape, or on the first reading while the state is still
        // undefined. In that second case exitFullScreen runs even though the view was never full
        // screen, and it re-adds the container to this view.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        exitFullScreen();
        if (orientationChangeListener != null) {
            orientationChangeListener.onChange(isFullScreen());
        }

    }

    /**
     * 顺时针转屏
     */
    protected void onOrientationLandscape(final Activity activity) {
        if (activity == null) return;
        if (!autoRotate) return;
        if (currentOrientation == LANDSCAPE) return;

        if (currentOrientation == PORTRAIT && isFullScreen()) {
            //如果当前方向是竖屏, 则必须点击后系统才切换成横屏，现在有可能当前是横屏(非直接横屏)翻转过来的,这是万万不能切换横屏,必须等翻转完成后才能切换
            currentOrientation = LANDSCAPE;
            return;
        }
        // Example: portrait, not full screen, reading 270. The state becomes LANDSCAPE,
        // enterFullScreen moves the container, landscape is requested and the listener gets true.
        currentOrientation = LANDSCAPE;
        // Already full screen, for instance coming from REVERSE_LANDSCAPE, only the requested
        // orientation changes; the container stays where it is.
        if (!isFullScreen()) {
            //如果当前没有处于全屏状态才把屏幕横屏
            enterFullScreen();
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (orientationChangeListener != null) {
            orientationChangeListener.onChange(isFullScreen());
        }
    }

    /**
     * 逆时针转屏
     */
    protected void onOrientationReverseLandscape(final Activity activity) {
        if (activity == null) return;
        if (!autoRotate) return;
        if (currentOrientation == REVERSE_LANDSCAPE) return;

        if (currentOrientation == PORTRAIT && isFullScreen()) {
            //如果当前方向是竖屏, 则必须点击后系统才切换成横屏，现在有可能当前是横屏(非直接横屏)翻转过来的,这是万万不能切换反向横屏,必须等翻转完成后才能切换
            currentOrientation = REVERSE_LANDSCAPE;
            return;
        }

        // Mirrors the landscape case: a reading of 80 while portrait and not full screen enters
        // full screen and requests SCREEN_ORIENTATION_REVERSE_LANDSCAPE.
        currentOrientation = REVERSE_LANDSCAPE;
        if (!isFullScreen()) {
            //如果当前没有处于全屏状态才把屏幕横屏
            enterFullScreen();
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        if (orientationChangeListener != null) {
            orientationChangeListener.onChange(isFullScreen());
        }
    }

    // Unwraps only androidx ContextThemeWrapper layers, recursively. Any other context type,
    // including other wrappers, gives null, and then setFullScreen and clearFullScreen do nothing.
    AppCompatActivity getAppCompActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    public void setFullScreen(Context context) {
        AppCompatActivity activity = getAppCompActivity(context);
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void clearFullScreen(Context context) {
        AppCompatActivity activity = getAppCompActivity(context);
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // Sets autoRotate and switches the sensor at once, whatever the current visibility; the next
    // setVisibility call applies the visibility rule again.
    public void setEnableOrientation(boolean enabled) {
        autoRotate = enabled;
        if (enabled) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    // Maps each sensor angle to one of the three onOrientation methods. It passes null when its
    // context is not an Activity, and each of those methods then returns at once.
    private class MyOrientationEventListener extends OrientationEventListener {
        private Context myContext;

        public MyOrientationEventListener(Context context) {
            super(context);
            myContext = context;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            Activity activity = null;
            if (myContext instanceof Activity) {
                activity = (Activity) myContext;
            }
            //监测物理方向，再根据是否处于全屏状态决定是否切换屏幕方向
            if (orientation >= 330 || (orientation >= 0 && orientation <= 30)) {//竖屏
                onOrientationPortrait(activity);
            } else if (orientation >= 250 && orientation <= 290) {//顺时针转屏
                onOrientationLandscape(activity);
            } else if (orientation >= 60 && orientation <= 100) {//逆时针
                onOrientationReverseLandscape(activity);
            }
        }
    }

    public void setOnScreenOrientationListener(ScreenOrientationChangeListener listener) {
        this.orientationChangeListener = listener;
    }

    // Told after each orientation switch this view carries out, with true when the container is
    // now full screen.
    public interface ScreenOrientationChangeListener {

        void onChange(boolean isFullScreen);
    }
}
