/*
 * Renders prepared HTML and bridges page JavaScript back to Java through an interface registered
 * under JS_NAME. setDocHtml loads the markup and keeps the image and link URL lists. When a page
 * finishes, the client injects scripts that swap placeholder image sources for their alt text and
 * attach click handlers. Those handlers call onTagClick, which resolves the list index and
 * forwards to OnElementClickListener. A delayed script later reports the body height to resize.
 * exec holds JavaScript calls, retrying every 100 ms, until isReady is set; that happens only when
 * the finished page is the news-text asset. Image requests are answered by WebViewImageLoad. Short
 * taps go to the plain click listener.
 */
package com.galvarel.app.base.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.github.zalsabex.support.widget.SkinCompatSupportable;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HtmlWebView extends LollipopFixedWebView implements SkinCompatSupportable {

    private static String baseUrl = "file:///android_asset/";
    private static String mineType = "text/html;charset=UTF-8";
    /**
     * Static, so it is shared by every instance. replaceImageUrl rewrites any img whose src
     * contains this string.
     */
    private static String defaultImage = "file:///android_asset/img/loading_default_image.png";
    private String htmlText;
    private OnElementClickListener onElementClick;
    private View.OnClickListener onClickListener;
    /**
     * Set on ACTION_DOWN and compared on ACTION_UP to tell a tap from a scroll or long press.
     */
    private long startClickTime = 0;

    @Override
    public void applySkin() {

    }

    public interface AfterInitialLoadListener {
        void onAfterInitialLoad(boolean value);
    }

    public HtmlWebView(Context context) {
        super(context);
        initWebViewSet();
    }

    public HtmlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSet();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSet() {
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        setDrawingCacheEnabled(false);
        WebSettings settings = getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8"); // 解决乱码问题
        settings.setBlockNetworkImage(false);// 进行加载图片
        settings.setSupportZoom(false);// 关掉缩放控制按扭
        settings.setJavaScriptEnabled(true); // 设置支持JavaScript
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        settings.setDomStorageEnabled(true); // 设置开启DOM存储模块
        settings.setDatabaseEnabled(true); // 设置开启数据库存储模块
        // Web database storage goes to an app-private directory named db.
        String dbPath = getContext().getApplicationContext().getDir("db", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dbPath); // 设置数据库缓存路径
        String appCacheDir = getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
        // Lets http subresources load inside https pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Starts with a client that has no page listener. setOnHtmlWebViewListener later installs
        // a new client and registers the bridge again.
        setWebViewClient(new HtmlWebViewClient(null));
        addJavascriptInterface(new HtmlJavascriptInterface(), JS_NAME);
        // Consumes only a tap shorter than 200 ms when a click listener is set, and returns false
        // otherwise so WebView scrolling and touch handling continue. Example: down at t and up at
        // t+150 fires the listener; up at t+250 does not.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startClickTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (onClickListener == null) {
                        return false;
                    }
                    if (System.currentTimeMillis() - startClickTime < 200) {
                        onClickListener.onClick(HtmlWebView.this);
                        return true;
                    }
                }
                return false;
            }
        });
        // Fully transparent ARGB, so whatever is behind the view shows through.
        setBackgroundColor(0x00000000);
    }

    /**
     * Replaces View's setter without calling super, so the listener is fired only from the touch
     * listener's tap timing.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnElementClick(OnElementClickListener onElementClick) {
        this.onElementClick = onElementClick;
    }

    private List<String> imgUrls = new ArrayList<>();
    private List<String> aUrls = new ArrayList<>();

    /**
     * Null input is ignored and the current page stays. The stored URL lists are what onTagClick
     * searches to turn a clicked URL into an index.
     */
    public void setDocHtml(HtmlParseData htmlParseData) {
        if (htmlParseData == null) {
            return;
        }
        htmlText = htmlParseData.getDocHtml();
        imgUrls = htmlParseData.getImgUrls();
        aUrls = htmlParseData.getAUrls();
        loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
    }

    /**
     * Writes the static field, so it changes the placeholder for all instances on their next page
     * finish.
     */
    public void setPlaceholderImage(String assetsImageName) {
        defaultImage = assetsImageName;
    }

    public static String JS_NAME = "HtmlJavascriptInterface";

    public void setOnHtmlWebViewListener(OnHtmlWebViewListener listener) {
        setWebViewClient(new HtmlWebViewClient(listener));
        addJavascriptInterface(new HtmlJavascriptInterface(), JS_NAME);
    }

    public interface OnHtmlWebViewListener {
        /**
         * 开始加载
         */
        void onPageStarted();

        /**
         * 加载结束
         */
        void onPageFinished();
    }

    private class HtmlJavascriptInterface {
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            String[] imgList = getImageUrls();
            int index = 0;
            for (int i = 0; i < imgList.length; i++) {
                if (img.equals(imgList[i])) {
                    index = i;
                }
            }
        }

        @android.webkit.JavascriptInterface
        public void log(String message) {

        }

        @android.webkit.JavascriptInterface
        public void onTagClick(String url, int type, int index) {
            if (url == null) {
                url = "";
            }
            if (onElementClick != null) {

                List<String> urls = null;
                if (type == 2) {
                    urls = imgUrls;
                } else if (type == 1) {
                    urls = aUrls;
                }
                if (urls != null) {
                    for (int i = 0; i < urls.size(); i++) {
                        String candidate = urls.get(i);
                        if (candidate == null) {
                            candidate = "";
                        }
                        try {
                            if (url.trim().equals(candidate.trim()) || Uri.parse(url).getPath().equals(Uri.parse(candidate).getPath())) {
                                index = i;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                onElementClick.onElementClick(url, type, index, urls);
            }
        }

        /**
         * Bridge calls arrive off the UI thread, so layout work is posted to the Activity's UI
         * thread, and only when the context is an Activity. Re-applying the current layout params
         * requests a new layout pass, letting the view re-measure against the loaded content.
         */
        @android.webkit.JavascriptInterface
        public void resize(final int scrollHeight) {
            if (getContext() == null) {
                return;
            }
            if (!(getContext() instanceof Activity)) {
                return;
            }
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Checked again because the Activity may finish between posting and running.
                    if (getContext() == null) {
                        return;
                    }
                    if (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
                        return;
                    }

                    ViewGroup.LayoutParams params = getLayoutParams();
                    setLayoutParams(params);
                }
            });
        }

    }

    public String[] getImageUrls() {
        return HtmlUtils.getImageUrls(htmlText);
    }

    //-------------------------------------------------------------------------------------------WebViewClient
    private class HtmlWebViewClient extends WebViewClient {

        private OnHtmlWebViewListener listener;

        public HtmlWebViewClient(OnHtmlWebViewListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error ends with cancel, so pages with invalid certificates never load.
            super.onReceivedSslError(view, handler, error);
            handler.cancel();// 证书无效时取消加载
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // URLs that WebViewImageLoad.isImgUrl accepts are answered from its loadImage
            // response; all other URLs load normally.
            return WebViewImageLoad.isImgUrl(url) ? WebViewImageLoad.getInstance().loadImage(url) : super.shouldInterceptRequest(view, url);
        }

        @Nullable
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // A null request URL becomes an empty string before the image check.
            String url = request.getUrl() == null ? "" : request.getUrl().toString();
            return WebViewImageLoad.isImgUrl(url) ? WebViewImageLoad.getInstance().loadImage(url) : super.shouldInterceptRequest(view, request);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 在此代码处理url，如果返回true，表示手机处理url，如屏蔽掉；如果返回false，表示WebView处理url
            return true;

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Matches the older overload, so navigation is blocked at every API level and link
            // taps never leave the loaded page.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            if (listener != null) {
                listener.onPageStarted();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setBlockNetworkImage(false);
            if (!view.getSettings().getLoadsImagesAutomatically())
                view.getSettings().setLoadsImagesAutomatically(false);
            super.onPageFinished(view, url);
            // Recomputed on every finished load, so loading any other URL afterwards sends exec
            // back into its waiting loop.
            isReady = url.equalsIgnoreCase("file:///android_asset/news-text.html");
            if (mLoadListener != null) {
                mLoadListener.onAfterInitialLoad(isReady);
            }

            // Placeholders are replaced before click handlers are attached, and the listener is
            // told only after both scripts have been queued.
            replaceImageUrl(view);
            addImageClickListener(view);
            if (listener != null) {
                listener.onPageFinished();
            }

            // The 500 ms delay gives the page time to lay out before its height is measured. The
            // script reports back through the bridge's resize.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }
                    if (!(getContext() instanceof Activity)) {
                        return;
                    }
                    if (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
                        return;
                    }
                    loadUrl("javascript:" + JS_NAME + ".resize(document.body.scrollHeight)");
                }
            }, 500);
        }

        /**
         * 替换图片地址，让js将图片加载
         */
        private void replaceImageUrl(WebView view) {

            // For each img whose src contains defaultImage, copies the alt attribute into src;
            // other images are left untouched. It also sends the image count to the bridge's log
            // method.
            view.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\");          " +
                    "window." + JS_NAME + ".log(objs.length);" +
                    "for(var i=0;i<objs.length;i++)  {" +
                    "     if(objs[i].src.indexOf(\"" + defaultImage + "\")<0) {     } else {" +
                    "         objs[i].src = objs[i].alt;" +
                    "} } })()");
        }

        /**
         * 为图片注册点击监听，然后调用java提供的接口，这样就实现了js与java的交互。
         */
        private void addImageClickListener(WebView view) {

            // The closure captures i for each image, so every handler sends its own position;
            // onTagClick may replace that with the matched list index.
            view.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++)  {" +
                    "    objs[i].onclick=(function(idx){return function()  {" +
                    "      window." + JS_NAME + ".onTagClick(this.src, " + HtmlParseData.TYPE_IMG + ", idx);" +
                    "      };})(i); } })()");
        }


    }

    /**
     * Tears down in order: detach clients and disable JavaScript, blank and stop the page, and
     * drop callbacks still queued on the view's handler, such as exec retries or the delayed
     * resize. It then detaches from the parent and finally calls destroy. Exceptions are printed.
     * The view must not be used after destroy.
     */
    public void clearWebView() {
        try {
            setWebChromeClient(null);
            setWebViewClient(null);
            getSettings().setJavaScriptEnabled(false);
            clearCache(true);
            loadUrl("about:blank");
            stopLoading();
            if (getHandler() != null) {
                getHandler().removeCallbacksAndMessages(null);
            }
            removeAllViewsInLayout();
            removeAllViews();
            ViewGroup mViewGroup;
            if ((mViewGroup = (ViewGroup) getParent()) != null) {
                mViewGroup.removeView(this);
            }
            setWebChromeClient(null);
            setWebViewClient(null);
            setTag(null);
            clearHistory();
            destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * resumeTimers and pauseTimers act on every WebView in the process, not just this one.
     */
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        resumeTimers();
    }

    @SuppressLint("NewApi")
    public void onPause() {
        // Timers are paused before super.onPause and resumed after super.onResume.
        pauseTimers();
        super.onPause();
    }


    @Override
    public void scrollTo(int x, int y) {
        // Every scroll request, including WebView's own, is pinned to the origin, so the content
        // never scrolls inside this view.
        super.scrollTo(0, 0);
    }

    @Override
    public int getLayerType() {
        return super.getLayerType();
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        super.setLayerType(layerType, paint);
    }

    private boolean isReady;
    private Handler handler = new Handler();
    private AfterInitialLoadListener mLoadListener;

    public void setOnInitialLoadListener(AfterInitialLoadListener listener) {
        mLoadListener = listener;
    }

    private String mContents;

    /**
     * Null becomes empty. URL encoding keeps quotes and line breaks out of the single-quoted
     * script literal; for example "a b'c" becomes "a+b%27c". On an encoding error nothing is sent,
     * but mContents is still updated.
     */
    public void setShowHtml(String contents) {
        if (contents == null)
            contents = "";
        try {
            String encoded = URLEncoder.encode(contents, "UTF-8");
            exec("javascript:News.setShowHtml('" + encoded
                    + "');");
        } catch (UnsupportedEncodingException e) {
        }
        mContents = contents;

    }

    @Override
    public void setBackground(Drawable background) {

        // toBitmap returns a BitmapDrawable's own bitmap, so only a newly drawn bitmap is recycled
        // once it has been encoded. The view's native background is never set; the image goes to
        // the page as a PNG data URI.
        final Bitmap bitmap = toBitmap(background);
        String bgImg = toBase64(bitmap);
        if (!(background instanceof BitmapDrawable)) {
            bitmap.recycle();
        }

        exec("javascript:News.setBackgroundImage('url(data:image/png;base64,"
                + bgImg + ")');");
    }

    public void setBackground(final String url) {

        // The url is inserted unescaped inside the quoted CSS url().
        exec("javascript:News.setBackgroundImage('url(" + url + ")');");
    }

    public String getLoadImgKey() {

        return "default_logo.png?mddImageUrl=";
    }

    /**
     * While not ready, the call reposts itself every 100 ms and keeps doing so until isReady turns
     * true.
     */
    protected void exec(final String trigger) {
        if (isReady) {
            load(trigger);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    exec(trigger);
                }
            }, 100);
        }
    }

    private void load(final String trigger) {
        // The leading javascript: in each trigger is parsed by the JS engine as a statement label,
        // so the call still runs. No result callback is used.
        evaluateJavascript(trigger, null);
    }

    public static Bitmap toBitmap(Drawable dr) {
        if (dr instanceof BitmapDrawable) {
            return ((BitmapDrawable) dr).getBitmap();
        }

        // Drawables without an intrinsic size, such as a ColorDrawable reporting -1, are drawn
        // into a 1x1 bitmap.
        int width = dr.getIntrinsicWidth();
        width = width > 0 ? width : 1;
        int height = dr.getIntrinsicHeight();
        height = height > 0 ? height : 1;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        dr.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        dr.draw(canvas);

        return bitmap;
    }

    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG ignores the quality value. NO_WRAP keeps the Base64 text on one line so it stays
        // valid inside a script string.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bs = baos.toByteArray();
        return Base64.encodeToString(bs, Base64.NO_WRAP);
    }
}
