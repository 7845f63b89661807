package com.galvarel.app.base.baselib.utils;

import android.text.TextUtils;

/** Gifts may come with only one of their animation and image addresses: each falls back on the other. */
public class GiftCompatUrl {

    public static String getGifUrl(String animationUrl, String imgUrl) {
        return TextUtils.isEmpty(animationUrl) ? imgUrl : animationUrl;
    }

    public static String getImageUrl(String animationUrl, String imgUrl) {
        return TextUtils.isEmpty(imgUrl) ? animationUrl : imgUrl;
    }
}
