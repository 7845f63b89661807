/*
 * Pops up a short rising, fading label above a view. The constructor builds a vertical layout with
 * an empty image view and a red text view inside a transparent popup that takes no focus or
 * touches. show places it above the anchor and runs an animation whose end dismisses it.
 */
package com.galvarel.app.news.information.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The "+1" that rises and fades above a like button: a popup with an optional image and text,
 * shown over the tapped view for a short animation.
 */
public class GoodView extends PopupWindow {

    /**
     * DURATION is the animation length in ms. DISTANCE is scaled by density and halved, so on a
     * density-3 screen the label rises 90 px.
     */
    private static final int DURATION = 800;
    private static final int DISTANCE = 60;

    private final Context context;
    private final LinearLayout content;
    private final TextView textView;
    private final View imageView;

    public GoodView(Context context) {
        super(context);
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        imageView = new View(context);
        textView = new TextView(context);
        textView.setTextColor(Color.RED);
        textView.setTextSize(14);
        content.addView(imageView, new LinearLayout.LayoutParams(0, 0));
        content.addView(textView);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
    }

    public void setText(String text) {
        textView.setText(text);
        // Null or empty text hides the text view, leaving only the image.
        textView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setImage(Drawable drawable) {
        imageView.setBackground(drawable);
        // The image view takes the drawable's intrinsic size; null collapses it to 0 by 0.
        int w = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int h = drawable == null ? 0 : drawable.getIntrinsicHeight();
        imageView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
    }

    public void show(View anchor) {
        // A detached anchor has no window token, and a popup can't be shown on it, so nothing
        // happens.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // A popup still showing from an earlier tap is closed, so the animation starts over.
        if (isShowing()) {
            dismiss();
        }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the label horizontally: an anchor 100 wide and a label 40 wide give offsetX 30.
        // showAsDropDown places it below the anchor, so it is shifted up by both heights until its
        // bottom meets the anchor's top.
        int offsetX = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int offsetY = -anchor.getHeight() - content.getMeasuredHeight();
        showAsDropDown(anchor, offsetX, offsetY);
        // Alpha and translation are reset because an earlier run left the same content faded and
        // moved.
        content.setAlpha(1f);
        content.setTranslationY(0);
        content.animate().translationY(-DISTANCE * context.getResources().getDisplayMetrics().density / 2)
                .alpha(0f).setDuration(DURATION).withEndAction(() -> {
                    if (isShowing()) {
                        dismiss();
                    }
                }).start();
    }
}
