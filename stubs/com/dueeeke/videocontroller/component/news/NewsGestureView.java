// Stand-in for the news player's gesture box built on DKPlayer
// (com.dueeeke.videocontroller.component.news): the standard GestureView as it is.
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.component.GestureView;

public class NewsGestureView extends GestureView {

    public NewsGestureView(@NonNull Context context) {
        super(context);
    }

    public NewsGestureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsGestureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
