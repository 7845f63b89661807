/*
 * Returns a SpannableString of the text with a foreground colour span over every literal,
 * case-sensitive match of each keyword.
 */
package com.galvarel.app.news.information.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours every occurrence of the given words in a text.
 */
public class TextHighLightUtil {

    /**
     * A null text gives an empty string, and null keywords leave it uncoloured; null or empty
     * entries are skipped.
     */
    public static SpannableString matcherSearchTitle(int color, String text, String[] keywords) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        if (keywords == null) {
            return spannableString;
        }
        for (String keyword : keywords) {
            if (keyword == null || keyword.isEmpty()) {
                continue;
            }
            // Pattern.quote makes regex characters literal. Matches of one keyword don't overlap:
            // "aa" in "aaa" colours only 0 to 2.
            Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(spannableString);
            while (matcher.find()) {
                spannableString.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
