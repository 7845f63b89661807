/*
 * Subclass of BaseWebFragment for H5 pages. The factory methods set the URL and a single bridge
 * code, loading shows in the placeholder instead of the progress bar, and some links leave the
 * WebView. A file input opens the system image picker and parks its callback in a field.
 * onActivityResult sends the chosen URIs back and clears the field, so each request is answered
 * once.
 */
package com.galvarel.app.base.common.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.chad.library.adapter.base.constant.BaseCommonConstant;

public class H5WebFragment extends BaseWebFragment {
    /**
     * Request code 1001 identifies image-picker results in onActivityResult.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 1000 + 1;
    /**
     * Pending callbacks from a page's file input, held until the picker returns and then cleared.
     */
    private ValueCallback<Uri> uploadMessage = null;
    private ValueCallback<Uri[]> uploadMessageAboveL = null;

    public static H5WebFragment newInstance(String url) {
        H5WebFragment fragment = new H5WebFragment();
        Bundle args = new Bundle();
        args.putString("KEY_WEB_URL", url);
        // Stored as a single int, so BaseWebFragment registers only the 201 bridge.
        args.putInt("KEY_WEB_JS_TYPE", 201);
        fragment.setArguments(args);
        // Put on the same Bundle after setArguments; initData reads it back through getArguments
        // to tint the placeholder.
        args.putString("WEB_FRAGMENT_COLOR", "#8A1639");
        return fragment;
    }

    /**
     * Variant with bridge code 205 and a sport type extra. It sets no placeholder colour, so
     * initData leaves the background unchanged.
     */
    public static H5WebFragment newInstance(String url,int sportType) {
        H5WebFragment fragment = new H5WebFragment();
        Bundle args = new Bundle();
        args.putString("KEY_WEB_URL", url);
        args.putInt("SPORT_TYPE", sportType);
        args.putInt("KEY_WEB_JS_TYPE", 205);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isProgressBarLoading() {
        // false makes the base class show placeholder loading from onPageStarted and keep the
        // progress bar hidden.
        return false;
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Lets any installed app return an openable image; the result comes back to
        // onActivityResult under FILE_CHOOSER_RESULT_CODE.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns true only for URLs handled here. The payment scheme prefix goes to an external
        // app, links ending in ".apk" go to a browser, and http or https links load in this same
        // WebView. Anything else returns false, so the WebView handles it.
        if (view != null && !TextUtils.isEmpty(url)) {
            if (url.startsWith(BaseCommonConstant.We_Chat_Pay_Url)) {
                // 处理微信支付 Scheme
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.endsWith(".apk")) {
                // 处理.apk链接 使用默认浏览器进行下载
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Example: a link ending in "/app.apk" opens in a browser app for download instead
                // of inside the WebView.
                intent.addCategory(BaseCommonConstant.Android_Intent_Action_Category_Default);
                intent.addCategory(BaseCommonConstant.Android_Intent_Action_Category_Brows);
                startActivity(intent);
                return true;
            } else if (url.startsWith(BaseCommonConstant.Net_Protocol_Http) || url.startsWith(BaseCommonConstant.Net_Protocol_Https)) {
                // http(s) 链接在当前 WebView 中加载
                view.loadUrl(url);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback) {
        // Keeps the callback until the picker returns, instead of the base class's immediate null
        // answer.
        uploadMessageAboveL = filePathCallback;
        openImageChooserActivity();
    }

    @Override
    protected void onShowFileChooser(ValueCallback<Uri> filePathCallback) {
        uploadMessage = filePathCallback;
        openImageChooserActivity();
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // A missing Bundle or an unparsable colour string throws here and is printed, leaving
            // the placeholder colour unchanged.
            String colorStr = getArguments().getString("WEB_FRAGMENT_COLOR");
            if (getPlaceholderView() != null && !TextUtils.isEmpty(colorStr)) {
                getPlaceholderView().setBgColor(Color.parseColor(colorStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        if (getPlaceholderView() != null) {
            // Replaces the retry action with one that hides the loading state before initData
            // shows it again and reloads.
            getPlaceholderView().setPageErrorRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePageLoading();
                    initData();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, and results that arrive when no upload is pending.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || (uploadMessage == null && uploadMessageAboveL == null))
            return;
        // A cancelled pick or missing data gives null, which tells the page that no file was
        // chosen.
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
        // The multi-URI callback takes priority and is answered by onActivityResultAboveL; only
        // otherwise does the single-Uri callback get result.
        if (uploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, data);
            return;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        // Anything other than RESULT_OK answers with null.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple picks arrive as ClipData, one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data URI, when present, replaces the ClipData array, so the page then
                // receives just that one file.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Cleared after answering, so a repeated result cannot reach the same callback twice.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
}
