/*
 * Loads images into ImageViews through Glide, choosing a placeholder by image kind and, for
 * several kinds, by the dark skin flag. The loadWrap family adds resize parameters to the URL
 * through ImgSizeUtil, from given pixel sizes or from the view's size. The loadOrigin family
 * passes the source through unchanged. Every load path except loadImageOrGif ends in glideLoad,
 * which treats GIF URLs apart, adds an optional cross-fade, and sends the result to a custom
 * target when there is no placeholder. Frame animations and image saving are wrapped here too.
 */
package com.galvarel.app.base.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.galvarel.app.base.baselib.utils.FrameAnimation;
import com.galvarel.app.base.common.glide.ImageEngine;
import com.galvarel.app.base.common.glide.progress.OnImageListener;
import com.galvarel.app.base.common.glide.progress.OnImageSaveListener;
import com.galvarel.app.base.common.glide.utils.ImageUtils;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.baselib.R;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

/**
 * 显示图片的工具类
 */

public class ImgLoadUtil {

    /**
     * Defers the work with post so the view size is read later on the UI thread instead of now,
     * when a view not yet laid out reports 0×0. A null context or view returns at once, before
     * anything is posted.
     */
    public static void loadWrap(Context context, String imgUrl, ImageView iv, @DrawableRes int defaultRes, RequestOptions options, boolean anim) {
        if (context == null || iv == null) {
            return;
        }
        iv.post(() -> {
            String transferPath = ImgSizeUtil.getImgSizeUrl(imgUrl, iv);
            glideLoad(context, transferPath, iv, defaultRes, options, anim);
        });
    }

    /**
     * Fades in by default.
     */
    public static void loadWrap(Context context, String imgUrl, ImageView iv, @DrawableRes int defaultRes, RequestOptions options) {
        loadWrap(context, imgUrl, iv, defaultRes, options, true);
    }

    public static void loadWrap(Context context, String imgUrl, ImageView iv, @DrawableRes int defaultRes) {
        loadWrap(context, imgUrl, iv, defaultRes, null);
    }

    /**
     * Placeholder 0 sends glideLoad down its custom-target path, so a failed load leaves the
     * view's current image in place.
     */
    public static void loadWrap(Context context, String imgUrl, ImageView iv) {
        loadWrap(context, imgUrl, iv, 0);
    }

    /**
     * Uses the given pixel sizes, so nothing is posted and the view size is never read; null
     * checks happen only in glideLoad.
     */
    public static void loadWrap(Context context, String imgUrl, ImageView iv, @DrawableRes int defaultRes, int widthPx, int heightPx) {
        String transferPath = ImgSizeUtil.getImgSizeUrl(imgUrl, widthPx, heightPx);
        glideLoad(context, transferPath, iv, defaultRes, null, true);
    }

    public static void loadWrap(Context context, String imgUrl, ImageView iv, int widthPx, int heightPx) {
        String transferPath = ImgSizeUtil.getImgSizeUrl(imgUrl, widthPx, heightPx);
        glideLoad(context, transferPath, iv, 0, null, true);
    }

    public static void loadWrapSquare(Context context, String imgUrl, ImageView iv) {
        // The dark or light placeholder is chosen by the skin flag read at call time.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            loadWrap(context, imgUrl, iv, R.drawable.icon_default_info_ball_dark);
        } else {
            loadWrap(context, imgUrl, iv, R.drawable.icon_default_info_ball);
        }
    }

    public static void loadWrapRectangle(Context context, String imgUrl, ImageView iv) {
        loadWrap(context, imgUrl, iv, R.drawable.icon_default_hor);
    }

    public static void loadWrapRectangleSmall(Context context, String imgUrl, ImageView iv) {
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            loadWrap(context, imgUrl, iv, R.drawable.icon_default_placeholder_dark);
        } else {
            loadWrap(context, imgUrl, iv, R.drawable.icon_default_placeholder);
        }
    }

    public static void loadWrapAvatar(Context context, String imgUrl, ImageView iv) {
        loadWrap(context, imgUrl, iv, R.drawable.ic_user_default);
    }

    public static void loadWrapAvatar(Context context, String imgUrl, ImageView iv, int widthPx, int heightPx) {
        loadWrap(context, imgUrl, iv, R.drawable.ic_user_default, widthPx, heightPx);
    }

    public static void loadWrapTeamLogo(Context context, String imgUrl, ImageView iv) {
        loadWrap(context, imgUrl, iv, R.mipmap.ic_placeholder_match_event);
    }

    public static void loadWrapTeamLogo(Context context, String imgUrl, ImageView iv, int widthPx, int heightPx) {
        loadWrap(context, imgUrl, iv, R.mipmap.ic_placeholder_match_event, widthPx, heightPx);
    }

    public static void loadOriginPlayerLogo(Context context, String imgUrl, ImageView iv) {
        loadOrigin(context, imgUrl, iv, R.drawable.common_placeholder_player);
    }

    public static void loadOriginLeague(Context context, String imgUrl, ImageView iv) {
        loadOrigin(context, imgUrl, iv, R.drawable.common_placeholder_league);
    }

    /**
     * The blur is the only transform; with placeholder 0 the custom-target path of glideLoad
     * applies.
     */
    public static void loadWrapBlur(Context context, String imgUrl, ImageView iv, int radius) {
        loadWrap(context, imgUrl, iv, 0, RequestOptions.bitmapTransform(new BlurTransformation(radius)));
    }

    /**
     * 模糊带颜色遮罩,高斯模糊图片
     */
    public static void loadPlayerBgImageBlur(Context context, String imgUrl, ImageView iv) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // Width of one of two columns with three 12 dp gaps. On a 1080 px screen at 3x density
        // this is (1080 − 3×36) / 2 = 486 px, and the image is decoded as a 486×486 square.
        int width = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(12) * 3) / 2;
        RequestOptions options;
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            // Blur comes first, then the color filter; the two branches differ only in the
            // placeholder and error drawable.
            options = RequestOptions.bitmapTransform(new MultiTransformation<>(new BlurTransformation(25, 2), new ColorFilterTransformation(0x29000000)))
                    .placeholder(R.drawable.icon_default_hor_dark).error(R.drawable.icon_default_hor_dark).override(width, width);
        } else {
            options = RequestOptions.bitmapTransform(new MultiTransformation<>(new BlurTransformation(25, 2), new ColorFilterTransformation(0x29000000)))
                    .placeholder(R.drawable.icon_default_hor).error(R.drawable.icon_default_hor).override(width, width);
        }
        // glideLoad sets placeholder and error again with the same drawable, and the URL also gets
        // resize parameters from the view's size.
        loadWrap(context, imgUrl, iv, SkinUpdateManager.getInstance().isDarkSkin() ? R.drawable.icon_default_hor_dark : R.drawable.icon_default_hor, options);
    }

    /**
     * 加载图片原图
     *
     * @param context         Activity Or Context
     * @param imgUrl          图片地址
     * @param iv              ImageView
     * @param defaultImageRes 默认图片
     */
    public static void loadOrigin(Context context, String imgUrl, ImageView iv, int defaultImageRes) {
        glideLoad(context, imgUrl, iv, defaultImageRes, null, true);
    }

    /**
     * No placeholder and no fade, so glideLoad uses its custom target.
     */
    public static void loadOrigin(Context context, String path, ImageView iv) {
        glideLoad(context, path, iv, 0, null, false);
    }

    /**
     * A drawable resource goes through the same Glide request, so placeholder, fade and target
     * handling match the URL loads.
     */
    public static void loadOrigin(Context context, @DrawableRes int drawableRes, ImageView iv, @DrawableRes int defaultRes) {
        glideLoad(context, drawableRes, iv, defaultRes, null, true);
    }

    public static void loadOrigin(Context context, @DrawableRes int drawableRes, ImageView iv) {
        glideLoad(context, drawableRes, iv, 0, null, false);
    }

    public static void loadOrigin(Context context, Uri uri, ImageView iv, int defaultImageRes) {
        glideLoad(context, uri, iv, defaultImageRes, null, true);
    }

    public static void loadOrigin(Context context, File file, ImageView iv, int defaultImageRes) {
        glideLoad(context, file, iv, defaultImageRes, null, true);
    }

    public static void loadOriginAdd(Context context, String imgUrl, ImageView iv) {
        glideLoad(context, imgUrl, iv, R.mipmap.gx_gj, null, true);
    }

    public static void loadImageOrGif(String imgUrl, ImageView iv, OnImageListener onImageListener) {
        ImageEngine.loadImageOrGif(imgUrl, iv, onImageListener);
    }

    public static FrameAnimation loadCommonFrameAnimation(Context context, ImageView iv) {
        return new FrameAnimation(iv, getRes(context, R.array.common_refresh), 60, true);
    }

    /**
     * Reads the drawable ids of an array resource in order; an entry that is not a resource gives
     * -1. recycle comes only after all reads, since the TypedArray must not be used once recycled.
     */
    private static int[] getRes(Context context, int resArr) {
        TypedArray typedArray = context.getResources().obtainTypedArray(resArr);
        int len = typedArray.length();
        int[] resId = new int[len];
        for (int i = 0; i < resId.length; i++) {
            resId[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resId;
    }

    /**
     * 加载圆角图片
     *
     * @param context
     * @param imgUrl        图片地址
     * @param iv            ImageView
     * @param defaultImgRes 默认图片
     * @param radiusDp      圆角大小
     * @param anim          是否开启渐变动画
     */
    public static void loadRoundCornerWrap(Context context, String imgUrl, ImageView iv, @DrawableRes int defaultImgRes, int radiusDp, boolean anim) {
        // The radius is given in dp and converted to pixels. For CENTER_CROP views the crop is
        // requested before the rounding, so the corners are cut on the cropped bitmap that is
        // actually shown.
        RoundedCorners cornersTransform = new RoundedCorners(DisplayUtil.dip2px(radiusDp));
        RequestOptions options = RequestOptions.bitmapTransform(cornersTransform);
        if (iv.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            options.transform(new CenterCrop(), cornersTransform);
        }
        loadWrap(context, imgUrl, iv, defaultImgRes, options, anim);
    }


    /**
     * 保存图片
     * @param context
     * @param path
     * @param saveListener
     */
    public static void saveImage(Context context, String path, OnImageSaveListener saveListener) {
        // A null context or empty path is ignored silently; the destination comes from ImageUtils
        // and the listener is handed on to ImageEngine.
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        ImageEngine.saveImage(context, path, ImageUtils.getImageSavePath(context), saveListener);
    }

    /**
     * Accepts any source Glide can load here: String, Uri, File or resource id. It returns early
     * on a null context or view, and for a finishing Activity so no request starts for a screen
     * that is going away. Any exception while building the request is printed and dropped, so it
     * never reaches the caller.
     */
    @SuppressLint("CheckResult")
    private static void glideLoad(Context context, Object path, ImageView imageView, @DrawableRes int defaultRes, RequestOptions options, boolean anim) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        try {
            // GIF URLs take a plain request: the options and the cross-fade are ignored, the view
            // itself is the target, and only the default resource is set as placeholder and error.
            if (checkGifExt(path)) {
                RequestBuilder<Drawable> builder = Glide.with(context)
                        .load(path)
                        .placeholder(defaultRes);
                builder.error(defaultRes).into(imageView);
            } else {
                RequestBuilder<Drawable> builder = Glide.with(context).load(path);
                if (options != null) {
                    // Options go first, so the placeholder and error set next replace any they
                    // carry.
                    builder.apply(options);
                }
                builder.placeholder(defaultRes).error(defaultRes);
                if (anim) {
                    // A 300 ms fade with cross-fading enabled, so the placeholder fades out while
                    // the image fades in.
                    DrawableCrossFadeFactory drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
                    builder.transition(DrawableTransitionOptions.with(drawableCrossFadeFactory));
                }
                // With no default drawable the result goes to a custom target that sets the
                // drawable only on success. A failure leaves the view's current image in place;
                // a clear removes the loaded image from the view.
                if (defaultRes == 0) {
                    // This target is bound to the ImageView, so Glide ties the request to the
                    // view; a later load into the same view replaces this one. The image is still
                    // loaded at its original size, not at the view's.
                    builder.override(Target.SIZE_ORIGINAL);
                    builder.into(new CustomViewTarget<ImageView, Drawable>(imageView) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        }

                        @Override
                        protected void onResourceCleared(@Nullable Drawable placeholder) {
                            imageView.setImageDrawable(placeholder);
                        }
                    });
                } else {
                	// With a placeholder the view itself is the target, so Glide sizes the load to
                	// the view and shows the error drawable on failure.
                	builder.into(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive, and only for String sources. With a query string it looks for .gif
     * anywhere before the ?, otherwise only at the end. So a.gif?w=1 and a.gif.png?w=1 both count
     * as GIFs, while a.gif.png does not.
     */
    private static boolean checkGifExt(Object path) {
        if (!(path instanceof String) || ((String) path).trim().length() == 0) {
            return false;
        }
        int index = ((String) path).indexOf("?");
        if (index != -1) {
            String subStr = ((String) path).substring(0, index);
            return subStr.toLowerCase().contains(".gif");
        } else {
            if (((String) path).toLowerCase().endsWith(".gif")) {
                return true;
            }
        }
        return false;
    }

    public static void loadOriginTeamLogo(Context context, String imgUrl, ImageView iv) {
        loadOrigin(context, imgUrl, iv, R.drawable.common_placeholder_team);
    }

    public static void loadOriginAvatar(Context context, String imgUrl, ImageView iv) {
        loadOrigin(context, imgUrl, iv, R.drawable.common_placeholder_avatar);
    }

    public static void loadOriginAvatar2(Context context, String imgUrl, ImageView iv) {
        loadOrigin(context, imgUrl, iv, R.drawable.ic_user_default);
    }

    public static void loadOriginHero(Context context, String imgUrl, ImageView iv) {
        loadOrigin(context, imgUrl, iv, R.drawable.common_placeholder_hero);
    }

    public static void loadOriginEquipment(Context context, String imgUrl, ImageView iv) {
        loadOrigin(context, imgUrl, iv, R.drawable.common_placeholder_equipment);
    }

    public static void loadOriginSkill(Context context, String imgUrl, ImageView iv) {
        loadOrigin(context, imgUrl, iv, R.drawable.common_placeholder_skill);
    }
}
