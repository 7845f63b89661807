// Stand-in for the match player's gesture box built on DKPlayer
// (com.dueeeke.videocontroller.component.match): the standard GestureView as it is.
package com.dueeeke.videocontroller.component.match;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.component.GestureView;

public class MatchGestureView extends GestureView {

    public MatchGestureView(@NonNull Context context) {
        super(context);
    }

    public MatchGestureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchGestureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
