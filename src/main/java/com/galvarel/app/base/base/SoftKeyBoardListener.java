/*
 * Reports soft keyboard show and hide events by watching one view's global layout passes. Each
 * pass measures the gap between the root view's height and the view's own height. When that gap
 * jumps by more than a fifth of the screen height, registered callbacks hear that the keyboard
 * appeared, with the jump as its height, or that it disappeared. isKeyboardShown keeps the events
 * alternating, and ON_DESTROY of the given Lifecycle unhooks the layout listener and drops all
 * callbacks.
 */
package com.galvarel.app.base.base;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.galvarel.app.base.common.utils.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SoftKeyBoardListener implements ViewTreeObserver.OnGlobalLayoutListener {


    /**
     * Threshold in pixels, a fifth of DisplayUtil.getScreenHeight; with a 2000 px value it is 400,
     * so smaller resizes are ignored.
     */
    private int keyboardOffset;

    public interface OnKeyBoardChangeListener {
        void onKeyBoardChanged(boolean show, int keyboardHeight);
    }

    private List<OnKeyBoardChangeListener> onKeyBoardChangeListeners = new ArrayList<>();
    private WeakReference<View> rootView;
    private boolean isKeyboardShown = false;
    private int lastHeightOffset = 0;


    /**
     * Builds a new listener on every call; nothing is shared between calls.
     */
    public static SoftKeyBoardListener getInstance(Lifecycle lifecycle, View rootView) {
        return new SoftKeyBoardListener(lifecycle, rootView);
    }

    private SoftKeyBoardListener(Lifecycle lifecycle, View rootView) {
        this.rootView = new WeakReference<>(rootView);
        keyboardOffset = DisplayUtil.getScreenHeight(rootView.getContext()) / 5;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onKeyBoardChangeListeners.clear();
                this.rootView = null;
            }
        });
    }

    public void addKeyBoardChangeListener(OnKeyBoardChangeListener onKeyBoardChangeListener) {
        onKeyBoardChangeListeners.add(onKeyBoardChangeListener);
    }


    @Override
    public void onGlobalLayout() {
        try {
            // After ON_DESTROY, or once the view is collected, there is nothing to measure, so
            // callbacks are dropped.
            if (rootView == null || rootView.get() == null) {
                onKeyBoardChangeListeners.clear();
                return;
            }
            int rootViewHeight = rootView.get().getRootView().getHeight();
            int rootViewWidth = rootView.get().getRootView().getWidth();
            // Landscape passes are skipped entirely and do not update lastHeightOffset.
            if (rootViewHeight < rootViewWidth) {
                return;
            }
            int heightDifference = rootViewHeight - rootView.get().getHeight();
            // Example: a gap of 100 then 900 gives +800 > 400, a show event with height 800; going
            // back to 100 gives -800, a hide event with 0. A zero previous gap only seeds the
            // baseline.
            if (heightDifference != lastHeightOffset && lastHeightOffset != 0) {
                int newHeightDifference = heightDifference - lastHeightOffset;
                if (newHeightDifference > keyboardOffset && !isKeyboardShown) {
                    isKeyboardShown = true;
                    processKeyboardChangedEvent(true, newHeightDifference);
                } else if (newHeightDifference < -keyboardOffset && isKeyboardShown) {
                    isKeyboardShown = false;
                    processKeyboardChangedEvent(false, 0);
                }
            }
            lastHeightOffset = heightDifference;

        } catch (Exception e) {
            Log.e("KeyBoard", "onGlobalLayout: ", e);
        }

    }

    private void processKeyboardChangedEvent(boolean show, int keyboardHeight) {
        for (OnKeyBoardChangeListener onKeyBoardChangeListener : onKeyBoardChangeListeners) {
            onKeyBoardChangeListener.onKeyBoardChanged(show, keyboardHeight);
        }
    }
}
