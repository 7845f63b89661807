package com.galvarel.app.news.information.utils;

import android.text.TextUtils;

/**
 * Texts for share titles and confirm dialogs.
 */
public class ShareTextUitl {

    private static final int SHARE_TITLE_MAX = 30;

    /**
     * A post's content as a share title: one line, at most 30 characters with "..." after a cut.
     */
    public static String getShareTitle(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String title = content.replaceAll("\\s+", " ").trim();
        return title.length() > SHARE_TITLE_MAX ? title.substring(0, SHARE_TITLE_MAX) + "..." : title;
    }

    /**
     * The text in Chinese quotation marks, e.g. a nickname in a dialog title.
     */
    public static String getMarksText(String text) {
        return "“" + (text == null ? "" : text) + "”";
    }
}
