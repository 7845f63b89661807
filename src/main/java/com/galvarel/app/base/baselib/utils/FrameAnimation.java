/*
 * A single Runnable posted to the image view's message queue shows a frame, advances the index and
 * posts itself again after duration ms. It wraps to frame 0 when repeat is set and otherwise stops
 * after the last frame.
 */
package com.galvarel.app.base.baselib.utils;

import android.widget.ImageView;

/** Plays the drawable frames on the image view, one every duration ms; starts at once. */
public class FrameAnimation {
    private final ImageView imageView;
    private final int[] frames;
    private final int duration;
    private final boolean repeat;
    private int index;
    private boolean released;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // release sets this flag as well as removing callbacks, so a run that is already under
            // way does nothing.
            if (released) {
                return;
            }
            imageView.setImageResource(frames[index]);
            index++;
            if (index < frames.length) {
                imageView.postDelayed(this, duration);
            } else if (repeat) {
                index = 0;
                imageView.postDelayed(this, duration);
            }
        }
    };

    public FrameAnimation(ImageView imageView, int[] frames, int duration, boolean repeat) {
        this.imageView = imageView;
        this.frames = frames;
        this.duration = duration;
        this.repeat = repeat;
        // An empty frames array is never posted, so nothing runs.
        if (frames.length > 0) {
            imageView.post(next);
        }
    }

    /** Stops the animation; it cannot be restarted. */
    public void release() {
        released = true;
        imageView.removeCallbacks(next);
    }
}
