/*
 * Blank View with no drawing or behaviour of its own, used as a placeholder item; each constructor
 * only forwards to the matching View constructor.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 一个空白的view
 */

public class MyTempView extends View {
    public MyTempView(Context context) {
        super(context);
    }

    public MyTempView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTempView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
