/*
 * Collects a shape, a fill colour and per-corner radii into one GradientDrawable. The corner radii
 * are stored in an array and applied only when toDrawable runs.
 */
package com.galvarel.app.base.common.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Builds a {@link GradientDrawable} of one shape type, fill colour and four corner radii.
 */
public class ShapeBuilder {
    private final GradientDrawable drawable = new GradientDrawable();
    /**
     * Holds x and y radius pairs in the order top-left, top-right, bottom-right, bottom-left, as
     * setCornerRadii expects; corners left unset stay 0, which means square.
     */
    private final float[] radii = new float[8];

    public ShapeBuilder setShapeType(int shape) {
        drawable.setShape(shape);
        return this;
    }

    public ShapeBuilder setShapeCornersTopLeftRadius(float radius) {
        radii[0] = radii[1] = radius;
        return this;
    }

    public ShapeBuilder setShapeCornersTopRightRadius(float radius) {
        radii[2] = radii[3] = radius;
        return this;
    }

    public ShapeBuilder setShapeCornersBottomRightRadius(float radius) {
        radii[4] = radii[5] = radius;
        return this;
    }

    public ShapeBuilder setShapeCornersBottomLeftRadius(float radius) {
        radii[6] = radii[7] = radius;
        return this;
    }

    public ShapeBuilder setShapeSolidColor(int color) {
        // Writes straight into the drawable, so calling this after toDrawable also changes a
        // drawable already handed out.
        drawable.setColor(color);
        return this;
    }

    public Drawable toDrawable() {
        // Returns the same instance on every call, so two views given the same builder share one
        // drawable.
        drawable.setCornerRadii(radii.clone());
        return drawable;
    }

    /** Sets the built shape as the view's background. */
    public void into(View view) {
        view.setBackground(toDrawable());
    }
}
