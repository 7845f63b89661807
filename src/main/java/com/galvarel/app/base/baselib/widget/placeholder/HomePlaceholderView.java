/*
 * Forwards each constructor to PlaceholderView unchanged and adds no behaviour of its own.
 */
package com.galvarel.app.base.baselib.widget.placeholder;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The placeholder (loading / empty / error) of the home tab pages. */
public class HomePlaceholderView extends PlaceholderView {

    public HomePlaceholderView(@NonNull Context context) {
        super(context);
    }

    public HomePlaceholderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The three-argument form passes defStyleAttr through, so a style attribute given by the
     * caller reaches PlaceholderView.
     */
    public HomePlaceholderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
