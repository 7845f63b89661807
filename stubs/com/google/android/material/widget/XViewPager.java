// Stand-in for the XViewPager the app's modified copy of the Material library carried
// (com.google.android.material.widget is not in the served material artifact): a ViewPager.
package com.google.android.material.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class XViewPager extends ViewPager {

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
