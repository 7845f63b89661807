package com.galvarel.app.score.common.utils;

import android.animation.Animator;
import android.view.View;

/**
 * Animator listener with empty callbacks, so callers override only what they need. The optional
 * view is the one being animated.
 */
public class SimpleAnimationListener implements Animator.AnimatorListener {

    protected View viewAnimation;

    public SimpleAnimationListener() {
    }

    public SimpleAnimationListener(View view) {
        this.viewAnimation = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
