/*
 * Registers a Glide image loader on the XRichText singleton, so rich-text images load with a
 * placeholder and an error drawable.
 */
package com.galvarel.app.news.information.ui.home.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.widget.bfrich.XRichText;

public class RichGlideUtil {

    public static void initXRichTextImgLoad(final Context context) {
        XRichText.getInstance().setImageLoader((imgpath, imageView, centerCrop) -> {
            if (centerCrop) {
                Glide.with(context).asBitmap().load(imgpath).centerCrop().placeholder(R.drawable.img_load_fail).error(R.drawable.img_load_fail).into(imageView);
            } else {
                // Without center crop, the bitmap goes into a TransformationScale target that
                // wraps the view, not into the view itself.
                Glide.with(context).asBitmap().load(imgpath).placeholder(R.drawable.img_load_fail).error(R.drawable.img_load_fail).into(new TransformationScale(imageView));
            }
        });
    }
}
