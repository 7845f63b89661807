package com.zalmebex.sncomponent.svgalib;

/**
 * {@link SVGACallback} with empty methods, for callers that need only some of them.
 */
public class SVGACallbackImpl implements SVGACallback {

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
