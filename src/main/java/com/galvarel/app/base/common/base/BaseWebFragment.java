/*
 * Hosts a WebView page inside a refreshable fragment. Arguments supply the URL, an optional fixed
 * title and one or more numeric codes that choose which JavaScript bridge objects are registered.
 * init reads the arguments during onCreate. initView finds the views and configures the WebView's
 * clients and settings. initData shows the loading state and calls loadUrl, which first checks the
 * network and the URL through checkEnableLoad. The client callbacks update the shared isLoading,
 * isSuccess and isError flags, the load indicator and the title, forward to protected hooks that
 * subclasses override, and onDetach destroys the WebView.
 */
package com.galvarel.app.base.common.base;

import android.annotation.SuppressLint;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.utils.WebUtils;
import com.galvarel.app.base.baselib.web.interact.CommonJsInterface;
import com.galvarel.app.base.baselib.web.interact.MainInteract;
import com.galvarel.app.base.baselib.web.provider.AnchorApplyJsProvider;
import com.galvarel.app.base.baselib.web.provider.RegisterActivitiesJsProvider;
import com.galvarel.app.base.baselib.web.provider.WalletJsProvider;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.score.utils.StringUtils;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.baselib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Map;

public class BaseWebFragment extends BaseRefreshFragment {

    protected WebView baseWebView;
    private ProgressBar baseWebProgressBar;
    private String mWebTitle;
    private String mWebUrl;
    private Intent mIntent;
    /**
     * Read from the same extra key as typeJs. Bundle returns null here when that extra holds a
     * single int, so addJavascriptInterface null-checks it and falls back to typeJs.
     */
    private int[] typeJsList = new int[]{};
    /**
     * -1 means no single code was given. getIntExtra also yields -1 when the extra is stored as an
     * int array.
     */
    private int typeJs = -1;
    /**
     * Set only by onPageFinished when no error was flagged during that load, and cleared by
     * onReceivedError.
     */
    private boolean isSuccess = false;
    /**
     * Raised by onReceivedError and reset at the end of every onPageFinished, so it describes only
     * the load in progress.
     */
    private boolean isError = false;
    private boolean isLoading = false;
    private SmartRefreshLayout smartRefreshLayout;
    protected PlaceholderView placeholderView;

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_scroll_web;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // init runs ahead of super.onCreate, so the URL, title and JS codes are already set when
        // the superclass's creation logic runs.
        init();
        super.onCreate(savedInstanceState);
    }

    private void init() {
        // Remote inspection of web content is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((AppContext.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mIntent = getIntent(getArguments());
        mWebUrl = mIntent.getStringExtra("KEY_WEB_URL");
        mWebUrl = checkDarkUrlPar(mWebUrl);
        mWebTitle = mIntent.getStringExtra("KEY_WEB_TITLE");
        typeJsList = mIntent.getIntArrayExtra("KEY_WEB_JS_TYPE");
        typeJs = mIntent.getIntExtra("KEY_WEB_JS_TYPE", -1);
        // A title passed in the arguments is shown at once. Because it is then non-empty, page
        // titles never replace it later.
        setPageTitle(mWebTitle);
    }

    /**
     * 深色模式下为链接追加主题参数
     */
    private String checkDarkUrlPar(String webUrl) {
        // Needs both the dark skin and a non-empty URL; otherwise the URL, even null, is returned
        // unchanged.
        if (SkinUpdateManager.getInstance().isDarkSkin() && !StringUtils.isEmpty(webUrl)) {
            // Example: "page?id=1" becomes "page?id=1&theme=dark", while "page" becomes
            // "page?theme=dark".
            if (webUrl.contains("?")){
                webUrl = webUrl + "&theme=dark";
            }else {
                webUrl = webUrl + "?theme=dark";
            }
        }
        return webUrl;
    }

    /**
     * Wraps the arguments so extras can be read with Intent getters. With no arguments the Intent
     * is empty and every read returns its default.
     */
    private Intent getIntent(Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Gate before each load or reload. Returns true only for a connected device and a non-empty
     * URL starting with "http", so both http and https pass. Otherwise it shows the placeholder
     * state itself, and callers just skip loading.
     */
    public boolean checkEnableLoad() {
        if (!NetWorkUtils.isNetConnected(getContext())) {
            showPageError(getString(R.string.app_network_disconnection));
            return false;
        } else if (TextUtils.isEmpty(mWebUrl)) {
            showPageError(getString(R.string.app_web_empty));
            return false;
        } else if (!mWebUrl.startsWith("http")) {
            showPageEmpty(getString(R.string.app_web_error));
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        placeholderView = findView(R.id.placeholder_web);
        baseWebView = findView(R.id.baseWebView);
        baseWebProgressBar = findView(R.id.baseWebProgressBar);
        initRefreshView();
        enableRefresh(false);
        enableLoadMore(false);
        // isProgressBarLoading picks the progress bar or the placeholder as the load indicator.
        // Subclasses returning false rely on onPageStarted to show the placeholder.
        if (isProgressBarLoading()) {
            setVisible(getProgressBar());
        } else {
            setGone(getProgressBar());
        }
        if (getPlaceholderView() != null) {
            getPlaceholderView().setPageErrorRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry reruns initData, which shows loading again and reloads mWebUrl after
                    // rechecking the network and the URL.
                    initData();
                }
            });
        }
        // Must follow the view lookups, because it configures the WebView found above.
        initWebView();
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        showPageLoading();
        if (getWebView() != null) {
            getWebView().setVisibility(View.VISIBLE);
        }
        loadUrl(mWebUrl);
    }

    @Override
    protected void processClick(View view) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebView webView = getWebView();
        if (webView != null) {
            webView.setLongClickable(true);
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            webView.setVerticalScrollBarEnabled(false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Set before the hooks run, so a subclass's onPageStarted already sees
                    // isLoading as true.
                    isLoading = true;
                    super.onPageStarted(view, url, favicon);
                    BaseWebFragment.this.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    isLoading = false;
                    try {
                        BaseWebFragment.this.onPageFinished(view, url);
                        // Both branches hide the loading state; only a load with no recorded error
                        // counts as success.
                        if (!isError) {
                            isSuccess = true;
                            hidePageLoading();
                        } else {
                            hidePageLoading();
                        }
                        // Cleared here so an error from this load does not mark the next load as
                        // failed.
                        isError = false;
                        // Going offline during a load shows the network error only while isActive
                        // is true, and always skips title handling.
                        if (!NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                            if (isActive()) {
                                showPageError(getString(R.string.app_network_disconnection));
                            }
                            return;
                        }
                        // The page's own title is used only when no title came from the arguments.
                        if (!TextUtils.isEmpty(view.getTitle()) && TextUtils.isEmpty(mWebTitle)) {
                            setPageTitle(view.getTitle());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Delegates to the overridable hook; returning false there lets the WebView
                    // load the URL itself.
                    return BaseWebFragment.this.shouldOverrideUrlLoading(view, request.getUrl().toString());
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    isError = true;
                    isSuccess = false;
                    isLoading = false;
                    hidePageLoading();
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (isProgressBarLoading()) {
                        getProgressBar().setProgress(newProgress);
                        // Progress runs from 0 to 100. At 100 the bar is hidden, and only initView
                        // or onReload show it again.
                        if (newProgress >= 100) {
                            ViewUtils.INSTANCE.setGone(getProgressBar());
                        }
                    }
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Returning true means the callback will be answered. The base hook answers at
                    // once with null, which WebView treats as no selection.
                    BaseWebFragment.this.onShowFileChooser(webView, filePathCallback);
                    return true;
                }

                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    // Grants every requested resource only when the requester's scheme, host and
                    // port all match the current mWebUrl; any other origin is denied.
                    if (isPageOrigin(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(mWebTitle)) {
                        setPageTitle(title);
                        // Below API 23, a title containing "404", "500" or "Error" shows the error
                        // placeholder; on later versions titles are not checked.
                        if (Build.VERSION.SDK_INT < 23) {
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
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back steps through WebView history unless the current entry has the same
                        // URL as the first entry. Returning false leaves the key to the host.
                        if (webView.canGoBack() && !isOriginalUrl()) {
                            webView.goBack();
                            return true;
                        }
                    }
                    return false;
                }
            });
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Records the setup time in the fragment's own Intent copy of the arguments, not in
            // the arguments Bundle.
            mIntent.putExtra("KEY_WEB_LOAD_URL_TIME", System.currentTimeMillis());
            addJavascriptInterface(webView);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");

            // 允许访问内容
            webSettings.setAllowContentAccess(true);
            // 自动加载图片
            webSettings.setLoadsImagesAutomatically(true);
            // 将 Web 内容的显示大小调整为适合屏幕。
            webSettings.setUseWideViewPort(true);
            // The wide viewport is honoured, but pages are not zoomed out to fit on first load.
            webSettings.setLoadWithOverviewMode(false);
            // 启用 Android 数据库。
            webSettings.setDatabaseEnabled(true);
            // 启用 Android DOM 存储 API。
            webSettings.setDomStorageEnabled(true);
            // 支持缩放。
            webSettings.setSupportZoom(true);
            // 设置 WebView 是否应直接支持多个窗口。
            webSettings.setSupportMultipleWindows(false);
            // 添加自定义 UserAgent
            WebUtils.addAgent(webSettings);
            // 混合内容采用兼容模式
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // CookieManager is a process-wide singleton, so this setting affects every WebView in
            // the app.
            CookieManager.getInstance().setAcceptCookie(true);
        }
    }

    private boolean isPageOrigin(Uri origin) {
        if (origin == null || TextUtils.isEmpty(mWebUrl)) {
            return false;
        }
        Uri page = Uri.parse(mWebUrl);
        return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(page.getScheme())
                && origin.getHost() != null && origin.getHost().equalsIgnoreCase(page.getHost())
                && origin.getPort() == page.getPort();
    }

    /**
     * A non-empty code array takes priority; a single code is used only otherwise, and -1 means
     * none. An exception from one bridge is printed and skips the remaining codes, but the rest of
     * the WebView setup continues.
     */
    private void addJavascriptInterface(WebView webView) {
        try {
            if (typeJsList != null && typeJsList.length > 0) {
                for (Integer type : typeJsList) {
                    addJavascriptType(type, webView);
                }
            } else if (typeJs != -1) {
                addJavascriptType(typeJs, webView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("JavascriptInterface")
    private void addJavascriptType(int type, WebView webView) {
        // 201 and 205 build bridges directly. 204, 206 and 207 resolve providers by route and are
        // skipped when the route yields null. 202, 203 and unknown codes add nothing. Each bridge
        // is exposed under its getName value.
        switch (type) {
            case 201:
                CommonJsInterface jsInterface = new CommonJsInterface();
                jsInterface.init(mContext, webView, this);
                webView.addJavascriptInterface(jsInterface, jsInterface.getName());
                break;
            case 202:
                break;
            case 203:
                break;
            case 204: {
                AnchorApplyJsProvider jsProvider = (AnchorApplyJsProvider) ARouter.getInstance().build("/LIVE/AnchorApplyJsInterface").navigation();
                if (jsProvider != null) {
                    jsProvider.init(mContext, webView);
                    webView.addJavascriptInterface(jsProvider, jsProvider.getName());
                }
                break;
            }
            case 205: {
                MainInteract jsInterface2 = new MainInteract();
                jsInterface2.init(mContext, webView);
                webView.addJavascriptInterface(jsInterface2, jsInterface2.getName());
                break;
            }
            case 206: {
                WalletJsProvider jsProvider = (WalletJsProvider) ARouter.getInstance().build("/USER/WalletJsInterface").navigation();
                if (jsProvider != null) {
                    jsProvider.init(mContext, webView);
                    webView.addJavascriptInterface(jsProvider, jsProvider.getName());
                }
                break;
            }
            case 207: {
                RegisterActivitiesJsProvider jsProvider = (RegisterActivitiesJsProvider) ARouter.getInstance().build("/LIVE/RegisterActivitiesJsInterface").navigation();
                if (jsProvider != null) {
                    jsProvider.init(mContext, webView);
                    webView.addJavascriptInterface(jsProvider, jsProvider.getName());
                }
                break;
            }
        }
    }

    public void loadUrl(String url) {
        // Stored before validation, so checkEnableLoad, isPageOrigin and getWebUrl see the new URL
        // even when loading is refused.
        mWebUrl = url;
        if (checkEnableLoad()) {
            getWebView().loadUrl(url);
        }
    }

    protected ProgressBar getProgressBar() {
        return baseWebProgressBar;
    }

    /**
     * Applies the same checks as loadUrl. On failure the bar is hidden, since checkEnableLoad has
     * already shown the placeholder state.
     */
    protected void onReload() {
        if (checkEnableLoad()) {
            if (isProgressBarLoading()) {
                setVisible(getProgressBar());
            } else {
                setGone(getProgressBar());
            }
            getWebView().reload();
        } else {
            setGone(getProgressBar());
        }
    }

    protected boolean isProgressBarLoading() {
        return true;
    }

    public WebView getWebView() {
        return baseWebView;
    }

    @Override
    public void onDetach() {
        WebView webView = getWebView();
        if (webView != null) {
            // The WebView is detached from its parent before it is stopped and destroyed.
            // getWebView still returns the destroyed instance afterwards.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                if (parent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeView(webView);
                }
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDetach();
    }

    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Hook called after isLoading is set. The base version shows the placeholder loading only
        // when the progress bar is not used.
        if (!isProgressBarLoading()) {
            showPageLoading();
        }
    }

    protected void onPageFinished(WebView view, String url) {
        // Hook called first inside the client's onPageFinished, which hides loading again
        // afterwards, so overrides that skip super still clear it.
        getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        hidePageLoading();
    }

    protected Map<String, String> getHeaderMap() {
        return null;
    }

    protected String getWebTitle() {
        return mWebTitle;
    }

    protected String getWebUrl() {
        return mWebUrl;
    }

    protected boolean isCanBack() {
        // Defaults to true when the argument is absent.
        return mIntent.getBooleanExtra("KEY_WEB_BACK", true);
    }

    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    protected void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback) {
        // Answers the chooser with null at once, so a page's file input closes with no file;
        // subclasses override this to pick one.
        filePathCallback.onReceiveValue(null);
    }

    protected void onShowFileChooser(ValueCallback<Uri> filePathCallback) {
    }

    protected boolean isOriginalUrl() {
        // The back-key handler calls this only after canGoBack, so the history then has at least
        // two entries and both lookups return an item.
        return TextUtils.equals(getWebView().copyBackForwardList().getItemAtIndex(0).getUrl(), getWebView().copyBackForwardList().getCurrentItem().getUrl());
    }

    /**
     * No-op hook. It receives the argument title from init and, when that is empty, page titles
     * from onPageFinished and onReceivedTitle.
     */
    protected void setPageTitle(String title) {
    }

    public boolean isLoading() {
        return this.isLoading;
    }

    public boolean isSuccess() {
        return this.isSuccess;
    }
}
