/*
 * A LinearLayout that inflates the view_attention_anchor layout into itself. All three
 * constructors chain down to the three-argument one, which calls init, so the children exist
 * whether the view is built in code or inflated from XML.
 */
package com.galvarel.app.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galvarel.app.live.R;

public class AttentionView extends LinearLayout {

    private OnClickListener clickListener;

    public AttentionView(Context context) {
        this(context, null);
    }

    public AttentionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children directly to this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_attention_anchor, this);
    }

    private void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {

    }
}
