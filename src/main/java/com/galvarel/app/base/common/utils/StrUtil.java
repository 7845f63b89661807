/*
 * Builds a string with a foreground colour span over one character range.
 */
package com.galvarel.app.base.common.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

public class StrUtil {

    /** text with the colour resource applied to [start, end). */
    public static SpannableString getSpannable(Context context, String text, int colorRes, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        // setSpan throws when start or end lies outside the text or start is after end.
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
