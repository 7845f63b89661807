// Stand-in for the match player's error view built on DKPlayer
// (com.dueeeke.videocontroller.component.match): the standard ErrorView, which can also be told
// to retry from outside (for instance when the network comes back).
package com.dueeeke.videocontroller.component.match;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.component.ErrorView;

public class MatchErrorView extends ErrorView {

    public MatchErrorView(@NonNull Context context) {
        super(context);
    }

    public MatchErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Retries only while the error is showing; a playing stream is left alone.
     */
    public void replay() {
        if (getVisibility() == VISIBLE) {
            retry();
        }
    }
}
