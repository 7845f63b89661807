/*
 * A LinearLayout that reports changes in its selected state to one onSeclectedListener.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class SelectLinearLayout extends LinearLayout {

    private boolean isFirst = true;
    private onSeclectedListener listener;
    public SelectLinearLayout(Context context) {
        super(context);
    }

    public SelectLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        // The first call always goes through and fires the listener, even if it repeats the
        // default state. After that, a repeated value is ignored, so the listener fires only on
        // real changes.
        if (!isFirst && isSelected() == selected) {
            return;
        }
        // The state is updated before the listener runs, so isSelected() already returns the new
        // value inside the callback.
        super.setSelected(selected);
        if (listener!=null){
            listener.onSelected(selected);
        }
        isFirst=false;
    }

    public interface onSeclectedListener{
        void onSelected(boolean isSelect);
    }

    public onSeclectedListener getListener() {
        return listener;
    }

    public void setListener(onSeclectedListener listener) {
        this.listener = listener;
    }
}
