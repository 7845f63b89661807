// Stand-in for the news player controller built on DKPlayer (com.dueeeke.videocontroller): the
// standard controller with a shared mute choice and a simple portrait mode that its components
// read through the controller data.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NewsVideoController extends StandardVideoController {

    public static final String KEY_SIMPLE_PORTRAIT_MODE = "KEY_NEWS_SIMPLE_PORTRAIT_MODE____";

    /**
     * The mute choice shared by every news player.
     */
    public static boolean isMute;

    public NewsVideoController(@NonNull Context context) {
        super(context);
    }

    public NewsVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSimplePortraitMode(boolean simplePortraitMode) {
        setData(KEY_SIMPLE_PORTRAIT_MODE, simplePortraitMode);
    }

    public boolean isSimplePortraitMode() {
        Boolean simple = getData(KEY_SIMPLE_PORTRAIT_MODE, Boolean.class);
        return simple != null && simple;
    }
}
