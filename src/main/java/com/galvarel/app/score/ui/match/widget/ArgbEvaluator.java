/*
 * Blends two packed ARGB colour ints channel by channel for Android property animation, and
 * exposes one shared instance through getInstance.
 */
package com.galvarel.app.score.ui.match.widget;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between integer
 * values that represent ARGB colors.
 */
public class ArgbEvaluator  implements TypeEvaluator {

    private static final ArgbEvaluator sInstance = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() {
        return sInstance;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integer objects, or the casts throw ClassCastException.
        int startInt = (Integer) startValue;
        // The shift is arithmetic, so the mask drops copied sign bits when alpha is 0x80 or more.
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        // Each channel moves by fraction times its difference, truncated toward zero. For example,
        // red going from 0x00 to 0xFF at fraction 0.5 gives 0 + (int)127.5 = 127. Each sum stays
        // within 0..255 only while fraction is in 0..1.
        return ((startA + (int)(fraction * (endA - startA))) << 24) |
                ((startR + (int)(fraction * (endR - startR))) << 16) |
                ((startG + (int)(fraction * (endG - startG))) << 8) |
                (startB + (int)(fraction * (endB - startB)));
    }
}
