/*
 * Factory methods for RecyclerView layout managers: vertical or horizontal lists in normal order,
 * grids with a given span count, and a horizontal SmoothScrollLayoutManager returned as a
 * LinearLayoutManager.
 */
package com.galvarel.app.base.common.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvarel.app.base.baselib.widget.SmoothScrollLayoutManager;

public class RecyclerViewLayoutManagerUtil {

    public static LinearLayoutManager getVerticalLinearLayoutManager(Context context){
        return new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
    }

    public static LinearLayoutManager getHorizontalLinearLayoutManager(Context context){
        return new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
    }

    public static GridLayoutManager getGridLayoutManager(Context context, int spanCount) {
        return new GridLayoutManager(context,spanCount);
    }

    public static LinearLayoutManager getHorizontalLinearLayoutManagerSmooth(Context context) {
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(context);
        // Orientation is set after construction, since this constructor takes only the context.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }
}
