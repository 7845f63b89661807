package com.galvarel.app.base.common.glide.progress;

/**
 * 图片加载进度监听
 */

public interface ProgressListener {

    /**
     * 当前加载进度回调
     *
     * @param progressInfo
     */
    void onProgress(ProgressInfo progressInfo);

    /**
     * 加载进度错误回调
     */
    void onError(long id, Exception e);
}
