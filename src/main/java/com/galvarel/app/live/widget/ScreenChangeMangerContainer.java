/*
 * A FrameLayout that owns one inner FrameLayout, mContainer, which holds content views pinned to
 * the top-right. onScreenChange moves mContainer between this layout and the activity window's
 * decor view. In landscape it covers the whole window; in portrait it goes back inside this view.
 * Both moves happen only when the context is an Activity; otherwise the call changes nothing.
 */
package com.galvarel.app.live.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScreenChangeMangerContainer extends FrameLayout {
    /**
     * The same instance is moved on every change, so views added through addContentView travel
     * with it.
     */
    protected FrameLayout mContainer;//内容布局

    public ScreenChangeMangerContainer(@NonNull Context context) {
        this(context, null);
    }

    public ScreenChangeMangerContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenChangeMangerContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mContainer = new FrameLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mContainer, params);
    }

    public void addContentView(View view) {
        // Each added view wraps its content and sits in the top-right corner. Several added views
        // overlap there.
        LayoutParams newParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        newParams.gravity = Gravity.TOP | Gravity.RIGHT;
        mContainer.addView(view, newParams);
    }

    public void onScreenChange(boolean isLandscape) {
        if (isLandscape) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    private void exitFullScreen() {
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = ((Activity) getContext());
        }
        if (activity != null) {
            ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
            if (contentView != null) {
                // A view with a parent cannot be added to another one. Removing it from both
                // possible parents before re-adding avoids an IllegalStateException and makes
                // repeated calls harmless.
                contentView.removeView(mContainer);
                this.removeView(mContainer);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                this.addView(mContainer, params);
            }
        }
    }

    private void enterFullScreen() {
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        if (activity != null) {
            // Removing from both possible parents first lets enterFullScreen be called twice in a
            // row without the second add failing.
            this.removeView(mContainer);
            ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
            if (contentView != null) {
                contentView.removeView(mContainer);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                contentView.addView(mContainer, params);
            }
        }
    }
}
