/*
 * Builds display text from content1 as plain text followed by tinnerContent tinted with the color
 * resolved from colorRes, returned as a new SpannableStringBuilder.
 */
package com.galvarel.app.base.common.utils;

import android.text.SpannableStringBuilder;

import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.utils.AppUtils;

public class SpannableStringBuilderUtils {

    public static SpannableStringBuilder getSpannable(String content1, String tinnerContent,
            int colorRes) {

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(content1);
        stringBuilder.append(TextTinter.tint(tinnerContent, AppUtils.getColor(colorRes)));

        return stringBuilder;
    }


}
