// Stand-in for the news list player's title bar built on DKPlayer
// (com.dueeeke.videocontroller.component.news): the standard title bar, which in a list also
// shows with the controls in portrait.
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.component.TitleView;

public class NewsListTitleView extends TitleView {

    public NewsListTitleView(@NonNull Context context) {
        super(context);
    }

    public NewsListTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsListTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void show(Animation showAnim) {
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            if (showAnim != null) startAnimation(showAnim);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        if (mControlWrapper != null && mControlWrapper.isShowing()) {
            setVisibility(VISIBLE);
        }
    }
}
