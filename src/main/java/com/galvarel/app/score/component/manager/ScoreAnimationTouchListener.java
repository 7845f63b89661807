/*
 * Touch listener that the helper registers on the overlay layer; it holds the helper, and its
 * motionEvent callback does nothing with the event.
 */
package com.galvarel.app.score.component.manager;

import com.galvarel.app.score.ui.match.score.widget.PenetrateFrameLayout;

public final class ScoreAnimationTouchListener implements PenetrateFrameLayout.TouchEventListener {
    public final ScoreAnimationHelper helper;

    public ScoreAnimationTouchListener(ScoreAnimationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void motionEvent(android.view.MotionEvent event) {
    }

}
