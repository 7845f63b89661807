/*
 * Abstract fragment that hosts a WebView supplied by a subclass and loads a URL, a title and flags
 * passed in the fragment arguments. onCreate copies the arguments into an Intent, initContentView
 * turns off the refresh layout's gestures and configures the WebView, and initData loads the URL.
 * The isError, isSuccess and isFinished flags, shared by the client callbacks, decide whether a
 * load error shows the error page. Back handling steps through WebView history only past the first
 * entry and when KEY_WEB_BACK allows it. onDetach detaches and destroys the WebView, so it must
 * not be used afterwards.
 */
package com.galvarel.app.base.baselib.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.base.fragment.BaseNavJavaFragment;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.utils.WebUtils;
import com.galvarel.app.base.common.utils.AndroidSpUtils;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.baselib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseWebFragment2 extends BaseNavJavaFragment {

    private String mWebUrl = null;
    private String mWebTitle = null;

    /**
     * isSuccess becomes true when a page finishes without an error in between. isFinished is true
     * between onPageFinished and the next onPageStarted. Together they let a late resource error
     * on an already loaded page be ignored.
     */
    private boolean isSuccess = false;
    private boolean isError = false;
    private boolean isFinished = false;

    /**
     * Both fields read the same extra key. Intent getters return their default when the stored
     * type differs, so an int array fills only typeJsList, and a single int fills only typeJs.
     */
    protected int[] typeJsList = null;
    protected int typeJs = -1;

    /**
     * Wraps the fragment arguments so the Intent extra getters can be used. It is also written to
     * later, with a load timestamp.
     */
    private Intent mIntent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before the base onCreate so the URL, title and flags are already read when the base
        // class starts up.
        init();
        super.onCreate(savedInstanceState);
    }

    private void init() {
        // Remote WebView debugging is on only for debuggable builds. With no context attached yet
        // it stays off.
        WebView.setWebContentsDebuggingEnabled(getContext() != null
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Without arguments the Intent is empty, so mWebUrl stays null and checkEnableLoad later
        // shows the empty-URL error.
        mIntent = getIntent(getArguments());
        mWebUrl = mIntent.getStringExtra("KEY_WEB_URL");
        mWebTitle = mIntent.getStringExtra("KEY_WEB_TITLE");

        //可以传多个type过来
        typeJsList = mIntent.getIntArrayExtra("KEY_WEB_JS_TYPE");
        // WEB打开的连接type
        typeJs = mIntent.getIntExtra("KEY_WEB_JS_TYPE", -1);
    }

    @Override
    public boolean isShowToolBar() {
        return mIntent.getBooleanExtra("KEY_WEB_SHOW_BACK", true);
    }

    @Override
    public void initContentView() {
        // All pull-to-refresh, load-more, over-scroll and nested scrolling are turned off so the
        // layout does not take scroll gestures away from the page.
        ViewUtils.INSTANCE.setVisible(getProgressBar(), isProgressBarLoading());

        getSmartRefreshLayout().setEnablePureScrollMode_2(false);
        getSmartRefreshLayout().setEnableOverScrollDrag_2(false);
        getSmartRefreshLayout().setEnableRefresh_2(false);
        getSmartRefreshLayout().setEnableNestedScroll(false);
        getSmartRefreshLayout().setEnableLoadMore_2(false);

        initWebView();
    }

    @Override
    public void initData() {
        // The title is set even when the load is blocked by checkEnableLoad.
        loadUrl(mWebUrl);
        setPageTitle(mWebTitle);
        boolean mShowBack = mIntent.getBooleanExtra("KEY_WEB_SHOW_BACK", true);
        // With the toolbar hidden, the status bar spacer view is sized and shown so the page
        // content does not sit under the status bar.
        if (!mShowBack) {
            //设置状态栏高度颜色
            statusView = findView(R.id.statusView);
            if (statusView != null) {
                setStatusBarHeight(statusView, true);
                setVisible(statusView);
            }
        }
    }

    /**
     * These abstract methods are package-private, so only subclasses in this package can implement
     * them.
     */
    abstract WebView getWebView();

    abstract ProgressBar getProgressBar();

    abstract SmartRefreshLayout getSmartRefreshLayout();

    private View statusView;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        final WebView webView = getWebView();
        // With a null WebView none of the clients or settings are applied.
        if (webView != null) {

            //长按复制等功能
            webView.setLongClickable(true);

            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            webView.setVerticalScrollBarEnabled(false);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                    BaseWebFragment2.this.onPageStarted(webView, url, bitmap);
                    isFinished = false;

                }

                @Override
                public void onPageFinished(WebView webView, String url) {

                    // The page's own title is used only when no title was passed in.
                    if (!TextUtils.isEmpty(webView.getTitle()) && TextUtils.isEmpty(mWebTitle)) {
                        setPageTitle(webView.getTitle());
                    }

                    // 只有没出现error且不是onPageError
                    if (!isError) isSuccess = true;
                    isError = false;//恢复error
                    isFinished = true;//设置尾state
                    BaseWebFragment2.this.onPageFinished(webView, url);
                }

                @Override
                @TargetApi(Build.VERSION_CODES.N)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Only the request-based variant, API 24 and up, is overridden, and it
                    // forwards the URL string to the subclass hook.
                    return BaseWebFragment2.this.shouldOverrideUrlLoading(view, request.getUrl().toString());
                }

                @Override
                @TargetApi(Build.VERSION_CODES.M)
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);

                    // Returns early only for an error after a successful finished load, since
                    // onPageStarted resets isFinished on each new navigation.
                    isError = true;
                    if (isFinished && isSuccess) {
                        return;
                    }

                    isSuccess = false;

                    // The error page is shown only when offline. Otherwise the failure just clears
                    // isSuccess.
                    if (!NetWorkUtils.isNetConnected()) {
                        showPageError(getString(R.string.app_loading_error));
                    }
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                    if (isProgressBarLoading()) {
                        getProgressBar().setProgress(newProgress);
                        // Hidden at 100; onReload shows the bar again for the next load.
                        if (newProgress >= 100) {
                            ViewUtils.INSTANCE.setGone(getProgressBar());
                        }
                    }
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    BaseWebFragment2.this.onShowFileChooser(webView, filePathCallback);
                    // Returning true hands filePathCallback to the hook, which must eventually
                    // call onReceiveValue on it for the chooser to work again.
                    return true;
                }

                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public void onPermissionRequest(PermissionRequest request) {
                    // Grants every requested resource only when the origin host equals the host of
                    // the initial URL, ignoring case. Any other origin is denied.
                    if (isPermissionOriginAllowed(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }

                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    super.onReceivedTitle(webView, title);
                    if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(mWebTitle)) {
                        setPageTitle(title);
                        //添加404 500 异常处理
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                                showPageError("");
                            }
                        }
                    }
                }
            });
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        //监听返回键
                        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                            // A true return consumes the key. Returning false on the first history
                            // entry lets the host handle back, for example by finishing.
                            if (!isOriginalUrl() && isCanBack()) {
                                webView.goBack();
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Removes the bridge object name that some older system WebViews register by default.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");

            // Stored before addWebJsInteract so the subclass hook can read the load start time
            // from the same Intent.
            mIntent.putExtra("KEY_WEB_LOAD_URL_TIME", System.currentTimeMillis());
            addWebJsInteract(mIntent, webView);

            webSettings.setAllowContentAccess(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(false);
            //支持持久化存储
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setSupportMultipleWindows(true);
            WebUtils.addAgent(webSettings);
            //混合内容采用兼容模式
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptCookie(true);
        }
    }

    @Override
    protected int getRightImageResource() {
        //移除X按钮
        return 0;
    }

    /**
     * Subclass hook for registering JavaScript interfaces, called after JavaScript is enabled and
     * before the URL is loaded.
     */
    protected void addWebJsInteract(Intent intent, WebView webView) {
    }

    public void loadUrl(String url) {
        // The empty check inside applies to mWebUrl, not to the url argument.
        if (checkEnableLoad()) {
            //执行加载
            getWebView().loadUrl(url);
        }
    }

    protected void onReload() {
        if (checkEnableLoad()) {
            // The bar is made visible again because onProgressChanged hid it at 100.
            if (isProgressBarLoading())
                setVisible(getProgressBar());
            getWebView().reload();
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onResume() {
        super.onResume();
        WebView webView = getWebView();
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
        webView.resumeTimers();
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onPause() {
        WebView webView = getWebView();
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onBackClick() {
        // Finishes the activity directly instead of stepping back through the page history.
        getPageActivity().finish();
    }

    @Override
    protected String getWebUrl() {
        return mWebUrl;
    }

    /**
     * 返回方法
     */
    public void back() {
        // Posts to the UI thread because WebView methods must be called there, so back() can be
        // called from another thread such as a JavaScript bridge.
        getPageActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getWebView().canGoBack() && !isOriginalUrl() && isCanBack()) {
                    getWebView().goBack();
                } else {
                    getPageActivity().finish();
                }
            }
        });
    }

    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The fragment's page-loading view is used only when the progress bar is disabled.
        if (!isProgressBarLoading())
            showPageLoading();
    }

    protected void onPageFinished(WebView view, String url) {
        WebView webView = getWebView();
        if (webView != null) {
            // Switches the WebView to a hardware layer after each finished page.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        hidePageLoading();
    }

    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    protected void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback) {
    }

    protected void onShowFileChooser(ValueCallback<Uri> filePathCallback) {
    }

    protected String getWebTitle() {
        return mWebTitle;
    }

    protected boolean isCleanCache() {
        return false;
    }

    protected boolean isUseSonic() {
        return AndroidSpUtils.checkInitThirdsdkInit();
    }

    protected boolean isOriginalUrl() {
        // Compares URLs, not entries, so history [A, B] at B gives false, while [A, B, A] at the
        // last A gives true.
        return getWebView().copyBackForwardList().getItemAtIndex(0).getUrl()
                .equals(getWebView().copyBackForwardList().getCurrentItem().getUrl());
    }

    protected boolean isCanBack() {
        return mIntent.getBooleanExtra("KEY_WEB_BACK", true);
    }

    /**
     * Subclasses return false to use the page-loading view instead of the progress bar.
     */
    protected boolean isProgressBarLoading() {
        return true;
    }

    @Override
    public void onDetach() {
        WebView webView = getWebView();
        ViewParent parent = webView.getParent();
        // The WebView is removed from its parent before destroy, since a WebView should not be
        // destroyed while still attached.
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.removeAllViews();
        webView.destroy();
        super.onDetach();
    }

    private boolean isPermissionOriginAllowed(Uri origin) {
        // A missing origin or no initial URL always leads to a denial.
        if (origin == null || TextUtils.isEmpty(mWebUrl)) {
            return false;
        }
        String host = Uri.parse(mWebUrl).getHost();
        return !TextUtils.isEmpty(host) && host.equalsIgnoreCase(origin.getHost());
    }

    private Intent getIntent(Bundle bundle) {
        // Never returns null. A null bundle gives an Intent with no extras.
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    private boolean checkEnableLoad() {
        // The offline check comes first, so with no network and an empty URL only the network
        // error is shown.
        if (!NetWorkUtils.isNetConnected()) {
            showPageError(getString(R.string.app_network_disconnection));
            return false;
        }
        if (TextUtils.isEmpty(mWebUrl)) {
            showPageError(getString(R.string.app_web_empty));
            return false;
        }
        return true;
    }
}
