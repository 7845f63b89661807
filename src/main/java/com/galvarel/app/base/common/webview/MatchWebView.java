/*
 * Hosts a WebView inside a black inner container, together with loading, error, back-button and
 * signal-name overlays inflated from one layout. Each load call picks sport-specific loading art
 * and installs a fresh MyWebViewClient. That client's callbacks switch the overlays and keep
 * isError and isFinished current. Sensor readings pass through MyOrientationEventListener into
 * three orientation handlers, which use currentOrientation, autoRotate and isFullScreen to request
 * an activity orientation and to move the container between this view and the activity's content
 * view. Sensor-driven rotation starts only after setEnableOrientation receives an Activity,
 * because the listener is created only there.
 */
package com.galvarel.app.base.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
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
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.airbnb.lottie.LottieAnimationView;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.galvarel.app.base.baselib.utils.WebUtils;
import com.galvarel.app.base.common.statusbar.StatusBarUtil;
import com.galvarel.app.baselib.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;

@SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
public class MatchWebView extends FrameLayout {
    private WebView webView;
    private TextView errorText;
    private ImageView reloadIcon;
    private RelativeLayout loadingLayout;
    private LinearLayout errorLayout;
    // Set only by a main-frame error and cleared when each page starts. While it is true,
    // onPageFinished leaves the overlays as they are.
    private boolean isError = false;
    private LottieAnimationView lottieAnimationView;
    private View clickView;
    private ImageView ivWebBack;
    private TextView tvSignalName;
    // True only after a page finishes with no main-frame error. Both load methods reset it, so
    // callers can poll isFinished() after preloadUrl.
    private boolean isFinished = false;
    private ImageView loadingBgIv;

    @Nullable
    protected BaseVideoController mAnimationController;
    // Holds every inflated child and any video controller. This is the view that moves into the
    // activity content view in full screen, so all overlays travel with it.
    protected FrameLayout mContainer;
    // currentOrientation starts at 0, which matches none of these codes, so the first reading in
    // any band runs that handler's full path.
    public static int PORTRAIT = 1;
    public static int LANDSCAPE = 2;
    public static int REVERSE_LANDSCAPE = 3;
    // Defaults to true, but nothing rotates until setEnableOrientation creates the listener.
    boolean autoRotate = true;
    private int currentOrientation = 0;
    private MyOrientationEventListener orientationEventListener;
    private boolean isFullScreen = false;
    private ScreenOrientationChangeListener orientationChangeListener;
    private View.OnClickListener backListener;
    private static HashMap<String, Boolean> loadResult = new HashMap<>();

    public MatchWebView(@NonNull Context context) {
        super(context);
        init();
    }

    public MatchWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatchWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // The container must exist before inflation because the layout is inflated into it. With a
        // non-null root, inflate attaches to that root and returns it, so mInflate is mContainer
        // and every lookup searches it.
        this.mContainer = new FrameLayout(getContext());
        mContainer.setBackgroundColor(Color.BLACK);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mContainer, params);

        View mInflate = LayoutInflater.from(getContext()).inflate(R.layout.match_webview_layout, mContainer);
        ivWebBack = mInflate.findViewById(R.id.ivWebBack);
        reloadIcon = mInflate.findViewById(R.id.reloadIcon);
        errorText = mInflate.findViewById(R.id.errorText);
        loadingLayout = mInflate.findViewById(R.id.loadingLayout);
        errorLayout = mInflate.findViewById(R.id.errorLayout);
        lottieAnimationView = mInflate.findViewById(R.id.lottieAnimationView);
        loadingBgIv = mInflate.findViewById(R.id.loadingBgIv);
        clickView = mInflate.findViewById(R.id.clickView);
        webView = mInflate.findViewById(R.id.webView);
        tvSignalName = mInflate.findViewById(R.id.tvSignalName);

        webView.getSettings().setJavaScriptEnabled(true);//启用js
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true); //domStorage缓存
        webView.requestFocus();
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        WebUtils.addAgent(webView.getSettings());
        // Compatibility mode lets an HTTPS page load some insecure subresources, while the
        // strictest ones stay blocked.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Calls the static WebView.setWebContentsDebuggingEnabled through reflection, passing null
        // as the receiver. Remote debugging follows the app's debuggable manifest flag. Any
        // failure is printed and ignored, which leaves the default setting.
        try {
            Method setWebContentsDebuggingEnabled = Class.forName("android.webkit.WebView").getMethod("setWebContentsDebuggingEnabled", boolean.class);
            if (setWebContentsDebuggingEnabled != null) {
                setWebContentsDebuggingEnabled.setAccessible(true);
                boolean debuggable = (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                setWebContentsDebuggingEnabled.invoke(null, debuggable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Consumes only ACTION_MOVE so the page cannot be dragged or scrolled. Down and up events
        // still return false, so the WebView handles them and taps keep working.
        webView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return false;
        });
    }

    // Resets both flags before loading. Calling setVisibility(VISIBLE) also goes through the
    // override below, which enables the sensor listener when autoRotate is set. A new client is
    // installed on every call.
    public void loadUrl(String url, int sportType, boolean is45) {
        isFinished = false;
        isError = false;
        MatchWebView.this.setVisibility(View.VISIBLE);
        setBgStyle(sportType, is45);
        MyWebViewClient mMyWebViewClient = new MyWebViewClient();
        webView.setWebViewClient(mMyWebViewClient);
        webView.loadUrl(url);
    }

    // Same as loadUrl except that visibility is left unchanged, so a hidden view can load ahead
    // and be shown later.
    public void preloadUrl(String url, int sportType, boolean is45) {
        isFinished = false;
        isError = false;
        setBgStyle(sportType, is45);
        MyWebViewClient mMyWebViewClient = new MyWebViewClient();
        webView.setWebViewClient(mMyWebViewClient);
        webView.loadUrl(url);
    }

    // Hides the error views and the click layer, then themes the loading screen by sportType. Only
    // types 1 and 2 have separate 45 and 90 artwork. Any unmatched value, for example 4, falls to
    // the last branch. clickView stays INVISIBLE, so it takes no clicks until onPageFinished shows
    // it.
    private void setBgStyle(int sportType, boolean is45) {
        errorLayout.setVisibility(GONE);
        reloadIcon.setVisibility(GONE);
        clickView.setVisibility(INVISIBLE);
        lottieAnimationView.setVisibility(View.VISIBLE);
        if (sportType == 1) {
            loadingLayout.setBackgroundColor(Color.parseColor("#459b20"));
            lottieAnimationView.setAnimation("anim/football.json");
            if (is45) {
                loadingBgIv.setImageResource(R.drawable.football_loading_bg_45);
            } else {
                loadingBgIv.setImageResource(R.drawable.football_loading_bg_90);
            }
            reloadIcon.setImageResource(R.drawable.football_reload_icon);
        } else if (sportType == 2) {
            loadingLayout.setBackgroundColor(Color.parseColor("#0a1f3c"));
            lottieAnimationView.setAnimation("anim/basketball.json");
            if (is45) {
                loadingBgIv.setImageResource(R.drawable.basketball_loading_bg_45);
            } else {
                loadingBgIv.setImageResource(R.drawable.basketball_loading_bg_90);
            }
            reloadIcon.setImageResource(R.drawable.baseketball_reload_icon);
        } else if (sportType == 5) {
            loadingLayout.setBackgroundColor(Color.parseColor("#376899"));
            lottieAnimationView.setAnimation("anim/tennisball.json");
            loadingBgIv.setImageResource(R.drawable.tennisball_loading_bg_90);
            reloadIcon.setImageResource(R.drawable.football_reload_icon);
        } else if (sportType == 3) {
            loadingLayout.setBackgroundColor(Color.parseColor("#8f9132"));
            lottieAnimationView.setAnimation("anim/baseball.json");
            loadingBgIv.setImageResource(R.drawable.baseball_loading_bg_90);
            reloadIcon.setImageResource(R.drawable.baseball_reload_icon);
        } else {
            loadingLayout.setBackgroundColor(Color.parseColor("#111827"));
            lottieAnimationView.setAnimation("anim/dianjing.json");
            loadingBgIv.setImageResource(R.drawable.dianjing_loading_bg_90);
            reloadIcon.setImageResource(R.drawable.baseketball_reload_icon);
        }
        lottieAnimationView.playAnimation();
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Clears the previous navigation's error and disables the WebView until the page
            // finishes cleanly.
            MatchWebView.this.isError = false;
            MatchWebView.this.loadingLayout.setVisibility(View.VISIBLE);
            MatchWebView.this.lottieAnimationView.setVisibility(View.VISIBLE);
            MatchWebView.this.errorLayout.setVisibility(GONE);
            MatchWebView.this.webView.setEnabled(false);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // After a main-frame error this returns early. That leaves the error layout over the
            // loading background, the WebView disabled, clickView invisible and isFinished false.
            if (MatchWebView.this.isError) {
                return;
            }

            MatchWebView.this.loadingLayout.setVisibility(GONE);
            MatchWebView.this.lottieAnimationView.setVisibility(GONE);
            MatchWebView.this.errorLayout.setVisibility(GONE);

            MatchWebView.this.webView.setEnabled(true);
            // The click layer appears only on success, so setClickViewListener callbacks can fire
            // only once a page has loaded.
            MatchWebView.this.clickView.setVisibility(VISIBLE);
            isFinished = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Requests whose URL starts with this prefix return true, so nothing navigates. All
            // other requests go to the default, which delegates to the String overload below.
            if (request != null && request.getUrl() != null && request.getUrl().toString().startsWith("ugkaoshi")) {
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links are loaded into this same WebView with an explicit loadUrl and
            // marked handled. Other schemes get the default result and are not overridden.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every primary error reaches handler.cancel(), the default included, so no
            // certificate error ever lets the page proceed.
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

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The flag is reset in onPageStarted and checked in onPageFinished. It applies only to
            // a failed main page, not to its subresources.
            if (request != null && !request.isForMainFrame()) {
                return;
            }
            isError = true;

            // Shows the retry prompt and icon and stops the spinner. loadingLayout is not hidden
            // here.
            if (MatchWebView.this.errorLayout != null) {
                MatchWebView.this.errorText.setText("点击重新加载");
                MatchWebView.this.reloadIcon.setVisibility(View.VISIBLE);
                MatchWebView.this.errorLayout.setVisibility(View.VISIBLE);
                MatchWebView.this.lottieAnimationView.setVisibility(View.GONE);
            }
        }
    }

    public boolean isFinished() {
        return isFinished;
    }

    public ImageView getIvWebBack() {
        return ivWebBack;
    }

    // The listener is attached to errorText only, not to reloadIcon. It restarts the spinner and
    // then delegates, but it does not reload by itself. The caller has to call loadUrl again.
    public void setPageErrorRetryListener(final View.OnClickListener onClickListener) {
        errorText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lottieAnimationView.setVisibility(View.VISIBLE);
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    // Receives clicks only while clickView is VISIBLE, which is after a successful page finish.
    public void setClickViewListener(final View.OnClickListener onClickListener) {
        clickView.setOnClickListener(onClickListener);
    }

    public void showBackView() {
        if (this.ivWebBack != null)
            this.ivWebBack.setVisibility(View.VISIBLE);
    }

    public void hideBackView() {
        if (this.ivWebBack != null)
            this.ivWebBack.setVisibility(View.GONE);
    }

    // The click handler reads the backListener field when it is clicked, so a later call changes
    // the target. The handler is attached only if ivWebBack exists.
    public void setBackListener(View.OnClickListener listener) {
        this.backListener = listener;
        if (this.ivWebBack != null)
            this.ivWebBack.setOnClickListener(v -> {
                // In full screen, back first returns to portrait and exits full screen instead of
                // calling backListener. This also works when autoRotate is false.
                if (isFullScreen) {
                    // Only a plain Activity context reaches onOrientationPortrait. That handler's
                    // guard still passes when autoRotate is false, because isFullScreen is true.
                    Activity a = null;
                    if (getContext() instanceof Activity) {
                        a = (Activity) getContext();
                    }
                    if (a != null) {
                        onOrientationPortrait(a);
                    }
                    return;
                }
                if (this.backListener != null)
                    this.backListener.onClick(this.ivWebBack);
            });
    }

    // Ties the sensor listener to visibility. It is enabled only when the view becomes VISIBLE and
    // autoRotate is true, and disabled for INVISIBLE, GONE or autoRotate false.
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (autoRotate) {
                if (orientationEventListener != null)
                    orientationEventListener.enable();
            } else {
                if (orientationEventListener != null)
                    orientationEventListener.disable();
            }
        } else {
            if (orientationEventListener != null)
                orientationEventListener.disable();
        }
    }

    // When the view is re-attached, the listener is re-enabled under the same conditions as
    // setVisibility.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (orientationEventListener != null && autoRotate && getVisibility() == VISIBLE)
            orientationEventListener.enable();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops sensor callbacks before detaching, so orientation handlers do not run while the
        // view is out of a window.
        if (orientationEventListener != null)
            orientationEventListener.disable();
        super.onDetachedFromWindow();
    }


    // Removes any previous controller first, then adds the new one to fill the container. It is
    // added last, so it draws above the inflated content. Passing null just clears the slot.
    public void setVideoController(@Nullable BaseVideoController mediaController) {
        mContainer.removeView(mAnimationController);
        mAnimationController = mediaController;
        if (mediaController != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContainer.addView(mAnimationController, params);
        }
    }

    private boolean isFullScreen() {
        return isFullScreen;
    }

    // Clears FLAG_FULLSCREEN, then moves the container back under this view, but only when
    // getContext() is itself an Activity. It is removed from both possible parents first because a
    // view can have only one parent. The cast requires ivWebBack's parent in the layout to be a
    // RelativeLayout.
    private void exitFullScreen() {
        isFullScreen = false;
        clearFullScreen(getContext());
        Activity a = null;
        if (getContext() instanceof Activity) {
            a = (Activity) getContext();
        }
        if (a != null) {
            ViewGroup contentView = a.findViewById(android.R.id.content);
            contentView.removeView(mContainer);
            removeView(mContainer);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addView(mContainer, params);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.ivWebBack.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            this.ivWebBack.setLayoutParams(layoutParams);
        }
    }

    // Sets FLAG_FULLSCREEN and moves the container into the activity's content view so it covers
    // the whole screen. The back icon gets a left margin equal to the status bar height. The
    // Activity here comes from the caller, while the window flag uses getContext().
    private void enterFullScreen(Activity a) {
        isFullScreen = true;
        setFullScreen(getContext());
        if (a != null) {
            removeView(mContainer);
            ViewGroup contentView = a.findViewById(android.R.id.content);
            contentView.removeView(mContainer);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.addView(mContainer, params);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.ivWebBack.getLayoutParams();
            layoutParams.setMargins(StatusBarUtil.getStatusHeight(a), 0, 0, 0);
            this.ivWebBack.setLayoutParams(layoutParams);
        }
    }


    // Example: currentOrientation is LANDSCAPE and the view is full screen. The handler locks
    // portrait, exits full screen and reports false. If the view is landscape but not full screen,
    // it only records PORTRAIT. With the initial value 0, the full path runs even when not full
    // screen, so the container is re-added under this view.
    protected void onOrientationPortrait(Activity a) {
        if (a == null) {
            return;
        }
        if (!autoRotate && !isFullScreen()) {
            return;
        }
        if (currentOrientation == PORTRAIT) {
            return;
        }

        if (currentOrientation == LANDSCAPE || currentOrientation == REVERSE_LANDSCAPE) {
            if (!isFullScreen()) {
                currentOrientation = PORTRAIT;
                return;
            }
        }

        currentOrientation = PORTRAIT;
        // Locking the activity orientation does not stop the sensor, so later tilts still reach
        // these handlers.
        a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 退出全屏
        exitFullScreen();
        if (orientationChangeListener != null) {
            orientationChangeListener.onChange(isFullScreen());
        }
    }

    // From portrait while already full screen, this only records LANDSCAPE. Otherwise it enters
    // full screen if needed, locks landscape and reports true. From REVERSE_LANDSCAPE in full
    // screen, it skips re-entering and only changes the lock.
    protected void onOrientationLandscape(Activity a) {
        if (a == null) {
            return;
        }
        if (!autoRotate) {
            return;
        }
        if (currentOrientation == LANDSCAPE) {
            return;
        }
        if (currentOrientation == PORTRAIT) {
            if (isFullScreen()) {
                currentOrientation = LANDSCAPE;
                return;
            }
        }

        currentOrientation = LANDSCAPE;
        if (!isFullScreen()) {
            enterFullScreen(a);
        }
        a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (orientationChangeListener != null) {
            orientationChangeListener.onChange(isFullScreen());
        }
    }

    // Mirrors onOrientationLandscape for the reverse-landscape lock. Going from LANDSCAPE straight
    // to REVERSE_LANDSCAPE keeps full screen and only flips the requested orientation.
    protected void onOrientationReverseLandscape(Activity a) {
        if (a == null) {
            return;
        }
        if (!autoRotate) {
            return;
        }
        if (currentOrientation == REVERSE_LANDSCAPE) {
            return;
        }
        if (currentOrientation == PORTRAIT) {
            if (isFullScreen()) {
                currentOrientation = REVERSE_LANDSCAPE;
                return;
            }
        }
        // Like the other two handlers, this one notifies orientationChangeListener.
        currentOrientation = REVERSE_LANDSCAPE;
        if (!isFullScreen()) {
            enterFullScreen(a);
        }
        a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        if (orientationChangeListener != null) {
            orientationChangeListener.onChange(isFullScreen());
        }

    }

    // Unwraps chains of the androidx ContextThemeWrapper only. Any other wrapper, or a plain
    // Activity that is not an AppCompatActivity, yields null, and then the full-screen flag
    // methods do nothing.
    AppCompatActivity getAppCompActivity(Context context) {
        if (context == null) return null;
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    public void setFullScreen(Context context) {
        AppCompatActivity activity = getAppCompActivity(context);
        if (activity != null) {
            // Using the same value as the mask sets FLAG_FULLSCREEN without touching other window
            // flags.
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
    }

    public void clearFullScreen(Context context) {
        AppCompatActivity activity = getAppCompActivity(context);
        if (activity != null) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
    }

    // Holds the context weakly so the sensor listener does not keep the activity alive. Once that
    // context is gone, a stays null and each handler returns at once.
    private class MyOrientationEventListener extends OrientationEventListener {
        private WeakReference<Context> myContextRef;

        public MyOrientationEventListener(Context context) {
            super(context);
            myContextRef = new WeakReference<>(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (myContextRef == null) {
                return;
            }
            Activity a = null;
            Context context = myContextRef.get();
            if (context instanceof Activity) {
                a = (Activity) context;
            }
            // Sensor angles run from 0 to 359, with -1 when flat or unknown. Both 330 to 359 and
            // 0 to 29 count as portrait here. The gaps between bands stop a tilt near a boundary
            // from flipping back and forth.
            if (orientation >= 330 || (orientation >= 0 && orientation < 30)) {
                onOrientationPortrait(a);
            } else if ((orientation >= 250) && (orientation <= 290)) {
                onOrientationLandscape(a);
            } else if ((orientation >= 60) && (orientation <= 100)) {
                onOrientationReverseLandscape(a);
            }
        }
    }

    // Replaces any existing listener. If activity is null, no listener is left, so sensor rotation
    // stops, although autoRotate still changes the back button's full-screen check. The new
    // listener is enabled immediately, whatever the current visibility or attachment.
    public void setEnableOrientation(boolean auto, Activity activity) {
        autoRotate = auto;
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
        if (activity == null) {
            return;
        }
        orientationEventListener = new MyOrientationEventListener(activity);
        if (autoRotate) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    // Called after each orientation handler that runs its full path, with the full-screen state
    // that results.
    public void setOnScreenOrientationListener(ScreenOrientationChangeListener orientationChangeListener) {
        this.orientationChangeListener = orientationChangeListener;
    }

    public interface ScreenOrientationChangeListener {
        void onChange(boolean isFullScreen);
    }

    public void showSignalNameView(boolean show) {
        if (tvSignalName != null) {
            tvSignalName.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setSignalName(String signalName) {
        if (tvSignalName != null) {
            tvSignalName.setText(signalName);
        }
    }

    // Read each time the signal name is clicked, so the switch target can be replaced.
    private OnSwitchListener mOnSwitchListener;

    public interface OnSwitchListener {
        void onSwitch(TextView tvSignalName);
    }

    // The click handler reads mOnSwitchListener at click time. Passing null later disables the
    // callback, but the click handler stays attached.
    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.mOnSwitchListener = onSwitchListener;
        if (tvSignalName != null) {
            tvSignalName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwitchListener != null) {
                        mOnSwitchListener.onSwitch(MatchWebView.this.tvSignalName);
                    }
                }
            });
        }
    }
}
