/*
 * Each addLikeView call adds a new coloured, centred text view at the bottom-start corner. It
 * floats up by twice its height while fading out over 1.5 seconds and is then removed, so several
 * can be in flight at once.
 */
package com.galvarel.app.base.baselib.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Floats a short text (e.g. "+10") up from the bottom of the view and fades it out. */
public class FlowLikeView extends FrameLayout {

    public FlowLikeView(Context context) {
        super(context);
    }

    public FlowLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLikeView(String text, int width, int height) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#FFB400"));
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(width, height, Gravity.BOTTOM | Gravity.START));
        // removeView runs only when the animation ends, so each text stays attached until it has
        // fully faded.
        textView.animate()
                .translationY(-2f * height)
                .alpha(0f)
                .setDuration(1500)
                .withEndAction(() -> removeView(textView))
                .start();
    }
}
