// Stand-in for skin-support's SkinCompatVectorResources: drawables (vectors included) of the current (default) skin.
package com.github.zalsabex.supportappcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class SkinCompatVectorResources {

    public static Drawable getDrawableCompat(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
