package com.zalmebex.sncomponent.svgalib;

/**
 * Playback events of an {@link SVGAImageView}.
 */
public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
