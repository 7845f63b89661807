// Stand-in for the live room player's watermark built on DKPlayer
// (com.dueeeke.videocontroller.component.anchor): the same corner image as the match player's.
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.component.match.MatchWatermarkView;

public class WatermarkView extends MatchWatermarkView {

    public WatermarkView(@NonNull Context context) {
        super(context);
    }

    public WatermarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WatermarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
