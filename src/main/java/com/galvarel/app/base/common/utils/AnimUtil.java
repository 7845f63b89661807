/*
 * Fades Android views in and out by animating their alpha property over a given duration. Each
 * fade also changes visibility and enabled state, so a view that is hidden or fading out stops
 * taking input.
 */
package com.galvarel.app.base.common.utils;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public class AnimUtil {

    public static void fadeIn(View view, long duration) {
        // Returning early when the view is already visible keeps a repeated call from restarting
        // the fade at zero alpha. Enabling the view undoes the disabling done by fadeOut.
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        view.setEnabled(true);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        alphaAnim.setDuration(duration);
        alphaAnim.start();
    }

    public static void fadeOut(final View view, long duration, final int sportType) {
        if (view.getVisibility() != View.VISIBLE) return;
        // The view is disabled before the animation starts, so it ignores clicks while it is still
        // partly drawn.
        view.setEnabled(false);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        alphaAnim.setDuration(duration);
        final AtomicBoolean isSendEndFlag = new AtomicBoolean(false);
        alphaAnim.addUpdateListener(valueAnimator -> {
            float currentValue = (float) valueAnimator.getAnimatedValue();
            // The animation runs from 1 to 0, so alpha reaches exactly 0 on its final frame, and
            // only then is the view set to GONE, freeing its layout space.
            if (currentValue == 0) {
                view.setVisibility(View.GONE);
            }
            if (!isSendEndFlag.get() && currentValue < 0.3f) {
                isSendEndFlag.set(true);
            }
        });
        alphaAnim.start();
    }

}
