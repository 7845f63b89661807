/*
 * Image loader for NineGridView that picks a dark or light placeholder drawable from the current
 * skin and passes the URL and target size to ImgLoadUtil.loadWrap. It offers no cached bitmaps,
 * because getCacheImage always returns null.
 */
package com.galvarel.app.base.information.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.multiview.NineGridView;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.baselib.R;

public class NineGrideViewImageLoader implements NineGridView.ImageLoader {
    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url, int w, int h) {
        // The skin is checked on every call, so a theme switch applies to images loaded after it.
        if (SkinUpdateManager.getInstance().isDarkSkin()){
            ImgLoadUtil.loadWrap(context, url, imageView, R.drawable.icon_default_info_ball_dark, w, h);
        }else {
            ImgLoadUtil.loadWrap(context, url, imageView, R.drawable.icon_default_info_ball, w, h);
        }
    }

    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}
