/*
 * A touch listener for PenetrateFrameLayout whose motionEvent callback does nothing, so
 * registering it ignores every touch event delivered.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.anima;

import android.view.MotionEvent;

import com.galvarel.app.score.ui.match.score.widget.PenetrateFrameLayout;

public final class NoOpTouchEventListener implements PenetrateFrameLayout.TouchEventListener {
    @Override // com.galvarel.app.score.ui.match.score.widget.PenetrateFrameLayout.TouchEventListener
    public final void motionEvent(MotionEvent motionEvent) {
    }
}
