// Stand-in for the controller of the live tab's hot anchor player built on DKPlayer (com.dueeeke.videocontroller): the standard controller.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HotAnchorVideoController extends StandardVideoController {

    public HotAnchorVideoController(@NonNull Context context) {
        super(context);
    }

    public HotAnchorVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HotAnchorVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
