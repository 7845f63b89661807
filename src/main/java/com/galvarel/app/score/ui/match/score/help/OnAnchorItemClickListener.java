/*
 * Abstract callback pair for a list: one method gets the tapped item and its position, and the
 * other forwards a child-view click from a BaseQuickAdapter.
 */
package com.galvarel.app.score.ui.match.score.help;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnAnchorItemClickListener<T> {

    /**
     * 点击item
     */
    public abstract void onItemClick(T t,int position);

    /**
     * gz点击监听
     */
    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int i);

}
