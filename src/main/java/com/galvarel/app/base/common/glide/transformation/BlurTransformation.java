package com.galvarel.app.base.common.glide.transformation;

import android.content.Context;

/**
 * Blurs the image: the glide-transformations blur with the given radius and down-sampling.
 */
public class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {

    public BlurTransformation(Context context, int radius, int sampling) {
        super(radius, sampling);
    }
}
