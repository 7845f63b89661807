/*
 * Thin GifDrawable subclass built from an in-memory byte array; decoding errors surface as
 * IOException.
 */
package com.galvarel.app.base.common.glide.gif;

import androidx.annotation.NonNull;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class GifDrawable2 extends GifDrawable {
    
    public GifDrawable2(@NonNull byte[] bytes) throws IOException {
        super(bytes);
    }
}
