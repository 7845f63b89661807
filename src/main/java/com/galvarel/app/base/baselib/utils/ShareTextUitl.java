package com.galvarel.app.base.baselib.utils;

import android.text.TextUtils;

/** Share titles: the text without markup and line breaks, cut to MAX_TITLE_LENGTH characters. */
public class ShareTextUitl {
    private static final int MAX_TITLE_LENGTH = 30;

    public static String getShareTitle(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String title = content.replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim();
        return title.length() > MAX_TITLE_LENGTH ? title.substring(0, MAX_TITLE_LENGTH) + "..." : title;
    }
}
