/*
 * Static facade that forwards image loading and saving to the ImageStrategy held by
 * BFImage.INSTANCE. Loading builds its options from a default builder with GIF auto-detection
 * switched on; saving passes its arguments straight through to the strategy.
 */
package com.galvarel.app.base.common.glide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.base.common.glide.progress.OnImageListener;
import com.galvarel.app.base.common.glide.progress.OnImageSaveListener;
import com.galvarel.app.base.common.glide.strategy.ImageOptions;
import com.galvarel.app.base.common.glide.strategy.ImageStrategy;

/**
 * 加载图片的工作类，需要和ImageOptions配合使用
 */
public final class ImageEngine {

    /**
     * 加载图片，使用默认配置并自动识别GIF
     */
    public static final void loadImageOrGif(
            String url,@NonNull View imageView,OnImageListener imageListener)
    {
        // The builder comes from getDefaultBuilder, so any app-wide default set on BFImage is
        // applied before autoGif is turned on and the options are built.
        ImageEngine.getStrategy().loadImage(url,imageView,imageListener,ImageEngine.getDefaultBuilder()
                .setAutoGif(true).build());
    }

    /**
     * 保存图片到指定路径
     */
    public static final void saveImage(@NonNull Context context, String imageUrl,
                                       String imageName,@Nullable OnImageSaveListener listener)
    {
        ImageEngine.getStrategy().saveImage(context,imageUrl,imageName,listener);
    }

    @NonNull
    private static final ImageOptions.Builder getDefaultBuilder(){
        // Prefers the builder configured on BFImage and falls back to the strategy's own default
        // builder when BFImage returns null.
        ImageOptions.Builder builder = BFImage.INSTANCE.getDefaultBuilder();
        if(builder == null){
            builder = ImageEngine.getStrategy().getDefaultBuilder();
        }
        return builder;
    }

    @NonNull
    private static final ImageStrategy getStrategy(){
        return BFImage.INSTANCE.getStrategy();
    }
}
