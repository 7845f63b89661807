/*
 * Builds styled text for Android text views: each method wraps the given string in a
 * SpannableString and attaches one span covering every character, setting a colour, a text size or
 * an image. Null or empty input yields an empty SpannableString instead of null, so results can go
 * straight into setText.
 */
package com.galvarel.app.base.base.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.dueeeke.videoplayer.videoview.CenteredImageSpan;

public class TextTinter {
    public static SpannableString tint(String text,int color){
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start inherit the colour while text
        // appended at the end does not.
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString tintSize(String text, int size){
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(text);
        // This constructor reads size in pixels, not sp or dp; EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge at its own size.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size);
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString imageSpan(String text, Drawable drawable) {
        if (TextUtils.isEmpty(text) || drawable == null) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(text);

        CenteredImageSpan span = new CenteredImageSpan(drawable);

        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
