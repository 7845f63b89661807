/*
 * Warms the video cache by reading the start of a video through the local caching proxy, so the
 * proxy stores those bytes before playback. A task is submitted with executeOn and can be stopped
 * with cancel while it is submitted or running. When run ends it resets both flags, so the same
 * object can be submitted again. start reads the public url and cache server fields, so they are
 * set before submitting.
 */
package com.galvarel.app.news.micro_video.cache;

import com.danikula.cache.HttpProxyCacheServer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

public class PreloadTask implements Runnable {

    public String mRawUrl;
    public HttpProxyCacheServer mCacheServer;
    public int mPosition;

    private volatile boolean mIsCanceled;
    private volatile boolean mIsExecuted;

    @Override
    public void run() {
        // A cancel that arrives after submission but before the executor runs the task skips the
        // download entirely.
        if (!mIsCanceled) {
            start();
        }
        mIsExecuted = false;
        mIsCanceled = false;
    }

    private void start() {
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        int read;
        int readTotal = -1;
        try {
            String proxyUrl = mCacheServer.getProxyUrl(mRawUrl);
            URL url = new URL(proxyUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            in = new BufferedInputStream(urlConnection.getInputStream());
            byte[] buffer = new byte[8 * 1024];
            while ((read = in.read(buffer)) != -1) {
                readTotal += read;
                // Stops early on cancel or once about 512 KiB have been read. readTotal starts at
                // -1, so with full 8 KiB reads it reaches 524288 on the 65th read.
                if (mIsCanceled || readTotal >= 512 * 1024) {
                    break;
                }
            }
            // readTotal stays -1 only when the very first read hits end of stream.
            if (readTotal == -1) {
                //没有读到任何数据时删除缓存文件
                File file = mCacheServer.getCacheFile(mRawUrl);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            // ignored
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * 执行任务
     */
    public void executeOn(ExecutorService executorService) {
        // A second submit while the task is queued or running is ignored, and cancel has no effect
        // until this flag is set.
        if (mIsExecuted) {
            return;
        }
        mIsExecuted = true;
        executorService.submit(this);
    }

    public void cancel() {
        if (mIsExecuted) {
            mIsCanceled = true;
        }
    }
}
