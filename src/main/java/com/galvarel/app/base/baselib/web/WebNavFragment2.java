/*
 * Hosts a WebView page on top of BaseWebFragment2 by supplying its layout, menu and views through
 * overridden getters, and registering JavaScript bridge objects chosen by numeric type codes. URL
 * loads are routed in shouldOverrideUrlLoading: payment deep links and .apk files go to the
 * system, http(s) stays in the same view, and everything else returns false. File-chooser requests
 * are stored in one of two callback fields, served by a system image picker, and answered in
 * onActivityResult, which clears the field afterwards. The content views are looked up in both
 * initContentView and initView, so the getters return them from either point on.
 */
package com.galvarel.app.base.baselib.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StatusBarUtils;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.web.interact.CommonJsInterface;
import com.galvarel.app.base.baselib.web.interact.MainInteract;
import com.galvarel.app.base.baselib.web.provider.AnchorApplyJsProvider;
import com.galvarel.app.base.baselib.web.provider.RegisterActivitiesJsProvider;
import com.galvarel.app.base.baselib.web.provider.WalletJsProvider;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.baselib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WebNavFragment2 extends BaseWebFragment2 {
    private WebView baseWebView;
    private ProgressBar baseWebProgressBar;
    /**
     * bindEvent dereferences this without a null check, so it relies on initView having found it
     * first.
     */
    private PlaceholderView placeholder_web;
    /**
     * May be missing from the layout; every use checks it for null.
     */
    private View statusbar_new;
    private SmartRefreshLayout smartRefreshLayout;


    @Override
    protected int getContentResID() {
        return R.layout.base_fragment_web;
    }


    /**
     * Both back flags are always true here; only sportType varies besides URL and title, and
     * getSportType reads it back under the same key.
     */
    public static WebNavFragment2 newInstance(String url, String title, int sportType) {
        WebNavFragment2 fragment = new WebNavFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_WEB_URL", url);
        bundle.putString("KEY_WEB_TITLE", title);
        bundle.putBoolean("KEY_WEB_BACK", true);
        bundle.putBoolean("KEY_WEB_SWIPE_BACK", true);
        bundle.putInt("SPORT_TYPE", sportType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns 0 when there are no arguments or the key is absent, so a stored 0 cannot be told
     * apart from a missing value.
     */
    public int getSportType() {
        if (getArguments() != null) {
            return getArguments().getInt("SPORT_TYPE", 0);
        }
        return 0;
    }

    @Override
    public WebView getWebView() {
        return baseWebView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return baseWebProgressBar;
    }

    @Override
    protected int getMenuResID() {
        return R.menu.menu_web;
    }

    /**
     * Every branch falls through to the super call, so the base class also sees each item and its
     * return value is the result.
     */
    @Override
    public boolean onMenuItemSelected(int itemId) {
        if (itemId == R.id.web_copy) {
            // The copy action fails when there is no context or web view; otherwise it copies the
            // value of getWebUrl.
            if (getContext() == null || getWebView() == null) {
                ToastUtils.showToast(getString(R.string.app_copy_failed));
            } else {
                ViewUtils.INSTANCE.copyText(getWebUrl());
                ToastUtils.showToast(getString(R.string.app_copy_success));
            }
        } else if (itemId == R.id.web_refresh) {
            onReload();
        } else if (itemId == R.id.web_open_in_browser) {
            AppUtils.startBrowser(getWebUrl());
        } else if (itemId == R.id.web_share) {
            AppUtils.shareText(getWebUrl());
        }
        return super.onMenuItemSelected(itemId);
    }

    /**
     * 配置js交互
     */
    @SuppressLint("AddJavascriptInterface")
    @Override
    public void addWebJsInteract(Intent intent, WebView basicWebView) {
        // A non-empty typeJsList takes precedence and typeJs is ignored; typeJs of -1 means no
        // bridge. An exception in any registration stops the loop, so later types in the list are
        // skipped.
        try {
            if (typeJsList != null && typeJsList.length > 0) {
                for (int aTypeJsList : typeJsList) {
                    addJavascriptType(aTypeJsList, basicWebView, intent);
                }
            } else if (typeJs != -1) {
                addJavascriptType(typeJs, basicWebView, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("JavascriptInterface")
    void addJavascriptType(int typeJs, WebView basicWebView, Intent intent) {
        if (typeJs == 201) {
            CommonJsInterface commonInterface = new CommonJsInterface();
            commonInterface.init(mContext, basicWebView, this);
            basicWebView.addJavascriptInterface(commonInterface, commonInterface.getName());
        } else if (typeJs == 204) {
            AnchorApplyJsProvider anchorInterface = (AnchorApplyJsProvider) ARouter.getInstance().build("/LIVE/AnchorApplyJsInterface").navigation();
            anchorInterface.init(mContext, basicWebView);
            basicWebView.addJavascriptInterface(anchorInterface, anchorInterface.getName());
        } else if (typeJs == 202) {
            // 该类型不注入接口
        }  else if (typeJs == 205) {
            MainInteract mainInteract = new MainInteract();
            mainInteract.init(mContext, basicWebView);
            basicWebView.addJavascriptInterface(mainInteract, mainInteract.getName());
        } else if (typeJs == 203) {
            // 该类型不注入接口
        } else if (typeJs == 206) {
            WalletJsProvider walletJsInterface = (WalletJsProvider) ARouter.getInstance().build("/USER/WalletJsInterface").navigation();
            walletJsInterface.init(mContext, basicWebView);
            basicWebView.addJavascriptInterface(walletJsInterface, walletJsInterface.getName());
        } else if (typeJs == 207) {
            RegisterActivitiesJsProvider registerActivitiesJsInterface = (RegisterActivitiesJsProvider) ARouter.getInstance().build("/LIVE/RegisterActivitiesJsInterface").navigation();
            registerActivitiesJsInterface.init(mContext, basicWebView);
            basicWebView.addJavascriptInterface(registerActivitiesJsInterface, registerActivitiesJsInterface.getName());
        }
    }


    /**
     * 打开图片选择器
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Request code that ties the picker result back to the pending upload callback.
     */
    private final int FILE_CHOOSER_RESULT_CODE = 1001;
    /**
     * Single-Uri callback from the one-argument onShowFileChooser; if both fields are set,
     * onActivityResult serves only the array callback.
     */
    private ValueCallback<Uri> uploadMessage = null;
    private ValueCallback<Uri[]> uploadMessageAboveL = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first so the base class sees every result, including ones not meant
        // for the picker.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_RESULT_CODE) {
            return;
        }
        // With no pending callback there is nobody to answer, so the result is dropped.
        if (uploadMessage == null && uploadMessageAboveL == null) {
            return;
        }
        // Stays null on cancel or missing data; null is still delivered so the page stops waiting.
        Uri result = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            result = data.getData();
        }

        if (uploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, data);
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            // Cleared so the same callback cannot receive a second result.
            uploadMessage = null;
        }
    }

    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        // Remains null when the user cancels, which the WebView treats as no file chosen.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multi-selection arrives as ClipData; each item's Uri fills the array in order.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any clip results: three clip items plus a data
                // string yield a one-element array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Always invoked once, even with null, then cleared.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself.
        if (view == null || TextUtils.isEmpty(url))
            return false;
        // Payment deep links go to an external app; if none can handle it the error is only
        // logged, and true still stops the WebView from loading the scheme.
        if (url.startsWith("weixin://wap/pay?")) {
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
            //apk 下载交给系统处理
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // DEFAULT and BROWSABLE let browser or download handlers match the .apk link.
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            // http and https are loaded in this same view; other schemes fall through to false and
            // default WebView handling.
            view.loadUrl(url);
            return true;
        }
        return false;
    }

    @Override
    protected void onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback) {
        // Stored before the picker opens so onActivityResult can find it.
        uploadMessageAboveL = filePathCallback;
        openImageChooserActivity();
    }

    @Override
    protected void onShowFileChooser(ValueCallback<Uri> filePathCallback) {
        // Filled by the single-Uri overload and answered in the else branch of onActivityResult.
        uploadMessage = filePathCallback;
        openImageChooserActivity();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Retry hides the loading state, then reruns initData from the start.
        placeholder_web.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebNavFragment2.this.hidePageLoading();
                WebNavFragment2.this.initData();
            }
        });
    }


    @Override
    protected void initView() {
        // Runs the base setup first, then looks up every view again, including the placeholder and
        // status bar that initContentView does not fetch.
        super.initView();
        baseWebProgressBar = (ProgressBar) findView(R.id.baseWebProgressBar);
        baseWebView = (WebView) findView(R.id.baseWebView);
        placeholder_web = (PlaceholderView) findView(R.id.placeholder_web);
        statusbar_new = findView(R.id.statusbar_new);
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        // The status bar view is made transparent and true is passed to
        // setStatusBarForegroundColor only when the view exists and both toolbar and status are
        // shown.
        if (null != statusbar_new && isShowToolBar() && isShowStatus()) {
            statusbar_new.setBackgroundColor(Color.TRANSPARENT);
            StatusBarUtils.INSTANCE.setStatusBarForegroundColor(getPageActivity(), true);
        }
    }

    @Override
    public void initContentView() {
        // super.initView() runs this before initView's own lookups: find the content views first
        baseWebProgressBar = (ProgressBar) findView(R.id.baseWebProgressBar);
        // Assigned before super.initContentView so the base class can reach them through the
        // overridden getters.
        baseWebView = (WebView) findView(R.id.baseWebView);
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        super.initContentView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on every resume under the same conditions as initView.
        if (null != statusbar_new && isShowToolBar() && isShowStatus()) {
            statusbar_new.setBackgroundColor(Color.TRANSPARENT);
            StatusBarUtils.INSTANCE.setStatusBarForegroundColor(getPageActivity(), true);
        }

    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        // Null until initContentView or initView has run.
        return smartRefreshLayout;
    }
}
