// Stand-in for DKPlayer (com.dueeeke.videoplayer.controller): a view a controller holds and tells
// of every player change.
package com.dueeeke.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

public interface IControlComponent {

    void attach(@NonNull ControlWrapper controlWrapper);

    View getView();

    void show(Animation showAnim);

    void hide(Animation hideAnim);

    void onPlayStateChanged(int playState);

    void onPlayerStateChanged(int playerState);

    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);

    /**
     * @param orientation the activity's requested orientation
     * @param space       the cutout height to keep clear, 0 when none
     */
    void adjustView(int orientation, int space);
}
