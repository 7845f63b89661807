/*
 * Adds nothing to AppCompatImageView: its three constructors only pass their arguments up, which
 * lets it be created in code or inflated from a layout, with or without a default style attribute.
 */
package com.galvarel.app.base.information.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The single picture of a news list item. */
public class SingleImageView extends AppCompatImageView {

    public SingleImageView(Context context) {
        super(context);
    }

    public SingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
