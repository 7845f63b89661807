/*
 * Row holder for the drag list: onItemSelected sets the bg_match_lib_drag_2 drawable as the
 * background, and onItemFinish replaces it with the color held in the static color_normal field.
 */
package com.galvarel.app.base.baselib.widget.drag;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.baselib.R;

public class DragViewHolder extends BaseViewHolder implements OnDragVHListener {
    private static int color_normal;

    public DragViewHolder(View view) {
        super(view);
    }

    @Override
    public void onItemSelected() {
        if (itemView != null) {
            itemView.setBackgroundResource(R.drawable.bg_match_lib_drag_2);
        }
    }

    @Override
    public void onItemFinish() {
        if (itemView != null) {
            itemView.setBackgroundColor(color_normal);
        }
    }
}
