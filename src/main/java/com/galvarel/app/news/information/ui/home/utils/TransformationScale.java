/*
 * A Glide ImageView target that, once a bitmap arrives, sets the view's layout height to keep the
 * bitmap's proportions at the view's current width, then shows the bitmap.
 */
package com.galvarel.app.news.information.ui.home.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Shows a bitmap at the full width of its ImageView, with the height that keeps its aspect ratio.
 */
public class TransformationScale extends ImageViewTarget<Bitmap> {

    private final ImageView target;

    public TransformationScale(ImageView target) {
        super(target);
        this.target = target;
    }

    @Override
    protected void setResource(Bitmap resource) {
        if (resource == null) {
            return;
        }
        int width = target.getWidth();
        // Resizing is skipped when the view is not laid out yet (width 0) or the bitmap has zero
        // width, which also avoids dividing by zero; the bitmap is still shown.
        if (width > 0 && resource.getWidth() > 0) {
            ViewGroup.LayoutParams params = target.getLayoutParams();
            // The float math runs before the int cast: a 1080-wide view and an 800x600 bitmap give
            // 1080*600/800 = 810.
            params.height = (int) ((float) width * resource.getHeight() / resource.getWidth());
            target.setLayoutParams(params);
        }
        target.setImageBitmap(resource);
    }
}
