/*
 * Adds a collapse-state callback to AppBarLayout. A listener set through
 * setAppBarStateChangeListener receives raw vertical offsets and reduces them to expanded,
 * collapsed or in between. It calls its subclass only when that state changes.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutWrapper extends AppBarLayout {
    private AppBarStateChangeListener appBarStateChangeListener;
    
    public AppBarLayoutWrapper(Context context) {
        super(context);
    }
    
    public AppBarLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Registers the listener with the layout. Each call adds another registration, and a listener
     * set earlier stays registered.
     */
    public void setAppBarStateChangeListener(AppBarStateChangeListener appBarStateChangeListener) {
        this.appBarStateChangeListener = appBarStateChangeListener;
        super.addOnOffsetChangedListener(appBarStateChangeListener);
    }
    
    @Override
    public void addOnOffsetChangedListener(OnOffsetChangedListener onOffsetChangedListener) {
        super.addOnOffsetChangedListener(onOffsetChangedListener);
    }
    
    public abstract static class AppBarStateChangeListener implements OnOffsetChangedListener {
        
        /**
         * Starts as IDLE, so offsets part-way through scrolling report nothing until the bar
         * reaches an end.
         */
        private State mCurrentState = State.IDLE;
        
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // Offset 0 counts as expanded even when the scroll range is 0. Otherwise, with a range
            // of 300, an offset of -300 gives COLLAPSED and -150 gives IDLE.
            if (i == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }
        }
        
        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
        
        public enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }
    }
}
