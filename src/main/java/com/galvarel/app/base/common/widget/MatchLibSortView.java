/*
 * Sort toggle that shows a state icon and advances its state on each click. State 0 is the
 * starting state; the first click moves to 1, and later clicks alternate between 1 and 2. setState
 * swaps the icon and notifies the listener only for states 1 and 2. The click handler is installed
 * through the superclass in init, and the public setOnClickListener is overridden to do nothing,
 * so callers cannot replace the cycling.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.baselib.R;

public class MatchLibSortView extends FrameLayout {
    private ImageView iv;

    /**
     * Stays 0 until the first click or an explicit setState call.
     */
    private int currentState = 0;
    private OnSortStateChangedListener stateChangedListener;

    public MatchLibSortView(@NonNull Context context) {
        super(context);
        init();
    }

    public MatchLibSortView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatchLibSortView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_match_lib_sort_layout, this, true);

        iv = findViewById(R.id.iv);
        // Calls the superclass directly because this class's own setOnClickListener discards its
        // argument.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //  0->1  1->2  2->1

                if (currentState == 0) {
                    setState(1);
                } else if (currentState == 1) {
                    setState(2);
                } else if (currentState == 2) {
                    setState(1);
                }
            }
        });
    }

    /**
     * Left empty so outside code cannot detach the state-cycling handler.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
    }

    public void setState(int state) {
        // State 0 only resets the icon and does not notify. Setting 1 or 2 notifies even if the
        // state is unchanged, and any other value is ignored.
        if (state == 0) {
            this.currentState = state;
            iv.setBackgroundResource(R.drawable.icon_shangxia_1);
        } else if (state == 1) {
            this.currentState = state;
            iv.setBackgroundResource(R.drawable.icon_shangxia_3);

            if (stateChangedListener != null) {
                stateChangedListener.onChanged(currentState);
            }
        } else if (state == 2) {
            this.currentState = state;
            iv.setBackgroundResource(R.drawable.icon_shangxia_2);

            if (stateChangedListener != null) {
                stateChangedListener.onChanged(currentState);
            }
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setStateChangedListener(OnSortStateChangedListener stateChangedListener) {
        this.stateChangedListener = stateChangedListener;
    }

    public interface OnSortStateChangedListener {
        /**
         * Receives only 1 or 2.
         */
        void onChanged(int state);       // 1 -- 2  2--1
    }
}
