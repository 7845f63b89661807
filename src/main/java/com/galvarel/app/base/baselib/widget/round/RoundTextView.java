/*
 * Gives a text view a transparent, pill-shaped background whose 1 dp stroke appears only after
 * setStrokeColor is called.
 */
package com.galvarel.app.base.baselib.widget.round;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text view on a fully rounded background with a 1 dp stroke. */
public class RoundTextView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(Color.TRANSPARENT);
        // GradientDrawable limits the radius to half the shorter side, so this large value gives
        // fully round ends at any size.
        background.setCornerRadius(1000);
        setBackground(background);
    }

    public void setStrokeColor(int color) {
        // Adding 0.5 to the density and truncating rounds 1 dp to whole pixels: a density of 2.75
        // gives 3.
        background.setStroke((int) (getResources().getDisplayMetrics().density + 0.5f), color);
        invalidate();
    }
}
