package com.galvarel.app.base.common.glide.progress;

import android.graphics.Bitmap;

/**
 * 图片加载监听，通过此监听来观察图片的加载成功还是失败
 */
public interface OnImageListener {
    /**
     * 加载成功
     *
     * @param bitmap
     */
    void onSuccess(Bitmap bitmap);

    /**
     * 加载失败
     *
     * @param errMsg
     */
    void onFail(String errMsg);
}
