/*
 * Wraps Glide.with so callers get the request manager for a context already cast to GlideRequests.
 */
package com.galvarel.app.base.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Glide的Api生成类
 */

public final class GlideApp{
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests)Glide.with(context);
    }
}
