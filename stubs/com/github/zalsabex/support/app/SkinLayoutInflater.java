// Stand-in for skin-support's SkinLayoutInflater: makes the skinnable version of a view by tag name (null = none).
package com.github.zalsabex.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {

    View createView(Context context, String name, AttributeSet attrs);
}
