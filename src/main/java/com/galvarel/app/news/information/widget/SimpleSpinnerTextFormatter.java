/*
 * Formats any spinner item as an unstyled span of its toString text; null items throw.
 */
package com.galvarel.app.news.information.widget;

import android.text.Spannable;
import android.text.SpannableString;

public class SimpleSpinnerTextFormatter implements SpinnerTextFormatter {

    @Override
    public Spannable format(Object item) {
        return new SpannableString(item.toString());
    }

}
