/*
 * Glide resource wrapper that keeps both a decoded GifDrawable2 and the raw GIF bytes. Each get
 * call can decode a separate drawable from the bytes, while size and recycling use the stored one.
 */
package com.galvarel.app.base.common.glide.gif;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import pl.droidsonroids.gif.transforms.Transform;

public class GifDrawableResource implements Resource<GifDrawable2>{
    
    private GifDrawable2 drawable;
    private byte[] data;
    private Transform gifTransform;
    
    public GifDrawableResource(GifDrawable2 gifDrawable,byte[] data) {
        this.drawable = gifDrawable;
        this.data = data;
    }
    
    @NonNull
    @Override
    public Class<GifDrawable2> getResourceClass() {
        return GifDrawable2.class;
    }
    
    @NonNull
    @Override
    public GifDrawable2 get() {
        // 每次从原始数据新建一个实例，失败时退回到已有实例
        try {
            GifDrawable2 drawable = new GifDrawable2(this.data);
            // Copies the loop count from the stored drawable so a fresh copy repeats the same
            // number of times.
            drawable.setLoopCount(this.drawable.getLoopCount());
            if(gifTransform!=null) drawable.setTransform(gifTransform);
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return this.drawable;
        }
    }
    
    @Override
    public int getSize() {
        // Reports the stored drawable's input byte count, cast from long to int, as the size Glide
        // accounts for.
        return (int)drawable.getInputSourceByteCount();
    }
    
    @Override
    public void recycle() {
        // Stops playback before releasing the stored drawable's native resources.
        this.drawable.stop();
        this.drawable.recycle();
    }
}
