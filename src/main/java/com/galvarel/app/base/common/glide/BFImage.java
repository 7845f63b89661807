package com.galvarel.app.base.common.glide;

import com.galvarel.app.base.common.glide.strategy.GlideImageStrategy;
import com.galvarel.app.base.common.glide.strategy.ImageOptions;
import com.galvarel.app.base.common.glide.strategy.ImageStrategy;

/**
 * The app-wide image loading setup ImageEngine uses: Glide as the strategy, and no app-wide
 * default builder (so the strategy's own defaults apply).
 */
public final class BFImage {
    public static final BFImage INSTANCE = new BFImage();

    private final ImageStrategy strategy = new GlideImageStrategy();

    private BFImage() {
    }

    public ImageOptions.Builder getDefaultBuilder() {
        return null;
    }

    public ImageStrategy getStrategy() {
        return strategy;
    }
}
