/*
 * Declares a pluggable image backend whose implementations load a source into a view with options
 * and a listener, save a source under a file name, and supply default option builders.
 */
package com.galvarel.app.base.common.glide.strategy;

import android.content.Context;
import android.view.View;

import com.galvarel.app.base.common.glide.progress.OnImageListener;
import com.galvarel.app.base.common.glide.progress.OnImageSaveListener;

/**
 * 图片加载策略方案
 */
public interface ImageStrategy {

    void loadImage(Object url, View target, OnImageListener imageListener, ImageOptions imageOptions);

    void saveImage(Context context, Object url, String dstName, OnImageSaveListener saveListener);
    /**
     * 获得默认构建者
     */
    ImageOptions.Builder getDefaultBuilder();
}
