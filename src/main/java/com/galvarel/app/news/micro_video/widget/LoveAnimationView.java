package com.galvarel.app.news.micro_video.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvarel.app.news.R;

/**
 * Draws a heart where a double tap landed; it grows, rises and fades, then is removed.
 */
public class LoveAnimationView extends RelativeLayout {

    private static final int SIZE_DP = 100;

    public LoveAnimationView(Context context) {
        super(context);
    }

    public LoveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAnimationView(MotionEvent e) {
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.icon_priase_info_v1);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = (int) e.getX() - size / 2;
        params.topMargin = (int) e.getY() - size;
        heart.setLayoutParams(params);
        heart.setRotation((float) (Math.random() * 60 - 30));
        addView(heart);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "scaleX", 1f, 1.6f),
                ObjectAnimator.ofFloat(heart, "scaleY", 1f, 1.6f),
                ObjectAnimator.ofFloat(heart, "translationY", 0f, -size),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(800);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup parent = (ViewGroup) heart.getParent();
                if (parent != null) {
                    parent.removeView(heart);
                }
            }
        });
        set.start();
    }
}
