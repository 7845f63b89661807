// Stand-in for the match player's cover view built on DKPlayer
// (com.dueeeke.videocontroller.component.match): the standard PrepareView as it is.
package com.dueeeke.videocontroller.component.match;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.component.PrepareView;

public class MatchPrepareView extends PrepareView {

    public MatchPrepareView(@NonNull Context context) {
        super(context);
    }

    public MatchPrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchPrepareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
