// Stand-in for the short-video player's bottom bar built on DKPlayer
// (com.dueeeke.videocontroller.component.micro.video): the standard on-demand bar.
package com.dueeeke.videocontroller.component.micro.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.component.VodControlView;

public class MicroVideoVodControlView extends VodControlView {

    public MicroVideoVodControlView(@NonNull Context context) {
        super(context);
    }

    public MicroVideoVodControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MicroVideoVodControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
