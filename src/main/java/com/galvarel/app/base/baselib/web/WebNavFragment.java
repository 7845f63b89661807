/*
 * Hosts a WebView page. onCreate reads the url and title from the arguments, initContentView finds
 * the views and configures the WebView, and initData sets the title and loads the url. Every load
 * goes through checkEnableLoad, which shows an error page instead when the device is offline or
 * the url is empty. The progress bar follows page start, progress and finish, and the WebView
 * follows the fragment's resume, pause and view destruction.
 */
package com.galvarel.app.base.baselib.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.base.fragment.BaseNavJavaFragment;
import com.galvarel.app.base.baselib.utils.WebUtils;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.baselib.R;

/**
 * A web page inside the navigation frame: url and title come from the arguments "KEY_WEB_URL"
 * and "KEY_WEB_TITLE"; "KEY_WEB_BACK" (default true) lets the back button walk the page history.
 */
public class WebNavFragment extends BaseNavJavaFragment {

    private WebView webView;
    private ProgressBar progressBar;
    private String webUrl;
    private String webTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fields are filled before super.onCreate is called, so the base class's own setup
        // runs with them already set.
        Bundle args = getArguments();
        if (args != null) {
            webUrl = args.getString("KEY_WEB_URL");
            webTitle = args.getString("KEY_WEB_TITLE");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentResID() {
        return R.layout.base_fragment_web;
    }

    @Override
    protected void initContentView() {
        webView = findView(R.id.baseWebView);
        progressBar = findView(R.id.baseWebProgressBar);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // If the layout has no such view, nothing is configured, and checkEnableLoad later returns
        // false.
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);
        // Compatibility mode lets an https page load some http content, such as images, instead of
        // blocking all of it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        WebUtils.addAgent(settings);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                hidePageLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a main-frame failure while offline swaps in the error view; failing
                // subresources and errors while online are left to the page.
                if (request.isForMainFrame() && !NetWorkUtils.isNetConnected()) {
                    showPageError(getString(R.string.app_loading_error));
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title is used only when the arguments gave none.
                if (TextUtils.isEmpty(webTitle) && !TextUtils.isEmpty(title)) {
                    setPageTitle(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(webTitle)) {
            setPageTitle(webTitle);
        }
        // Goes through loadUrl so the network and empty-url checks apply to the first load too.
        loadUrl(webUrl);
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebUrl(String url) {
        this.webUrl = url;
    }

    @Override
    protected String getWebUrl() {
        return webUrl;
    }

    public void loadUrl(@Nullable String url) {
        // The url is kept even when loading is refused, so getWebUrl still reports it and a later
        // load can reuse it.
        webUrl = url;
        if (checkEnableLoad()) {
            webView.loadUrl(url);
        }
    }

    /** False, with the error page shown, when there is no network or no url to load. */
    protected boolean checkEnableLoad() {
        if (!NetWorkUtils.isNetConnected()) {
            showPageError(getString(R.string.app_network_disconnection));
            return false;
        }
        if (TextUtils.isEmpty(webUrl)) {
            showPageError(getString(R.string.app_web_empty));
            return false;
        }
        // The checks run in this order, so being offline wins over an empty url; a null WebView
        // fails with no error page.
        return webView != null;
    }

    private boolean isCanBack() {
        // Without arguments or without the key, back walks the page history.
        return getArguments() == null || getArguments().getBoolean("KEY_WEB_BACK", true);
    }

    @Override
    protected void onBackClick() {
        // Back steps through the page history first; once there is none, or history walking is
        // off, the base class handles it.
        if (webView != null && isCanBack() && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Nulling the field after destroy makes later calls skip it; loadUrl, for one, then
            // does nothing.
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
