package com.galvarel.app.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The stamp pressed onto a lucky packet when it is opened: each showAnimationView call drops it in
 * from twice its size and fades it out again once it has landed.
 */
public class LuckPkgStampAnimView extends AppCompatImageView {
    private static final long STAMP_DURATION = 250;
    private static final long HOLD_DURATION = 600;

    public LuckPkgStampAnimView(Context context) {
        super(context);
    }

    public LuckPkgStampAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckPkgStampAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showAnimationView() {
        animate().cancel();
        setVisibility(View.VISIBLE);
        setScaleX(2f);
        setScaleY(2f);
        setAlpha(0f);
        animate().scaleX(1f).scaleY(1f).alpha(1f).setStartDelay(0).setDuration(STAMP_DURATION)
                .withEndAction(() -> animate().alpha(0f).setStartDelay(HOLD_DURATION).setDuration(STAMP_DURATION)
                        .withEndAction(() -> setVisibility(View.INVISIBLE)).start())
                .start();
    }
}
