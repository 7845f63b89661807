package com.galvarel.app.base.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that shows a live room's animation page (laid over the video as a mask): JavaScript and
 * DOM storage on, no scroll bars, links stay inside.
 */
@SuppressLint("SetJavaScriptEnabled")
public class LiveWebview extends WebView {

    public LiveWebview(Context context) {
        this(context, null);
    }

    public LiveWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setWebViewClient(new WebViewClient());
    }
}
