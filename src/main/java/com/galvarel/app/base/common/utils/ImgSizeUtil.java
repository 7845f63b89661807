/*
 * Builds resized image URLs by appending an x-image-process resize-and-fill instruction with a
 * pixel width and height, either given directly or read from an ImageView.
 */
package com.galvarel.app.base.common.utils;

import android.text.TextUtils;
import android.widget.ImageView;

/**
 * 加载缩略图工具类
 * 构造压缩url,在url后面追加缩放参数
 */

public class ImgSizeUtil {

    /**
     * @param imgUrl
     * @param widthAptPx 宽度
     * @param heightAptPx 高度
     * @return
     */
    public static String getImgSizeUrl(String imgUrl, int widthAptPx, int heightAptPx) {
        // Empty input gives an empty string; any URL containing .gif (case-sensitive) comes back
        // unchanged.
        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }
        if (imgUrl.contains(".gif")) {
            return imgUrl;
        }
        String transferUrl;
        String widthUrl = "x-image-process=image/resize,m_fill,";
        String w = "w_".concat(String.valueOf(widthAptPx));
        String h = "h_".concat(String.valueOf(heightAptPx));
        String preStr = widthUrl.concat(w).concat(",").concat(h);
        // Joins with & when a query already exists, else with ?. So a.jpg at 200×100 becomes
        // a.jpg?x-image-process=image/resize,m_fill,w_200,h_100.
        if (imgUrl.contains("?")) {
            transferUrl = imgUrl.concat("&").concat(preStr);
        } else {
            transferUrl = imgUrl.concat("?").concat(preStr);
        }
        return transferUrl;
    }


    /**
     * Uses the view's current size, which is 0×0 before layout.
     */
    public static String getImgSizeUrl(String imgUrl, ImageView iv) {
        if (iv == null || TextUtils.isEmpty(imgUrl)) {
            return "";
        }
        String suffixStr = getImgSizeUrl(imgUrl, iv.getWidth(), iv.getHeight());
        return suffixStr;
    }

}
