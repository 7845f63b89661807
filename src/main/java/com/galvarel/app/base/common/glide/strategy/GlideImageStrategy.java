/*
 * Implements ImageStrategy with Glide: it supplies default loading options, loads a model into an
 * ImageView, and saves a model's image to a directory. loadImage chooses a GIF or a bitmap
 * request, lets buildGift or buildBitmap attach a thumbnail and a listener bridge, then applies
 * the RequestOptions that buildOptions derives from ImageOptions. saveImage checks its inputs,
 * then on a sub thread downloads through downloadImage, copies the file and asks the media scanner
 * to index it, and posts the outcome back to the UI thread. The class has no fields, so calls
 * share no state.
 */
package com.galvarel.app.base.common.glide.strategy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.galvarel.app.base.common.glide.progress.OnImageListener;
import com.galvarel.app.base.common.glide.progress.OnImageSaveListener;
import com.galvarel.app.base.common.glide.transformation.BlurTransformation;
import com.galvarel.app.base.common.glide.transformation.CircleTransformation;
import com.galvarel.app.base.common.glide.transformation.RoundedCornersTransformation;
import com.galvarel.app.base.common.glide.utils.ImageUtils;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * @title Glide来实现图片加载
 */

public final class GlideImageStrategy implements ImageStrategy {

    /**
     * Baseline every caller can override: a light grey placeholder drawable, AUTOMATIC disk cache,
     * NORMAL priority, and both cross-fade and automatic GIF playback turned on.
     */
    @Override
    public ImageOptions.Builder getDefaultBuilder() {
        return new ImageOptions.Builder()
                .setPlaceHolderDrawable(new ColorDrawable(Color.parseColor("#F2F2F2")))
                .setDiskCacheStrategy(ImageOptions.DiskCache.AUTOMATIC)
                .setPriority(ImageOptions.LoadPriority.NORMAL)
                .setCrossFade(true)
                .setAutoGif(true);
    }

    /**
     * @param any
     * @param path can be null
     */
    @Override
    public void saveImage(final Context context, final Object any, final String path, final OnImageSaveListener listener) {
        // onSaveStart fires before any validation, so a listener can receive a start immediately
        // followed by a failure.
        if (listener != null) listener.onSaveStart();
        if (context == null || any == null) {
            ImageUtils.logD("图片保存失败：context为null或者any为null");
            if (listener != null)
                listener.onSaveFail("图片保存失败：context为null或者any为null");
            return;
        }

        // A missing write permission ends the save with a failure callback but, unlike the null
        // check above, writes no log line.
        if (!ImageUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (listener != null) listener.onSaveFail("图片保存失败：没有储存权限");
            return;
        }

        // The work runs on a sub thread because downloadImage blocks on Glide's future until the
        // file is fetched.
        ImageUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The file name is the current time in milliseconds plus an extension picked
                    // by ImageUtils.isGif; a time of 1234 gives "1234.jpg" or "1234.gif".
                    String suffix = ImageUtils.isGif(any) ? System.currentTimeMillis() + ".gif" : System.currentTimeMillis() + ".jpg";
                    // A non-empty path gets a separator appended, so "/sdcard/pics" becomes
                    // "/sdcard/pics/"; dirPath is later reported as the path and suffix as the
                    // image name.
                    String dirPath = TextUtils.isEmpty(path) ? ImageUtils.getImageSavePath(context) : (path + File.separator);

                    // fileDir holds the full destination file, directory plus generated name, not
                    // just the directory.
                    final File fileDir = new File(dirPath + suffix);

                    // Returns Glide's cached copy of the image, or null when the download future
                    // failed or was interrupted.
                    File file = downloadImage(context, any);

                    boolean isCopySuccess = ImageUtils.copyFile(file, fileDir);
                    //通知图库更新
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileDir)));

                    // The outcome is delivered on the UI thread; with no listener a success shows
                    // a toast naming the directory, while a failed copy stays silent.
                    ImageUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isCopySuccess) {
                                if (listener == null)
                                    ImageUtils.showToast(context, "图片已保存至 " + dirPath, Toast.LENGTH_LONG);
                                else
                                    listener.onSaveSuccess(dirPath, suffix);
                            } else if (listener != null)
                                listener.onSaveFail("图片保存失败");
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from naming, downloading, copying or broadcasting is reported
                    // as a generic failure; its message only reaches the error log.
                    ImageUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onSaveFail("图片保存失败");
                            ImageUtils.logE("图片保存失败:" + e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Blocking download into Glide's cache via submit().get(); both checked exceptions are printed
     * and turned into a null return, so callers must handle null and must not run this on the UI
     * thread.
     */
    public File downloadImage(Context context, Object url) {
        File file = null;

        try {
            file = Glide.with(context).download(url).submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void loadImage(final Object any, final View view, final OnImageListener listener, ImageOptions options) {
        // Only view is checked here; a null model is passed on to Glide.
        if (view == null) {
            if (listener != null)
                listener.onFail("图片加载失败：any为null或者view为null");
            ImageUtils.logD("图片加载失败：any为null或者view为null");
            return;
        }
        // The Glide request is bound to the view's context.
        Context context = view.getContext();

        if (context == null) {
            if (listener != null) listener.onFail("图片加载失败：context为null");
            ImageUtils.logD("图片加载失败：context为null");
            return;
        }

        // The try block also catches the IllegalStateException thrown for a non-ImageView, so that
        // case ends in onFail with its message and no error image.
        try {
            //是否加载gif动图
            if (ImageUtils.isGif(any) && options.isAutoGif()) {
                RequestBuilder<GifDrawable> requestBuilder = Glide.with(context)
                        .asGif()
                        .load(any);
                // The result is reassigned because a thumbnail URL makes buildGift return a new
                // builder.
                requestBuilder = buildGift(context, any, options, requestBuilder, listener);
                if (!(view instanceof ImageView))
                    throw new IllegalStateException("Glide只支持ImageView展示图片");
                requestBuilder.clone()
                        .apply(buildOptions(view, context, any, options))
                        .into((ImageView) view);
            } else {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                        .asBitmap()
                        .load(any);
                // Same reassignment as the GIF branch: a thumbnail URL swaps in a new builder.
                requestBuilder = buildBitmap(context, any, options, requestBuilder, listener);
                if (!(view instanceof ImageView))
                    throw new IllegalStateException("Glide只支持ImageView展示图片");
                requestBuilder.clone()
                        .apply(buildOptions(view, context, any, options))
                        .into((ImageView) view);
            }
        } catch (Exception e) {
            // On failure the ImageView shows the error resource; with an error id of 0 this just
            // clears the image.
            if (listener != null) listener.onFail("图片加载失败：" + e.getMessage());
            if (view instanceof ImageView)
                ((ImageView) view).setImageResource(options.getErrorResId());
        }
    }

    /**
     * CheckResult is suppressed because transition, thumbnail and listener are called for their
     * in-place effect and their return values are dropped. A non-empty thumbnail URL replaces the
     * builder, so the cross-fade and fractional thumbnail set just before do not carry over to it.
     */
    @SuppressLint("CheckResult")
    private RequestBuilder<Bitmap> buildBitmap(final Context context, Object any, ImageOptions options, RequestBuilder<Bitmap> requestBuilder, final OnImageListener listener) {
        if (options.isCrossFade())
            requestBuilder.transition(BitmapTransitionOptions.withCrossFade());
        // A positive value is a size multiplier for a preview load; Glide expects a fraction up to
        // 1, e.g. 0.25 first shows a quarter-size version.
        float thumbnail = options.getThumbnail();
        if (thumbnail > 0)
            requestBuilder.thumbnail(thumbnail);
        if (!TextUtils.isEmpty(options.getThumbnailUrl())) {
            requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(any)
                    .thumbnail(
                            Glide.with(context)
                                    .asBitmap()
                                    .load(options.getThumbnailUrl()));
        }
        // Both callbacks return false so Glide still puts the result or error drawable into the
        // target; the listener only observes.
        requestBuilder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener != null) listener.onFail(e != null ? e.getMessage() : null);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) listener.onSuccess(resource);
                return false;
            }
        });
        return requestBuilder;
    }

    /**
     * Mirrors buildBitmap without the cross-fade step; a thumbnail URL likewise replaces the
     * builder and drops the fractional thumbnail set above.
     */
    @SuppressLint("CheckResult")
    private RequestBuilder<GifDrawable> buildGift(final Context context, Object any, ImageOptions options, RequestBuilder<GifDrawable> gifRequestBuilder, final OnImageListener listener) {
        float thumbnail = options.getThumbnail();
        if (thumbnail > 0)
            gifRequestBuilder.thumbnail(thumbnail);
        if (!TextUtils.isEmpty(options.getThumbnailUrl())) {
            gifRequestBuilder = Glide.with(context)
                    .asGif()
                    .load(any)
                    .thumbnail(
                            Glide.with(context)
                                    .asGif()
                                    .load(options.getThumbnailUrl()));
        }
        gifRequestBuilder.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                if (listener != null) listener.onFail(e != null ? e.getMessage() : null);
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // OnImageListener takes a Bitmap, so a loaded GIF is reported through its first
                // frame.
                if (listener != null)
                    listener.onSuccess(resource != null ? resource.getFirstFrame() : null);
                return false;
            }
        });
        return gifRequestBuilder;
    }

    /**
     * Builds fresh RequestOptions on every call from the caller's ImageOptions.
     */
    @SuppressLint("CheckResult")
    private RequestOptions buildOptions(View view, Context context, Object any, ImageOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        DiskCacheStrategy diskCacheStrategy;
        // The requested disk cache strategy is honoured only with write permission; without it,
        // and for any unrecognised strategy value, RESOURCE is used.
        if (ImageUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //配置缓存加载策略
            int tempStrategy = options.getDiskCacheStrategy().getStrategy();
            if (tempStrategy == ImageOptions.DiskCache.NONE.getStrategy())
                diskCacheStrategy = DiskCacheStrategy.NONE;
            else if (tempStrategy == ImageOptions.DiskCache.AUTOMATIC.getStrategy())
                diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
            else if (tempStrategy == ImageOptions.DiskCache.DATA.getStrategy())
                diskCacheStrategy = DiskCacheStrategy.DATA;
            else if (tempStrategy == ImageOptions.DiskCache.ALL.getStrategy())
                diskCacheStrategy = DiskCacheStrategy.ALL;
            else diskCacheStrategy = DiskCacheStrategy.RESOURCE;
        } else {
            diskCacheStrategy = DiskCacheStrategy.RESOURCE;
        }
        requestOptions.diskCacheStrategy(diskCacheStrategy);

        //配置加载优先级
        int tempPriority = options.getPriority().getPriority();
        // Only LOW and HIGH map explicitly; every other priority value falls back to NORMAL.
        Priority priority;
        if (tempPriority == ImageOptions.LoadPriority.LOW.getPriority()) priority = Priority.LOW;
        else if (tempPriority == ImageOptions.LoadPriority.HIGH.getPriority())
            priority = Priority.HIGH;
        else priority = Priority.NORMAL;
        requestOptions.priority(priority);

        requestOptions.skipMemoryCache(options.getSkipMemoryCache());

        // A non-zero resource id wins over a drawable, so the default grey drawable shows only
        // when no placeholder id is set.
        if (options.getPlaceHolderResId() != 0)
            requestOptions.placeholder(options.getPlaceHolderResId());
        else if (options.getPlaceHolderDrawable() != null)
            requestOptions.placeholder(options.getPlaceHolderDrawable());

        // The same precedence applies to the error image: a non-zero id first, then the drawable.
        if (options.getErrorResId() != 0)
            requestOptions.error(options.getErrorResId());
        else if (options.getErrorDrawable() != null)
            requestOptions.error(options.getErrorDrawable());

        if (options.isDontAnim())
            requestOptions.dontAnimate();

        // The signature is part of the cache key: a tag lets callers force a reload by changing
        // it, otherwise the model's string form is used, e.g. a File model yields its path.
        String tag = options.getTag();
        if (tag != null)
            requestOptions.signature(new ObjectKey(tag));
        else requestOptions.signature(new ObjectKey(String.valueOf(any)));

        options.getSize();

        // Each single-argument transform call sets the bitmap transformation anew, so when circle,
        // blur and rounded corners are enabled together only the last one applied takes effect.
        if (options.isCircle()) {
            requestOptions.transform(new CircleTransformation(options.getCircleBorderWidth(), options.getCircleBorderColor()));
        }
        if (options.isBlur()) {
            requestOptions.transform(new BlurTransformation(context, options.getBlurRadius(), options.getBlurSampling()));
        }
        if (options.isRoundedCorners()) {
            BitmapTransformation bitmapTransformation = null;
            // For ImageViews with these scale types the bitmap is center-cropped first, so the
            // corners are rounded on the cropped image; FIT_XY, MATRIX, FIT_START, FIT_END or a
            // non-ImageView get rounded corners only.
            if (view != null && view instanceof ImageView &&
                    (((ImageView) view).getScaleType() == ImageView.ScaleType.FIT_CENTER ||
                            ((ImageView) view).getScaleType() == ImageView.ScaleType.FIT_CENTER ||
                            ((ImageView) view).getScaleType() == ImageView.ScaleType.CENTER_INSIDE ||
                            ((ImageView) view).getScaleType() == ImageView.ScaleType.CENTER
                            || ((ImageView) view).getScaleType() == ImageView.ScaleType.CENTER_CROP
                    )) {
                bitmapTransformation = new CenterCrop();
            }
            if (bitmapTransformation == null)
                requestOptions.transform(new RoundedCornersTransformation(options.getRoundRadius(), options.getRoundType()));
            else
                requestOptions.transform(bitmapTransformation, new RoundedCornersTransformation(options.getRoundRadius(), options.getRoundType()));
        }

        return requestOptions;
    }
}
