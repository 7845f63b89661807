/*
 * Runs a ValueAnimator over frame indexes 0 to frames-1 for the SVGADrawable currently set,
 * pushing each value into the drawable and the callback. Only one run is tracked at a time:
 * starting again or stopping cancels the previous animator after detaching its listeners, and
 * detaching from the window stops and clears it. Without an SVGADrawable, startAnimation does
 * nothing.
 */
package com.zalmebex.sncomponent.svgalib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * ImageView that plays the {@link SVGADrawable} set on it: frames advance at the movie's fps, and
 * the callback gets each step, each repeat and the finish. It repeats forever unless
 * {@link #closeLoops()} limits it to one run.
 */
public class SVGAImageView extends ImageView {

    /**
     * 0, the default, means repeat forever; any positive count is the number of runs. closeLoops
     * takes effect at the next startAnimation.
     */
    private int loops;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void closeLoops() {
        loops = 1;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void startAnimation() {
        Drawable d = getDrawable();
        if (!(d instanceof SVGADrawable)) {
            return;
        }
        stopAnimation(false);
        final SVGADrawable drawable = (SVGADrawable) d;
        SVGAVideoEntity item = drawable.getVideoItem();
        // At least one frame, so the animator has a range and a non-zero duration.
        final int frames = Math.max(item.getFrames(), 1);
        int fps = item.getFps() > 0 ? item.getFps() : 20;
        drawable.setCleared(false);
        final ValueAnimator a = ValueAnimator.ofInt(0, frames - 1);
        a.setInterpolator(new LinearInterpolator());
        // 48 frames at 24 fps last 2000 ms per run.
        a.setDuration(frames * 1000L / fps);
        // setRepeatCount counts extra runs, so loops of 1 gives 0 repeats, which is a single run.
        a.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        a.addUpdateListener(animation -> {
            int frame = (int) animation.getAnimatedValue();
            drawable.setCurrentFrame(frame);
            if (callback != null) {
                // The fraction of frames reached, counted from 1: frame 47 of 48 reports 1.0 and
                // frame 0 reports 1/48.
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Forgets the animator only if the field still holds this run.
                if (animator == a) {
                    animator = null;
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = a;
        a.start();
    }

    /**
     * Stops without a finish callback; clear empties the drawable, else it keeps its frame.
     */
    public void stopAnimation(boolean clear) {
        ValueAnimator a = animator;
        animator = null;
        if (a != null) {
            // The listeners are removed before cancel, because cancel would otherwise end the
            // animator and call onFinished.
            a.removeAllListeners();
            a.removeAllUpdateListeners();
            a.cancel();
        }
        Drawable d = getDrawable();
        if (d instanceof SVGADrawable) {
            ((SVGADrawable) d).setCleared(clear);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(true);
    }
}
