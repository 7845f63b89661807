// Stand-in for the live room's completion view built on DKPlayer
// (com.dueeeke.videocontroller.component.anchor): the standard CompleteView as it is.
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.component.CompleteView;

public class AnchorCompleteView extends CompleteView {

    public AnchorCompleteView(@NonNull Context context) {
        super(context);
    }

    public AnchorCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
