/*
 * Image view that clears its selected state whenever a LogoutEvent is posted on the
 * "KEY_LogoutEvent" bus, and enlarges its own touch area once attached. The bus observer is added
 * on attach and removed on detach, so callbacks arrive only while the view is in a window.
 */
package com.galvarel.app.base.material.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.github.zalsabex.supportappcompat.widget.SkinCompatImageView;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;

@SuppressLint("AppCompatCustomView")
public class AttentionView extends SkinCompatImageView {
    private static final String TAG = "AttentionView";

    public AttentionView(Context context) {
        super(context);
    }

    public AttentionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AttentionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Kept in a field so that detach removes the same instance that attach registered.
     */
    private Observer<LogoutEvent> loginOrLogoutEventBusObserver = logoutEvent -> {
        setSelected(false);
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // observeForever is not tied to a lifecycle, so the removeObserver call on detach is what
        // stops the callbacks.
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observeForever(loginOrLogoutEventBusObserver);

        ViewGroup parentView = (ViewGroup) getParent();
        // Posted so it runs after layout, when the hit rect and measured size are known. The
        // parent must be a ViewGroup for the cast above. Each side grows by half the view's size,
        // so a 40x40 view gets an 80x80 touch area around it. The parent holds only one
        // TouchDelegate, so this replaces any delegate set earlier.
        parentView.post(() -> {
            Rect rect = new Rect();
            getHitRect(rect);

            rect.top -= getMeasuredHeight() / 2;
            rect.bottom += getMeasuredHeight() / 2;
            rect.left -= getMeasuredWidth() / 2;
            rect.right += getMeasuredWidth() / 2;
            parentView.setTouchDelegate(new TouchDelegate(rect, AttentionView.this));
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).removeObserver(loginOrLogoutEventBusObserver);
    }
}
