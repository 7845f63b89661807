// Stand-in for the news player's error view built on DKPlayer
// (com.dueeeke.videocontroller.component.news): the standard ErrorView as it is.
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.component.ErrorView;

public class NewsErrorView extends ErrorView {

    public NewsErrorView(@NonNull Context context) {
        super(context);
    }

    public NewsErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
