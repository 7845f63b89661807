package com.galvarel.app.base.common.glide.strategy;

import android.graphics.drawable.Drawable;

import com.galvarel.app.base.common.glide.utils.RoundType;

/**
 * How ImageEngine loads one image: placeholder and error images, caching, priority, animation,
 * thumbnail and the shape transformations. Built with Builder; unset options keep their defaults.
 */
public class ImageOptions {
    private boolean autoGif;
    private boolean crossFade;
    private Drawable placeHolderDrawable;
    private DiskCache diskCacheStrategy = DiskCache.AUTOMATIC;
    private LoadPriority priority = LoadPriority.NORMAL;
    private int placeHolderResId;
    private int errorResId;
    private Drawable errorDrawable;
    private boolean skipMemoryCache;
    private boolean dontAnim;
    private String tag;
    private int size;
    private float thumbnail;
    private String thumbnailUrl;
    private boolean circle;
    private int circleBorderWidth;
    private int circleBorderColor;
    private boolean blur;
    private int blurRadius;
    private int blurSampling;
    private boolean roundedCorners;
    private int roundRadius;
    private RoundType roundType = RoundType.ALL;

    private ImageOptions() {
    }

    public boolean isAutoGif() {
        return autoGif;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public Drawable getPlaceHolderDrawable() {
        return placeHolderDrawable;
    }

    public DiskCache getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public LoadPriority getPriority() {
        return priority;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public boolean getSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isDontAnim() {
        return dontAnim;
    }

    public String getTag() {
        return tag;
    }

    public int getSize() {
        return size;
    }

    public float getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isCircle() {
        return circle;
    }

    public int getCircleBorderWidth() {
        return circleBorderWidth;
    }

    public int getCircleBorderColor() {
        return circleBorderColor;
    }

    public boolean isBlur() {
        return blur;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public int getBlurSampling() {
        return blurSampling;
    }

    public boolean isRoundedCorners() {
        return roundedCorners;
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    public RoundType getRoundType() {
        return roundType;
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setAutoGif(boolean autoGif) {
            options.autoGif = autoGif;
            return this;
        }

        public Builder setCrossFade(boolean crossFade) {
            options.crossFade = crossFade;
            return this;
        }

        public Builder setPlaceHolderDrawable(Drawable placeHolderDrawable) {
            options.placeHolderDrawable = placeHolderDrawable;
            return this;
        }

        public Builder setDiskCacheStrategy(DiskCache diskCacheStrategy) {
            options.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public Builder setPriority(LoadPriority priority) {
            options.priority = priority;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }

    /** The disk cache strategy; getStrategy() is its code. */
    public enum DiskCache {
        NONE(0), AUTOMATIC(1), DATA(2), ALL(3);

        private final int strategy;

        DiskCache(int strategy) {
            this.strategy = strategy;
        }

        public int getStrategy() {
            return strategy;
        }
    }

    /** The load priority; getPriority() is its code. */
    public enum LoadPriority {
        LOW(0), NORMAL(1), HIGH(2);

        private final int priority;

        LoadPriority(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }
}
