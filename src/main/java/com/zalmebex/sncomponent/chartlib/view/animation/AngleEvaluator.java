package com.zalmebex.sncomponent.chartlib.view.animation;

import android.animation.TypeEvaluator;

/**
 * Evaluates a Float linearly between the start and end values (for sweep angles or fractions).
 */
public class AngleEvaluator implements TypeEvaluator<Float> {

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        return startValue + fraction * (endValue - startValue);
    }
}
