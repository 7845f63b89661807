/*
 * Turns an image URL into a WebResourceResponse for a WebView. JPEG, PNG and WebP URLs are fetched
 * through Glide and re-encoded, and GIF URLs are fetched through Glide as raw bytes. Any other URL
 * is served from a DiskLruCache in the app cache directory. On a cache miss it is returned at once
 * as the reading end of a pipe, which an OkHttp callback fills with scaled bytes and then also
 * stores in the cache. One shared instance holds the HTTP client, and the cache is a static opened
 * on first use.
 */
package com.galvarel.app.base.common.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.utils.ImageUtils;
import com.galvarel.app.base.common.utils.MD5Utils;
import com.galvarel.app.base.common.utils.ScreenUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebViewImageLoad {

    /**
     * Shared by every instance; opened under the class lock by the first request that reaches the
     * cache path, then reused.
     */
    private static DiskLruCache mCache;

    private WebViewImageLoad() {
    }

    public static volatile WebViewImageLoad sLoad;

    private OkHttpClient mClient;

    /**
     * Double-checked locking: sLoad is volatile, so a thread that sees it non-null also sees the
     * built instance, and the lock is taken only while it is still null.
     */
    public static WebViewImageLoad getInstance() {
        if (sLoad == null) {
            synchronized (WebViewImageLoad.class) {
                if (sLoad == null) {
                    sLoad = new WebViewImageLoad();
                }
            }
        }
        return sLoad;
    }

    {
        mClient = new OkHttpClient();
    }

    private static final Pattern IMG_URL = Pattern.compile(".*?(gif|jpeg|png|jpg|bmp|webp|ico|GIF|JPEG|PNG|JPG|BMP|WEBP|ICO)");

    public static boolean isImgUrl(String url) {
        // Null, empty and blank URLs return false.
        if (null == url || url.trim().length() == 0) {
            return false;
        }
        return IMG_URL.matcher(url.toLowerCase(Locale.ROOT)).matches();
    }

    /**
     * Encodes the bitmap at quality 80 into memory and returns a stream over those bytes; PNG
     * ignores the quality value.
     */
    private InputStream getBitmapInputStream(Bitmap bitmap, Bitmap.CompressFormat format) {
        //拿到字节数组输出流
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //压缩 把压缩后的数据存放到baos
        bitmap.compress(format, 80, byteArrayOutputStream);
        //拿到字节数组
        byte[] bytes = byteArrayOutputStream.toByteArray();
        InputStream inputStream = new ByteArrayInputStream(bytes);
        return inputStream;
    }

    public WebResourceResponse loadImage(String url) {
        WebResourceResponse webResourcePngResponse = null;
        try {
            // The branch is chosen by substring, not suffix, in this order, so a URL containing
            // both ".jpg" and ".png" is served as JPEG. Each Glide branch waits on submit().get(),
            // blocking the calling thread until the image loads or fails.
            if (url.toLowerCase(Locale.ROOT).contains(".jpg") || url.toLowerCase(Locale.ROOT).contains(".jpeg")) {
                Bitmap bitmap = null;
                bitmap = Glide.with(AppContext.getAppContext()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(url).submit().get();
                webResourcePngResponse = new WebResourceResponse("image/jpg", "UTF-8", getBitmapInputStream(bitmap, Bitmap.CompressFormat.JPEG));
                return webResourcePngResponse;
            } else if (url.toLowerCase(Locale.ROOT).contains(".png")) {
                Bitmap bitmap = null;
                bitmap = Glide.with(AppContext.getAppContext()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(url).submit().get();
                webResourcePngResponse = new WebResourceResponse("image/png", "UTF-8", getBitmapInputStream(bitmap, Bitmap.CompressFormat.PNG));
                return webResourcePngResponse;
            } else if (url.toLowerCase(Locale.ROOT).contains(".webp")) {
                Bitmap bitmap = null;
                bitmap = Glide.with(AppContext.getAppContext()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(url).submit().get();
                webResourcePngResponse = new WebResourceResponse("image/webp", "UTF-8", getBitmapInputStream(bitmap, Bitmap.CompressFormat.WEBP));
                return webResourcePngResponse;
            } else if (url.toLowerCase(Locale.ROOT).contains(".gif")) {
                InputStream inputStream;
                // Asking for byte[] decoded as GifDrawable gives the GIF data itself rather than
                // one re-encoded bitmap frame.
                FutureTarget<byte[]> submit = Glide.with(AppContext.getAppContext())
                        .as(byte[].class)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(url)
                        .decode(GifDrawable.class)
                        .submit();
                byte[] bytes = submit.get();
                inputStream = new ByteArrayInputStream(bytes);
                webResourcePngResponse = new WebResourceResponse("image/gif", "UTF-8", inputStream);
                return webResourcePngResponse;
            }

            InputStream webResourceResponse;

            synchronized (WebViewImageLoad.class) {
                if (mCache == null) {
                    // The maximum size is 200 * 1024 * 1024 = 209,715,200 bytes, with app version
                    // 1 and one value per entry, always at index 0.
                    mCache = DiskLruCache.open(new File(AppContext.getAppContext().getCacheDir(), "webviewImage/"), 1, 1, 200 * 1024 * 1024);
                }
            }
            // The pipe lets the response go back before the download ends. The WebView reads from
            // in while the OkHttp callback thread writes to out, and each write waits whenever the
            // pipe buffer is full.
            PipedOutputStream out = new PipedOutputStream();
            PipedInputStream in = new PipedInputStream(out);
            webResourceResponse = in;
            // The key is MD5Utils.encode of the whole URL, query included, lowercased.
            String key = MD5Utils.encode(url).toLowerCase();

            DiskLruCache.Snapshot snapshot = mCache.get(key);
            // On a cache hit the stored bytes at index 0 replace the pipe and nothing is
            // downloaded.
            if (snapshot != null) {
                webResourceResponse = snapshot.getInputStream(0);
            } else {
                final Request request = new Request.Builder()
                        .url(url)
                        .build();
                Call call = mClient.newCall(request);
                // enqueue runs the request on OkHttp's threads, so loadImage returns before either
                // callback fires.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // 结束管道, 避免读取方一直阻塞
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            byte[] bytes = response.body().bytes();
                            Bitmap bitmap = ImageUtils.bytes2Bitmap(bytes);
                            // Scales to the screen width and keeps the aspect ratio: on a
                            // 1080-pixel-wide screen a 540 x 300 image becomes 1080 x 600 (1080 /
                            // 540 * 300).
                            Bitmap newBitmap = ImageUtils.compressByScale(bitmap, ScreenUtils.getScreenWidth(AppContext.getAppContext()), (int) (ScreenUtils.getScreenWidth(AppContext.getAppContext()) * 1d / bitmap.getWidth() * bitmap.getHeight()));
                            boolean isGif;
                            // Data starting with the ASCII bytes GIF keeps its original bytes;
                            // anything else is replaced by the scaled bitmap encoded as WebP.
                            if (bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
                                isGif = true;
                            } else {
                                isGif = false;
                            }
                            if (!isGif) {
                                bytes = ImageUtils.bitmap2Bytes(newBitmap, Bitmap.CompressFormat.WEBP);
                            }
                            // The pipe is written and closed before the cache write, so the page
                            // gets the image even if caching then fails.
                            out.write(bytes);
                            out.close();
                            DiskLruCache.Editor edit = mCache.edit(key);
                            OutputStream outputStream = edit.newOutputStream(0);
                            outputStream.write(bytes);
                            outputStream.close();
                            edit.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // 结束管道, 避免读取方一直阻塞
                            try {
                                out.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                });
            }

            // Cache hits and piped downloads are both labelled image/png, whatever format the
            // bytes are in.
            webResourcePngResponse = new WebResourceResponse("image/png", "UTF-8", webResourceResponse);
            return webResourcePngResponse;
        } catch (Exception e) {
            // On any exception, including a Glide failure or an interrupt during get(), null is
            // returned.
            e.printStackTrace();
        }
        return webResourcePngResponse;
    }
}
