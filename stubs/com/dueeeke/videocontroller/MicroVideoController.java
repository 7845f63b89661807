// Stand-in for the short-video controller built on DKPlayer (com.dueeeke.videocontroller): a tap
// on the page plays or pauses.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * A tap anywhere on the controller plays or pauses, and taps before a control wrapper is attached
 * do nothing.
 */
public class MicroVideoController extends BaseVideoController {

    public MicroVideoController(@NonNull Context context) {
        this(context, null);
    }

    public MicroVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicroVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
            }
        });
    }
}
